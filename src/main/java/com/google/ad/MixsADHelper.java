/*
 * Keeps one lazily created helper that picks an IMixsAD channel from the DodAdType meta-data value
 * and forwards each ad and lifecycle call to it. Init must run first: until it finds a known type,
 * mMixAd stays null and every forwarding call does nothing.
 */
package com.google.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.ad.impl.AppLovinAdImpl;
import com.google.ad.impl.IronSourceAdImpl;
import com.google.ad.impl.MuYouAdImp;
import com.google.platform.PlatformConfig;
import com.google.platform.PlatformInterface;

/*
* 广告功能辅助工具类
* */
public class MixsADHelper {

    private static MixsADHelper _instance;
    /**
     * Created on the first call and reused afterwards.
     */
    public static MixsADHelper getInstance() {
        if (_instance == null)
            _instance = new MixsADHelper();
        return _instance;
    }

    private IMixsAD mMixAd;

    // 默认配置
    public interface IConstants {
        String DodMuYouAdType = "DodMuYouAdType";
        String DodAppLovinMax = "DodAppLovinMax";
        String DodIronSourceType = "DodIronSourceType";
    }

    // 初始化渠道信息
    public void Init(Activity activity, String param) {
        // Each Init call builds a new channel object before initialising it.
        InitChannel();
        if (mMixAd != null) {
            mMixAd.Init(activity, param);
        }
    }

    // 显示视频广告
    public void ShowVideoAD(String param) {
        if (mMixAd != null)
            mMixAd.ShowVideoAD(param);
    }

    // 通知游戏广告已经加载成功，可进行展示了
    public void LoadAdReadyEvent(String param) {
        if (mMixAd != null)
            mMixAd.LoadAdReadyEvent(param);
    }

    public void onResume() {
        if (mMixAd != null)
            mMixAd.onResume();
    }
    public void onPause() {
        if (mMixAd != null)
            mMixAd.onPause();
    }
    public void onDestroy() {
        if (mMixAd != null)
            mMixAd.onDestroy();
    }

    public void InitChannel(){
        // 读取渠道信息,创建相关impl类
        Bundle md = PlatformConfig.GetMetaData();

        String adType = PlatformInterface.readMetaString(md, "DodAdType");

        // A value matching no case creates nothing and keeps any earlier channel.
        switch (adType) {
            case IConstants.DodMuYouAdType:
                Log.d("TAG----","InitChannel: DodMuYouAdType" );
                mMixAd = new MuYouAdImp();
                break;
            case IConstants.DodAppLovinMax:
                Log.d("TAG----","InitChannel: DodAppLovinMax" );
                mMixAd = new AppLovinAdImpl();
                break;
            case IConstants.DodIronSourceType:
                Log.d("TAG----","InitChannel:DodIronSourceType " );
                mMixAd = new IronSourceAdImpl();
                break;
        }
    }
}
