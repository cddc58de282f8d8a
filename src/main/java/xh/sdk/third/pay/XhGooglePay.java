/*
 * Connects the SDK's common payment interface to Google Play Billing. init builds a BillingClient
 * whose purchase listener receives every purchase result, and it reconnects with a growing delay
 * when the service drops. pay checks the order, queries the product, saves the SDK order id under
 * the user id plus product id, and launches the billing flow with that order id attached. Each
 * completed or already-owned purchase goes through notifyShipment, which posts it to the server
 * and, on success, consumes it so the product can be bought again and clears the saved order id.
 * queryHistory re-sends purchases that are still unconsumed, and every step records analytics
 * through reportData.
 */
package xh.sdk.third.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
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
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.constanst.XhString;
import xh.sdk.http.XhService;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhPaySpHelper;
import xh.sdk.tool.XhRetrofitHelper;
import xh.sdk.tool.XhUtils;

/**
 * One instance holds the single billingClient shared by all methods, so init must have run before
 * pay. checkSku uses the client without a null check, while queryHistory does check for null.
 */
class XhGooglePay implements ICommonPay {

    /**
     * Replaced with a new client on every call to init, including each reconnect scheduled after a
     * disconnect.
     */
    private BillingClient                  billingClient;
    /**
     * Reconnect delay in seconds. Each disconnect multiplies it by 5 (giving 5, 25, 125, …), and
     * each successful setup resets it to 1.
     */
    private int                            mRetrySeconds = 1;

    @Override
    public void init(Activity activity) {

        // The billing library calls this with the outcome of each launchBillingFlow. Only OK with
        // a non-null list, USER_CANCELED and ITEM_ALREADY_OWNED lead to action; any other code is
        // only logged.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode + XhString.decrypt(new byte[]{}, new byte[]{}) + debugMessage);
            // 支付成功
            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                ToastUtil.showResStr(XhString.decrypt(new byte[]{-117, -65, -93, -96, -120, -85, -71, -100, -98, -83, -87}, new byte[]{-5, -34, -38, -1}));
                // Each purchase in the batch is reported and sent to the server on its own, so one
                // failed notification does not block the others.
                for (Purchase purchase : purchases) {
                    reportData(new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), purchase.getOrderId());
                        }
                    });
                    // A retry count of 3 allows up to four server attempts in total: the first
                    // call, then retries with counts 2, 1 and 0, each 30 seconds apart.
                    notifyShipment(activity, responseCode, purchase, 3);// 验证
                }
            }
            // 取消支付
            else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {// -        用户按下了后退按钮，取消了对话框或取消了一次性付款
                // On a cancel, nothing is sent to the server. The cancel is recorded in two
                // analytics systems, and the user is shown a toast.
                reportData(new HashMap<String, String>() {
                    {
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                    }
                });
                ReportHelper.getInstance().report(activity, ReportHelper.EventName.CANCELED_PURCHASE);
                ToastUtil.showResStr(XhString.decrypt(new byte[]{-111, 58, 22, 49, -126, 58, 1, 13, -124, 55}, new byte[]{-31, 91, 111, 110}));
            }
            // 己拥有
            else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {// -        无法购买该商品，因为它已经是你商品库中的一部分。
                reportData(new HashMap<String, String>() {
                    {
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                    }
                });
                // An owned but unconsumed product cannot be bought again. Querying history
                // re-sends those purchases so the server can deliver them and they can be
                // consumed, which frees the product.
                queryHistory(activity);
            }
        };
        // 初始化
        billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        // 开始地建立关联
        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                XhLogger.invoke();
                int responseCode = billingResult.getResponseCode();
                // A successful setup resets the backoff, so the next disconnect waits only 5
                // seconds again.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                    mRetrySeconds = 1;// 成功时置1
                } else {
                    XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode, billingResult.getDebugMessage()));
                    // A failed setup is only logged and reported. A reconnect is scheduled only
                    // from onBillingServiceDisconnected.
                    reportData(new HashMap<String, String>() {
                        {
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                            put(XhString.decrypt(new byte[]{}, new byte[]{}), billingResult.getDebugMessage());
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The delay is multiplied before the task is scheduled, so even the first retry
                // waits 5 seconds, not 1.
                mRetrySeconds = mRetrySeconds * 5;
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                XhLogger.d(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), mRetrySeconds));
                // The retry calls init again, which builds a fresh client and listener instead of
                // reconnecting the old client.
                ThreadManager.getInstance().executeTask(() -> {
                    init(activity);
                }, mRetrySeconds, TimeUnit.SECONDS);
            }
        });

    }

    @Override
    public void pay(Activity activity, XhOrderInfo orderInfo) {
        // If the SKU check fails, pay returns without a toast or report from this class.
        if (!XhUtils.hasSku(activity, orderInfo)) return;

        // 查询商品详情
        checkSku(activity, orderInfo.getGoodsId(), orderInfo.getOrderId());

    }

    /**
     * 查询商品详情
     */
    private void checkSku(Activity activity, final String sku, final String orderId) {
        // No purchase is attempted unless the client is connected. The user sees the connection
        // state in a toast, and no reconnect is started from here.
        int connectionState = billingClient.getConnectionState();
        if (connectionState != BillingClient.ConnectionState.CONNECTED) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + connectionState);
            ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{109, 5, -64, 2, 123, 5, -48, 49}, new byte[]{29, 100, -71, 93})) + XhString.decrypt(new byte[]{73}, new byte[]{105, -39, -117, 85}) + connectionState);
            return;
        }

        // Queries exactly one product, whose type comes from a constant string. queryHistory uses
        // the same kind of constant.
        List<QueryProductDetailsParams.Product> productList =
            Collections.singletonList(QueryProductDetailsParams.Product.newBuilder().setProductId(sku).setProductType(XhString.decrypt(new byte[]{113, 126, -89, -38, 104}, new byte[]{24, 16, -58, -86}))
                .build());

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(productList).build();

        // The callback runs asynchronously. The size of productDetailsList is read before the
        // success check, so the code relies on the list being non-null even when the query fails.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, productDetailsList) -> {
            int responseCode = billingResult.getResponseCode();
            XhLogger.invoke();
            reportData(new HashMap<String, String>() {
                {
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), sku);
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), orderId);
                    put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + productDetailsList.size());
                }
            });

            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + responseCode);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + sku);
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + billingResult.getDebugMessage());
            if (responseCode == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {
                XhUserInfo userInfo = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserInfo();
                // The key is user id concatenated with the SKU. notifyShipment rebuilds the same
                // key from the purchase's first product. A later pay for the same SKU overwrites
                // the earlier order id.
                XhPaySpHelper.getInstance().putStringValue(userInfo.getUserId() + sku, orderId);
                // 检查商品成功，开启支付
                processPay(activity, productDetailsList, orderId);
            } else {
                ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{-33, 38, 20, 31, -55, 38, 4, 44}, new byte[]{-81, 71, 109, 64})) + XhString.decrypt(new byte[]{-113}, new byte[]{-81, 10, -58, -94}) + responseCode);
            }
        });
    }

    /**
     * 开始支付
     */
    private void processPay(Activity activity, List<ProductDetails> productDetailsList, String orderId) {
        ReportHelper.getInstance().report(activity, ReportHelper.EventName.CHECKOUT);
        BillingFlowParams billingFlowParams =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetailsList.get(0))

                    .build()))
                .setObfuscatedAccountId(orderId).build();
        // The returned result only says whether the billing screen could be opened. The purchase
        // outcome arrives later in the listener set up in init.
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        int responseCode = billingResult.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            ToastUtil.showRawMsg(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{-38, 127, 82, 14, -52, 127, 66, 61}, new byte[]{-86, 30, 43, 81})) + XhString.decrypt(new byte[]{24}, new byte[]{56, 96, 64, -3}) + responseCode);
            XhLogger.e(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), responseCode, billingResult.getDebugMessage()));

        } else {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 向服务器反馈{@code purchase}信息
     */
    private void notifyShipment(Context context, final int responseCode, final Purchase purchase, final int retryTime) {
        // Without a logged-in user, the purchase is neither sent nor consumed. It stays owned, so
        // a later queryHistory can pick it up again.
        XhUserInfo userInfo = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserInfo();
        if (userInfo == null) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // Looks up the order id saved by checkSku, using user id plus the first product id as the
        // key.
        String savedOrderId = XhPaySpHelper.getInstance().getStringValue(userInfo.getUserId() + purchase.getProducts().get(0));
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if (accountIdentifiers != null && !TextUtils.isEmpty(accountIdentifiers.getObfuscatedAccountId())) {
            String obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();
            if (!savedOrderId.equals(obfuscatedAccountId)) {
                XhLogger.d(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), savedOrderId, obfuscatedAccountId));
                savedOrderId = TextUtils.isEmpty(obfuscatedAccountId) ? savedOrderId : obfuscatedAccountId;
            }
        }

        String userId = userInfo.getUserId();
        String token = userInfo.getToken();
        String originalJson = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        // For one channel value, processing stops here: there is no server call, no consumption
        // and no success event.
        if (DevicesCacheHelper.getInstance().channel.equals(XhString.decrypt(new byte[]{}, new byte[]{}))) {
            return;
        }

        XhService xhService = XhRetrofitHelper.getInstance().service();
        final String orderId = savedOrderId;

        // The request is asynchronous. The order id is copied into a final local so the callbacks
        // can capture it.
        xhService.callbackGoogle(userId, token, orderId, responseCode, originalJson, signature).enqueue(new XhResponseBaseCallBack<JsonObject>() {

            @Override
            protected void processData(JsonObject data) {
                XhLogger.invoke();
                reportData(new HashMap<String, String>() {
                    {
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), orderId);
                    }
                });
                // 字段缺失或解析失败时也消耗商品
                boolean isSuccess = true;
                try {
                    // The server reply field is read as an int. Only an explicit 0 keeps the
                    // product unconsumed; any non-zero value, a missing field or a non-numeric
                    // value leads to consumption.
                    isSuccess = data.get(XhString.decrypt(new byte[]{64, -120, -21, 102, 86, -118, -32}, new byte[]{35, -25, -123, 21})).getAsInt() != 0;
                } catch (Exception e) {
                    isSuccess = true;
                }
                if (isSuccess) {
                    consumeProduct(purchase);
                }

                // The success event and the pay records are sent whenever the server call
                // succeeds, even when isSuccess is false and no consumption happens.
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_PAY_SUCCESS);
                XhCommonPayHelper.getInstance().reportRecord(context, 5);
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_PAY);
            }

            @Override
            protected void onFail(XhResponseBase<JsonObject> baseEntity) {
                // Each failed attempt is reported before any retry. Once retryTime reaches 0, the
                // purchase is left unconsumed for a later queryHistory.
                super.onFail(baseEntity);
                reportData(new HashMap<String, String>() {
                    {
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), "" + responseCode);
                        put(XhString.decrypt(new byte[]{}, new byte[]{}), orderId);
                    }
                });

                if (retryTime > 0) {
                    ThreadManager.getInstance().executeTask(() -> {
                        notifyShipment(context, responseCode, purchase, retryTime - 1);
                    }, 30L, TimeUnit.SECONDS);
                }

            }
        });

    }

    /**
     * 消耗次商品，可以再次购买
     */
    private void consumeProduct(final Purchase purchase) {
        XhLogger.invoke();
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0));

        // Consumption is identified only by the purchase token. That token marks this purchase as
        // used, so the same product can be bought again.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> {
            // Handle the result of the consumeAsync
            // method.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {// 表示请求的操作成功完成。
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0) + XhString.decrypt(new byte[]{}, new byte[]{}));
                // 成功后，移除保存的订单号
                XhPaySpHelper.getInstance().remove(XhDataCacheHelper.getInstance().getXhLoginInfo().getUserId() + purchase.getProducts().get(0));
            } else {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + purchase.getProducts().get(0) + XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        });
    }

    @Override
    public void queryHistory(Activity activity) {
        XhLogger.invoke();
        // Guards against calling queryHistory before init has created the client.
        if (billingClient == null) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        // Returns purchases Google still reports as owned, which here means purchases not yet
        // consumed.
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(XhString.decrypt(new byte[]{-39, 116, 16, 93, -64}, new byte[]{-80, 26, 113, 45})).build(),
            (billingResult, list) -> {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + list.size());
                if (list.size() > 0) {
                    for (Purchase purchase : list) {
                        reportData(new HashMap<String, String>() {
                            {
                                put(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
                                put(XhString.decrypt(new byte[]{}, new byte[]{}), purchase.getOrderId());
                            }
                        });
                        // Each pending purchase is re-sent with the same four-attempt limit as a
                        // new purchase and also counted as a resend event.
                        notifyShipment(activity, billingResult.getResponseCode(), purchase, 3);
                        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_BUDAN);
                    }
                } else {
                    XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                    // With no pending purchases, no saved order id is still needed, so the whole
                    // store is cleared, including entries for other users.
                    XhPaySpHelper.getInstance().removeAll();
                }
            });
    }

    @Override
    public String getPayPlatform() {
        // Returns the platform identifier that the shared pay helper uses to tell this
        // implementation apart.
        return XhString.decrypt(new byte[]{118, 36, 107, 119, 125, 46}, new byte[]{17, 75, 4, 16});
    }

    private void reportData(Map<String, String> queryMap) {
        // Every payment step is recorded under the same event name, and the map's contents tell
        // the steps apart.
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_PAY_GOOGLE, queryMap);
    }

}
