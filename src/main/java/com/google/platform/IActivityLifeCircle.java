/*
 * Listener contract for lifecycle calls, one method per Android Activity callback with the same
 * parameters. Implementers must supply all twelve, because the manager has a dispatch method for
 * each one and calls it on every registered listener.
 */
package com.google.platform;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

//Activity 生命周期回调，由 ActivityLifeCirleMgr 统一分发
public interface IActivityLifeCircle {
    public void attachBaseContext(Context newBase);
    public void onStart();
    public void onStop();
    public void onDestroy();
    public void onResume();
    public void onPause();
    public void onConfigurationChanged(Configuration newConfig) ;
    public void onSaveInstanceState(Bundle outState);
    public void onActivityResult(int requestCode, int resultCode, Intent data);
    public void onNewIntent(Intent intent);
    public void onRestart();
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
