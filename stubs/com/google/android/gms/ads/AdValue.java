// Stand-in for Google Mobile Ads' AdValue (the paid value of one impression).
package com.google.android.gms.ads;

public class AdValue {
    public interface PrecisionType {
        int UNKNOWN = 0;
        int ESTIMATED = 1;
        int PUBLISHER_PROVIDED = 2;
        int PRECISE = 3;
    }

    private final int mPrecisionType;
    private final long mValueMicros;

    public AdValue(int precisionType, long valueMicros) {
        mPrecisionType = precisionType;
        mValueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return mPrecisionType;
    }

    public long getValueMicros() {
        return mValueMicros;
    }

    /**
     * Always USD in this stub, unlike the real AdValue, which reports the impression's own
     * currency code.
     */
    public String getCurrencyCode() {
        return "USD";
    }
}
