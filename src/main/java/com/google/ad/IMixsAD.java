/*
 * Contract for an ad channel: set up with a callback object name, show rewarded video, report
 * readiness, follow activity lifecycle.
 */
package com.google.ad;

import android.app.Activity;

public interface IMixsAD {

    // 初始化广告信息等
    void Init(Activity activity, String callbackGoName);

    // 展示视频广告
    void ShowVideoAD(String param);

    // 通知游戏广告已经加载成功，可供展示了
    void LoadAdReadyEvent(String param);

    // 暂停和恢复广告
    void onResume();
    void onPause();

    // 清理广告相关信息
    void onDestroy();
}
