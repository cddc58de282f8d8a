/*
 * Analytics back-end contract behind ThirdStatistics. It covers init with an app id and channel,
 * account setters, and charge, reward, item and mission events. It also has a generic event
 * carrying a key/value map, plus activity resume and pause hooks.
 */
package com.google.platform;

import android.app.Activity;

import java.util.Map;

public interface ThirdStatisticsImpl {
    void init(Activity context, String appId, String channelName);
    //创建帐号
    void setCreateAccount();
    void setAccount(String accountId);
    /**
     * Account type here and gender below are plain ints; mapping them to back-end values is left
     * to the implementation.
     */
    void setAccountType(int accountType);
    void setAccountName(String name);
    void setLevel(int level);
    void setGender(int gender);
    void setAge(int age);
    void setGameServer(String gameServer);

    //充值类型事件 当游戏发起充值时调用
    void onChargeRequest(String orderID, String iapID, double currencyAmount, String currencyType,
                         double virtualCurrencyAmount, String paymentType);
    //充值成功 当充值成功后调用
    void onChargeSuccess(String orderID);
    //奖励得到类型事件 当游戏中虚拟货币、点券、代金券等得到时调用
    void onReward(double virtualCurrencyAmount, String reason);
    //购买物品类型统计 当游戏中玩家购买道具时调用
    void onPurchase(String item, int itemNumber, double priceInVirtualCurrency);
    //使用物品事件 当游戏中使用道具时调用
    void onUse(String item, int itemNumber);
    //关卡、副本、任务、活动等类型事件 开始时调用
    void onBegin(String missionId);
    //关卡、副本、任务、活动等类型事件 通过时调用
    void onCompleted(String missionId);
    //关卡、副本、任务、活动等类型事件 未通过时调用
    void onFailed(String missionId, String cause);
    /**
     * eventData comes from ThirdStatistics.getMapForJson, so it is null when the caller's JSON
     * string did not parse.
     */
    void onEvent(String eventId, Map<String, Object> eventData);

    void onResume(Activity context);
    void onPause(Activity context);

}
