/*
 * Declares the HTTP endpoints that the SDK calls on its backend, as a Retrofit service whose
 * implementation is generated at runtime from the annotations. Every endpoint is a POST to a path
 * relative to the client's base URL and returns an unexecuted Call, whose typed payload sits
 * inside an XhResponseBase envelope. Calls run only once execute or enqueue is invoked, and a
 * single Call object may be run only once. Callers pass user_id and token explicitly to account,
 * binding and payment endpoints, so those values must come from an earlier login response.
 */
package xh.sdk.http;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import xh.sdk.base.bean.XhRequestBase;
import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.bean.request.XhPayRequest;
import xh.sdk.bean.request.XhRewardRequest;
import xh.sdk.bean.request.XhSubmitRoleRequest;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.bean.response.XhPayedInfo2;
import xh.sdk.bean.response.XhRewardInfo;

/**
 * Methods marked FormUrlEncoded send each Field as a form pair, and Retrofit drops any Field whose
 * value is null; methods taking a Body serialize the request object with the configured converter;
 * methods with no parameters post no fields. Some paths are shared by overloads: getGameInfo with
 * or without a body, and loginSns and bindSns, whose longer forms add auth_type and put a phone
 * number in openid, a verification code in access_token and a country code in extend.
 * orderCallClient has two overloads that hit different paths. user_id is int in some methods and
 * String in others, but both reach the server as text.
 */
public interface XhService {

    /**
     * 获取多语言配置
     */
    @POST("api/lang/android")
    Call<XhResponseBase<JsonObject>> initAndroidLang();

    /**
     * 获取游戏信息
     */
    @POST("api/game/info")
    Call<XhResponseBase<XhGameInfo>> getGameInfo(@Body XhRequestBase base);

    /**
     * 获取游戏信息
     */
    @POST("api/game/info")
    Call<XhResponseBase<XhGameInfo>> getGameInfo();

    /**
     * 首次启动上报
     */
    @POST("api/user/first_up")
    Call<XhResponseBase<Void>> firstUp();

    /**
     * 游客登录
     */
    @POST("api/user/login_guest")
    Call<XhResponseBase<XhLoginInfo>> loginGuest();

    /**
     * AppLovin 激励奖励
     */
    @POST("api/applovin/reward")
    Call<XhResponseBase<XhRewardInfo>> rewardApplovin(@Body XhRewardRequest base);

    /**
     * 自动登录
     */
    @FormUrlEncoded
    @POST("api/user/auto_login")
    Call<XhResponseBase<XhLoginInfo>> loginAuto(@Field("user_id") String userId,
                                                @Field("token") String token);

    /**
     * 普通登陆
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Call<XhResponseBase<XhLoginInfo>> login(@Field("email") String email,
                                            @Field("password") String password);

    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("api/user/sns_login")
    Call<XhResponseBase<XhLoginInfo>> loginSns(@Field("sns_type") int snsType,
                                               @Field("openid") String openId,
                                               @Field("access_token") String accessToken,
                                               @Field("extend") String extend);

    /**
     * 手机号登录(WhatsApp)
     */
    @FormUrlEncoded
    @POST("api/user/sns_login")
    Call<XhResponseBase<XhLoginInfo>> loginSns(@Field("auth_type") String authType,
                                               @Field("sns_type") int snsType,
                                               @Field("openid") String phone,
                                               @Field("access_token") String code,
                                               @Field("extend") String countryCode);

    /**
     * 手机验证码(WhatsApp)
     */
    @FormUrlEncoded
    @POST("api/phone/code")
    Call<XhResponseBase<Void>> phoneCode(@Field("user_id") String userId,
                                         @Field("country_code") String countryCode,
                                         @Field("phone") String phone,
                                         @Field("type") String codeType,
                                         @Field("sns_type") int snsType);

    /**
     * 国家区号列表
     */
    @POST("api/area/code_list")
    Call<XhResponseBase<JsonObject>> initAreaCodeList();

    /**
     * 用户协议
     */
    @POST("api/game/user_agreement")
    Call<XhResponseBase<JsonObject>> getYhxyContent();

    /**
     * 隐私政策
     */
    @POST("api/game/privacy_policy")
    Call<XhResponseBase<JsonObject>> getYszcContent();

    /**
     * 创建角色
     */
    @POST("api/role/create")
    Call<XhResponseBase<Void>> createRole(@Body XhSubmitRoleRequest base);

    /**
     * 角色升级
     */
    @POST("api/role/upgrade")
    Call<XhResponseBase<Void>> upgradeRole(@Body XhSubmitRoleRequest base);

    /**
     * 创建支付订单
     */
    @POST("api/pay/create")
    Call<XhResponseBase<XhOrderInfo>> createPay(@Body XhPayRequest base);

    /**
     * 故障上报
     */
    @FormUrlEncoded
    @POST("api/log/error")
    Call<XhResponseBase<XhGameInfo>> orderCallClient(@Field("event") int event,
                                                     @Field("content") String jsonObject);

    /**
     * 注册游戏账号
     */
    @FormUrlEncoded
    @POST("api/user/reg")
    Call<XhResponseBase<XhLoginInfo>> emailReg(@Field("email") String email,
                                               @Field("password") String password,
                                               @Field("code") String code);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("api/email/code")
    Call<XhResponseBase<Void>> code(@Field("user_id") String userId,
                                    @Field("token") String token,
                                    @Field("email") String email,
                                    @Field("type") int type);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("api/user/mod_password")
    Call<XhResponseBase<XhGameInfo>> modPassword(@Field("user_id") int userId,
                                                 @Field("token") String token,
                                                 @Field("old_password") String oldPassword,
                                                 @Field("password") String newPassword);

    /**
     * 解绑第三方登录
     */
    @FormUrlEncoded
    @POST("api/unbind/sns")
    Call<XhResponseBase<Void>> unBindSns(@Field("sns_type") int snsType,
                                         @Field("user_id") String userId,
                                         @Field("token") String token);

    /**
     * 绑定邮箱
     */
    @FormUrlEncoded
    @POST("api/bind/email")
    Call<XhResponseBase<Void>> bindEmail(@Field("user_id") String userId,
                                         @Field("token") String token,
                                         @Field("email") String email,
                                         @Field("password") String password,
                                         @Field("code") String code);

    /**
     * 绑定第三方登录
     */
    @FormUrlEncoded
    @POST("api/bind/sns")
    Call<XhResponseBase<Void>> bindSns(@Field("sns_type") int snsType,
                                       @Field("user_id") String userId,
                                       @Field("token") String token,
                                       @Field("openid") String openId,
                                       @Field("access_token") String accessToken,
                                       @Field("extend") String extend);

    /**
     * 绑定手机号(WhatsApp)
     */
    @FormUrlEncoded
    @POST("api/bind/sns")
    Call<XhResponseBase<Void>> bindSns(@Field("auth_type") String authType,
                                       @Field("sns_type") int snsType,
                                       @Field("user_id") String userId,
                                       @Field("token") String token,
                                       @Field("openid") String phone,
                                       @Field("access_token") String code,
                                       @Field("extend") String countryCode);

    /**
     * 用户中心
     */
    @FormUrlEncoded
    @POST("api/user/ucenter")
    Call<XhResponseBase<XhGameInfo>> userCenter(@Field("region_id") int regionId,
                                                @Field("user_id") int userId,
                                                @Field("token") String token);

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("api/user/found")
    Call<XhResponseBase<XhGameInfo>> foundPassword(@Field("email") String email,
                                                   @Field("password") String password,
                                                   @Field("code") String code);

    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST("api/user/account_cancel")
    Call<XhResponseBase<Void>> cancelAccount(@Field("user_id") String userId,
                                             @Field("token") String token);

    /**
     * 客服
     */
    @POST("api/user/kefu")
    Call<XhResponseBase<XhGameInfo>> keFu();

    /**
     * 获取第三方登录参数
     */
    @FormUrlEncoded
    @POST("api/user/sns_login_params")
    Call<XhResponseBase<JsonObject>> loginSnsParams(@Field("sns_type") int snsType);

    /**
     * 查询已支付订单
     */
    @FormUrlEncoded
    @POST("api/pay/orders_call_client2")
    Call<XhResponseBase<XhPayedInfo2>> orderCallClient(@Field("user_id") String userId);

    /**
     * 订单状态
     */
    @FormUrlEncoded
    @POST("api/pay/order_status")
    Call<XhResponseBase<XhGameInfo>> orderStatus(@Field("user_id") int userId,
                                                 @Field("token") String token,
                                                 @Field("trade_no") String jsonObject);

    /**
     * Google 支付回调
     */
    @FormUrlEncoded
    @POST("api/pay/callback_google")
    Call<XhResponseBase<JsonObject>> callbackGoogle(@Field("user_id") String userId,
                                                    @Field("token") String token,
                                                    @Field("trade_no") String tradeNo,
                                                    @Field("code") int code,
                                                    @Field("purchase_data") String purchaseData,
                                                    @Field("data_signature") String jsonObject);
}
