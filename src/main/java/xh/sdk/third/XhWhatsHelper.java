/*
 * Keeps one JSON string, read from a cache file in the app's internal files directory or fetched
 * from the server, and hands it to XhWhatsLoginDialog. init calls checkCacheFile, which fills
 * mJsonStr from disk. Only when nothing usable was read does it enqueue the initAreaCodeList
 * request, whose callback passes the result to writeFile to keep in memory and on disk. login and
 * bind read mJsonStr as it stands when they are called, so before init has finished they can pass
 * null.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhString;
import xh.sdk.dialog.XhWhatsLoginDialog;
import xh.sdk.tool.XhRetrofitHelper;

public class XhWhatsHelper {
    /**
     * FILE_PATH and FILE_NAME form a relative path that clearCache, checkCacheFile and writeFile
     * each resolve under the app's internal files directory.
     */
    private static final String FILE_NAME = XhString.decrypt(new byte[]{-104, -45, 53, 43, -110, -34, 11, 21, -125, -44, 14, 47, -50, -47, 25, 37, -114}, new byte[]{-32, -69, 106, 74});
    private static final String FILE_PATH = XhString.decrypt(new byte[]{-110, -10, -62, -10, -104, -5, -4}, new byte[]{-22, -98, -99, -105});
    /**
     * Shared by the cache reader, the network writer and both dialogs; it is null until a read or
     * fetch succeeds.
     */
    private String mJsonStr;

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily
     * by JVM class initialisation.
     */
    public static XhWhatsHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private static class InnerHolder {
        private static final XhWhatsHelper sInstance = new XhWhatsHelper();
    }

    private XhWhatsHelper() {
    }

    public void init(final Activity activity) {
        XhLogger.invoke();
        if (checkCacheFile(activity)) {
            // The callback runs after the response arrives, so the file is written asynchronously,
            // after init has already returned.
            XhRetrofitHelper.getInstance().service().initAreaCodeList().enqueue(new XhResponseBaseCallBack<JsonObject>() {
                @Override
                protected void processData(JsonObject jsonObject) {
                    writeFile(activity, jsonObject);
                }
            });
        }
    }

    public void login(final Activity activity, XhBaseDialog loginDialog) {
        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
        final XhWhatsLoginDialog dialog = new XhWhatsLoginDialog(activity, false);
        dialog.setCountries(mJsonStr);
        dialog.show();
        // The caller's dialog is dismissed only after the new one is shown.
        loginDialog.dismiss();
    }

    public void bind(final Activity activity) {
        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
        // Same as login, but passes true as the second constructor argument and leaves any other
        // dialog open.
        final XhWhatsLoginDialog dialog = new XhWhatsLoginDialog(activity, true);
        dialog.setCountries(mJsonStr);
        dialog.show();
    }

    public void clearCache(final Activity activity) {
        File targetParentFileDir = new File(FILE_PATH, FILE_NAME);
        // mJsonStr is left untouched, so dialogs opened later still receive the in-memory copy.
        File targetFile = new File(activity.getFilesDir(), targetParentFileDir.getPath());
        if (targetFile.exists()) {
            boolean ret = targetFile.delete();
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + ret);
        }
    }

    /**
     * Returns true when a fetch is needed.
     */
    private boolean checkCacheFile(Context context) {
        XhLogger.invoke();
        File targetParentFileDir = new File(FILE_PATH, FILE_NAME);
        File targetFile = new File(context.getFilesDir(), targetParentFileDir.getPath());
        if (targetFile.exists()) {
            // An unreadable cache file is deleted so it is fetched again
            try (BufferedReader br = new BufferedReader(new FileReader(targetFile))) {
                XhLogger.invoke();
                StringBuilder stringBuilder = new StringBuilder();
                String line;//行数据
                // readLine strips line terminators, so the lines are joined with nothing between
                // them.
                while ((line = br.readLine()) != null) {
                    stringBuilder.append(line);
                }
                mJsonStr = stringBuilder.toString();
            } catch (Exception e) {
                XhLogger.invoke();
                boolean ret = targetFile.delete();
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + ret);
            }
        }
        // Example: an existing but empty file gives "" and so true. A failed read deletes the file
        // and keeps whatever mJsonStr held before, which is null on first run.
        return TextUtils.isEmpty(mJsonStr);
    }

    private void writeFile(Context context, JsonObject jsonObject) {
        File targetParentFileDir = new File(FILE_PATH, FILE_NAME);
        File targetFile = new File(context.getFilesDir(), targetParentFileDir.getPath());
        File targetFileDir = targetFile.getParentFile();
        if (targetFileDir != null && !targetFileDir.exists()) {
            boolean ret = targetFileDir.mkdirs();
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + ret);
        }
        String result = CommonUtils.sGson.toJson(jsonObject);
        // The value is set before the disk write, so the in-memory copy stays usable even if the
        // write below fails.
        mJsonStr = result;
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + jsonObject);
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(targetFile))) {//进行包装
            // Write in chunks of 1024 characters
            int len = result.length();
            // Example: for 2500 characters the writes cover 0–1024, 1024–2048 and 2048–2500.
            // Math.min keeps the last substring from running past the end.
            for (int i = 0; i < len; i = i + 1024) {
                bw.write(result.substring(i, Math.min(i + 1024, len)));
            }
            bw.flush();
        } catch (Exception e) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    private void logD(String content) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + content);
    }
}
