// Stand-in for the LINE SDK's LineLoginApi: the login intent is the stand-in request
// (standin.SignIn) that the host returns as the activity result. As with LINE, the profile
// (user id) comes back only when the "profile" scope was asked for, the id token only with "openid".
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;

import standin.SignIn;

public class LineLoginApi {
    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        if (TextUtils.isEmpty(channelId)) {
            throw new IllegalArgumentException("no LINE channel id");
        }
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.getScopes()) {
            scopes.add(scope.getCode());
        }
        return SignIn.request(context, "line").putStringArrayListExtra(SignIn.EXTRA_SCOPES, scopes);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data != null && data.hasExtra(SignIn.EXTRA_ERROR)) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null,
                    new LineApiError(data.getStringExtra(SignIn.EXTRA_ERROR)));
        }
        if (data == null || !data.hasExtra(SignIn.EXTRA_ID)) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, new LineApiError("cancelled"));
        }
        ArrayList<String> scopes = data.getStringArrayListExtra(SignIn.EXTRA_SCOPES);
        boolean profile = scopes != null && scopes.contains(Scope.PROFILE.getCode());
        boolean openId = scopes != null && scopes.contains(Scope.OPENID_CONNECT.getCode());
        return new LineLoginResult(LineApiResponseCode.SUCCESS,
                profile ? new LineProfile(data.getStringExtra(SignIn.EXTRA_ID)) : null,
                openId ? new LineIdToken(data.getStringExtra(SignIn.EXTRA_TOKEN)) : null, null);
    }
}
