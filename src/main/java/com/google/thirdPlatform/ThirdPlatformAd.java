/*
 * Forwards init and lifecycle calls by reflection to an ad helper class that may or may not be
 * packaged, so callers need no compile-time link to it. The class and its getInstance() singleton
 * are looked up lazily and cached in static fields. Each public method names a helper method and
 * its parameter types. Every failure, from a missing method to an exception thrown inside the
 * helper, is printed and swallowed.
 */
package com.google.thirdPlatform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ThirdPlatformAd {

	/**
	 * Both caches are filled only on success, so a missing class or a failed getInstance is looked
	 * up again on every call.
	 */
	private static Class<?> mPlatformClass = null;
	private static Object mPlatformSingleton = null;

	/**
	 * Returns null when the class is absent, which makes invokeMethod do nothing.
	 */
	private static Class<?> GetPlatformClass() {
		if (mPlatformClass == null) {
			try {
				mPlatformClass = Class.forName("com.google.ad.MixsADHelper");
			} catch (ClassNotFoundException e) {
			}
		}
		return mPlatformClass;
	}

	/**
	 * Calls the helper's static getInstance(); it is only reached from invokeMethod after the
	 * class was found. On failure the singleton stays null, and invoking an instance method on
	 * null then throws NullPointerException, which the public wrappers catch.
	 */
	private static Object GetPlatformSingleton() {
		if (mPlatformSingleton == null) {
			Class<?> cls = GetPlatformClass();
			try {
				Method method = cls.getDeclaredMethod("getInstance");
				try {
					mPlatformSingleton = method.invoke(null);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

		}
		return mPlatformSingleton;
	}

	/**
	 * getDeclaredMethod finds only methods declared in the helper class itself, matched on exact
	 * parameter types. A null types or args array means no parameters.
	 */
	private static void invokeMethod(String methodName, Object[] args, Class[] paramsTypes)
			throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException {
		Class<?> cls = GetPlatformClass();
		if (cls != null) {
			Method method = cls.getDeclaredMethod(methodName, paramsTypes);
			method.invoke(GetPlatformSingleton(), args);
		}
	}

	public static void init(Activity activity, String appID, Bundle savedInstanceState) {
		try {
			invokeMethod("init", new Object[]{activity, appID, savedInstanceState}, new Class[]{Activity.class, String.class, Bundle.class});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onStart() {
		try {
			invokeMethod("onStart", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onRestart() {
		try {
			invokeMethod("onRestart", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onResume() {
		try {
			invokeMethod("onResume", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onPause() {
		try {
			invokeMethod("onPause", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onStop() {
		try {
			invokeMethod("onStop", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onBackPressed() {
		try {
			invokeMethod("onBackPressed", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onDestroy() {
		try {
			invokeMethod("onDestroy", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// The int arguments are boxed into the Object array and matched against int.class in
			// the method lookup.
			invokeMethod("onActivityResult", new Object[]{requestCode, resultCode, data}, new Class[]{int.class, int.class, Intent.class});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		try {
			invokeMethod("onConfigurationChanged", new Object[]{newConfig}, new Class[]{Configuration.class});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onSaveInstanceState(Bundle outState) {
		try {
			invokeMethod("onSaveInstanceState", new Object[]{outState}, new Class[]{Bundle.class});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onNewIntent(Intent intent) {
		try {
			invokeMethod("onNewIntent", new Object[]{intent}, new Class[]{Intent.class});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		try {
			invokeMethod("onRequestPermissionsResult", new Object[]{requestCode, permissions, grantResults}, new Class[]{int.class, String[].class, int[].class});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
