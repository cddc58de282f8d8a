/*
 * Overlays a full-screen web page with back, forward, refresh, open-in-browser and close buttons
 * on top of an existing activity's content. init creates the single shared instance from the first
 * non-null activity, then on each call posts showWebView to that activity's UI thread, which
 * inflates the layout, loads the url and wires every button to onClick. Views and resources are
 * looked up by name, and the close button only detaches the overlay, keeping the instance for the
 * next init.
 */
package com.google.unitywebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.safedk.android.utils.Logger;

@SuppressLint("NewApi")
public class WebViewWithButtomNavgation implements View.OnClickListener {

    private static WebViewWithButtomNavgation _instance = null;
    private WebView mWebView;
    private Activity mActivity;
    private View mView;
    private View mBackBtn;
    private View mForwardBtn;
    private View mRefreshBtn;
    private View mOpenInBrowserBtn;
    private View mCloseBtn;


    public static void init(Activity activity, String url) {
        if (activity == null){
            return;
        }
        // The activity is captured only on first use; later calls with a different activity still
        // show the page in the first one.
        if (_instance == null) {
            _instance = new WebViewWithButtomNavgation(activity);
        }
        _instance.doInit(url);
    }




    private WebViewWithButtomNavgation(Activity activity) {
        mActivity = activity;
    }

    private void doInit(final String url) {
        // Inflating and adding views must happen on the UI thread, and init may be called from
        // another thread, so the work is posted.
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showWebView(url);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showWebView(final String url) {
        // Removes the overlay left by a previous init so repeated calls replace it instead of
        // stacking pages.
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        mView = inflater.inflate(getResourcesId(mActivity, "layout", "dodlib_web_with_navgation"), null);
        mWebView = (WebView)mView.findViewById(getResourcesId(mActivity, "id", "dodlib_navweb_webview"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and up the page is served from cache when available, falling back to the
            // network.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());

        mWebView.loadUrl(url);

        mBackBtn = mView.findViewById(getResourcesId(mActivity, "id", "dodlib_navweb_back_button"));
        mBackBtn.setOnClickListener(this);

        mForwardBtn = mView.findViewById(getResourcesId(mActivity, "id", "dodlib_navweb_forward_button"));
        mForwardBtn.setOnClickListener(this);

        mRefreshBtn = mView.findViewById(getResourcesId(mActivity, "id", "dodlib_navweb_refresh_button"));
        mRefreshBtn.setOnClickListener(this);

        mOpenInBrowserBtn = mView.findViewById(getResourcesId(mActivity, "id", "dodlib_navweb_openinbrowser_button"));
        mOpenInBrowserBtn.setOnClickListener(this);

        mCloseBtn = mView.findViewById(getResourcesId(mActivity, "id", "dodlib_navweb_close_btn"));
        mCloseBtn.setOnClickListener(this);

        mActivity.addContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onClick(View v) {
        // Buttons are matched by identity against the views found in showWebView.
        if (v == mBackBtn) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            }
        } else if (v == mForwardBtn) {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        } else if (v == mRefreshBtn) {
            mWebView.reload();
        } else if (v == mOpenInBrowserBtn) {
            // Opens the page currently displayed, which may differ from the first url, in whatever
            // app handles viewing it.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mWebView.getUrl()));
            safedkStartActivity(mWebView.getContext(), i);
        }else if (v == mCloseBtn) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            parent.removeView(mView);
        }
    }

    private int getResourcesId(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Logs a fixed trace line, then starts the activity unless the intent is null.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
