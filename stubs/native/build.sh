#!/bin/sh
# Builds the native stand-ins into $1 (the build calls it; see stubs/native/*.c).
set -e
out="$1"; jdk="$2"
mkdir -p "$out"
cc() { gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$out/lib$1.so" "$(dirname "$0")/$2"; }
cc dod_witch dod_witch.c
cc galrodex galrodex.c
for lib in main unity xzlib mono monobdwgc-2.0; do cc "$lib" empty.c; done
