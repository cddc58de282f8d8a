// Stand-in for TalkingData's TDGAAccount: the game account, logged as it is set.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
    public enum AccountType {
        REGISTERED, ANONYMOUS, ND91, QQ, QQ_WEIBO, SINA_WEIBO, TYPE1, TYPE2, TYPE3, TYPE4, TYPE5,
        TYPE6, TYPE7, TYPE8, TYPE9, TYPE10
    }

    public enum Gender {
        MALE, FEMALE, UNKNOW
    }

    private final String mId;

    private TDGAAccount(String id) {
        mId = id;
    }

    public static TDGAAccount setAccount(String id) {
        Log.i(TalkingDataGA.TAG, "setAccount " + id);
        return new TDGAAccount(id);
    }

    private void log(String what, Object value) {
        Log.i(TalkingDataGA.TAG, mId + " " + what + " " + value);
    }

    public void setAccountType(AccountType type) {
        log("accountType", type);
    }

    public void setAccountName(String name) {
        log("accountName", name);
    }

    public void setLevel(int level) {
        log("level", level);
    }

    public void setGender(Gender gender) {
        log("gender", gender);
    }

    public void setAge(int age) {
        log("age", age);
    }

    public void setGameServer(String server) {
        log("gameServer", server);
    }
}
