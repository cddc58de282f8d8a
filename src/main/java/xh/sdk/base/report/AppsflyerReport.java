package xh.sdk.base.report;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;

class AppsflyerReport {

    public void init(Context context) {
        String appsfKey = DevicesCacheHelper.getInstance().appsflyerDevKey;
        if (TextUtils.isEmpty(appsfKey)) {
            XhLogger.e(XhString.decrypt("", ""));
            return;
        }
        AppsFlyerLib.getInstance().setDebugLog(XhLogger.isDebug());
        AppsFlyerLib.getInstance().init(appsfKey,null,context);
        AppsFlyerLib.getInstance().enableTCFDataCollection(true);
        start(context);
    }

    public void setUserId(String sUserId) {
        if (TextUtils.isEmpty(DevicesCacheHelper.getInstance().appsflyerDevKey)) {
            return;
        }
        AppsFlyerLib.getInstance().setCustomerUserId(sUserId);

    }

    private void start(Context context) {
        AppsFlyerLib.getInstance().start(context);

    }

    // moves the value stored under "from" to the key "to"
    private void translateMapKey(Map<String, Object> values, String to, String from){
        values.put(to, values.get(from));
        values.remove(from);
    }

    public void report(Context context, String event, Map<String, Object> values) {
        XhLogger.invoke();

        values.put(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().androidId);
        values.put(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().spanId);
        values.put(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().gameId);

        event = XhString.decrypt("", "") + event;
        if (XhString.decrypt("", "").equals(event)) {
            translateMapKey(values, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(values, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(values, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(values, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(values, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(values, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(values, XhString.decrypt("", ""), XhString.decrypt("", ""));
            values.put(XhString.decrypt("", ""), XhString.decrypt("", ""));
            values.put(XhString.decrypt("", ""), XhString.decrypt("", ""));
        }

        AppsFlyerLib.getInstance().logEvent(context, event, values, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                XhLogger.d(XhString.decrypt("", ""));
            }

            @Override
            public void onError(int i, String s) {
                XhLogger.d(XhString.decrypt("", "") + i + XhString.decrypt("", "") + s);
            }
        });

    }
}
