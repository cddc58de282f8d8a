// Stand-in for the Naver Game lounge SDK's NNGCallbackListener.
package com.navercorp.nng.android.sdk;

public interface NNGCallbackListener {
    void onNaverLoggedOut();

    void onNaverLoggedIn();

    void onSdkDidLoaded();

    void onSdkDidUnloaded();

    void onCallInGameMenuCode(String code);
}
