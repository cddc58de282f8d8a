/*
 * Looks up the Google advertising id on a new background thread and reports it to the listener
 * twice: first as "oaid=<id>" through onIdsValid, then bare through onIdsOaid.
 */
package com.solsario.tracking.sdk.oaid.v1;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.solsario.tracking.util.LogUtil;

/**
 * Gets the device's advertising id and always answers onIdsOaid ("" when there is none).
 */
public class DemoHelper {
  private final AppIdsUpdater mListener;

  public interface AppIdsUpdater {
    void onIdsValid(String ids);

    void onIdsOaid(String oaid);
  }

  public DemoHelper(AppIdsUpdater listener) {
    mListener = listener;
  }

  public void getDeviceIds(final Context context) {
    // getAdvertisingIdInfo blocks, so it runs on its own thread, and both callbacks also arrive on
    // that thread rather than the caller's.
    new Thread(() -> {
      String oaid = "";
      try {
        AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        if (info != null && info.getId() != null) {
          oaid = info.getId();
        }
      } catch (Exception e) {
        // Any failure leaves oaid as "", and the listener is still called with it below.
        LogUtil.e("advertising id: " + e);
      }
      mListener.onIdsValid("oaid=" + oaid);
      mListener.onIdsOaid(oaid);
    }, "DemoHelper").start();
  }
}
