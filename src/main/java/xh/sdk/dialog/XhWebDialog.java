/*
 * Hosts a full-screen dialog whose WebView shows a page and watches its navigation for a login
 * callback. CommonClient loads every URL inside the same view. When a URL carries both encrypted
 * markers, processTwitterLogin passes its query string to requestPost inside a ThreadManager task
 * and parses the response with getQueryParams. If the three expected keys are present it publishes
 * them as TWITTER_AUTH_SUCCESS; otherwise it shows a toast, and in either case the dialog is
 * dismissed on the UI thread. Page scripts can also close the dialog through the close and refuse
 * bridge methods.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;

public class XhWebDialog extends XhBaseDialog {

    /**
     * Set once in the constructor from the dialog's layout, so every later method relies on that
     * view id existing.
     */
    protected final WebView webView;
    public XhWebDialog(Activity context, boolean isShowClose) {
        super(context, XhString.decrypt(new byte[]{-73, 42, 29, -23, -86, 32, 29, -14, -82, 59, 45, -21, -69}, new byte[]{-49, 66, 66, -98}));
        // The window may be null, so the full-screen layout is applied only when one exists.
        Window window = getWindow();
        if(window!=null){
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The close control is made visible and wired to dismiss only when isShowClose is true;
        // otherwise it keeps whatever visibility the layout gives it.
        if(isShowClose){
            findViewByIdName(XhString.decrypt(new byte[]{-43, -22, -17, 100, -56, -32, -17, 112, -63, -19, -61, 118, -14, -16, -36}, new byte[]{-83, -126, -80, 19})).setVisibility(View.VISIBLE);
            findViewByIdName(XhString.decrypt(new byte[]{-14, -33, -10, 121, -17, -43, -10, 109, -26, -40, -38, 107, -43, -34, -33}, new byte[]{-118, -73, -87, 14})).setOnClickListener((v)->{
                dismiss();
            });
        }
        webView = findViewByIdName(XhString.decrypt(new byte[]{55, -98, -119, -16, 42, -108, -119, -16, 57}, new byte[]{79, -10, -42, -121}));
        // JavaScript must be on for page scripts to reach the bridge object registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        // A fixed text zoom of 100 keeps page text from scaling with the system font size.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);//不显示滚动条
        // Exposes this dialog to page scripts, and only its @JavascriptInterface methods close and
        // refuse are callable from the page.
        webView.addJavascriptInterface(this, XhString.decrypt(new byte[]{122, -66, 7, 101, 105}, new byte[]{2, -42, 116, 1}));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                super.onConsoleMessage(message, lineNumber, sourceID);
            }
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });
        webView.setWebViewClient(new CommonClient());
        // A transparent background lets the dialog's backdrop show until the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * WebView calls must be made on the UI thread, so callers should invoke this from there.
     */
    public void loadUrl(String url){
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{})+url);
        webView.loadUrl(url);
    }

    /**
     * Bridge methods run on a WebView worker thread, so dismiss is posted to the activity's UI
     * thread.
     */
    @JavascriptInterface
    public void close(){
        mActivity.runOnUiThread(()->dismiss());
    }
    @JavascriptInterface
    public void refuse(){
        mActivity.runOnUiThread(()->dismiss());
    }

    class CommonClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{})+url);
            if (url.contains(XhString.decrypt(new byte[]{62, 51, -76, -99, 57, 13, -75, -122, 58, 55, -81}, new byte[]{81, 82, -63, -23})) && url.contains(XhString.decrypt(new byte[]{-4, 120, -117, -72, -5, 70, -120, -87, -31, 112, -104, -91, -10, 107}, new byte[]{-109, 25, -2, -52}))) {
                processTwitterLogin(url);
            }
            view.loadUrl(url);
            return true;
        }

        /**
         * The URL is parsed here, while the POST and response handling run in the task handed to
         * ThreadManager. Results come back to the UI through runOnUiThread.
         */
        private void processTwitterLogin(String url) {
            try {
                URL u = new URL(url);
                // getQuery returns null when the URL has no query. queryStr.getBytes then throws
                // inside requestPost, which returns "". getQueryParams("") yields no pairs, so the
                // failure toast is shown.
                String query = u.getQuery();
                ThreadManager.getInstance().executeOrderTask(()->{
                    String result = requestPost(XhString.decrypt(new byte[]{57, 118, -81, -6, 107, 45, -12, -69, 99, 53, -11, -70, 127, 50, -11, -69, 107, 51, -29, -70, 105, 50, -12, -27, 48, 119, -81, -30, 126, 99, -72, -23, 52, 113, -88, -43, 37, 109, -80, -17, 63}, new byte[]{81, 2, -37, -118}), query);
                    Map<String, String> data = getQueryParams(result);
                    // All three keys must be present. A response that has only some of them is
                    // treated the same as a failed request.
                    if (data.containsKey(XhString.decrypt(new byte[]{-9, 112, 49, 39, -16, 78, 48, 60, -13, 116, 42}, new byte[]{-104, 17, 68, 83})) && data.containsKey(XhString.decrypt(new byte[]{100, -58, -43, -123, 99, -8, -44, -98, 96, -62, -50, -82, 120, -62, -61, -125, 110, -45}, new byte[]{11, -89, -96, -15})) && data.containsKey(XhString.decrypt(new byte[]{99, -19, 6, 102, 73, -9, 7}, new byte[]{22, -98, 99, 20}))) {
                        SDKEventPublisher.getInstance().publish(SDKEventKey.TWITTER_AUTH_SUCCESS, data.get(XhString.decrypt(new byte[]{56, -111, -50, 121, 63, -81, -49, 98, 60, -107, -43}, new byte[]{87, -16, -69, 13})), data.get(XhString.decrypt(new byte[]{126, -65, -11, -118, 121, -127, -12, -111, 122, -69, -18, -95, 98, -69, -29, -116, 116, -86}, new byte[]{17, -34, -128, -2})), data.get(XhString.decrypt(new byte[]{28, -106, 9, -121, 54, -116, 8}, new byte[]{105, -27, 108, -11})));
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + result);
                    } else {
                        ThreadManager.getInstance().runOnUiThread(()->toastFormKey(XhString.decrypt(new byte[]{-32, -82, -108, 13, -21, -71, -110, 61, -4}, new byte[]{-114, -53, -32, 82})));
                    }
                    // Runs after both the success and the failure branch. The isShowing check
                    // skips dismiss if the user has already closed the dialog.
                    ThreadManager.getInstance().runOnUiThread(()->{
                        if(isShowing()){
                            dismiss();
                        }
                    });
                });
            } catch (MalformedURLException e) {
                // A malformed URL dismisses at once on the calling thread, with no request and no
                // toast.
                e.printStackTrace();
                dismiss();
            }
        }
        /**
         * Splits the string into entries and each entry into a key and a value, then URL-decodes
         * both. Entries that don't split into exactly two parts are skipped, and for a repeated
         * key the later value replaces the earlier one. Any exception, including a null input from
         * a failed read, is printed, and the pairs gathered so far are returned.
         */
        private Map<String,String> getQueryParams(String query) {
            Map<String,String> result = new HashMap<>();
            try {
                String[] entries = query.split(XhString.decrypt(new byte[]{76}, new byte[]{106, -85, -115, -45}));
                for (String entry : entries) {
                    String[] pair = entry.split(XhString.decrypt(new byte[]{-91}, new byte[]{-104, 40, -40, -117}));
                    if (pair.length == 2) {
                        result.put(URLDecoder.decode(pair[0], XhString.decrypt(new byte[]{53, -61, -34, 65, 88}, new byte[]{96, -105, -104, 108})), URLDecoder.decode(pair[1], XhString.decrypt(new byte[]{18, 75, -99, -64, 127}, new byte[]{71, 31, -37, -19})));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * This older error callback shows the same failure toast used for a rejected login and
         * then closes the dialog.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            toastFormKey(XhString.decrypt(new byte[]{-32, -82, -108, 13, -21, -71, -110, 61, -4}, new byte[]{-114, -53, -32, 82}));
            mActivity.runOnUiThread(()->dismiss());
        }

    }



    /**
     * Performs a blocking request, so it must run off the UI thread. It returns "" if an exception
     * occurs before a body is read, or null if reading the body fails.
     */
    public static String requestPost(String url, String queryStr) {
        String res = "";
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        DataOutputStream os = null;
        InputStream inputStream = null;
        try {
            URL serverUrl = new URL(url);
            connection = (HttpURLConnection) serverUrl.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Default is GET
            connection.setRequestMethod(XhString.decrypt(new byte[]{-108, -51, -34, -12}, new byte[]{-60, -126, -115, -96}));
            // Write query string
            outputStream = connection.getOutputStream();
            os = new DataOutputStream(outputStream);

            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + url);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + queryStr);
            // The query string is sent as raw bytes in the platform default charset, and no
            // Content-Type header is set here.
            os.write(queryStr.getBytes());
            os.flush();
            int serverResponseCode = connection.getResponseCode();
            // Only 200 counts as success, but the error body is still returned, so callers parse
            // it the same way and will simply find no expected keys.
            if (serverResponseCode == HttpURLConnection.HTTP_OK) {
                // Read output
                inputStream = connection.getInputStream();
                res = streamToString(inputStream);
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + res);
            } else {
                // Error
                inputStream = connection.getErrorStream();
                res = streamToString(inputStream);
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + serverResponseCode);
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The input stream is not closed here; streamToString closes it after a full read.
            closeStream(outputStream);
            closeStream(os);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return res;
    }

    /**
     * Ignores null and only prints an IOException from close, so cleanup in a finally block never
     * throws.
     */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads in 1024-byte chunks until read returns -1. For example, 2500 bytes arrive as 1024,
     * 1024 and 452. The result is decoded with the platform default charset, and any exception,
     * such as a null error stream, gives null.
     */
    private static String streamToString(InputStream is) {

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];

            int len;

            while ((len = is.read(buffer)) != -1) {

                baos.write(buffer, 0, len);

            }

            baos.close();

            is.close();

            byte[] byteArray = baos.toByteArray();

            return new String(byteArray);

        } catch (Exception e) {

            XhLogger.e(e.toString());

            return null;

        }

    }
}
