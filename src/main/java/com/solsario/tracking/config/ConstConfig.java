/*
 * Holds the tracking library's shared constants: endpoint paths that are added to a base URL,
 * payment-channel and currency code strings, and two mutable settings that pick that base URL.
 * Tracking.init writes DebugMode, and getUrl reads both DebugMode and ServerUrl each time a report
 * URL is built.
 */
package com.solsario.tracking.config;

public class ConstConfig {

  public static final String TAG = "Tracking";
  public static final String STARTUP_SERVICE = "/client/startup";
  public static final String REGISTER_SERVICE = "/client/register";
  public static final String CREATE_ROLE_SERVICE = "/client/createrole";
  public static final String LOGIN_SERVICE = "/client/login";
  public static final String LEVEL_UP_SERVICE = "/client/levelup";
  public static final String REALNAME_SERVICE = "/client/realname";
  public static final String RECHARGE_SERVICE = "/client/recharge";

  /**
   * Path for the query made by Tracking.isAdReportOdds, which returns its answer to a callback
   * instead of only logging it.
   */
  public static final String AD_REPORT_ODDS = "/third/get_ad_report_odds";

  public static final String GOOGLE = "GOOGLE";
  public static final String APPLE = "APPLE";
  public static final String FREE = "FREE";
  public static final String UNION_PAY = "UNION_PAY";

  public static final String USD = "USD";
  public static final String HKD = "HKD";
  public static final String CNY = "CNY";
  public static final String TWD = "TWD";
  public static final String VND = "VND";
  public static final String KRW = "KRW";
  public static final String JPY = "JPY";
  public static final String GBP = "GBP";
  public static final String EUR = "EUR";
  public static final String CAD = "CAD";
  public static final String BRL = "BRL";

  /**
   * Set from the isDebug argument of Tracking.init; getUrl reads it only when ServerUrl is empty.
   */
  public static boolean DebugMode = false;

  /** The report server set by the game's configuration; when empty, the default below. */
  public static String ServerUrl = "";

  /**
   * Resolved on every call, so a change to ServerUrl or DebugMode affects the next report built.
   * Example: with ServerUrl empty and DebugMode true it returns DEBUG_URL; any non-empty ServerUrl
   * wins whatever DebugMode is.
   */
  public static String getUrl() {
    if (!ServerUrl.isEmpty()) {
      return ServerUrl;
    }
    return DebugMode ? DEBUG_URL : AD_URL;
  }

  public static final String DEBUG_URL = "http://192.168.1.184:9002";
  public static final String AD_URL = "https://adtrackv3.example";
}
