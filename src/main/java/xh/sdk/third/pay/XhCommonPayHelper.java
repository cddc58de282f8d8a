/*
 * Wraps the inherited mCommonPay and forwards init, pay, getPayPlatform and queryHistory to it
 * unchanged. It also runs a scheduled job that asks the server for the current user's orders and
 * events. It reports each order as a PURCHASE event and routes each event to a reporter chosen by
 * its channel code. The job keeps one future and a run counter shared between reportRecord and the
 * response callback, and cancels itself once the counter passes maxTime.
 */
package xh.sdk.third.pay;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.response.XhEventInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.bean.response.XhPayedInfo2;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayedInfo;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhCommonPayHelper extends CommonPay {

    public static XhCommonPayHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private static class InnerHolder {
        private static final XhCommonPayHelper sInstance = new XhCommonPayHelper();
    }

    private XhCommonPayHelper() {
    }

    public void init(Activity activity) {
        XhLogger.invoke();
        mCommonPay.init(activity);
    }

    public void pay(Activity activity, XhOrderInfo xhOrderInfo) {
        mCommonPay.pay(activity, xhOrderInfo);
    }

    public String getPayPlatform() {
        return mCommonPay.getPayPlatform();
    }

    /**
     * Number of responses processed since the last reportRecord call. It is advanced only inside
     * the response callback.
     */
    private int mCurrentTime;
    /**
     * The single live job. It is replaced on each reportRecord call and set to null once the limit
     * is reached.
     */
    private ScheduledFuture<?> mScheduledFuture;

    public void reportRecord(final Context context, final int maxTime) {
        XhLogger.invoke();
        mCurrentTime = 0;
        // Calling again cancels the previous job and resets the counter, so only one job runs at a
        // time.
        if (mScheduledFuture != null) {
            mScheduledFuture.cancel(true);
        }
        mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() -> {
            // Requires XhDataCacheHelper to hold login info whenever the task runs, since the user
            // id is read from it on every run.
            XhRetrofitHelper.getInstance().service().orderCallClient(XhDataCacheHelper.getInstance().getXhLoginInfo().getUserId()).enqueue(new XhResponseBaseCallBack<XhPayedInfo2>() {
                @Override
                protected void processData(XhPayedInfo2 xhPayedInfo2) {
                    //上报归因数据
                    for (XhPayedInfo payedInfo : xhPayedInfo2.getOrderList()) {
                        XhLogger.invoke();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put(XhString.decrypt(new byte[]{-115, -99, 100, 85, -75, -120, 123, 81, -114, -103, 86, 94, -123}, new byte[]{-22, -4, 9, 48}), payedInfo.getGameTradeNo());
                        params.put(XhString.decrypt(new byte[]{92, -63, -31, 51, 72, -15, -25, 51}, new byte[]{59, -82, -114, 87}), payedInfo.getGoodsId());
                        params.put(XhString.decrypt(new byte[]{107, 6, 103, 101, 127, 54, 102, 96, 97, 12}, new byte[]{12, 105, 8, 1}), payedInfo.getGoodsName());
                        // Unlike the others, this entry is a constant string rather than a field
                        // of the order.
                        params.put(XhString.decrypt(new byte[]{-53, -69, 44, 29, -51, -96, 61, 22}, new byte[]{-88, -50, 94, 111}), XhString.decrypt(new byte[]{-3, 42, 110}, new byte[]{-88, 121, 42, -107}));
                        params.put(XhString.decrypt(new byte[]{123, 66, -23, -104, 103, 82, -6}, new byte[]{9, 39, -97, -3}), payedInfo.getAmount());
                        params.put(XhString.decrypt(new byte[]{57, 125, -100, 115, 40, 80, -109, 120}, new byte[]{77, 15, -3, 23}), payedInfo.getTradeNo());
                        ReportHelper.getInstance().report(context, ReportHelper.EventName.PURCHASE, params);
                    }
                    //上报埋点数据
                    for (XhEventInfo eventInfo : xhPayedInfo2.getEventList()) {
                        // The event's own params map is modified in place by adding the event
                        // name.
                        Map params = eventInfo.getParams();
                        params.put(ReportHelper.EVENT_NAME, eventInfo.getEventName());
                        // Codes 901 to 904 each pick one specific reporter method. Any other code
                        // goes to the generic report.
                        switch (eventInfo.getReportChannel()) {
                            case 901:
                                ReportHelper.getInstance().reportAppsflyer(context, params);
                                break;
                            case 902:
                                ReportHelper.getInstance().reportAdjust(context, params);
                                break;
                            case 903:
                                ReportHelper.getInstance().reportFacebook(context, params);
                                break;
                            case 904:
                                ReportHelper.getInstance().reportFirebase(context, params);
                                break;
                            default:
                                ReportHelper.getInstance().report(context, params);
                                break;
                        }
                    }
                    // Example: with maxTime 1, the first response sees 0 ≥ 1 false and the counter
                    // becomes 1. The second sees 1 ≥ 1 true and cancels, so two responses are
                    // processed in all.
                    if (mCurrentTime++ >= maxTime) {
                        if (mScheduledFuture != null) {
                            mScheduledFuture.cancel(true);
                        }
                        mScheduledFuture = null;
                    }
                }
            });
        }, 2, 60, TimeUnit.SECONDS);
    }

    public void queryHistory(Activity activity) {
        mCommonPay.queryHistory(activity);
    }
}
