/*
 * Gives page script a call method that forwards each message to the Unity object's CallFromJS
 * handler and then closes the hosting MixsWebView when one was given, so one message per page
 * visit reaches the game.
 */
package com.google.unitywebview;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.utilities.MixsBaseContext;

class JsBridgeUtils {
    private String mGameObject;
    private MixsWebView mMixsWebView;
    private  WebView jsWebview;
    public JsBridgeUtils(String gameObject,MixsWebView mixsWebView, WebView webview ) {
        mGameObject = gameObject;
        mMixsWebView = mixsWebView;
        jsWebview = webview;
    }

    @JavascriptInterface
    public void call(String message) {
        // send the message to unity
        Log.e("unity", "js to android call funtion");
        MixsBaseContext.UnitySendMessage(mGameObject, "CallFromJS",message );
        if (mMixsWebView != null){
            mMixsWebView.setHiddenWebView(jsWebview,mMixsWebView);
        }
    }
}
