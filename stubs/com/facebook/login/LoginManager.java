// Stand-in for the Facebook SDK's LoginManager: a login starts the stand-in sign-in request
// (standin.SignIn) for result; its answer comes back through CallbackManager.onActivityResult.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

import standin.SignIn;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            if (SignIn.signedIn(resultCode, data)) {
                AccessToken token = new AccessToken(data.getStringExtra(SignIn.EXTRA_TOKEN),
                        data.getStringExtra(SignIn.EXTRA_ID));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            } else if (data != null && data.hasExtra(SignIn.EXTRA_ERROR)) {
                callback.onError(new FacebookException(data.getStringExtra(SignIn.EXTRA_ERROR)));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(SignIn.request(activity, "facebook")
                .putStringArrayListExtra(SignIn.EXTRA_SCOPES, new ArrayList<>(permissions)), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
