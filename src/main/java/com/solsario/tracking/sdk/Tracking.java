/*
 * Collects game events and sends each one as an HTTP GET to the server chosen by
 * ConstConfig.getUrl. All state is static: init stores the app keys and context, gets the stored
 * uuid, and asks DemoHelper for device ids, sending the startup report when the OAID arrives.
 * setUinInfo must come before setRoleInfo. Each report checks that the account, and for role-level
 * events the role, is present before it builds its query from the shared parameter builders.
 * Results are only logged, except for isAdReportOdds, which passes a JSON payload to the
 * registered callback.
 */
package com.solsario.tracking.sdk;

import android.content.Context;
import android.os.Build;

import com.solsario.tracking.config.ConstConfig;
import com.solsario.tracking.config.RealNameInfo;
import com.solsario.tracking.config.RoleInfo;
import com.solsario.tracking.config.UinInfo;
import com.solsario.tracking.sdk.oaid.v1.DemoHelper;
import com.solsario.tracking.util.DataContextUtil;
import com.solsario.tracking.util.HttpUtil;
import com.solsario.tracking.util.LogUtil;
import com.solsario.tracking.util.ObjectUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Tracking {

  /**
   * Session state shared by every report; each setter replaces the previous value, so later
   * reports carry the latest account and role.
   */
  private static RoleInfo roleInfo;
  private static RealNameInfo realNameInfo;
  private static UinInfo uinInfo;
  private static String cid;
  private static String aid;
  private static String appKey;
  private static String channel;
  private static String subchannel;
  /**
   * Filled in by the onIdsOaid callback in init; until then it is null, and deviceParams writes it
   * as the text null.
   */
  private static String oaid;
  private static String oaidCertName;
  private static String oaidCertUrl;
  /**
   * Stored install identifier from DeviceUuidFactory, sent as uuid by selfParams.
   */
  private static String uuid;
  private static Context appContext;
  private static DodAdReportCallback mDodAdReportCallback;

  /**
   * Call this before setRoleInfo, which throws the role away while this is missing.
   */
  public static void setUinInfo(int uin, int region, String channelName) {
    uinInfo = new UinInfo(uin, region, channelName);
  }

  /**
   * When the uin info is absent or empty this only logs, so a call made before setUinInfo leaves
   * roleInfo unchanged.
   */
  public static void setRoleInfo(String roleId, int worldId, int level, String roleName) {
    if (checkUinInfo()) return;
    roleInfo = new RoleInfo(roleId, worldId, level, roleName);
  }

  /**
   * Read only by reportLogin; null is allowed, and realNameParam then adds nothing.
   */
  public static void setRealNameInfo(RealNameInfo realNameInfo) {
    Tracking.realNameInfo = realNameInfo;
  }

  /**
   * Returns true when reporting must stop: no UinInfo was set, or ObjectUtil treats its uin as
   * empty. The inverted sense lets callers write if (checkUinInfo()) return.
   */
  private static boolean checkUinInfo() {
    if (Tracking.uinInfo == null) {
      LogUtil.e("Your uin is incorrect!");
      return true;
    }
    if (ObjectUtil.isEmpty(Tracking.uinInfo.getUin())) {
      LogUtil.e("Your uin is incorrect!");
      return true;
    }
    return false;
  }

  /**
   * Also returns true on failure; it checks the account first, then that a role with a non-empty
   * id exists.
   */
  private static boolean checkRoleInfo() {
    if (checkUinInfo()) return true;
    if (Tracking.roleInfo == null) {
      LogUtil.e("Your role is incorrect!");
      return true;
    }
    if (ObjectUtil.isEmpty(Tracking.roleInfo.getRoleId())) {
      LogUtil.e("Your role is incorrect!");
      return true;
    }
    return false;
  }

  /**
   * Stores the OAID certificate settings, then hands the rest of setup to the shorter overload.
   */
  public static void init(
          Context context,
          String appKey,
          String aid,
          String cid,
          String channel,
          String subchannel,
          boolean isDebug,
          String oaidCertUrl,
          String oaidCertName) {
    Tracking.oaidCertUrl = oaidCertUrl;
    Tracking.oaidCertName = oaidCertName;
    init(context, appKey, aid, cid, channel, subchannel, isDebug);
  }

  /**
   * The fields are assigned before check() reads them, and the uuid is fetched before the check,
   * so it is set even when init fails.
   */
  public static void init(
          Context context,
          String appKey,
          String aid,
          String cid,
          String channel,
          String subchannel,
          boolean isDebug) {
    ConstConfig.DebugMode = isDebug;
    appContext = context;
    Tracking.appKey = appKey;
    Tracking.channel = channel;
    Tracking.subchannel = subchannel;
    Tracking.aid = aid;
    Tracking.cid = cid;
    DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(context);
    uuid = deviceUuidFactory.getDodUuid();
    // check() does not test cid or subchannel, so either may be null and then appears as null in
    // queries.
    if (check()) {
      LogUtil.e("init failed");
      return;
    }
    // The device-id lookup answers through AppIdsUpdater; only onIdsOaid sends the startup report,
    // so startup goes out only if that callback runs.
    new DemoHelper(
            new DemoHelper.AppIdsUpdater() {
              @Override
              public void onIdsValid(String ids) {
                LogUtil.i("ids=======>" + ids);
              }

              @Override
              public void onIdsOaid(String _oaid) {
                // Stored before the query is built, so this report and later ones carry the OAID.
                oaid = _oaid;
                String url = ConstConfig.getUrl() + ConstConfig.STARTUP_SERVICE;
                // Startup carries no account or role parameters.
                String queryParams =
                        "?" + selfParams() + "&" + deviceParams(context) + "&" + phoneParams();
                HttpUtil.get(
                        url + queryParams,
                        new HttpUtil.OnRequestCallBack() {
                          @Override
                          public void onSuccess(String success) {
                            LogUtil.i("startup onSuccess: " + success);
                          }

                          @Override
                          public void onError(String error) {
                            LogUtil.e("startup onError: " + error);
                          }
                        });
              }
            })
            .getDeviceIds(context);
  }

  private static boolean check() {
    if (ObjectUtil.isEmpty(appKey)) {
      LogUtil.e("Your appKey is incorrect! init failed!");
      return true;
    }
    if (ObjectUtil.isEmpty(appContext)) {
      LogUtil.e("appContext can not be null! init failed!");
      return true;
    }
    if (ObjectUtil.isEmpty(aid)) {
      LogUtil.e("aid can not be null! init failed!");
      return true;
    }
    if (ObjectUtil.isEmpty(channel)) {
      LogUtil.e("channel can not be null! init failed!");
      return true;
    }
    return false;
  }

  /**
   * 注册
   */
  public static void reportRegister() {
    // Registration needs only the account, not a role.
    if (checkUinInfo()) {
      LogUtil.e("setRegister failed");
      return;
    }
    String url = ConstConfig.getUrl() + ConstConfig.REGISTER_SERVICE;
    String queryParams =
            "?"
                    + selfParams()
                    + "&"
                    + deviceParams(appContext)
                    + "&"
                    + phoneParams()
                    + "&"
                    + uinParams(uinInfo);
    // The outcome is only logged here; callers get no result.
    HttpUtil.get(
            url + queryParams,
            new HttpUtil.OnRequestCallBack() {
              @Override
              public void onSuccess(String success) {
                LogUtil.i("setRegister onSuccess: " + success);
              }

              @Override
              public void onError(String error) {
                LogUtil.e("setRegister onError: " + error);
              }
            });
  }

  /**
   * 创建角色
   */
  public static void reportCreateRole() {
    // Creating a role requires both account and role; the role group comes after the account
    // group.
    if (checkRoleInfo()) {
      LogUtil.e("setCreateRole failed");
      return;
    }
    String url = ConstConfig.getUrl() + ConstConfig.CREATE_ROLE_SERVICE;
    String queryParams =
            "?"
                    + selfParams()
                    + "&"
                    + deviceParams(appContext)
                    + "&"
                    + phoneParams()
                    + "&"
                    + uinParams(uinInfo)
                    + "&"
                    + roleParams(roleInfo);
    HttpUtil.get(
            url + queryParams,
            new HttpUtil.OnRequestCallBack() {
              @Override
              public void onSuccess(String success) {
                LogUtil.i("setCreateRole onSuccess: " + success);
              }

              @Override
              public void onError(String error) {
                LogUtil.e("setCreateRole onError: " + error);
              }
            });
  }

  /**
   * 登录
   */
  public static void reportLogin() {
    // The real-name group comes last; with no RealNameInfo set it is empty, and the query then
    // ends with a trailing &.
    if (checkRoleInfo()) {
      LogUtil.e("setLogin failed");
      return;
    }
    String url = ConstConfig.getUrl() + ConstConfig.LOGIN_SERVICE;
    String queryParams =
            "?"
                    + selfParams()
                    + "&"
                    + deviceParams(appContext)
                    + "&"
                    + phoneParams()
                    + "&"
                    + uinParams(uinInfo)
                    + "&"
                    + roleParams(roleInfo)
                    + "&"
                    + realNameParam(realNameInfo);
    HttpUtil.get(
            url + queryParams,
            new HttpUtil.OnRequestCallBack() {
              @Override
              public void onSuccess(String success) {
                LogUtil.i("setLogin onSuccess: " + success);
              }

              @Override
              public void onError(String error) {
                LogUtil.e("setLogin onError: " + error);
              }
            });
  }

  /**
   * 充值
   */
  public static void reportRecharge(String goods_id, String order_id, int amount) {
    // With no pay type, payParams is empty, so the query ends after amount.
    reportRecharge(goods_id, order_id, amount, "");
  }

  /**
   * 充值（带支付类型）
   */
  public static void reportRecharge(String goods_id, String order_id, int amount, int payType) {
    // Adds pay_type after the charge group; for example, payType 2 adds &pay_type=2.
    reportRecharge(goods_id, order_id, amount, "&pay_type=" + payType);
  }

  /**
   * Shared by both public overloads; payParams must be empty or start with &, because it is added
   * straight after chargeParams.
   */
  private static void reportRecharge(String goods_id, String order_id, int amount, String payParams) {
    if (checkRoleInfo()) {
      LogUtil.e("setRechargeEnd failed");
      return;
    }
    // An order id is required, but goods_id is not checked and may be sent as null.
    if (ObjectUtil.isEmpty(order_id)) {
      LogUtil.e("Your order_id is empty!");
      return;
    }
    String url = ConstConfig.getUrl() + ConstConfig.RECHARGE_SERVICE;
    // Example: goods_id g1, order_id o9, amount 600 and payType 2 end the query with
    // goods_id=g1&order_id=o9&amount=600&pay_type=2.
    String queryParams =
            "?"
                    + selfParams()
                    + "&"
                    + deviceParams(appContext)
                    + "&"
                    + phoneParams()
                    + "&"
                    + uinParams(uinInfo)
                    + "&"
                    + roleParams(roleInfo)
                    + "&"
                    + chargeParams(goods_id, order_id, amount)
                    + payParams;
    HttpUtil.get(
            url + queryParams,
            new HttpUtil.OnRequestCallBack() {
              @Override
              public void onSuccess(String success) {
                LogUtil.i("setRechargeEnd onSuccess: " + success);
              }

              @Override
              public void onError(String error) {
                LogUtil.e("setRechargeEnd onError: " + error);
              }
            });
  }

  /**
   * 实名认证
   *
   * @param realName 姓名
   * @param idCard   身份证
   * @param mobile   手机号
   */
  public static void reportRealName(String realName, String idCard, String mobile) {
    if (checkRoleInfo()) {
      LogUtil.e("setRechargeEnd failed");
      return;
    }
    if (ObjectUtil.isEmpty(idCard)) {
      LogUtil.e("Your IdCard is empty!");
      return;
    }
    if (ObjectUtil.isEmpty(realName)) {
      LogUtil.e("Your realName is empty!");
      return;
    }
    String url = ConstConfig.getUrl() + ConstConfig.REALNAME_SERVICE;
    String queryParams =
            "?"
                    + selfParams()
                    + "&"
                    + deviceParams(appContext)
                    + "&"
                    + phoneParams()
                    + "&"
                    + uinParams(uinInfo)
                    + "&"
                    + roleParams(roleInfo)
                    + "&"
                    + realNameParam(realName, idCard, mobile);
    HttpUtil.get(
            url + queryParams,
            new HttpUtil.OnRequestCallBack() {
              @Override
              public void onSuccess(String success) {
                LogUtil.i("reportRealName onSuccess: " + success);
              }

              @Override
              public void onError(String error) {
                LogUtil.e("reportRealName onError: " + error);
              }
            });
  }

  /**
   * Identifies the app and install; the values are joined without URL encoding. Example: appKey k1
   * and channel c1 give appkey=k1&selfchannel=c1&… up to &uuid=.
   */
  private static String selfParams() {
    return "appkey="
            + appKey
            + "&selfchannel="
            + channel
            + "&selfsubchannel="
            + subchannel
            + "&selfaid="
            + aid
            + "&selfcid="
            + cid
            + "&uuid="
            + uuid;
  }

  /**
   * Builds the device group: idfa is sent with no value, followed by oaid, the identifiers from
   * DataContextUtil, package name, user agent and os=android. Only the user agent is URL-encoded,
   * since it may hold spaces and symbols that would break the query.
   */
  private static String deviceParams(Context context) {
    StringBuilder stringBuffer = new StringBuilder();
    stringBuffer.append("idfa=");
    stringBuffer.append("&oaid=");
    stringBuffer.append(oaid);
    stringBuffer.append("&imei=");
    stringBuffer.append(DataContextUtil.getImei(context));
    stringBuffer.append("&android=");
    stringBuffer.append(DataContextUtil.getAndroid(context));
    stringBuffer.append("&mac=");
    stringBuffer.append(DataContextUtil.getMac(context));
    stringBuffer.append("&package_name=");
    stringBuffer.append(context.getPackageName());
    try {
      stringBuffer.append("&ua=");
      stringBuffer.append(URLEncoder.encode(DataContextUtil.getUa(context), "utf-8"));
    } catch (UnsupportedEncodingException e) {
      LogUtil.e(e.getMessage());
      stringBuffer.append("&ua=");
    }
    stringBuffer.append("&os=android");
    return stringBuffer.toString();
  }

  /**
   * The Build values go in unencoded; phone_carrier is filled from Build.BRAND.
   */
  private static String phoneParams() {
    return "phone_model="
            + Build.MODEL
            + "&phone_carrier="
            + Build.BRAND
            + "&phone_model_version="
            + Build.VERSION.RELEASE;
  }

  /**
   * Callers reach this only after checkUinInfo passes, so uinInfo is not null here; only the
   * channel name is URL-encoded.
   */
  private static String uinParams(UinInfo uinInfo) {
    return "uin="
            + uinInfo.getUin()
            + "&region="
            + uinInfo.getRegion()
            + "&channel_name="
            + URLEncoder.encode(uinInfo.getChannelName());
  }

  /**
   * The role name is URL-encoded, so a name with a space, such as Red Fox, is sent as Red+Fox;
   * roleId is sent raw.
   */
  private static String roleParams(RoleInfo roleInfo) {
    return "role_id="
            + roleInfo.getRoleId()
            + "&world_id="
            + roleInfo.getWorldId()
            + "&level="
            + roleInfo.getLevel()
            + "&role_name="
            + URLEncoder.encode(roleInfo.getRoleName());
  }

  /**
   * goods_id and order_id are added raw; amount is the integer as given, with no unit conversion
   * here.
   */
  private static String chargeParams(String goods_id, String order_id, int amount) {
    return "goods_id="
            + goods_id
            + "&order_id="
            + order_id
            + "&amount="
            + amount;
  }

  /**
   * Returns an empty string for null info; the name is encoded, while the id card and mobile are
   * not.
   */
  private static String realNameParam(RealNameInfo info) {
    StringBuilder stringBuffer = new StringBuilder();
    if (info != null) {
      stringBuffer.append("real_name=");
      stringBuffer.append(URLEncoder.encode(info.getRealName()));
      stringBuffer.append("&id_card=");
      stringBuffer.append(info.getIdCard());
      stringBuffer.append("&mobile=");
      stringBuffer.append(info.getMobile());
    }
    return stringBuffer.toString();
  }

  /**
   * Used by reportRealName; only the name is URL-encoded, and the id card and mobile go in raw.
   */
  private static String realNameParam(String realName, String idCard, String mobile) {
    return "real_name="
            + URLEncoder.encode(realName)
            + "&id_card="
            + idCard
            + "&mobile="
            + mobile;
  }

  /**
   * One static callback; a new call replaces the previous one, and null is allowed because both
   * response paths check for it.
   */
  public static void setAdReportCallback(DodAdReportCallback dodAdReportCallback) {
    mDodAdReportCallback = dodAdReportCallback;
  }

  /** 获取是否上报广告 */
  public static void isAdReportOdds(final int amount) {
    String url = ConstConfig.getUrl() + ConstConfig.AD_REPORT_ODDS;
    String queryParams =
            "?appkey=" + appKey + "&selfchannel=" + channel + "&selfcid=" + cid + "&amount=" + amount;
    HttpUtil.get(
            url + queryParams,
            new HttpUtil.OnRequestCallBack() {
              @Override
              public void onSuccess(String success) {
                LogUtil.i("onSuccess: " + success);
                try {
                  // Parses the server body and adds the requested amount before passing it to the
                  // callback.
                  JSONObject jsonObject = new JSONObject(success);
                  jsonObject.put("amount", amount);
                  if (mDodAdReportCallback != null) {
                    mDodAdReportCallback.onReportSuccess(jsonObject.toString());
                  }
                } catch (Exception e) {
                  // A body that is not valid JSON goes on to onError, so the callback still gets
                  // the fallback payload.
                  onError(e.getMessage());
                }
              }

              @Override
              public void onError(String error) {
                LogUtil.e("onError: " + error);
                try {
                  // On failure the callback still gets onReportSuccess, with a default payload of
                  // code 0, the requested amount, data true and an empty message.
                  JSONObject jsonObject = new JSONObject();
                  jsonObject.put("code", 0);
                  jsonObject.put("amount", amount);
                  jsonObject.put("data", true);
                  jsonObject.put("message", "");
                  if (mDodAdReportCallback != null) {
                    mDodAdReportCallback.onReportSuccess(jsonObject.toString());
                  }
                } catch (Exception e) {
                }
              }
            });
  }
}
