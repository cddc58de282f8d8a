package xh.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.base.tool.XHDialogSetHelper;
import xh.sdk.bean.request.XhPayRequest;
import xh.sdk.bean.request.XhSubmitRoleRequest;
import xh.sdk.bean.response.XhEventConfigInfo;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;
import xh.sdk.constanst.XhString;
import xh.sdk.dialog.XHEmailBindDialog;
import xh.sdk.dialog.XHExitDialog;
import xh.sdk.dialog.XhLoginDialog;
import xh.sdk.dialog.XhUserCenterDialog;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.third.XhWhatsHelper;
import xh.sdk.third.pay.XhCommonPayHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;
import xh.sdk.tool.XhUtils;
import xh.sdk.widget.roundview.ui.RoundView;

public class XhSdk {

    private static SDKEventReceiver sInitReceiver;
    private static SDKEventReceiver sLoginReceiver;
    private static SDKEventReceiver sCommonReceiver;

    private XhRoleInfo mXhRoleInfo;

    private int lastLoginTime;
    private int lastOpenUserCenterTime;
    private Activity mActivity;

    private boolean isInit;
    private Activity mLifeCycleActivity;

    public void init(Activity activity) {
        XhLogger.invoke();
        ReportHelper.getInstance().init(activity);
        XhRetrofitHelper.getInstance().service().getGameInfo().enqueue(new XhResponseBaseCallBack<XhGameInfo>() {
            @Override
            protected void processData(XhGameInfo xhGameInfo) {
                isInit = true;

                if (activity.getExternalCacheDir() != null) {
                    CommonUtils.downloadImage(xhGameInfo.getIconUrl(), activity.getExternalCacheDir().getAbsolutePath());
                }

                XhDataCacheHelper.getInstance().setXhGameInfo(xhGameInfo);

                LanguageHelper.getInstance().setDefLanguage(xhGameInfo.getDefLanguage());

                String version = xhGameInfo.getLangVersion();
                if (LanguageHelper.getInstance().checkCacheFile(activity, version)) {
                    XhRetrofitHelper.getInstance().service().initAndroidLang().enqueue(new XhResponseBaseCallBack<JsonObject>() {
                        @Override
                        protected void processData(JsonObject jsonObject) {
                            LanguageHelper.getInstance().upCacheFile(activity, jsonObject, version);
                        }
                    });
                }

                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_INIT_SUCCESS);

                XhUtils.initSuccess();


                //三方平台初始化
                List<Integer> snsList = xhGameInfo.getSnsList();

                if (snsList.contains(XhConstants.SnsType.LINE.getTypeCode())) {
                    XhLineHelper.getInstance().init(activity);
                }

                if (snsList.contains(XhConstants.SnsType.NAVER.getTypeCode())) {
                    XhNaverHelper.getInstance().init(activity);
                }

                if (snsList.contains(XhConstants.SnsType.WHATS.getTypeCode())) {
                    XhWhatsHelper.getInstance().init(activity);
                }

                //adjust初始化
                String eventConfig = xhGameInfo.getEventConfig();
                if (!TextUtils.isEmpty(eventConfig)) {
                    XhEventConfigInfo xhEventConfigInfo = CommonUtils.sGson.fromJson(eventConfig, XhEventConfigInfo.class);
                    ReportHelper.getInstance().initAdjust(activity, xhEventConfigInfo.getAdjustEventList());
                }
            }
        });

        XhGoogleHelper.getInstance().init(activity);
        XhFacebookHelper.getInstance().init(activity);

        if (!DevicesCacheHelper.getInstance().channel.equals(XhString.decrypt(new byte[]{}, new byte[]{}))) {
            XhCommonPayHelper.getInstance().init(activity);
        }

        firstActivated(activity, 1);

        initLifeCycle(activity);

        sCommonReceiver = new SDKEventReceiver() {

            @Subscribe(event = SDKEventKey.ON_PAY_START)
            public void onPayStart(Activity activity, String skuId) {
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_START_PAY);
            }

            @Subscribe(event = 10)
            public void onXhCreateSuccess(XhOrderInfo orderInfo) {
                XhLogger.invoke();

                XhCommonPayHelper.getInstance().pay(activity, orderInfo);
            }

            @Subscribe(event = SDKEventKey.ON_AD_LOADED)
            public void onAdLoaded(String adName) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + adName);
            }

            @Subscribe(event = SDKEventKey.ON_USER_REWARDED)
            public void onUserRewarded(XhConstants.XhAdPlatform adPlatform, int reward) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + adPlatform);
                ReportHelper.getInstance().report(activity, ReportHelper.EventName.GOT_ADREWARDS);
            }

            @Subscribe(event = SDKEventKey.ON_AD_DISPLAYED)
            public void onAdDisplayed(String adName) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + adName);
                ReportHelper.getInstance().report(activity, ReportHelper.EventName.COMPLETED_AD);
            }

            @Subscribe(event = SDKEventKey.ON_AD_HIDDEN)
            public void onAdHidden(String adName) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + adName);
            }

            @Subscribe(event = SDKEventKey.ON_AD_CLICKED)
            public void onAdClicked(String adName) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + adName);
            }

            @Subscribe(event = SDKEventKey.ON_AD_LOAD_FAILED)
            public void onAdLoadFailed(String adName) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + adName);
            }

            @Subscribe(event = SDKEventKey.ON_AD_DISPLAY_FAILED)
            public void onAdDisplayFailed(String adName) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + adName);
            }

        };

        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_INIT);
    }

    private void logD(String content) {
        XhLogger.d(content);
    }


    private void firstActivated(Activity activity, int retryCount) {
        logD(XhString.decrypt(new byte[]{}, new byte[]{}) + retryCount);
        boolean activated = SpHelper.getInstance().getBooleanValue(XhString.decrypt(new byte[]{-46, 37, 63, -108, -61, 63, 19, -122, -11, 44, 3, -122, -61, 59, 1, -122, -49, 41}, new byte[]{-86, 77, 96, -14}));
        if (activated) {
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        ThreadManager.getInstance().executeTask(() -> {

            // retry a few times while the OAID is not yet available
            if (TextUtils.isEmpty(DevicesCacheHelper.getInstance().oaId) && retryCount < 5) {
                firstActivated(activity, retryCount + 1);
                return;
            }

            ReportHelper.getInstance().report(activity, ReportHelper.EventName.INSTALLS);
            XhRetrofitHelper.getInstance().service().firstUp().enqueue(new XhResponseBaseCallBack<Void>() {
                @Override
                protected void processData(Void aVoid) {
                    XhLogger.invoke();
                    SpHelper.getInstance().putBooleanValue(XhString.decrypt(new byte[]{-25, -97, 39, 123, -10, -123, 11, 105, -64, -106, 27, 105, -10, -127, 25, 105, -6, -109}, new byte[]{-97, -9, 120, 29}), true);
                }
            });
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
        }, 500, TimeUnit.MILLISECONDS);

        if (retryCount == 1) {
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_ACT);
        }
    }

    public void login(Activity activity) {
        XhLogger.invoke();
        mActivity = activity;
        if (isInit) {
            sInitReceiver = null;
            int currentTime = DevicesCacheHelper.getInstance().getCurrentTime();
            if (currentTime - lastLoginTime > 2) {
                lastLoginTime = currentTime;
                new XhLoginDialog(activity);
                ReportHelper.getInstance().report(activity, ReportHelper.EventName.SDK_ACT);
            } else {
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            }

        } else {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            int currentTime = DevicesCacheHelper.getInstance().getCurrentTime();
            if (currentTime - lastLoginTime > 2) {
                lastLoginTime = currentTime;
                init(activity);
                // log in again once initialisation has finished
                sInitReceiver = new SDKEventReceiver() {
                    @Subscribe(event = SDKEventKey.ON_INIT_SUCCESS)
                    public void onInitSuccess() {
                        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                        lastLoginTime = 0;
                        login(activity);
                    }
                };
            }
        }
    }

    public void thirdLogin(Activity activity, int loginType, String openId, String accessToken, String extend) {
        logD(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit) {
            XhRetrofitHelper.getInstance().service().loginSns(loginType, openId, accessToken, extend).enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {

                @Override
                protected void processData(XhLoginInfo xhLoginInfo) {
                    XhLogger.invoke();
                    XhDataCacheHelper.getInstance().setXhLoginInfo(xhLoginInfo);
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGIN_SUCCESS, xhLoginInfo.getUserInfo());

                }
            });

        }
    }

    public void logout(Activity activity) {
        XhLogger.invoke();

        XhDataCacheHelper.getInstance().setXhLoginInfo(null);
        //关闭悬浮球
        RoundView.getInstance().closeRoundView();

        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_LOGOUT);
        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGOUT_SUCCESS);

        XhDataCacheHelper.getInstance().getXhGameInfo();
    }

    public void pay(Activity activity, XhPayInfo xhPayInfo) {
        createXHPay(activity, xhPayInfo, true);
    }

    public void createXHPay(Activity activity, XhPayInfo xhPayInfo, boolean isXh) {
        XhLogger.invoke();


        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        XhRoleInfo xhRoleInfo = mXhRoleInfo;

        if (xhLoginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        if (xhRoleInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_PAY_START, activity, xhPayInfo.getGoodsId());

        XhPayRequest xhPayRequest = getXhPayRequest(xhPayInfo, xhLoginInfo, xhRoleInfo);

        if (!isXh) {
            xhPayRequest.setPayPlatform(DevicesCacheHelper.getInstance().channel);
        }

        XhRetrofitHelper.getInstance().service().createPay(xhPayRequest).enqueue(new XhResponseBaseCallBack<XhOrderInfo>() {
            @Override
            protected void processData(XhOrderInfo xhOrderInfo) {
                XhLogger.invoke();
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + xhOrderInfo.getGoodsId());

                if (isXh) {
                    SDKEventPublisher.getInstance().publish(10, xhOrderInfo);
                } else {
                    SDKEventPublisher.getInstance().publish(10, xhOrderInfo, xhPayInfo);
                }
            }
        });
    }

    private XhPayRequest getXhPayRequest(XhPayInfo xhPayInfo, XhLoginInfo xhLoginInfo, XhRoleInfo xhRoleInfo) {
        XhPayRequest xhPayRequest = new XhPayRequest();
        xhPayRequest.setPayPlatform(XhCommonPayHelper.getInstance().getPayPlatform());

        xhPayRequest.setAmount(xhPayInfo.getAmount());
        xhPayRequest.setGoodsId(xhPayInfo.getGoodsId());
        xhPayRequest.setGoodsName(xhPayInfo.getGoodsName());
        xhPayRequest.setTradeNo(xhPayInfo.getTradeNo());
        xhPayRequest.setUserId(xhLoginInfo.getUserId());
        xhPayRequest.setToken(xhLoginInfo.getToken());
        xhPayRequest.setRoleId(xhRoleInfo.getRoleId());
        xhPayRequest.setRoleName(xhRoleInfo.getRoleName());
        xhPayRequest.setRoleLevel(xhRoleInfo.getRoleLevel());
        xhPayRequest.setServerId(xhRoleInfo.getServerId());
        xhPayRequest.setServerName(xhRoleInfo.getServerName());
        return xhPayRequest;
    }


    public void submitRole(XhRoleInfo xhRoleInfo) {
        XhLogger.invoke();

        mXhRoleInfo = xhRoleInfo;
        XhDataCacheHelper.getInstance().setXhRoleInfo(xhRoleInfo);
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (xhRoleInfo == null || !xhRoleInfo.isValid() || xhLoginInfo == null) {
            logD(XhString.decrypt(new byte[]{}, new byte[]{}) + xhRoleInfo);
            return;
        }

        XhSubmitRoleRequest xhSubmitRoleRequest = new XhSubmitRoleRequest();
        xhSubmitRoleRequest.setUserId(xhLoginInfo.getUserId());
        xhSubmitRoleRequest.setToken(xhLoginInfo.getToken());
        xhSubmitRoleRequest.setRoleId(xhRoleInfo.getRoleId());
        xhSubmitRoleRequest.setRoleName(xhRoleInfo.getRoleName());
        xhSubmitRoleRequest.setServerId(xhRoleInfo.getServerId());
        xhSubmitRoleRequest.setServerName(xhRoleInfo.getServerName());

        if (xhRoleInfo.getDataType() == 1) {//创建角色

            xhSubmitRoleRequest.setCreateTime(xhRoleInfo.getRoleCreateTime());

            XhRetrofitHelper.getInstance().service().createRole(xhSubmitRoleRequest).enqueue(new XhResponseBaseCallBack<Void>() {
                @Override
                protected void processData(Void unused) {
                    logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                }
            });

            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_CREATE_ROLE);
        } else if (xhRoleInfo.getDataType() == 2) {//升级

            xhSubmitRoleRequest.setRoleLevel(xhRoleInfo.getRoleLevel());

            XhRetrofitHelper.getInstance().service().upgradeRole(xhSubmitRoleRequest).enqueue(new XhResponseBaseCallBack<Void>() {
                @Override
                protected void processData(Void unused) {
                    logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                }
            });


        } else {
            logD(XhString.decrypt(new byte[]{}, new byte[]{}) + xhRoleInfo.getDataType());
        }
    }

    public void showUserCenterDialog(Activity activity) {
        XhLogger.invoke();

        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();

        if (xhLoginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            login(activity);
            return;
        }

        int currentTime = DevicesCacheHelper.getInstance().getCurrentTime();
        if (currentTime - lastOpenUserCenterTime > 2) {
            lastOpenUserCenterTime = currentTime;
            new XhUserCenterDialog(activity, xhLoginInfo).show();
        } else {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    public void showBindEmail(Activity activity, boolean withDialog) {
        XhLogger.invoke();
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (xhLoginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }

        if (TextUtils.isEmpty(xhLoginInfo.getEmail())) {
            if (withDialog) {
                AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL);


                XHEmailBindDialog xhEmailBindDialog = new XHEmailBindDialog(activity);
                xhEmailBindDialog.setOnDismissListener(dialogInterface -> {
                    if (TextUtils.isEmpty(XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail()))
                        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_BIND_EMAIL_FAIL);
                    else
                        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_BIND_EMAIL_SUCCESS);
                });
                xhEmailBindDialog.show();
            } else {
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_BIND_EMAIL_FAIL);
            }
        } else {
            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_BIND_EMAIL_SUCCESS);
        }
    }


    public void exit(Activity activity) {
        XhLogger.invoke();

        XHExitDialog xhExitDialog = new XHExitDialog(activity);
        xhExitDialog.show();
    }


    public void share(Activity activity, String url, XhConstants.SnsType snsType) {
        switch (snsType) {
            case FACE_BOOK:
                XhFacebookHelper.getInstance().share(activity, url);
                break;
            case TWITTER:
                XhTwitterHelper.getInstance().share(activity, url);
                break;
        }
    }


    public void score(Activity activity, XhConstants.SnsType snsType) {
        switch (snsType) {
            case GOOGLE:
                XhGoogleHelper.getInstance().score(activity);
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        XhGoogleHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        XhFacebookHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        XhLineHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
    }

    public boolean isShowDialog(){
       return XHDialogSetHelper.getInstance().isShow();
    }
    /*===============================private methods==================================*/

    private void initLifeCycle(Activity activity) {
        //注册生命周期
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && activity != mLifeCycleActivity) {
            mLifeCycleActivity = activity;
            activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    XhLogger.invoke();

                    RoundView.getInstance().closeRoundView();
                }
            });
        }
    }


}
