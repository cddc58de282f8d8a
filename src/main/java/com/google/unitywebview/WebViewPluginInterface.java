/*
 * Bridge object whose call method passes each page message to the given Unity object's CallFromJS
 * handler, without closing any view.
 */
package com.google.unitywebview;

import android.webkit.JavascriptInterface;

import com.google.utilities.MixsBaseContext;

class WebViewPluginInterface {
    private String mGameObject;
    public WebViewPluginInterface(String gameObject) {
        mGameObject = gameObject;
    }

    @JavascriptInterface
    public void call(String message) {
        // send the message to unity
        MixsBaseContext.UnitySendMessage(mGameObject, "CallFromJS",message );
    }
}
