/*
 * Hosts the Unity player as the full-screen content of this activity and relays lifecycle, input,
 * permission and result callbacks both to the player and to the static PlatformInterface hooks.
 * onCreate must run first: it initialises PlatformInterface and the MixsLib instance, then creates
 * mUnityPlayer, which the later callbacks use without null checks. Key and touch events are
 * injected straight into the player, and the navigation bar is hidden again whenever the window
 * regains focus. Destroying the activity also ends the app's process.
 */
package com.google.unityplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.google.lib.MixsLib;
import com.google.platform.PlatformInterface;
import com.google.utilities.IUnityPlayer;
import com.google.utilities.MixsBaseContext;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class MixsUnityPlayerActivity extends Activity implements IUnityPlayer {
    protected UnityPlayer mUnityPlayer;

    @Override
    public void UnitySendMessage(String gameObject, String funcName, String message) {
        if (mUnityPlayer != null) {
            UnityPlayer.UnitySendMessage(gameObject, funcName, message);
        }
    }

    protected MixsLib mixsLib = new MixsLib();

    public MixsLib GetMixsLib() {
        return mixsLib;
    }

    /**
     * Returns the command line unchanged; subclasses can override it to alter it.
     */
    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes before
        // setContentView below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // Platform hooks are initialised before the player exists, with an empty string as the
        // second argument.
        PlatformInterface.init(this, "", savedInstanceState);

        mixsLib.Create(this, MixsBaseContext.GetDataDir());

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    protected void onNewIntent(Intent intent) {
        this.setIntent(intent);
        PlatformInterface.onNewIntent(intent);
    }

    protected void onDestroy() {
        Log.e("Unity", "activity on destroy " + MixsLib.isFinish);
        PlatformInterface.onDestroy();

        mixsLib.Destroy();
        super.onDestroy();
        mUnityPlayer.destroy();
        // After the player is destroyed the whole process is killed, so nothing keeps running once
        // this activity is gone.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.e("Unity", "on pause is finish " + MixsLib.isFinish);
        // When MixsLib.isFinish is set the player is left unpaused; the platform hooks get onPause
        // either way.
        if (!MixsLib.isFinish) {
            mUnityPlayer.pause();
        }
        PlatformInterface.onPause();
    }

    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        mUnityPlayer.windowFocusChanged(true);
        PlatformInterface.onResume();
    }

    @SuppressLint("NewApi")
    protected void onStart() {
        super.onStart();
        try {
            // The player's start method is looked up by reflection; if the class does not declare
            // it, getDeclaredMethod throws and the empty catch skips the call, so
            // PlatformInterface.onStart still runs.
            Method start = mUnityPlayer.getClass().getDeclaredMethod("start");
            if (start != null) {
                start.invoke(mUnityPlayer);
            }
        }
        catch (Exception ex) {
        }
        PlatformInterface.onStart();
    }

    @SuppressLint("NewApi")
    protected void onStop() {
        super.onStop();
        try {
            // Same reflective pattern as onStart, applied to the player's stop method.
            Method stop = mUnityPlayer.getClass().getDeclaredMethod("stop");
            if (stop != null) {
                stop.invoke(mUnityPlayer);
            }
        }
        catch (Exception ex) {
        }
        PlatformInterface.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlatformInterface.onRestart();
    }

    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical trim level is treated as low memory; other levels reach only
        // the superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        PlatformInterface.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        PlatformInterface.attachBaseContext(base);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        mUnityPlayer.windowFocusChanged(hasFocus);
        if (hasFocus) {
            HideNaviBar();
        }
    }

    @SuppressLint("NewApi")
    private void HideNaviBar() {
        // Immersive sticky mode needs API 19 (KITKAT); on older versions the system bars are left
        // as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mUnityPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformInterface.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        super.onBackPressed();
        PlatformInterface.onBackPressed();
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events go straight to the player here; single presses take normal
        // dispatch and reach the player through onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to MixsLib first, then to the platform hooks.
        mixsLib.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlatformInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public Activity GetGameActivity() {
        return this;
    }

}
