// Stand-in for Play In-App Review's ReviewManager: no Play Store here. The review flow is
// offered and completes without showing anything (Play never says whether a review was left).
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        if (info == null) {
            return Task.forException(new IllegalArgumentException("no ReviewInfo"));
        }
        return Task.forResult(null);
    }
}
