/*
 * Covers the game activity's first start. The privacy dialog's texts are checked first.
 * Disagreeing and confirming must leave the platform uninitialised, while agreeing triggers the
 * game info and startup requests. A guest login must then reach the player's message list, and a
 * second start must show no new dialog. The static sent helper is shared with
 * UnityGameMessagesTest.
 */
package com.google.unityplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.google.platform.PlatformInterface;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xh.sdk.XhTestBase;

@RunWith(RobolectricTestRunner.class)
public class UnityShellTest extends XhTestBase {

    /**
     * Each message is an array whose index 1 is the method name and index 2 its argument; a match
     * needs the exact method and an argument that contains part.
     */
    static boolean sent(String method, String part) {
        return UnityPlayer.getMessages().stream().anyMatch(m -> m[1].equals(method) && m[2].contains(part));
    }

    @Test
    public void privacyAgreeStartsThePlatformAndLoginReachesUnity() {
        MixsUnityPlayerActivity game = Robolectric.buildActivity(MixsUnityPlayerActivity.class).setup().get();
        Dialog privacy = dialog();
        assertEquals("Privacy notice", text(privacy, "tv_title"));
        assertEquals("Disagree", text(privacy, "tv_cancel"));
        assertEquals("Agree", text(privacy, "tv_agree"));

        // cancel asks again and leaves the platform uninitialised; "read again" returns to it
        click(privacy, "tv_cancel");
        Dialog confirm = dialog();
        click(confirm, "mixs_confirm_agree");
        // Moves the looper clock on half a second so any request the confirm path might trigger
        // would already be queued before the negative check.
        runFor(500);
        assertFalse(received("api/game/info"));
        assertTrue(privacy.isShowing());

        click(privacy, "tv_agree");
        await(() -> received("api/game/info") && received("client/startup"));

        PlatformInterface.SetListener("Platform");
        // doSdkLogin returns 1 here; the login dialog then replaces the privacy dialog as the
        // latest one, which the next await detects.
        assertEquals(1, PlatformInterface.doSdkLogin());
        await(() -> dialog() != privacy);
        click(dialog(), "xh_login_guest_login_bt");
        await(() -> sent("LoginSuccess", "user_id"));
        assertTrue(game.GetMixsLib().GetBatteryLevel() >= 0);

        // the agreement is remembered: the next start asks nothing
        int dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MixsUnityPlayerActivity.class).setup();
        assertEquals(dialogs, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
    }
}
