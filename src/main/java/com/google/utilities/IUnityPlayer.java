/*
 * Gives native code the game Activity and a way to send string messages to named Unity objects.
 */
package com.google.utilities;

import android.app.Activity;

public interface IUnityPlayer {
	Activity GetGameActivity();

	void UnitySendMessage(String gameObject, String funcName, String message);

}
