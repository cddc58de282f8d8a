/*
 * Drives the game activity end to end. The privacy agreement is accepted, a guest login runs
 * through the platform interface, and numbered DealMessage calls are sent as the game would send
 * them. The test then polls the server's request log for the reporting paths and checks the query
 * text of chosen requests. It also checks the analytics log line for a second account, and finally
 * logout, the permission request and the locale, region and channel getters. The server log comes
 * from XhTestBase, and the message list is read through UnityShellTest.sent.
 */
package com.google.unityplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.platform.PlatformInterface;
import com.solsario.tracking.config.RealNameInfo;
import com.solsario.tracking.sdk.Tracking;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import xh.sdk.XhTestBase;

@RunWith(RobolectricTestRunner.class)
public class UnityGameMessagesTest extends XhTestBase {

    @Test
    public void gameMessagesReachTrackingTheXhServerAndAndroid() {
        MixsUnityPlayerActivity game = Robolectric.buildActivity(MixsUnityPlayerActivity.class).setup().get();
        click(dialog(), "tv_agree");
        PlatformInterface.SetListener("Platform");
        PlatformInterface.doSdkLogin();
        // Waits until the latest dialog holds the guest button from the demo package, because the
        // privacy dialog can still be the latest one just after login starts.
        await(() -> dialog().isShowing() && dialog().findViewById(game.getResources().getIdentifier("xh_login_guest_login_bt", "id", "xh.sdk.demo")) != null);
        click(dialog(), "xh_login_guest_login_bt");
        // Login counts as done once a LoginSuccess message whose argument contains user_id reaches
        // the player's message list.
        await(() -> UnityShellTest.sent("LoginSuccess", "user_id"));

        // Message 20 carries the account JSON with uin 123; the string sent with 4 later shows up
        // as role_name in the createrole request.
        PlatformInterface.DealMessage(20, "{\"uin\":123,\"authtime\":100,\"createtime\":\"100\"}");
        PlatformInterface.DealMessage(1, "7");
        PlatformInterface.DealMessage(3, "1001");
        PlatformInterface.DealMessage(4, "Hero & Co");
        PlatformInterface.DealMessage(5, "3");
        PlatformInterface.DealMessage(11, "");
        // The real-name details are set on the tracking SDK before message 12, and the login
        // request is later expected to carry the id card and mobile number in full.
        Tracking.setRealNameInfo(new RealNameInfo("Li Lei", "11010519491231002X", "13800138000"));
        PlatformInterface.DealMessage(12, "");
        // Two purchase messages, the first without PayType and the second with PayType 2, so
        // exactly two recharge requests are awaited and the second is picked out by pay_type=2 and
        // order_id=o2.
        PlatformInterface.DealMessage(18, "{\"GoodID\":\"gem\",\"Price\":\"600\",\"OrderID\":\"o1\"}");
        PlatformInterface.DealMessage(18, "{\"GoodID\":\"gem\",\"Price\":\"600\",\"OrderID\":\"o2\",\"PayType\":2}");
        // All five paths are polled together because the answers return on other threads;
        // countReceived matches the path between spaces, so a longer path that merely contains
        // client/recharge is not counted.
        await(() -> received("client/register") && received("client/createrole") && received("client/login")
                && countReceived("client/recharge") == 2 && received("api/role/create"));
        assertTrue(server.received.stream().anyMatch(r -> r.contains("/client/recharge") && r.contains("pay_type=2") && r.contains("order_id=o2")));
        // names are sent as they are; the real-name details in full
        assertTrue(server.received.stream().anyMatch(r -> r.contains("/client/createrole") && r.contains("role_name=Hero & Co")));
        assertTrue(server.received.stream().anyMatch(r -> r.contains("/client/login") && r.contains("id_card=11010519491231002X, mobile=13800138000")));
        // a second account in the same process is reported under its own id
        PlatformInterface.DealMessage(20, "{\"uin\":456,\"authtime\":100,\"createtime\":\"200\"}");
        PlatformInterface.DealMessage(4, "Second");
        assertTrue(ShadowLog.getLogsForTag("TalkingDataGA").stream().anyMatch(l -> l.msg.equals("456 accountName Second")));

        PlatformInterface.GameToPlatformLogout();
        await(() -> UnityShellTest.sent("PlatformToGameLogout", "test"));

        PlatformInterface.RequestPermissionList("[\"android.permission.CAMERA\"]");
        // The permission is read from the activity's shadow, which records the last request
        // instead of showing a system prompt.
        assertEquals("android.permission.CAMERA", org.robolectric.Shadows.shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("en-US", PlatformInterface.GetLocalLanguage());
        assertEquals(1, PlatformInterface.GetRegion());
        assertEquals("xh_official", PlatformInterface.GetChannelName());
    }
}
