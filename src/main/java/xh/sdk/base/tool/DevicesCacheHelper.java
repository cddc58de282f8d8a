package xh.sdk.base.tool;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.XhString;
import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.XhLogger;

public class DevicesCacheHelper {

  public String oaId;
  public String androidId;
  public int deviceType;
  public String areaTag;
  public String sdkVersion;
  public String platform;
  public String deviceScreen;

  public String deviceFactory;
  public String deviceOs;
  public String deviceSystem;
  public String channel;
  public JsonObject channelDataJsonObj;
  public String channelFlag;
  public String gameId;
  public String packageId;
  public String adjustToken;
  public String appsflyerDevKey;
  public String netWork;
  public String language;
  public int versionCode;
  public String packageName;
  public String versionName;
  public String spanId;
  public String hostUrl = XhString.decrypt("", "");

  private DevicesCacheHelper() {
    init();
  }

  private static final List<String> ZH_COUNTRY_LIST = new ArrayList<String>() {
    {
      add(XhString.decrypt("I2c=", "dzDlyw=="));
      add(XhString.decrypt("HDk=", "VHIABA=="));
      add(XhString.decrypt("854=", "vtE5JQ=="));
      add(XhString.decrypt("AXc=", "UjCg1g=="));
    }
  };

  private static class InnerHolder {

    private static final DevicesCacheHelper sInstance = new DevicesCacheHelper();
  }

  public static DevicesCacheHelper getInstance() {
    return InnerHolder.sInstance;
  }

  public int getCurrentTime() {
    return (int) (System.currentTimeMillis() / 1000);
  }

  public String getUserTerm() {
    String term = XhString.decrypt("",
        "");
    return hostUrl + String
        .format(term, gameId, language, areaTag);
  }

  public String getPrivacyTerm() {
    String term = XhString.decrypt("",
        "");
    return hostUrl + String
        .format(term, gameId, language, areaTag);
  }

  private void init() {
    XhLogger.invoke();
    ThreadManager.getInstance().executeTask(() -> {
      try {
        AdvertisingIdClient.Info adInfo = AdvertisingIdClient
            .getAdvertisingIdInfo(AppGlobals.getApplication());
        oaId = adInfo.getId();
        XhLogger.d(XhString.decrypt("", "") + oaId);
      } catch (Exception e) {
        XhLogger.e(XhString.decrypt("", "") + e.getMessage());
      }
    }, 0L, TimeUnit.MINUTES);
    readXhChannelData();
    deviceType = 1;
    sdkVersion = ResourcesUtil.getStringByName(XhString.decrypt("FtNbKQrQWywLyXczAdU=", "brsEWg=="));
    platform = XhString.decrypt("h/QdLInzHQ==", "5pp5Xg==");
    areaTag = Locale.getDefault().getCountry();
    language = getLanguage();
    PackageManager packageManager = AppGlobals.getApplication().getPackageManager();
    PackageInfo packageInfo;
    try {
      packageInfo = packageManager
          .getPackageInfo(AppGlobals.getApplication().getPackageName(), 0);
      versionCode = packageInfo.versionCode;
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    androidId = Settings.System.getString(AppGlobals.getApplication().getContentResolver(),
        XhString.decrypt("Y16cUG1ZnH1rVA==", "AjD4Ig=="));
    deviceFactory = Build.BRAND;
    deviceOs = Build.MODEL;
    deviceSystem = Build.VERSION.RELEASE;
    packageName = AppGlobals.getApplication().getPackageName();
    spanId = UUID.randomUUID().toString();
  }

  private String getLanguage() {
    String language = Locale.getDefault().getLanguage();
    if (XhString.decrypt("88o=", "iaLlHg==").equals(language)) {
      String country = Locale.getDefault().getCountry();
      if (ZH_COUNTRY_LIST.contains(country.toUpperCase())) {
        language += XhString.decrypt("Dg==", "UbzOAA==") + Locale.getDefault().getCountry();
      }
    }
    return language;
  }

  private void readXhChannelData() {
    String jsonStr = FileUtils.readFileFromAssets(
        XhString.decrypt("4+uGr/Pit6L+74av9O2/pfyts7/07Q==", "m4PZzA=="));
    if (TextUtils.isEmpty(jsonStr)) {
      throw new RuntimeException(XhString.decrypt("", ""));
    }
    channelDataJsonObj = CommonUtils.sGson.fromJson(jsonStr, JsonObject.class);
    channel = channelDataJsonObj.get(XhString.decrypt("C9pJqwbXRA==", "aLIoxQ==")).getAsString();
    channelFlag = channelDataJsonObj.get(XhString.decrypt("0zo8+t43McvWPjzz", "sFJdlA==")).getAsString();
    gameId = channelDataJsonObj.get(XhString.decrypt("Xl1FcWZVTA==", "OTwoFA==")).getAsString();
    packageId = channelDataJsonObj.get(XhString.decrypt("/vxYFO/6XiDn+Q==", "jp07fw==")).getAsString();
    if (channelDataJsonObj.has(XhString.decrypt("5EpPLeNWRjv3ZVs782VUO/w=", "hTo/Xg=="))) {
      appsflyerDevKey = channelDataJsonObj.get(XhString.decrypt("ieyFFY7wjAOaw5EDnsOeA5E=", "6Jz1Zg=="))
          .getAsString();
    }
    if (channelDataJsonObj.has(XhString.decrypt("4F74pPJOzbDxSs2l7lH3vw==", "gTqS0Q=="))) {
      adjustToken = channelDataJsonObj.get(XhString.decrypt("d9cn7GXHEvhmwxLtedgo9w==", "FrNNmQ=="))
          .getAsString();
    }
    String hostTest = channelDataJsonObj.get(XhString.decrypt("doiKk0GSi4s=", "Huf55w==")).getAsString();
    if (!TextUtils.isEmpty(hostTest)) {
      hostUrl = hostTest;
    }
  }
}
