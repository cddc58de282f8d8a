/*
 * Static front for game analytics. init picks the TalkingData-backed ThirdStatisticsTD
 * implementation when a non-empty app id is given. Every later call forwards to that
 * implementation only when statistics are enabled and an implementation exists. Account setters
 * and charge, reward, item and mission events pass through unchanged; tdgaOnEvent first turns a
 * JSON object string into a key/value map. Calls made before init, or after an init with an empty
 * app id, do nothing.
 */
package com.google.platform;

import android.app.Activity;

import com.google.utils.MixsLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class ThirdStatistics {

    /**
     * One shared implementation, created at most once; later init calls with a non-empty id reuse
     * it and run its init again.
     */
    private static ThirdStatisticsImpl ThirdImpl;
    /**
     * Starts true, so before init it is the null ThirdImpl check that blocks the forwarding
     * methods.
     */
    private static boolean need = true;

    public static void init(Activity context, String appId, String channelName)
    {
        // An empty appId makes every forwarding method a no-op but keeps any implementation
        // created by an earlier init.
        need = !appId.isEmpty();
        if (need) {
            if(ThirdImpl == null)
                ThirdImpl = new ThirdStatisticsTD();
        }
        if(need)
        ThirdImpl.init(context, appId, channelName);
    }

    //创建帐号
    public static void tdgaSetCreateAccount() {
        if (need && ThirdImpl != null)
            ThirdImpl.setCreateAccount();
    }
    public static void tdgaSetAccount(String accountId) {
        // The two logged booleans are the guard values; for example "false true" means the last
        // init got an empty id, so the account is not forwarded.
        MixsLog.e("Unity", "call tdga set account " + need + " " + (ThirdImpl != null));
        if (need && ThirdImpl != null)
            ThirdImpl.setAccount(accountId);
    }
    public static void tdgaSetAccountType(int accountType) {
        if (need && ThirdImpl != null)
            ThirdImpl.setAccountType(accountType);
    }
    public static void tdgaSetAccountName(String name) {
        if (need && ThirdImpl != null)
            ThirdImpl.setAccountName(name);
    }
    public static void tdgaSetLevel(int level) {
        if (need && ThirdImpl != null)
            ThirdImpl.setLevel(level);
    }
    public static void tdgaSetGender(int gender) {
        if (need && ThirdImpl != null)
            ThirdImpl.setGender(gender);
    }
    public static void tdgaSetAge(int age) {
        if (need && ThirdImpl != null)
            ThirdImpl.setAge(age);
    }
    public static void tdgaSetGameServer(String gameServer){
        if (need && ThirdImpl != null)
            ThirdImpl.setGameServer(gameServer);
    }

    //充值类型事件 当游戏发起充值时调用
    public static void tdgaOnChargeRequest(String orderID, String iapID, double currencyAmount, String currencyType,
                                           double virtualCurrencyAmount, String paymentType) {
        if (need && ThirdImpl != null)
            ThirdImpl.onChargeRequest(orderID,iapID,currencyAmount,currencyType,virtualCurrencyAmount,paymentType);

    }
    //充值成功 当充值成功后调用
    public static void tdgaOnChargeSuccess(String orderID) {
        if (need && ThirdImpl != null)
            ThirdImpl.onChargeSuccess(orderID);
    }
    //奖励得到类型事件 当游戏中虚拟货币、点券、代金券等得到时调用
    public static void tdgaOnReward(double virtualCurrencyAmount, String reason) {
        if (need && ThirdImpl != null)
            ThirdImpl.onReward(virtualCurrencyAmount,reason);

    }
    //购买物品类型统计 当游戏中玩家购买道具时调用
    public static void tdgaOnPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        if (need && ThirdImpl != null)
            ThirdImpl.onPurchase(item,itemNumber,priceInVirtualCurrency);

    }
    //使用物品事件 当游戏中使用道具时调用
    public static void tdgaOnUse(String item, int itemNumber) {
        if (need && ThirdImpl != null)
            ThirdImpl.onUse(item,itemNumber);

    }
    //关卡、副本、任务、活动等类型事件 开始时调用
    public static void tdgaOnBegin(String missionId) {
        if (need && ThirdImpl != null)
            ThirdImpl.onBegin(missionId);
    }
    //关卡、副本、任务、活动等类型事件 通过时调用
    public static void tdgaOnCompleted(String missionId) {
        if (need && ThirdImpl != null)
            ThirdImpl.onCompleted(missionId);
    }
    //关卡、副本、任务、活动等类型事件 未通过时调用
    public static void tdgaOnFailed(String missionId, String cause) {
        if (need && ThirdImpl != null)
            ThirdImpl.onFailed(missionId, cause);

    }
    public static void tdgaOnEvent(String eventId, String jsonEventData) {
        if (need && ThirdImpl != null)
            ThirdImpl.onEvent(eventId, getMapForJson(jsonEventData));

    }

    /**
     * Copies only the top-level keys: for '{"a":1,"b":{"c":2}}', a maps to a number and b to a
     * JSONObject. Nested arrays stay JSONArray values, and JSON null stays JSONObject.NULL. A
     * string that fails to parse prints the trace and returns null, which tdgaOnEvent forwards as
     * the event data.
     */
    public static Map<String,Object> getMapForJson(String jsonStr){
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);

            Iterator<String>  keyIter= jsonObject.keys();
            String key;
            Map<String,Object> valueMap = new HashMap<String,Object>();
            Object value;
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Session hooks take the activity being resumed or paused and are skipped under the same
     * conditions as the event methods.
     */
    public static void onResume(Activity activity) {
        if (need && ThirdImpl != null)
            ThirdImpl.onResume(activity);
    }

    public static void onPause(Activity activity) {
        if (need && ThirdImpl != null)
            ThirdImpl.onPause(activity);
    }
}
