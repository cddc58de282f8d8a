// Stand-in for Unity's UnityPlayer: no engine here. It is the game's view (a plain FrameLayout)
// and records every UnitySendMessage, logging it, so that a launcher or test can read what the
// game's C# side would receive.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final List<String[]> sMessages = new ArrayList<>();
    private boolean mPaused = true;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
        synchronized (sMessages) {
            sMessages.add(new String[]{gameObject, method, message});
        }
    }

    /** The messages sent so far, each {gameObject, method, message}. */
    public static List<String[]> getMessages() {
        synchronized (sMessages) {
            return new ArrayList<>(sMessages);
        }
    }

    public static void clearMessages() {
        synchronized (sMessages) {
            sMessages.clear();
        }
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void destroy() {
        mPaused = true;
        removeAllViews();
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void lowMemory() {
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }
}
