// Stand-in for ironSource's IntegrationHelper: nothing to validate without the real adapters.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IronSource", "validateIntegration: stand-in");
    }
}
