package xh.sdk.third.pay;

import android.app.Activity;

import xh.sdk.bean.response.XhOrderInfo;

/**
 * A package-private contract for a pay implementation: set it up with an activity, pay an order,
 * query past purchases, and report its platform name.
 */
interface ICommonPay {
    void init(Activity activity);

    void pay(Activity activity, XhOrderInfo xhOrderInfo);

    void queryHistory(Activity activity);

    String getPayPlatform();
}
