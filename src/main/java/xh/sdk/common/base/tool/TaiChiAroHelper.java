/*
 * Singleton that reports AppLovin MAX and Google AdMob revenue callbacks to Firebase Analytics and
 * keeps a running revenue total in private SharedPreferences. Each callback logs per-impression
 * events with a bundle of ad details, then adds that impression's revenue to a stored float. Once
 * the sum reaches 0.01, it logs an extra event carrying the sum and resets the stored value to 0;
 * otherwise it stores the new sum. The first getInstance call builds the instance, which needs
 * AppGlobals.getApplication to return a usable context.
 */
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
    /**
     * One editor, created in the constructor, is reused by every callback. Each callback ends with
     * commit, which writes synchronously on the caller's thread.
     */
    private final SharedPreferences.Editor mTaiChiSharedPreferencesEditor;

    /**
     * Holder-class idiom: class initialization creates the instance lazily, exactly once, and
     * every thread sees the same instance.
     */
    public static TaiChiAroHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * Logs the impression-level revenue of a MAX ad to Firebase and accumulates it until it reaches 0.01.
     */
    public void maxOnAdRevenuePaid(MaxAd ad) {
        Bundle params = new Bundle();

        double revenue = ad.getRevenue();

        params.putString(XhString.decrypt(new byte[]{30, 121, -38, -3, 19, 124, -15, -21, 16, 111, -24}, new byte[]{127, 29, -123, -115}), XhString.decrypt(new byte[]{-69, -43, -63, -114, -75, -45, -40, -84}, new byte[]{-38, -91, -79, -62}));

        params.putString(XhString.decrypt(new byte[]{-95, -72, -65, 108, -81, -87, -110, 124, -91}, new byte[]{-64, -36, -32, 31}), ad.getNetworkName());

        params.putString(XhString.decrypt(new byte[]{-51, 26, -53, 81, -61, 12, -7, 86, -40}, new byte[]{-84, 126, -108, 55}), ad.getFormat().getDisplayName());

        params.putString(XhString.decrypt(new byte[]{-70, 50, 15, -13, -75, 63, 36, -39, -75, 55, 61, -29}, new byte[]{-37, 86, 80, -122}), ad.getAdUnitId());

        params.putDouble(XhString.decrypt(new byte[]{-91, -104, 125, 68, -74}, new byte[]{-45, -7, 17, 49}), revenue);

        params.putString(XhString.decrypt(new byte[]{70, 53, 15, 127, 64, 46, 30, 116}, new byte[]{37, 64, 125, 13}), XhString.decrypt(new byte[]{-11, 61, 24}, new byte[]{-96, 110, 92, -91}));

        // The same params bundle is logged under two different event names.
        mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{101, -101, 120, -18, 105, -113, 85, -30, 119, -116, 78, -24, 106}, new byte[]{4, -1, 39, -121}), params);
        mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{-28, -67, 71, -14, -56, -87, 106, -34, -42, -86, 113, -44, -53, -122, 74, -34, -45, -68, 118, -50, -64}, new byte[]{-91, -39, 24, -69}), params);

        // The running total is stored as a float, so the double sum is narrowed. Example: stored
        // 0.006 plus revenue 0.005 gives 0.011, which reaches the threshold. Stored 0.003 plus
        // 0.004 gives 0.007, which stays below it and is saved.
        float tempAdRevenue = (float) (mTaiChiPref.getFloat(XhString.decrypt(new byte[]{50, -67, 73, -103, 46, -75, 127, -101, 34, -125, 82, -97, 48, -71, 78, -113, 35}, new byte[]{70, -36, 32, -6}), 0.0f) + revenue);
        if (tempAdRevenue >= 0.01) {
            Bundle bundle = new Bundle();
            // The threshold event carries the accumulated sum, not the single impression's
            // revenue.
            bundle.putDouble(XhString.decrypt(new byte[]{90, 26, 29, 2, 73}, new byte[]{44, 123, 113, 119}), tempAdRevenue);
            bundle.putString(XhString.decrypt(new byte[]{66, -15, -55, -68, 68, -22, -40, -73}, new byte[]{33, -124, -69, -50}), XhString.decrypt(new byte[]{-101, -77, -21}, new byte[]{-50, -32, -81, 86}));
            mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{35, -122, -39, 57, 27, -74, -20, 60, 4, -74, -1, 61, 1, -116, -61, 45, 18, -74, -99, 104, 70}, new byte[]{119, -23, -83, 88}), bundle);
            // After reporting, the stored total resets to 0, so the next impression starts a new
            // accumulation.
            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{86, 98, -112, -114, 74, 106, -90, -116, 70, 92, -117, -120, 84, 102, -105, -104, 71}, new byte[]{34, 3, -7, -19}), 0.0f);
        } else {
            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{-82, -13, 3, -120, -78, -5, 53, -118, -66, -51, 24, -114, -84, -9, 4, -98, -65}, new byte[]{-38, -110, 106, -21}), tempAdRevenue);
        }
        // Commit runs on both branches, so the new or reset total is persisted before the method
        // returns.
        mTaiChiSharedPreferencesEditor.commit();
    }

    // ADMOB
    public void admobOnAdRevenuePaid(AdValue adValue) {
        Bundle params = new Bundle();
        // AdMob reports micro-units, so the value is divided by one million. Example: 2500 micros
        // becomes 0.0025.
        double revenue = adValue.getValueMicros() / 1_000_000.0;
        params.putDouble(XhString.decrypt(new byte[]{-19, -69, 6, 105, -2}, new byte[]{-101, -38, 106, 28}), revenue);
        params.putString(XhString.decrypt(new byte[]{-122, 22, -112, -102, -128, 13, -127, -111}, new byte[]{-27, 99, -30, -24}), XhString.decrypt(new byte[]{-74, -89, 93}, new byte[]{-29, -12, 25, 19}));
        int precisionType = adValue.getPrecisionType();
        String precisionTypeString;
        // Maps each known precision constant to its own label. Any value not listed falls to the
        // default branch.
        switch (precisionType) {
            case AdValue.PrecisionType.ESTIMATED:
                precisionTypeString = XhString.decrypt(new byte[]{-99, 2, -61, 32, -107, 16, -61, 44, -100}, new byte[]{-40, 81, -105, 105});
                break;
            case AdValue.PrecisionType.PUBLISHER_PROVIDED:
                precisionTypeString = XhString.decrypt(new byte[]{75, 125, 48, -28, 82, 123, 58, -19, 73, 119, 34, -6, 84, 126, 59, -20, 94, 108}, new byte[]{27, 40, 114, -88});
                break;
            case AdValue.PrecisionType.PRECISE:
                precisionTypeString = XhString.decrypt(new byte[]{59, 122, -104, -66, 34, 123, -104}, new byte[]{107, 40, -35, -3});
                break;
            case AdValue.PrecisionType.UNKNOWN:
                precisionTypeString = XhString.decrypt(new byte[]{120, 104, -63, -112, 98, 113, -60}, new byte[]{45, 38, -118, -34});
                break;
            default:
                precisionTypeString = XhString.decrypt(new byte[]{-99, 67, 17, -57, -121, 90, 20}, new byte[]{-56, 13, 90, -119});
        }
        params.putString(XhString.decrypt(new byte[]{-26, -86, -110, 21, -1, -85, -98, 25, -8, -116, -114, 6, -13}, new byte[]{-106, -40, -9, 118}), precisionTypeString);
        // Unlike the MAX path, only one per-impression event is logged here.
        mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{22, 6, 52, -14, 58, 18, 25, -34, 36, 17, 2, -44, 57, 61, 57, -34, 33, 7, 5, -50, 50}, new byte[]{87, 98, 107, -69}), params);


        // The stored total is read, compared with 0.01, then reset or updated the same way as in
        // maxOnAdRevenuePaid.
        float tempAdRevenue = (float) (mTaiChiPref.getFloat(XhString.decrypt(new byte[]{4, 72, -118, 116, 24, 64, -68, 118, 20, 118, -111, 114, 6, 76, -115, 98, 21}, new byte[]{112, 41, -29, 23}), 0.0f) + revenue);
        if (tempAdRevenue >= 0.01) {
            Bundle bundle = new Bundle();
            bundle.putDouble(XhString.decrypt(new byte[]{-30, 74, 61, 87, -15}, new byte[]{-108, 43, 81, 34}), tempAdRevenue);
            bundle.putString(XhString.decrypt(new byte[]{74, 91, 76, 106, 76, 64, 93, 97}, new byte[]{41, 46, 62, 24}), XhString.decrypt(new byte[]{-69, 8, -112}, new byte[]{-18, 91, -44, -82}));
            mFirebaseAnalytics.logEvent(XhString.decrypt(new byte[]{-38, 16, 80, 88, -30, 32, 101, 93, -3, 32, 118, 92, -8, 26, 74, 76, -21, 32, 20, 9, -65}, new byte[]{-114, 127, 36, 57}), bundle);
            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{77, -106, 38, 96, 81, -98, 16, 98, 93, -88, 61, 102, 79, -110, 33, 118, 92}, new byte[]{57, -9, 79, 3}), 0.0f);
        } else {
            mTaiChiSharedPreferencesEditor.putFloat(XhString.decrypt(new byte[]{-72, 114, 29, -11, -92, 122, 43, -9, -88, 76, 6, -13, -70, 118, 26, -29, -87}, new byte[]{-52, 19, 116, -106}), tempAdRevenue);
        }
        // Commits on both branches, so the new or reset total is persisted before the method
        // returns.
        mTaiChiSharedPreferencesEditor.commit();
    }

    /**
     * Private, so the only instance is the one InnerHolder creates. The preferences, editor and
     * analytics client are all derived from the Application context.
     */
    private TaiChiAroHelper() {
        Context context = AppGlobals.getApplication();
        mTaiChiPref = context.getSharedPreferences(XhString.decrypt(new byte[]{-65, 104, -4, 110, -90, 105, -64, 114, -82, 95, -48, 106}, new byte[]{-57, 0, -93, 26}), Context.MODE_PRIVATE);
        mTaiChiSharedPreferencesEditor = mTaiChiPref.edit();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    private static class InnerHolder {

        public static final TaiChiAroHelper sInstance = new TaiChiAroHelper();
    }
}
