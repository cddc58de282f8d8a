/*
 * A singleton that sends one named event to four attribution reporters. init sets up three of
 * them, and initAdjust separately hands Adjust its map of event tokens. An event comes in as an
 * enum with optional values or as a raw map keyed by EVENT_NAME. Each channel method reads the
 * name itself, skips the send when the name is missing, and passes on its own copy of the
 * remaining values.
 */
package xh.sdk.base.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import xh.sdk.common.base.XhLogger;

/**
 * Reports an event to every attribution channel: AppsFlyer, Adjust, Facebook and Firebase.
 */
public class ReportHelper {
    /**
     * Key of the event name in a map handed to {@link #report(Context, Map)}.
     */
    public static final String EVENT_NAME = "event_name";

    /**
     * getName gives the string the channels receive, for example CANCELED_PURCHASE becomes
     * "canceled_purchase"; Locale.ROOT keeps the result the same whatever the device language.
     */
    public enum EventName {
        INSTALLS, SDK_ACT, LOGIN, REGISTRATION, PURCHASE, CHECKOUT, CANCELED_PURCHASE, GOT_ADREWARDS, COMPLETED_AD;

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final AppsflyerReport mAppsflyerReport = new AppsflyerReport();
    private final AdjustReport mAdjustReport = new AdjustReport();
    private final FacebookReport mFacebookReport = new FacebookReport();
    private final FirebaseReport mFirebaseReport = new FirebaseReport();

    private ReportHelper() {
    }

    private static class InnerHolder {
        private static final ReportHelper sInstance = new ReportHelper();
    }

    public static ReportHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * Adjust is not set up here; initAdjust does that with the event token map.
     */
    public void init(Context context) {
        mAppsflyerReport.init(context);
        mFacebookReport.init(context);
        mFirebaseReport.init(context);
    }

    public void initAdjust(Context context, Map<String, String> eventTokens) {
        mAdjustReport.init(context, eventTokens);
    }

    /**
     * Only Adjust and AppsFlyer receive the user id; Facebook and Firebase are not given it.
     */
    public void setUid(String uid) {
        mAdjustReport.setUserId(uid);
        mAppsflyerReport.setUserId(uid);
    }

    public void report(Context context, EventName eventName) {
        report(context, eventName, null);
    }

    public void report(Context context, EventName eventName, Map<String, Object> values) {
        // The caller's map is copied before EVENT_NAME is added, so it is never changed, and the
        // enum's name overwrites any event_name entry already in values.
        Map<String, Object> params = values == null ? new HashMap<>() : new HashMap<>(values);
        params.put(EVENT_NAME, eventName.getName());
        report(context, params);
    }

    /**
     * Each channel checks the name on its own, so a map without one logs four errors and sends
     * nothing.
     */
    public void report(Context context, Map<String, Object> params) {
        reportAppsflyer(context, params);
        reportAdjust(context, params);
        reportFacebook(context, params);
        reportFirebase(context, params);
    }

    public void reportAppsflyer(Context context, Map<String, Object> params) {
        String event = eventName(params);
        if (event != null) {
            mAppsflyerReport.report(context, event, values(params));
        }
    }

    public void reportAdjust(Context context, Map<String, Object> params) {
        String event = eventName(params);
        if (event != null) {
            mAdjustReport.report(context, event, values(params));
        }
    }

    public void reportFacebook(Context context, Map<String, Object> params) {
        String event = eventName(params);
        if (event != null) {
            mFacebookReport.report(context, event, values(params));
        }
    }

    public void reportFirebase(Context context, Map<String, Object> params) {
        String event = eventName(params);
        if (event != null) {
            mFirebaseReport.report(context, event, values(params));
        }
    }

    private static String eventName(Map<String, Object> params) {
        Object name = params == null ? null : params.get(EVENT_NAME);
        // An empty name counts as missing: event_name "" is rejected just like null, and a null
        // map logs as "null".
        if (name == null || String.valueOf(name).isEmpty()) {
            XhLogger.e("report without an event name: " + params);
            return null;
        }
        return String.valueOf(name);
    }

    /**
     * Each channel gets its own copy of the parameters, without the event name.
     */
    private static Map<String, Object> values(Map<String, Object> params) {
        // params is non-null here because eventName has already found a name in it; each call
        // makes a new copy, so one channel's map is separate from the next channel's.
        Map<String, Object> values = new HashMap<>(params);
        values.remove(EVENT_NAME);
        return values;
    }
}
