/*
 * Activity that shows a transparent WebView loading the url from its launch intent, with
 * JavaScript enabled and a JsBridgeUtils bridge named Unity that reports page messages to the game
 * object named in the intent. onCreate records the running activity in the static instance, and
 * setHiddenWebView, called by the bridge, hides the view and finishes the activity on the UI
 * thread.
 */
package com.google.unitywebview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MixsWebView extends Activity {
    private WebView mWebView;

    /**
     * Returns the instance stored by the latest onCreate; before any onCreate it constructs one
     * with new and stores that.
     */
    public static MixsWebView  getInstance() {
        if (_instance == null) {
            _instance = new MixsWebView();
        }
        return _instance;
    }
    private static MixsWebView _instance = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are resolved by name at runtime rather than through generated R
        // constants.
        setContentView(getResources().getIdentifier("dod_webview_layout", "layout", getPackageName()));
        String gameObject = getIntent().getStringExtra("gameObject");
        String url = getIntent().getStringExtra("url");
        _instance = this;

        mWebView = (WebView) findViewById(getResources().getIdentifier("webcontent", "id", getPackageName()));
        mWebView.setWebViewClient(new WebViewClient());
        // allow transparency
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setBackground(null);

        // Add javascript interface, i.e. plugin javascript to unity c# hook
        JsBridgeUtils bridge_utils = new JsBridgeUtils(gameObject,_instance,mWebView);
        // Page script reaches the bridge as window.Unity, for example Unity.call("done").
        mWebView.addJavascriptInterface(bridge_utils, "Unity");

        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);

        // this lowers security with file:///android_asset/ urls
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            Log.i("WebViewPlugin", "Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String databasePath = mWebView.getContext().getDir("databases",
                Context.MODE_PRIVATE).getPath();
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabasePath(databasePath);
        mWebView.loadUrl(url);
    }

    public void  setHiddenWebView (final WebView webView,final MixsWebView mixsWebView) {
        // Bridge methods run on a WebView background thread, so hiding the view and finishing are
        // posted to the UI thread.
        mixsWebView.runOnUiThread(new Runnable() {
            public void run() {
                if (webView != null) {
                    webView.setVisibility(View.INVISIBLE);
                    mixsWebView.finish();
                }
            }
        });
    }

}
