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

    public void setUserId(String userId) {
        if (TextUtils.isEmpty(DevicesCacheHelper.getInstance().appsflyerDevKey)) {
            return;
        }
        AppsFlyerLib.getInstance().setCustomerUserId(userId);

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

        values.put(XhString.decrypt("jKW//YKiv9CErw==", "7cvbjw=="), DevicesCacheHelper.getInstance().androidId);
        values.put(XhString.decrypt("G3/66zdm/w==", "aA+bhQ=="), DevicesCacheHelper.getInstance().spanId);
        values.put(XhString.decrypt("HKNPCSSrRg==", "e8IibA=="), DevicesCacheHelper.getInstance().gameId);

        event = XhString.decrypt("diBV", "F0YKcw==") + event;
        if (XhString.decrypt("YHlAZHRtfHxgbHo=", "AR8fFA==").equals(event)) {
            translateMapKey(values, XhString.decrypt("4Zz0b/KeznLfk88=", "gPqrAA=="), XhString.decrypt("xLCneNWdqHM=", "sMLGHA=="));
            translateMapKey(values, XhString.decrypt("I6VlZi2tTmAst2VsJg==", "QsM6BQ=="), XhString.decrypt("3N9JwcjvT8E=", "u7AmpQ=="));
            translateMapKey(values, XhString.decrypt("DSNfswMrdLUCMV+kFTVl", "bEUA0A=="), XhString.decrypt("DHhbDBhIWgkGcg==", "axc0aA=="));
            translateMapKey(values, XhString.decrypt("AQW06BURme4OAJI=", "YGPriw=="), XhString.decrypt("6iGNDOw6nAc=", "iVT/fg=="));
            translateMapKey(values, XhString.decrypt("zmTVYcp0733aZw==", "rwKKEw=="), XhString.decrypt("hCegZJg3sw==", "9kLWAQ=="));
            translateMapKey(values, XhString.decrypt("7mPHbepm/Xb/ccd26w==", "jwWYHw=="), XhString.decrypt("x25lEv97ehbEalcZzw==", "oA8Idw=="));
            translateMapKey(values, XhString.decrypt("ESVxzgUwWsIdJlzyBTBL3y8qSg==", "cEMurQ=="), XhString.decrypt("AmVq8Ch/aw==", "dxYPgg=="));
            values.put(XhString.decrypt("QU+r81VImvZJXY0=", "ICn0gg=="), XhString.decrypt("iQ==", "uM67Sw=="));
            values.put(XhString.decrypt("RoYZ7EaML/5GlCP+", "J+BGmg=="), XhString.decrypt("ZRlFHQ==", "EWsweA=="));
        }

        AppsFlyerLib.getInstance().logEvent(context, event, values, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                XhLogger.d(XhString.decrypt("", ""));
            }

            @Override
            public void onError(int code, String message) {
                XhLogger.d(XhString.decrypt("", "") + code + XhString.decrypt("", "") + message);
            }
        });

    }
}
