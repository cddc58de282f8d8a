package com.solsario.tracking.config;

public class RealNameInfo {
  private String realName;
  private String IdCard;
  private String mobile;

  public RealNameInfo(String realName, String idCard, String mobile) {
    this.realName = realName;
    IdCard = idCard;
    this.mobile = mobile;
  }

  public String getRealName() {
    return realName;
  }

  public String getIdCard() {
    return IdCard;
  }

  public String getMobile() {
    return mobile;
  }
}
