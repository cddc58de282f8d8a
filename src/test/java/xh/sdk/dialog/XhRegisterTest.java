/*
 * Registers an e-mail account through the demo's login and register dialogs. It tries a wrong code
 * first, then the code the test server recorded, and checks the cached login info and the float
 * ball. The demo's logout button must then send the "?" event, clear the cached login info and
 * remove the ball.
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
import xh.sdk.demo.MainActivity;
import xh.sdk.demo.R;
import xh.sdk.tool.XhDataCacheHelper;

@RunWith(RobolectricTestRunner.class)
public class XhRegisterTest extends XhTestBase {

    @Test
    public void registerWithEmailCodeLogsInAndLogoutClearsIt() {
        Events events = new Events();
        MainActivity demo = startDemo();
        demo.findViewById(R.id.login_btn).performClick();
        Dialog login = dialog();
        assertEquals("Log in", text(login, "xh_login_title_tv"));

        click(login, "xh_login_register_tv");
        Dialog register = dialog();
        type(register, "xh_register_account_rl_et", "ann@example.com");
        type(register, "xh_register_password_rl_et", "secret1");
        click(register, "xh_dialog_email_register_layout_send_btn");
        await(() -> server.lastCodeSentTo("ann@example.com") != null);
        // Picks a code sure to differ from the one sent: "111111" if the server sent "000000", and
        // "000000" otherwise.
        type(register, "xh_register_code_et", "000000".equals(server.lastCodeSentTo("ann@example.com")) ? "111111" : "000000");
        click(register, "xh_register_register_bt");
        await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        sleep(3100); // the SDK drops a repeat of the same request within its limit

        // The dialog stays open after the failure, so only the code field is refilled before the
        // second try.
        type(register, "xh_register_code_et", server.lastCodeSentTo("ann@example.com"));
        click(register, "xh_register_register_bt");
        await(() -> events.got.stream().anyMatch(e -> e.startsWith("4:")));
        assertEquals("ann@example.com", XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail());
        assertTrue(floatBall() != null);

        demo.findViewById(R.id.logout_btn).performClick();
        assertTrue(events.got.contains("?"));
        assertEquals(null, XhDataCacheHelper.getInstance().getXhLoginInfo());
        assertTrue(floatBall() == null);
    }
}
