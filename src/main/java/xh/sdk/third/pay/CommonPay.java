package xh.sdk.third.pay;

/**
 * Holds the pay implementation; Google Play is the only one.
 */
public class CommonPay {
    protected final ICommonPay mCommonPay = new XhGooglePay();
}
