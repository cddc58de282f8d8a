/*
 * Runs an HTTP GET on the MixsSdkEngine worker thread and hands the parsed JSON object or an error
 * to a RequestCallback, showing a waiting dialog meanwhile. Each exit path of the posted task
 * hides the dialog before calling back. Both dialog helpers work through the game Activity's UI
 * thread and do nothing when no Activity is set. The callback itself runs on the worker thread,
 * not the UI thread.
 */
package com.google.utilities;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.utils.MixsSdkEngine;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

import org.json.JSONObject;

public class MixsRequest {

    public static void request(final String url,
                               final List<Pair<String, String>> listParams,
                               final RequestCallback cb) {
        // Uses a default connect timeout of 8 seconds.
        request(url, listParams, 8, cb);
    }

    public static void request(final String url,
                               final List<Pair<String, String>> listParams,
                               final int timeoutSec,
                               final RequestCallback cb) {
        showProgressDialog();
        // The engine's handler must already exist through MixsSdkEngine.getInstance().start();
        // otherwise post throws on the caller's thread after the dialog was requested.
        MixsSdkEngine.post(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {
                    result = MixsHttpConnection.connect(url, listParams, timeoutSec);
                    // An empty body is reported as "-1". The catches below report "-2" for a bad
                    // URL, "-3" for I/O failures, and "-4" for anything else, including a non-200
                    // status.
                    if (TextUtils.isEmpty(result)) {
                        hideProgressDialog();
                        cb.onFail("-1");
                        return;
                    }
                } catch (MalformedURLException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                    cb.onFail("-2");
                    return;
                } catch (IOException e) {
                    hideProgressDialog();
                    e.printStackTrace();
                    cb.onFail("-3");
                    return;
                } catch (Exception e) {
                    hideProgressDialog();
                    e.printStackTrace();
                    cb.onFail("-4");
                    return;
                }

                hideProgressDialog();
                try {
                    // A body that is not a JSON object fails here, and onFail then receives the
                    // parser's message rather than a numeric code.
                    JSONObject jsonObject = new JSONObject(result);
                    cb.onSuccess(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    cb.onFail(e.getMessage());
                    return;
                }
            }
        });
    }

    /**
     * A single slot shared by all requests, written and read only inside UI-thread runnables.
     */
    private static MixsProgressDialog mProgressDialog;

    /**
     * 显示进度对话框
     */
    private static void showProgressDialog() {
        // Dismisses any dialog still showing before a new one replaces the reference; both
        // runnables reach the UI thread in call order.
        hideProgressDialog();
        final Activity currAct = MixsBaseContext.GetGameActivity();
        if (null == currAct) {
            Log.e("Unity", "SDK showProgressDialog faield, no game activity found ");
            return;
        }
        currAct.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // If creation fails, the reference stays null, so hideProgressDialog skips it.
                mProgressDialog = null;
                try {
                    mProgressDialog = new MixsProgressDialog(currAct);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 隐藏进度对话框
     */
    private static void hideProgressDialog() {
        final Activity currAct = MixsBaseContext.GetGameActivity();
        if (null == currAct) {
            return;
        }
        currAct.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }
}
