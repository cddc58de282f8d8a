/*
 * Holds static references to the Unity bridge, its game Activity and the application context, all
 * replaced together by SetUnityPlayer. The other methods only read them, so before that call they
 * return null or do nothing.
 */
package com.google.utilities;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public class MixsBaseContext {

	private static Context mApplicationContext = null;
	private static Activity mGameActivity = null;
	private static IUnityPlayer mUnityPlayer = null;

	public static void SetUnityPlayer(IUnityPlayer unityPlayer) {
		mUnityPlayer = unityPlayer;
		if (unityPlayer != null) {
			mGameActivity = mUnityPlayer.GetGameActivity();
			// The application context is taken from the Activity, so the player passed in must
			// return a non-null Activity.
			mApplicationContext = mGameActivity.getApplicationContext();
		} else {
			mGameActivity = null;
			mApplicationContext = null;
		}
	}

	public static Activity GetGameActivity() {
		return mGameActivity;
	}

	public static Context GetApplicationContext() {
		return mApplicationContext;
	}

	public static void UnitySendMessage(String gameObject, String funcName, String message) {
		if (mUnityPlayer != null) {
			mUnityPlayer.UnitySendMessage(gameObject, funcName, message);
		}
	}

	public static String GetDataDir() {
		if (mGameActivity == null) {
			return null;
		}

		// The app-specific external files directory can be null when external storage is
		// unavailable, which the return below turns into null.
		File fp = mGameActivity.getExternalFilesDir(null);

		return fp != null ? fp.getAbsolutePath() : null;
	}
}
