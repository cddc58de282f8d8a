// Stand-in for the Facebook SDK's ShareDialog: show() starts a share request for result that
// carries the link; the host's answer (RESULT_OK, RESULT_CANCELED, or an error extra) comes back
// through CallbackManager.onActivityResult.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

import java.util.UUID;

import standin.SignIn;

public class ShareDialog {
    public static final int REQUEST_CODE = 64207;
    public static final String ACTION = "standin.action.SHARE";
    private final Activity mActivity;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, (resultCode, data) -> {
            if (data != null && data.hasExtra(SignIn.EXTRA_ERROR)) {
                callback.onError(new FacebookException(data.getStringExtra(SignIn.EXTRA_ERROR)));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void show(ShareContent content) {
        Intent intent = new Intent(ACTION);
        if (content instanceof ShareLinkContent) {
            intent.setData(((ShareLinkContent) content).getContentUrl());
        }
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }
}
