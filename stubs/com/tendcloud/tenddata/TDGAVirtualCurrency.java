// Stand-in for TalkingData's TDGAVirtualCurrency: logs each call.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        Log.i(TalkingDataGA.TAG, "chargeRequest " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType
                + " " + virtualCurrencyAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i(TalkingDataGA.TAG, "chargeSuccess " + orderId);
    }

    public static void onReward(double amount, String reason) {
        Log.i(TalkingDataGA.TAG, "reward " + amount + " " + reason);
    }
}
