/*
 * Lazily created singleton that forwards Init to a new PrivacyImpl on every call, so callers start
 * the consent flow without referring to the implementation class.
 */
package com.google.privacy;

import android.app.Activity;

import com.google.privacy.impl.PrivacyImpl;

public class MixsPrivacyHelper {

	private static MixsPrivacyHelper _instance;
	private IMixsPrivacy mMixsPrivacy;
	
	public static MixsPrivacyHelper getInstance() {
		if(_instance == null) {
			_instance = new MixsPrivacyHelper();
		}
		return _instance;
	}
	
	public void Init(Activity activity, MixsPrivacyCallback callback) {
		mMixsPrivacy = new PrivacyImpl();
		mMixsPrivacy.Init(activity, callback);
	}
}
