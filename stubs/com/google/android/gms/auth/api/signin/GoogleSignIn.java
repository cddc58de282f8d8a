// Stand-in for Google Sign-In's GoogleSignIn: reads the account out of the returned sign-in
// intent; no account in it (cancelled) is ApiException 12501, an error extra is 10.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import standin.SignIn;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data != null && data.hasExtra(SignIn.EXTRA_ERROR)) {
            return Task.forException(new ApiException(10, data.getStringExtra(SignIn.EXTRA_ERROR)));
        }
        if (data == null || !data.hasExtra(SignIn.EXTRA_ID)) {
            return Task.forException(new ApiException(12501, "sign-in cancelled"));
        }
        return Task.forResult(new GoogleSignInAccount(data.getStringExtra(SignIn.EXTRA_ID),
                data.getStringExtra(SignIn.EXTRA_TOKEN)));
    }
}
