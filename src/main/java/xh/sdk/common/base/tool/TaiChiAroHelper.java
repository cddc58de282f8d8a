package xh.sdk.common.base.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.AdValue;
import com.google.firebase.analytics.FirebaseAnalytics;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhString;

public class TaiChiAroHelper {

    private final FirebaseAnalytics mFirebaseAnalytics;

    private final SharedPreferences mTaiChiPref;
    private final SharedPreferences.Editor mTaiChiSharedPreferencesEditor;

    public static TaiChiAroHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * Logs the impression-level revenue of a MAX ad to Firebase and accumulates it until it reaches 0.01.
     */
    public void maxOnAdRevenuePaid(MaxAd ad) {
        Bundle params = new Bundle();

        double revenue = ad.getRevenue();

        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), ad.getNetworkName());

        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), ad.getFormat().getDisplayName());

        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), ad.getAdUnitId());

        params.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), revenue);

        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), params);
        mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), params);

        float tempAdRevenue = (float) (mTaiChiPref.getFloat(XhString.decrypt(new byte[]{}, new byte[]{}), 0.0f) + revenue);
        if ((double) tempAdRevenue >= 0.01) {
            Bundle bundle = new Bundle();
            bundle.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), tempAdRevenue);
            bundle.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), bundle);
            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}), 0.0f);
        } else {
            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}), tempAdRevenue);
        }
        mTaiChiSharedPreferencesEditor.commit();
    }

    // ADMOB
    public void admobOnAdRevenuePaid(AdValue adValue) {
        Bundle params = new Bundle();
        double revenue = adValue.getValueMicros() / 1_000_000.0;
        params.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), revenue);
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        int precisionType = adValue.getPrecisionType();
        String precisionTypeString;
        switch (precisionType) {
            case AdValue.PrecisionType.ESTIMATED:
                precisionTypeString = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            case AdValue.PrecisionType.PUBLISHER_PROVIDED:
                precisionTypeString = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            case AdValue.PrecisionType.PRECISE:
                precisionTypeString = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            case AdValue.PrecisionType.UNKNOWN:
                precisionTypeString = XhString.decrypt(new byte[]{}, new byte[]{});
                break;
            default:
                precisionTypeString = XhString.decrypt(new byte[]{}, new byte[]{});
        }
        params.putString(XhString.decrypt(new byte[]{}, new byte[]{}), precisionTypeString);
        mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), params);


        float tempAdRevenue = (float) (mTaiChiPref.getFloat(XhString.decrypt(new byte[]{}, new byte[]{}), 0.0f) + revenue);
        if ((double) tempAdRevenue >= 0.01) {
            Bundle bundle = new Bundle();
            bundle.putDouble(XhString.decrypt(new byte[]{}, new byte[]{}), tempAdRevenue);
            bundle.putString(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
            mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{}, new byte[]{}), bundle);
            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}), 0.0f);
        } else {
            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{}, new byte[]{}), tempAdRevenue);
        }
        mTaiChiSharedPreferencesEditor.commit();
    }

    private TaiChiAroHelper() {
        Context context = AppGlobals.getApplication();
        mTaiChiPref = context.getSharedPreferences(XhString.decrypt(new byte[]{}, new byte[]{}), Context.MODE_PRIVATE);
        mTaiChiSharedPreferencesEditor = mTaiChiPref.edit();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    private static class InnerHolder {

        public static final TaiChiAroHelper sInstance = new TaiChiAroHelper();
    }
}
