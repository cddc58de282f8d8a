package xh.sdk.base.report;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

import java.util.HashMap;
import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.common.base.XhLogger;

class AdjustReport {
    private Map<String, String> map;
    private String xhUserId;

    public void init(Context context, Map<String, String> eventTokens) {
        String adjustAppToken = DevicesCacheHelper.getInstance().adjustToken;
        if (TextUtils.isEmpty(adjustAppToken)) {
            XhLogger.e(XhString.decrypt("", ""));
            return;
        }

        if (eventTokens == null) {
            XhLogger.e(XhString.decrypt("", ""));
            return;
        }

        map = eventTokens;

        String environment = XhString.decrypt("JZCUnDSegg==", "VvH6+A==");
        AdjustConfig config = new AdjustConfig(context, adjustAppToken, environment);
        if (XhLogger.isDebug()) {
            config.setLogLevel(LogLevel.VERBOSE);
        }

        config.enableSendingInBackground();

        if (ResourcesUtil.getStringId(context, XhString.decrypt("D1eKHQtZhhM2V5kINl+N", "aTbpeA==")) != 0){
            config.setFbAppId(ResourcesUtil.getStringByName(context, XhString.decrypt("/AG8tfgPsLvFAa+gxQm7", "mmDf0A==")));
        }

        Adjust.initSdk(config);
    }

    public void setUserId(String userId) {
        if (TextUtils.isEmpty(DevicesCacheHelper.getInstance().adjustToken)) {
            return;
        }

        Adjust.setExternalDeviceIdInDelay(userId);
        xhUserId = userId;
    }

    public void report(Context context, String event, Map<String, Object> values) {
        XhLogger.invoke();
        if (map == null) {
            XhLogger.d(XhString.decrypt("", ""));
            return;
        }

        String eid = getKey(map, event);
        if (values == null) {
            values = new HashMap<>();
        }

        values.put(XhString.decrypt("t6mmabmupkS/ow==", "1sfCGw=="), DevicesCacheHelper.getInstance().androidId);
        values.put(XhString.decrypt("aI4NuESXCA==", "G/5s1g=="), DevicesCacheHelper.getInstance().spanId);
        values.put(XhString.decrypt("4TtWrdkzXw==", "hlo7yA=="), DevicesCacheHelper.getInstance().gameId);
        values.put(XhString.decrypt("eG6PVFJ0jg==", "DR3qJg=="), xhUserId);

        if (!TextUtils.isEmpty(eid)) {
            AdjustEvent adjustEvent = new AdjustEvent(eid);
            for (String key: values.keySet()){
                adjustEvent.addCallbackParameter(key, "" + values.get(key));
                adjustEvent.addPartnerParameter(key, "" + values.get(key));

            }
            if (ReportHelper.EventName.PURCHASE.getName().equals(event)){
                try {
                    adjustEvent.setRevenue((Double) values.get(XhString.decrypt("7r7v7PKu/A==", "nNuZiQ==")), XhString.decrypt("E3WU", "RibQ6Q=="));
                } catch (Exception e){

                }
            }

            Adjust.trackEvent(adjustEvent);
            XhLogger.d(eid + XhString.decrypt("", ""));
        }

    }

    private String getKey(Map<String, String> map, String event) {
        return map.get(event);
    }
}
