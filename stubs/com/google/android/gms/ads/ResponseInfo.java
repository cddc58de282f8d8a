// Stand-in for Google Mobile Ads' ResponseInfo.
package com.google.android.gms.ads;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return "stand-in";
    }

    public String getResponseId() {
        return null;
    }
}
