package xh.sdk.base.report;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.common.base.XhLogger;

class FacebookReport {
    private AppEventsLogger logger;

    public void init(Context context) {
        XhLogger.invoke();
        int app_id = ResourcesUtil.getStringId(context, XhString.decrypt("WfKI7l38hOBg8pv7YPqP", "P5Priw=="));
        int client_id = ResourcesUtil.getStringId(context, XhString.decrypt("oT0R+KUzHfaYPx70ojIGwrMzGfip", "x1xynQ=="));
        if (app_id == 0 || client_id == 0){
            XhLogger.d(XhString.decrypt("", ""));
            return;
        }
        if (logger == null){
            logger = AppEventsLogger.newLogger(context);
        }
    }

    public void report(Context context, String event, Map<String, Object> value) {
        XhLogger.invoke();
        if (logger == null){
            init(context);
        }
        if (logger != null) {
            Bundle bundle = new Bundle();
            if (!ReportHelper.EventName.PURCHASE.getName().equals(event)) {
                String eid = XhString.decrypt("MYnY", "V+uHoQ==") + event;
                for (Map.Entry<String, Object> entry : value.entrySet()) {
                    bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
                logger.logEvent(eid, bundle);
            }
        }

        XhLogger.d(XhString.decrypt("", ""));
    }


}
