package com.google.lib;

import android.app.Activity;

/**
 * A part of the game library that MixsLib creates with the game activity and destroys with it.
 */
public abstract class MixsLibBaseMgr {
    public abstract boolean Create(Activity activity);

    public void Destroy() {
    }
}
