/*
 * Reads JSONObject fields and returns a fallback value whenever the lookup throws, such as for a
 * missing key.
 */
package com.google.utilities;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
	public static String GetString(JSONObject jsonObj, String name) {
		try {
			return jsonObj.getString(name);
		} catch (Exception e) {
			return "";
		}
	}

	public static long GetLong(JSONObject jsonObj, String name) {
		try {
			return jsonObj.getLong(name);
		} catch (Exception e) {
			return 0;
		}
	}

	public static JSONArray GetArray(JSONObject jsonObj, String name) {
		try {
			return jsonObj.getJSONArray(name);
		} catch (Exception e) {
			// Unlike the string and long readers, this one falls back to null rather than an empty
			// value.
			return null;
		}
	}

}
