/*
 * Wraps the Play billing client in one shared instance that connects once, buys a single product
 * per order, and sends each finished purchase to the game server for delivery. Calls must start
 * with init. A purchase then runs pay → checkSku, which looks up the product and caches the order
 * id under user id plus product id, → processPay, which opens the purchase screen with the order
 * id attached. The purchases listener built in init receives the result and calls notifyShipment,
 * which recovers the order id, posts the receipt with delayed retries, may consume the purchase,
 * and starts reportRecord polling for records to forward to ReportHelper. queryHistory resends
 * purchases still held when an item is already owned, and reportData sends each billing step to
 * AliReportHelper.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhEventInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.bean.response.XhPayedInfo2;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayedInfo;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhPaySpHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhGooglePayHelper {
    /**
     * Created in init and used by checkSku, processPay, consumeProduct and queryHistory, so init
     * must run before any of them; each reconnect attempt replaces it with a new client.
     */
    private BillingClient billingClient;
    /**
     * Counts successful polling responses in reportRecord and is reset to 0 each time reportRecord
     * starts.
     */
    private int mCurrentTime;
    /**
     * Handle of the current reportRecord polling task, or null when none was scheduled or the task
     * stopped itself.
     */
    private ScheduledFuture<?> mScheduledFuture;
    /**
     * Seconds to wait before the next reconnect; multiplied by 5 on each disconnect and reset to 1
     * after a successful setup, so three disconnects in a row wait 5, 25 and 125 seconds.
     */
    private int mRetrySeconds = 1;

    private XhGooglePayHelper() {
    }

    /**
     * The holder class creates the instance when it is first loaded, which is the first call here,
     * and the JVM's class initialization makes that happen once.
     */
    public static XhGooglePayHelper getInstance() {
        return InnerHolder.sInstance;
    }

    private static class InnerHolder {
        private static final XhGooglePayHelper sInstance = new XhGooglePayHelper();
    }

    /**
     * Builds a new billing client and starts connecting; the disconnect handler calls this again,
     * so each retry gets a fresh client and listener. Pending one-time purchases are enabled, so
     * purchases may reach the listener in a pending state.
     */
    public void init(Context application) {
        // Receives every purchase result; only OK with a non-null list leads to delivery, cancel
        // and already-owned have their own branches, and any other code is only logged.
        PurchasesUpdatedListener listener = (billingResult, purchases) -> {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode +  XhString.decrypt(new byte[]{}, new byte[]{}) + debugMessage);
            // todo 当支付完成并成功获取到支付结果后回调通知
            if(responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
                // Each purchase is reported and sent for delivery on its own with 3 retries, so a
                // batch of two purchases starts two independent server calls.
                for (Purchase purchase : purchases) {
                    reportData(new HashMap<String, String>() {{
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), purchase.getOrderId());
                    }});
                    notifyShipment(application, responseCode, purchase, 3);
                }
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // todo 用户取消
                reportData(new HashMap<String, String>() {{
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                }});
                // A cancel is also reported to ReportHelper as a canceled purchase, on top of the
                // billing-step report.
                ReportHelper.getInstance().report(application,ReportHelper.EventName.CANCELED_PURCHASE);
                ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
            } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                reportData(new HashMap<String, String>() {{
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                }});
                // Already owned means a purchase of this product is still held, so queryHistory
                // looks up held purchases and resends them for delivery.
                queryHistory(application);
            }
        };
        billingClient = BillingClient.newBuilder(application).setListener(listener).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                XhLogger.invoke();
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    // todo 谷歌服务可用
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                    // A working connection restarts the backoff, so a later disconnect waits 5
                    // seconds again.
                    mRetrySeconds = 1;
                } else {
                    XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode, billingResult.getDebugMessage()));
                    reportData(new HashMap<String, String>() {{
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), billingResult.getDebugMessage());
                    }});
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The delay grows before scheduling, so even the first retry waits 5 seconds, not
                // 1.
                mRetrySeconds = mRetrySeconds * 5;
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                XhLogger.d(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), mRetrySeconds));
                // Retries by rerunning init, which builds a new client and listener rather than
                // reconnecting the old one.
                ThreadManager.getInstance().executeTask(() -> init(application), mRetrySeconds, TimeUnit.SECONDS);
            }
        });
    }


    /**
     * Only the order's goods id and order id are used; the goods id must match a product id known
     * to the billing service.
     */
    public void pay(Activity activity, XhOrderInfo orderInfo) {
        checkSku(activity, orderInfo.getGoodsId(), orderInfo.getOrderId());
    }

    /**
     * 查询谷歌支付参数
     *
     * @param activity
     * @param productId gooleId：传入productId
     * @param orderId
     */
    private void checkSku(Activity activity, String productId, String orderId) {
        // A purchase needs a connected client; otherwise the user sees the state code, and nothing
        // is queried or cached.
        int connectionState = billingClient.getConnectionState();
        if (connectionState != BillingClient.ConnectionState.CONNECTED) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + connectionState);
            ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + XhString.decrypt(new byte[]{}, new byte[]{}) + connectionState);
            // 支付失败
            return;
        }
        // Asks for the details of exactly one product, the one whose id the order carries.
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId).setProductType(XhString.decrypt(new byte[]{}, new byte[]{})).build())).build();
        // Runs asynchronously, so the order id is cached and the purchase screen opened only
        // inside this callback, after the details arrive.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            int responseCode = billingResult.getResponseCode();
            XhLogger.invoke();
            reportData(new HashMap<String, String>() {{
                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                put(XhString.decrypt(new byte[]{}, new byte[]{}), productId);
                put(XhString.decrypt(new byte[]{}, new byte[]{}), orderId);
                put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + productDetailsList.size());
            }});
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + productId);
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + billingResult.getDebugMessage());
            if (responseCode == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                XhUserInfo xhUserInfo = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserInfo();
                // Caches the order id under user id joined with product id. For example, user u1
                // buying gem_100 stores it under u1gem_100. notifyShipment reads it back with the
                // same key, and a second order for the same product by the same user overwrites
                // the first.
                XhPaySpHelper.getInstance().putStringValue(xhUserInfo.getUserId() + productId, orderId);
                processPay(activity, productDetailsList, orderId);
            } else {
                // 支付失败
                ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{})) + XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode);
            }
        });
    }

    /**
     * 真正启动支付流程
     *
     * @param activity
     * @param productDetailsList
     */
    private void processPay(Activity activity, List<ProductDetails> productDetailsList, String orderId) {
        ReportHelper.getInstance().report(activity, ReportHelper.EventName.CHECKOUT);
        // Wraps the first returned product as the only item of the purchase flow.
        List productDetailsParamsList = Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetailsList.get(0)).build());
        // The order id goes along with the purchase as its account identifier, so notifyShipment
        // can recover it from the purchase even when the cached value is missing or belongs to
        // another order.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).setObfuscatedAccountId(orderId).build();
        // A non-OK code here means the purchase screen did not open; the actual payment result
        // arrives later in the listener built in init.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            // 支付失败
            ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}))+XhString.decrypt(new byte[]{}, new byte[]{})+responseCode);
            XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode, billingResult.getDebugMessage()));
        } else {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 物品通知发货接口
     *
     * @param application
     * @param responseCode
     * @param purchase      购买对象
     * @param retryTimes    重试次数
     */
    private void notifyShipment(Context application, int responseCode, Purchase purchase, int retryTimes) {
        // The cached user gives both the storage key and the credentials for the server call;
        // without one, the purchase is not sent and no retry is scheduled.
        XhUserInfo xhUserInfo = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserInfo();
        if(xhUserInfo == null) {
            // 正常不应该为空
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // Reads the order id that checkSku cached for the purchase's first product.
        String storedOrderId = XhPaySpHelper.getInstance().getStringValue(xhUserInfo.getUserId() + purchase.getProducts().get(0));
        // When the purchase carries a non-empty account identifier that differs from the cached
        // order, the identifier is used instead, since processPay fills it with the order id at
        // launch.
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if (accountIdentifiers != null) {
            // 这是一个支付前产生的唯一标识
            String obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();
            if (!TextUtils.isEmpty(obfuscatedAccountId)) {
                if (storedOrderId.equals(obfuscatedAccountId)) {
                } else {
                    // 如果两个不相同，这种情况可以支付成功，但不是我们请求回来的
                    XhLogger.d(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), storedOrderId, obfuscatedAccountId));
                    if (!TextUtils.isEmpty(obfuscatedAccountId)) {
                        storedOrderId = obfuscatedAccountId;
                    }
                }
            }
        }
        String userId = xhUserInfo.getUserId();
        String token = xhUserInfo.getToken();
        String originalJson = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        // Copied into a variable that the callbacks below can capture, because storedOrderId is
        // reassigned above and so cannot be used inside them.
        String order = storedOrderId;
        // Sends the user, token, order, billing code, raw purchase data and its signature to the
        // server so it can check and deliver the purchase.
        XhRetrofitHelper.getInstance().service().callbackGoogle(userId, token, order, responseCode, originalJson, signature).enqueue(new XhResponseBaseCallBack<JsonObject>() {
            @Override
            protected void processData(JsonObject data) {
                // 通知成功
                XhLogger.invoke();
                reportData(new HashMap<String, String>() {{
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), order);
                }});

                // Stays 0 only when the response field reads as integer 0; any other value, a
                // missing field or a read error sets -1, which leads to consumption.
                int verifyStatus = 0;
                try {
                    if (data.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsInt() != 0) {
                        verifyStatus = -1;
                    }
                }catch (Exception exception) {
                    verifyStatus = -1;
                }
                if(verifyStatus != 0) {
                    // todo 服务端校验失败
                    consumeProduct(purchase);
                }
                // Runs whatever verifyStatus is: success is published and polling starts with a
                // limit of 5, which allows up to six successful polls.
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_PAY_SUCCESS);
                reportRecord(application, 5);
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_PAY);
            }

            @Override
            protected void onFail(XhResponseBase<JsonObject> responseBase) {
                super.onFail(responseBase);
                reportData(new HashMap<String, String>() {{
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), order);
                }});
                // With the starting value 3, a failing server call is tried at most four times in
                // total, each retry 30 seconds after the previous failure; at 0 no further call is
                // made.
                if (retryTimes > 0) {
                    ThreadManager.getInstance().executeTask(() -> notifyShipment(application, responseCode, purchase, retryTimes - 1), 30, TimeUnit.SECONDS);
                }
            }
        });
    }

    /**
     * 消耗订单
     *
     * @param purchase
     */
    private void consumeProduct(Purchase purchase) {
        // Consuming lets the same product be bought again.
        XhLogger.invoke();
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0));
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            // On success, the order id cached for the user and product is removed; on failure,
            // only a message is logged and the entry stays.
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0) + XhString.decrypt(new byte[]{}, new byte[]{}));
                // 删除订单号
                XhPaySpHelper.getInstance().remove(XhDataCacheHelper.getInstance().getXhLoginInfo().getUserId() + purchase.getProducts().get(0));
            } else {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0) + XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * 发起上报
     *
     * @param application
     * @param retryTimes  重试次数
     */
    public void reportRecord(Context application, int retryTimes) {
        XhLogger.invoke();
        // Restarting resets the counter, so the limit counts from this call even if an earlier
        // polling task was part way through.
        mCurrentTime = 0;
        if (mScheduledFuture != null) {
            // 如果前面有请求，移除掉，直接请求一次完事，避免几次重复上报
            mScheduledFuture.cancel(true);
        }
        // 开始轮询上报，2秒后开始，每隔60秒一次
        mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(() -> {
            // Each tick only enqueues a request for the current user's records, so ticks do not
            // wait for earlier responses.
            XhRetrofitHelper.getInstance().service().orderCallClient(XhDataCacheHelper.getInstance().getXhLoginInfo().getUserId())
                    .enqueue(new XhResponseBaseCallBack<XhPayedInfo2>() {
                        @Override
                        protected void processData(XhPayedInfo2 data) {
                            // Each paid order is forwarded to ReportHelper as a purchase event
                            // built from its trade numbers, goods and amount.
                            List<XhPayedInfo> orderList = data.getOrderList();
                            for (XhPayedInfo xhPayedInfo : orderList) {
                                XhLogger.invoke();
                                HashMap<String, Object> map = new HashMap<>();
                                map.put(XhString.decrypt(new byte[]{}, new byte[]{}), xhPayedInfo.getGameTradeNo());
                                map.put(XhString.decrypt(new byte[]{}, new byte[]{}), xhPayedInfo.getGoodsId());
                                map.put(XhString.decrypt(new byte[]{}, new byte[]{}), xhPayedInfo.getGoodsName());
                                map.put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                                map.put(XhString.decrypt(new byte[]{}, new byte[]{}), xhPayedInfo.getAmount());
                                map.put(XhString.decrypt(new byte[]{}, new byte[]{}), xhPayedInfo.getTradeNo());

                                // 这里会重复上报，处理都都是缓存的记录，所以只会上报一次
                                ReportHelper.getInstance().report(application,ReportHelper.EventName.PURCHASE, map);
                            }
                            // Server-defined events are forwarded after their name is put into the
                            // server's own params map, so that map is changed in place.
                            List<XhEventInfo> eventList = data.getEventList();
                            for (XhEventInfo xhEventInfo : eventList) {
                                Map params = xhEventInfo.getParams();
                                params.put(ReportHelper.EVENT_NAME, xhEventInfo.getEventName());
                                ReportHelper.getInstance().report(application,params);
                            }
                            // Only successful responses count. With retryTimes 5, the task cancels
                            // itself on the sixth success. Failed requests never advance the
                            // count, so polling goes on every 60 seconds until enough responses
                            // succeed or reportRecord is called again.
                            mCurrentTime++;
                            if(mCurrentTime > retryTimes) {
                                mScheduledFuture.cancel(true);
                                mScheduledFuture = null;
                            }
                        }
                    });

        }, 2, 60, TimeUnit.SECONDS);
    }

    /**
     * 补发时，查询是否有未完成的请求
     *
     * @param application
     */
    public void queryHistory(Context application) {
        XhLogger.invoke();
        // Lists purchases the billing service still holds for the product type; each one goes
        // through notifyShipment again with this query's result code.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(XhString.decrypt(new byte[]{}, new byte[]{})).build(), (billingResult, purchases) -> {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchases.size());
            // Each held purchase is resent with 3 retries and also reported as an SDK_BUDAN event.
            if (purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    reportData(new HashMap<String, String>() {{
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), purchase.getOrderId());
                    }});
                    notifyShipment(application, billingResult.getResponseCode(), purchase, 3);
                    AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_BUDAN);
                }
            } else {
                // 可能是已经支付过的，但是服务端或者是消耗失败了，或者是漏单了，都会提示已经支付过但是消耗失败。
                // 本地缓存中的数据都清空
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                // Clears the order-id store with removeAll rather than a single product key.
                XhPaySpHelper.getInstance().removeAll();
            }
        });
    }

    // 谷歌支付数据上报，用于统计
    private void reportData(Map<String, String> data) {
        // Every billing step goes out as one SDK_PAY_GOOGLE event carrying its own key-value map;
        // callers pass anonymous HashMap subclasses filled in an initializer block.
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_PAY_GOOGLE, data);
    }
}
