// Stand-in for the Facebook SDK's AppEventsLogger: no Facebook server; it logs each event.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("FacebookAppEvents", "logEvent " + eventName + " " + parameters);
    }
}
