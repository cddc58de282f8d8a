package xh.sdk.base.report;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.common.base.XhLogger;

class FirebaseReport {

    public void init(Context context) {
        XhLogger.invoke();


    }

    public void report(Context context, String event, Map<String, Object> value) {
        XhLogger.invoke();
        Bundle params = new Bundle();
        String eid =   XhString.decrypt("zqR5", "tswmdg==") + event;
        for (Map.Entry<String, Object> entry : value.entrySet()) {
            params.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        FirebaseAnalytics.getInstance(context).logEvent(eid, params);
        XhLogger.d(XhString.decrypt("", ""));

    }
}
