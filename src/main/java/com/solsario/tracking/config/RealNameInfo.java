package com.solsario.tracking.config;

public class RealNameInfo {
  private String realName;
  private int IdCard;
  private int mobile;

  public RealNameInfo(String realName, int idCard, int mobile) {
    this.realName = realName;
    IdCard = idCard;
    this.mobile = mobile;
  }

  public String getRealName() {
    return realName;
  }

  public int getIdCard() {
    return IdCard;
  }

  public int getMobile() {
    return mobile;
  }
}
