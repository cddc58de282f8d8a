package com.galrodex.hotIl2cpp;

public final class R {
    private R(){
    };
}
