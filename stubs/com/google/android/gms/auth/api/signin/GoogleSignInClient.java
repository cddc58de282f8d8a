// Stand-in for Google Sign-In's GoogleSignInClient: the sign-in intent is the stand-in request
// (standin.SignIn) that the host returns as the activity result.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

import standin.SignIn;

public class GoogleSignInClient {
    private final Context mContext;

    GoogleSignInClient(Context context) {
        mContext = context;
    }

    public Intent getSignInIntent() {
        return SignIn.request(mContext, "google");
    }

    public Task<Void> signOut() {
        return Task.forResult(null);
    }
}
