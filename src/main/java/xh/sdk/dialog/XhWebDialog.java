package xh.sdk.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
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
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;

public class XhWebDialog extends XhBaseDialog {

    protected final WebView webView;
    public XhWebDialog(Activity context, boolean isShowClose) {
        super(context, XhString.decrypt(new byte[]{}, new byte[]{}));
        Window window = getWindow();
        if(window!=null){
            window.setLayout(-1,-1);
        }
        if(isShowClose){
            findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setVisibility(View.VISIBLE);
            findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener((v)->{
                dismiss();
            });
        }
        webView = (WebView) findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);//不显示滚动条
        webView.addJavascriptInterface(this, XhString.decrypt(new byte[]{}, new byte[]{}));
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
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void loadUrl(String url){
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{})+url);
        webView.loadUrl(url);
    }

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
            if (url.contains(XhString.decrypt(new byte[]{}, new byte[]{})) && url.contains(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                processTwitterLogin(url);
            }
            view.loadUrl(url);
            return true;
        }

        private void processTwitterLogin(String url) {
            try {
                URL u = new URL(url);
                String query = u.getQuery();
                ThreadManager.getInstance().executeOrderTask(()->{
                    String result = requestPost(XhString.decrypt(new byte[]{}, new byte[]{}), query);
                    Map<String, String> data = getQueryParams(result);
                    if (data.containsKey(XhString.decrypt(new byte[]{}, new byte[]{})) && data.containsKey(XhString.decrypt(new byte[]{}, new byte[]{})) && data.containsKey(XhString.decrypt(new byte[]{}, new byte[]{}))) {
                        SDKEventPublisher.getInstance().publish(24, data.get(XhString.decrypt(new byte[]{}, new byte[]{})), data.get(XhString.decrypt(new byte[]{}, new byte[]{})), data.get(XhString.decrypt(new byte[]{}, new byte[]{})));
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + result);
                    }
                    ThreadManager.getInstance().runOnUiThread(()->{
                        if(isShowing()){
                            dismiss();
                        }
                    });
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
                dismiss();
            }
        }
        private Map<String,String> getQueryParams(String query) {
            Map<String,String> result = new HashMap<>();
            try {
                String[] entry_strs = query.split(XhString.decrypt(new byte[]{}, new byte[]{}));
                for (String entry : entry_strs) {
                    String[] pair = entry.split(XhString.decrypt(new byte[]{}, new byte[]{}));
                    if (pair.length == 2) {
                        result.put(URLDecoder.decode(pair[0], XhString.decrypt(new byte[]{}, new byte[]{})), URLDecoder.decode(pair[1], XhString.decrypt(new byte[]{}, new byte[]{})));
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

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
            mActivity.runOnUiThread(()->dismiss());
        }

    }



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
            connection.setRequestMethod(XhString.decrypt(new byte[]{}, new byte[]{}));
            // Write query string
            outputStream = connection.getOutputStream();
            os = new DataOutputStream(outputStream);

            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + url);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + queryStr);
            os.write(queryStr.getBytes());
            os.flush();
            int serverResponseCode = connection.getResponseCode();
            if (serverResponseCode == 200) {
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
            closeStream(outputStream);
            closeStream(os);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return res;
    }

    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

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
