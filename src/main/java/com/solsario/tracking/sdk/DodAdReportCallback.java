/*
 * Receives the result of Tracking.isAdReportOdds as a JSON string.
 */
package com.solsario.tracking.sdk;

/**
 * 是否上报回调
 *
 */
public interface DodAdReportCallback {

  void onReportSuccess(String isReportAd);

  void onReportFailure(String message);
}
