/*
 * Builds a GET URL from a base address and parameters, sends it with HttpURLConnection, and
 * returns the response body as one string. A status other than 200 is logged, the connection is
 * closed and a plain Exception is thrown. A network or read failure surfaces as an IOException,
 * which MixsRequest reports with its own error code.
 */
package com.google.utilities;

import android.util.Pair;

import com.google.utils.MixsLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class MixsHttpConnection {

	public static String connect(final String url,
			List<Pair<String, String>> listParams, int timeOutSec)
			throws Exception {
		StringBuilder sb = new StringBuilder();
		URL httpUrl = getHttpUrl(url, listParams);
		HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
		// 设置超时
		conn.setConnectTimeout(timeOutSec * 1000);
		// Only the connect timeout follows timeOutSec; each read waits at most a fixed 3 seconds,
		// e.g. timeOutSec 8 gives 8000 ms to connect and 3000 ms per read.
		conn.setReadTimeout(3000);
		// getResponseCode sends the request, so the timeouts must be set before this line.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			String errTxt = "request url " + httpUrl.getPath()
					+ " response code " + conn.getResponseCode();
			MixsLog.e(MixsLog.TAG, errTxt);
			conn.disconnect();
			throw new Exception(errTxt);
		} else {
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(conn.getInputStream()));

			String line;
			while ((line = bufferedReader.readLine()) != null) {
				// readLine strips line terminators, so a multi-line body comes back joined into a
				// single line.
				sb.append(line);
			}
			bufferedReader.close();
			MixsLog.i(MixsLog.TAG, "http connect ret " + sb.toString());
		}
		return sb.toString();
	}

	// 根据get参数生成url
	private static URL getHttpUrl(final String url,
			List<Pair<String, String>> listParams)
			throws MalformedURLException, UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(url);
		// Each pair becomes name=value& with only the value encoded, so the URL keeps a trailing
		// '&', e.g. base u with [(a, "x y")] gives u?a=x+y&.
		if (listParams.size() > 0) {

			sb.append('?');
			for (Pair<String, String> p : listParams) {
				sb.append(String.format("%s=%s&", p.first,
						URLEncoder.encode(p.second, "UTF-8")));
			}
		}
		MixsLog.i(MixsLog.TAG, "request url " + sb.toString());
		return new URL(sb.toString());
	}
}
