/*
 * Drives the SDK through XhCommon on a bare Robolectric activity. It registers an e-mail account
 * with the code the local test server records, logs out, and resets the password through the
 * forgot-password dialogs. It then checks that the old password is refused and the new one
 * accepted. Last, it checks that exit() shows a confirmation whose cancel button closes it without
 * the "?" event, while its confirm button sends that event. Each step finds the dialog now
 * showing, fills fields by resource name and waits on server or event state, so the steps only
 * work in this order.
 */
package xh.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xh.sdk.XhTestBase;
import xh.sdk.common.XhCommon;
import xh.sdk.tool.XhDataCacheHelper;

/** A game activity of its own (the demo would end the process on 15). */
@RunWith(RobolectricTestRunner.class)
public class XhExitAndPasswordTest extends XhTestBase {

    @Test
    public void forgotPasswordResetsItAndExitAsksFirst() {
        Events events = new Events();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        XhCommon.getInstance().init(game);
        // Login is only attempted once init has cached the game info.
        await(() -> XhDataCacheHelper.getInstance().getXhGameInfo() != null);

        // an account to forget the password of
        XhCommon.getInstance().login(game);
        click(dialog(), "xh_login_register_tv");
        Dialog register = dialog();
        type(register, "xh_register_account_rl_et", "dora@example.com");
        type(register, "xh_register_password_rl_et", "old-pw");
        click(register, "xh_dialog_email_register_layout_send_btn");
        await(() -> server.lastCodeSentTo("dora@example.com") != null);
        type(register, "xh_register_code_et", server.lastCodeSentTo("dora@example.com"));
        click(register, "xh_register_register_bt");
        await(() -> events.got.stream().anyMatch(e -> e.startsWith("4:")));
        XhCommon.getInstance().logout(game);
        // Waits past the SDK's 2 s guard on opening the login screen, so the next login() call is
        // not dropped as a repeat.
        sleep(3100);

        XhCommon.getInstance().login(game);
        click(dialog(), "xh_login_forget_password_tv");
        Dialog forgot = dialog();
        type(forgot, "xh_forget_password_layout_email_et", "dora@example.com");
        // Keeps the registration code, so the wait below ends only once the forgot request has
        // sent a different one.
        String before = server.lastCodeSentTo("dora@example.com");
        click(forgot, "xh_forget_password_layout_submit_btn");
        await(() -> !server.lastCodeSentTo("dora@example.com").equals(before));
        // The reset dialog replaces the forgot dialog once the code is sent.
        await(() -> dialog() != forgot);
        Dialog reset = dialog();
        // the code field is wide enough for its hint
        android.widget.EditText code = view(reset, "xh_forget_password_reset_layout_reset_code_et");
        // Compares the field's laid-out width with the pixel width of its hint, measured with the
        // field's own paint.
        assertTrue(code.getWidth() >= code.getPaint().measureText(code.getHint().toString()));
        type(reset, "xh_forget_password_reset_layout_reset_code_et", server.lastCodeSentTo("dora@example.com"));
        type(reset, "xh_forget_password_reset_layout_password_et", "new-pw");
        click(reset, "xh_forget_password_reset_layout_submit_btn");
        await(() -> dialog() != reset);
        Dialog login = dialog();
        events.got.clear();
        type(login, "xh_login_account_rl_et", "dora@example.com");
        type(login, "xh_login_password_rl_et", "old-pw");
        click(login, "xh_login_login_bt");
        await(() -> "wrong password".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Waits over 2 s, so the second click on the same button is not dropped as a repeat.
        sleep(2100);
        type(login, "xh_login_password_rl_et", "new-pw");
        click(login, "xh_login_login_bt");
        await(() -> events.got.stream().anyMatch(e -> e.startsWith("4:")));

        XhCommon.getInstance().exit(game);
        Dialog exit = dialog();
        assertEquals("Do you want to leave the game?", text(exit, "xh_info_layout_content_tv"));
        click(exit, "xh_info_layout_cancel_btn");
        // Cancel must dismiss the dialog and must not send the "?" event.
        assertFalse(exit.isShowing());
        assertFalse(events.got.contains("?"));
        XhCommon.getInstance().exit(game);
        click(dialog(), "xh_info_layout_confirm_btn");
        assertTrue(events.got.contains("?"));
    }
}
