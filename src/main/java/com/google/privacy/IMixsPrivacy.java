/*
 * Contract for starting the consent flow on an activity, reporting through the given callback.
 */
package com.google.privacy;

import android.app.Activity;

public interface IMixsPrivacy {

	void Init(Activity activity, MixsPrivacyCallback callback);
}
