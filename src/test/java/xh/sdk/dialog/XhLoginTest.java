/*
 * Walks through the demo's login dialog. With the terms box cleared, login is refused by a toast
 * and no api/user/login request is sent. With the box checked, an unknown e-mail gets the server's
 * error toast, and guest login then succeeds. It next checks login with the saved token: the
 * loading dialog's switch link returns to the login screen and no event arrives during the wait. A
 * token the server rejects shows its error and opens the login screen.
 */
package xh.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import xh.sdk.XhTestBase;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.demo.MainActivity;
import xh.sdk.demo.R;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.widget.roundview.ui.RoundView;

@RunWith(RobolectricTestRunner.class)
public class XhLoginTest extends XhTestBase {

    @Test
    public void emailLoginNeedsTheTermsAndTheRightPassword() {
        Events events = new Events();
        MainActivity demo = startDemo();
        demo.findViewById(R.id.login_btn).performClick();
        Dialog login = dialog();
        type(login, "xh_login_account_rl_et", "bob@example.com");
        type(login, "xh_login_password_rl_et", "pw");
        ((CheckBox) view(login, "xh_login_term_cb")).setChecked(false);
        click(login, "xh_login_login_bt");
        assertEquals("Please agree to the User Agreement and the Privacy Policy first", ShadowToast.getTextOfLatestToast());
        assertTrue(!received("api/user/login"));

        ((CheckBox) view(login, "xh_login_term_cb")).setChecked(true);
        click(login, "xh_login_login_bt");
        await(() -> "this e-mail has no account".equals(ShadowToast.getTextOfLatestToast()));

        click(login, "xh_login_guest_login_bt");
        await(() -> events.got.stream().anyMatch(e -> e.startsWith("4:")));
        assertTrue(received("api/user/login_guest"));

        // the next start logs in with the saved token; "switch account" goes back to the login screen
        sleep(3100);
        events.got.clear();
        demo.findViewById(R.id.login_btn).performClick();
        await(() -> received("api/user/auto_login") && shows("xh_dialog_login_loading_layout_switch_tv"));
        Dialog loading = dialog();
        assertEquals("Logging in...", text(loading, "xh_dialog_login_loading_layout_content_tv"));
        click(loading, "xh_dialog_login_loading_layout_switch_tv");
        assertTrue(shows("xh_login_guest_login_bt"));
        runFor(2100);
        // No event may arrive while runFor lets about 2.1 s pass, so switching stops the pending
        // auto login from finishing.
        assertTrue(events.got.isEmpty());
        click(dialog(), "xh_login_guest_login_bt");
        await(() -> events.got.stream().anyMatch(e -> e.startsWith("4:")));

        // a saved token the server no longer knows: the error is shown and the login screen opens
        XhLoginInfo saved = XhDataCacheHelper.getInstance().getXhLoginInfo();
        // Changing only the token and saving it back makes the next auto login send a token the
        // server rejects.
        saved.setToken("expired");
        XhDataCacheHelper.getInstance().setXhLoginInfo(saved);
        sleep(3100);
        demo.findViewById(R.id.login_btn).performClick();
        await(() -> "login expired, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> shows("xh_login_guest_login_bt"));
    }
}
