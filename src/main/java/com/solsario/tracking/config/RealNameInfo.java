/*
 * Holds the three real-name values that Tracking.setRealNameInfo stores for login reports; the
 * constructor checks nothing, so any of them may be null.
 */
package com.solsario.tracking.config;

public class RealNameInfo {
  private String realName;
  private String idCard;
  private String mobile;

  public RealNameInfo(String realName, String idCard, String mobile) {
    this.realName = realName;
    this.idCard = idCard;
    this.mobile = mobile;
  }

  public String getRealName() {
    return realName;
  }

  public String getIdCard() {
    return idCard;
  }

  public String getMobile() {
    return mobile;
  }
}
