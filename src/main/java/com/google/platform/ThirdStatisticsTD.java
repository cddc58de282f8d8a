/*
 * Implements the analytics contract on the TalkingData game SDK. The account is cached in a static
 * field and built lazily by getTDGAAccount from the last id given to setAccount. setAccount clears
 * the cache and rebinds at once, and the attribute setters update the cached account. Event
 * methods make sure an account exists before calling the SDK's static event classes. Both fields
 * are static, so every instance shares the same account and id.
 */
package com.google.platform;

import android.app.Activity;

import com.google.utils.MixsLog;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

public class ThirdStatisticsTD implements ThirdStatisticsImpl {
    /**
     * Null until getTDGAAccount first runs, and reset by each setAccount before it rebinds.
     */
    private static TDGAAccount tdgaAccount;
    /**
     * Last id passed to setAccount; it is read only when the account is rebuilt.
     */
    private static String mAccountID;
    private String TAG = this.getClass().getSimpleName();
    @Override
    public void init(Activity context, String appId, String channelName){
        MixsLog.i(TAG, "init");
        // Only starts the SDK; no account is bound here, so the first binding happens on the first
        // setAccount, setter or event call.
        TalkingDataGA.init(context, appId, channelName);
    }

    @Override
    public void setAccount(final String accountId) {
       MixsLog.i(TAG,"setAccount "+  accountId);
        // Each call binds the account with this id, so a player who logs in after another is
        // reported under their own id. Calling setAccount before any other method keeps the
        // wrong or null id from being bound.
        mAccountID = accountId;
        // Clearing the cache forces the next call to run TDGAAccount.setAccount with the new id
        // instead of returning the previous account.
        tdgaAccount = null;
        getTDGAAccount();
    }

    @Override
    public void setAccountType(int accountType) {
       MixsLog.i(TAG,"setAccountType");
        TDGAAccount.AccountType type;
        // Maps 0 to 15 onto the SDK enum in the order listed; a negative value or one above 15
        // falls back to TYPE10, so 15 and 99 report the same type.
        switch (accountType){
            case 0:type=TDGAAccount.AccountType.REGISTERED;break;
            case 1:type=TDGAAccount.AccountType.ANONYMOUS;break;
            case 2:type=TDGAAccount.AccountType.ND91;break;
            case 3:type=TDGAAccount.AccountType.QQ;break;
            case 4:type=TDGAAccount.AccountType.QQ_WEIBO;break;
            case 5:type=TDGAAccount.AccountType.SINA_WEIBO;break;
            case 6:type=TDGAAccount.AccountType.TYPE1;break;
            case 7:type=TDGAAccount.AccountType.TYPE2;break;
            case 8:type=TDGAAccount.AccountType.TYPE3;break;
            case 9:type=TDGAAccount.AccountType.TYPE4;break;
            case 10:type=TDGAAccount.AccountType.TYPE5;break;
            case 11:type=TDGAAccount.AccountType.TYPE6;break;
            case 12:type=TDGAAccount.AccountType.TYPE7;break;
            case 13:type=TDGAAccount.AccountType.TYPE8;break;
            case 14:type=TDGAAccount.AccountType.TYPE9;break;
            case 15:type=TDGAAccount.AccountType.TYPE10;break;
            default:type=TDGAAccount.AccountType.TYPE10;
        }
   // Exceptions from fetching or updating the account are caught and ignored here and in the other
   // setters, so the caller never sees a failure.
   try{
        getTDGAAccount().setAccountType(type);
   }catch (Exception e){

   }
    }

    @Override
    public void setAccountName(String name) {
       MixsLog.i(TAG,"setAccountName");
   try {
       getTDGAAccount().setAccountName(name);
   }catch (Exception e){

   }
    }

    @Override
    public void setLevel(int level) {
       MixsLog.i(TAG,"setLevel");
    try{
        getTDGAAccount().setLevel(level);
    }catch(Exception e){

    }
    }

    @Override
    public void setGender(int gender) {
       MixsLog.i(TAG,"setGender");
        TDGAAccount.Gender nameGender;
        // 1 maps to MALE and 2 to FEMALE; 0 and every other value report UNKNOW.
        switch(gender){
            case 1: nameGender = TDGAAccount.Gender.MALE; break;
            case 2: nameGender = TDGAAccount.Gender.FEMALE; break;
            case 0: nameGender = TDGAAccount.Gender.UNKNOW; break;
            default:nameGender = TDGAAccount.Gender.UNKNOW;
        }
   try{
        getTDGAAccount().setGender(nameGender);
   }catch (Exception e){

   }
    }

    @Override
    public void setAge(int age) {
       MixsLog.i(TAG,"setAge");
   try{
        getTDGAAccount().setAge(age);
   }catch (Exception e){

   }
    }

    @Override
    public void setGameServer(String gameServer) {
       MixsLog.i(TAG,"setGameServer");
    try{
        getTDGAAccount().setGameServer(gameServer);
    }catch(Exception e){

    }
    }

    @Override
    public void onChargeRequest(String orderID, String iapID, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType) {
       MixsLog.i(TAG,"onChargeRequest");

        // Every event method makes this check: an account is bound from the stored id before the
        // event is sent. getTDGAAccount repeats the null test, so the outer test only skips a
        // call.
        if(tdgaAccount == null){
            getTDGAAccount();
        }
        TDGAVirtualCurrency.onChargeRequest(orderID, iapID, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
    }

    @Override
    public void onChargeSuccess(String orderID) {
       // The only event method that logs its argument, so a success can be matched to its order id
       // in the log.
       MixsLog.i(TAG,"onChargeSuccess orderID:" + orderID);

        if(tdgaAccount == null){
            getTDGAAccount();
        }
       TDGAVirtualCurrency.onChargeSuccess(orderID);
    }

    @Override
    public void onReward(double virtualCurrencyAmount, String reason) {
       MixsLog.i(TAG,"onReward");
        if(tdgaAccount == null){
            getTDGAAccount();
        }
        TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
    }

    @Override
    public void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
     MixsLog.i(TAG,"onPurchase");

        if(tdgaAccount == null){
            getTDGAAccount();
        }
        TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
    }

    @Override
    public void onUse(String item, int itemNumber) {
        MixsLog.i(TAG,"onUse");

        if(tdgaAccount == null){
            getTDGAAccount();
        }
        TDGAItem.onUse(item, itemNumber);
    }

    @Override
    public void onBegin(String missionId) {
        MixsLog.i(TAG,"onBegin");

        if(tdgaAccount == null){
            getTDGAAccount();
        }
        TDGAMission.onBegin(missionId);
    }

    @Override
    public void onCompleted(String missionId) {
       MixsLog.i(TAG,"onCompleted");

        if(tdgaAccount == null){
            getTDGAAccount();
        }
        TDGAMission.onCompleted(missionId);
    }

    @Override
    public void onFailed(String missionId, String cause) {
        MixsLog.i(TAG,"onFailed");

       if(tdgaAccount == null){
            getTDGAAccount();
       }
        TDGAMission.onFailed(missionId, cause);
    }

    @Override
    public void onEvent(String eventId, Map<String, Object> eventData) {
        MixsLog.i(TAG, "onEvent");

        if(tdgaAccount == null){
            getTDGAAccount();
       }
            // The map is passed on as given, including null when the JSON failed to parse
            // upstream.
            TalkingDataGA.onEvent(eventId, eventData);
    }

    @Override
    public void onResume(Activity activity) {
       MixsLog.i(TAG,"onResume");
        // Session tracking does not touch the account, so unlike the event methods these hooks
        // never call getTDGAAccount.
        TalkingDataGA.onResume(activity);

    }

    @Override
    public void onPause(Activity activity) {
       MixsLog.i(TAG,"onPause");
        TalkingDataGA.onPause(activity);

    }

    @Override
    public void setCreateAccount() {
        // Creating an account here only makes sense after setAccount, since otherwise the null id
        // is bound until the next setAccount.
        getTDGAAccount();
    }

    /**
     * Creates the account with whatever mAccountID holds if none is bound yet; otherwise returns
     * the account setAccount last bound.
     */
    public TDGAAccount getTDGAAccount() {
        // mAccountID changes only in setAccount, which also nulls the cache, so once built the
        // cached account belongs to the latest id.
        if (tdgaAccount == null) {
            tdgaAccount = TDGAAccount.setAccount(mAccountID);
        }
        return tdgaAccount;
    }
}
