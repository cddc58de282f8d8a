// Stand-in for Naver Login's NaverIdLoginSDK (a Kotlin object, reached through INSTANCE): no Naver
// service here. authenticate() signs in the local account of this install and calls onSuccess on
// the main thread; a host that sets standInFailure gets onFailure with that text instead.
package com.navercorp.nid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.navercorp.nid.oauth.OAuthLoginCallback;

import java.util.UUID;

import standin.SignIn;

public final class NaverIdLoginSDK {
    public static final NaverIdLoginSDK INSTANCE = new NaverIdLoginSDK();
    public String standInFailure;
    private String mClientId;
    private String mAccessToken;
    private String mLastErrorCode = "NONE";
    private String mLastErrorDescription = "";

    private NaverIdLoginSDK() {
    }

    public void initialize(Context context, String clientId, String clientSecret, String clientName) {
        mClientId = clientId;
    }

    public void authenticate(Context context, OAuthLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String failure = TextUtils.isEmpty(mClientId) ? "not initialised" : standInFailure;
            standInFailure = null;
            if (failure != null) {
                mLastErrorCode = "CLIENT_ERROR";
                mLastErrorDescription = failure;
                callback.onFailure(400, failure);
                return;
            }
            mAccessToken = SignIn.accountId(context, "naver") + ":" + UUID.randomUUID();
            mLastErrorCode = "NONE";
            mLastErrorDescription = "";
            callback.onSuccess();
        });
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public Object getLastErrorCode() {
        return mLastErrorCode;
    }

    public String getLastErrorDescription() {
        return mLastErrorDescription;
    }

    public void logout() {
        mAccessToken = null;
    }
}
