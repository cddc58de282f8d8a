// Stand-in for the AppsFlyer SDK's AppsFlyerConversionListener (only passed as null).
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
