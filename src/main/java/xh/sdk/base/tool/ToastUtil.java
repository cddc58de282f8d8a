/*
 * Shows long toasts on the UI thread, either for text looked up by key or for a raw message, and
 * drops a repeat of the last shown message within 2000 ms of it.
 */
package xh.sdk.base.tool;

import android.text.TextUtils;
import android.widget.Toast;

import xh.sdk.common.base.AppGlobals;

/**
 * 通用 Toast 工具
 *
 */
public class ToastUtil {
    private static long sLastTime;
    private static String sLastString;

    /**
     * 读取语言配置中对应的文字并显示
     */
    public static void showResStr(String string) {
        if (!TextUtils.isEmpty(string)) {
            String msg = LanguageHelper.getInstance().getString(string);
            showRawMsg(msg);
        }
    }

    /**
     * 直接显示消息，2秒内相同消息不重复显示
     */
    public static void showRawMsg(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Example: if a text is shown at 1000 ms, the same text is dropped at 2500 ms and shown
        // again at 3100 ms; a dropped message leaves the stored time unchanged.
        if (msg.equals(sLastString) && ((System.currentTimeMillis() - sLastTime) <= 2000)) {
            return;
        }
        ThreadManager.getInstance().runOnUiThread(() -> Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_LONG).show());
        sLastString = msg;
        sLastTime = System.currentTimeMillis();
    }

}
