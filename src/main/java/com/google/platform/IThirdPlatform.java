/*
 * Contract for a third-party platform integration. It combines the activity lifecycle callbacks
 * with an initializer that takes the activity and its saved state. It also declares game-facing
 * calls for login, logout, exit, payment, messages, anti-addiction, account switching and channel
 * or country queries.
 */
package com.google.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IThirdPlatform{
    /**
     * Unlike the lifecycle callbacks, this is the one call that hands over the activity itself
     * together with its saved-state bundle.
     */
    public void initWithInstance(Activity act, Bundle savedInstanceState);
    void onStart();
    void onStop();
    void onDestroy();
    void onResume();
    void onPause();
    void onRestart();
    void onConfigurationChanged(Configuration newConfig);
    void attachBaseContext(Context base);
    void onSaveInstanceState(Bundle outState);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * login and exitGame return an int whose meaning is left to each implementation.
     */
    int login();
    void GameToPlatformLogout();
    int exitGame();
    /**
     * Carries a numeric id and a string payload; how they are interpreted is set by the
     * implementation.
     */
    void DealMessage(int id, String msg);

    String getSdkCountryInfo();
    String getChannelName(); //获取渠道名称

    /**
     * The price is a float, so callers should not expect exact decimal cents.
     */
    void doSdkPay(String productId, String productName, String callbackUrl, int productCount, float productPrice, String extData);

   void reqSpringGameFBAct(int requestActivity, boolean is_show);

   void preventIndulge(); //防沉迷

   boolean supportSwitchAccount();//是否支持切换账号

    boolean quickLogin();//快速登录
    void initThirdSdk();
    void  onBackPressed();
}
