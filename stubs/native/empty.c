/* Stand-in for the engine libraries the boot managers load first (libmain, libunity, libxzlib,
 * libmono, libmonobdwgc-2.0): no engine here, so they hold nothing. */
int standin_engine_library = 1;
