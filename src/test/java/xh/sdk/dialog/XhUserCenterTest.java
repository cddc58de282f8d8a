/*
 * After a guest login, it opens the demo's user center several times to bind Google, unbind it
 * through a confirmation dialog, bind an e-mail with a code sent by the server, and delete the
 * account. Google is bound by answering the started activity with its own intent. Each change is
 * awaited in the cached login info's sns list or e-mail. The 3.1 s sleeps between openings keep
 * the SDK's repeat guard from dropping the next one. Deletion refuses a lower-case "delete"; with
 * "DELETE" it clears the cached login, sends api/user/account_cancel and gives the "?" event.
 */
package xh.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import xh.sdk.XhTestBase;
import xh.sdk.demo.MainActivity;
import xh.sdk.demo.R;
import xh.sdk.tool.XhDataCacheHelper;

@RunWith(RobolectricTestRunner.class)
public class XhUserCenterTest extends XhTestBase {

    @Test
    public void userCenterBindsUnbindsBindsEmailAndDeletesTheAccount() {
        Events events = new Events();
        MainActivity demo = startDemo();
        demo.findViewById(R.id.login_btn).performClick();
        click(dialog(), "xh_login_guest_login_bt");
        await(() -> events.got.stream().anyMatch(e -> e.startsWith("4:")));
        // The guest account name that the user center must show.
        String account = XhDataCacheHelper.getInstance().getXhLoginInfo().getAccount();

        demo.findViewById(R.id.show_bind_btn).performClick();
        Dialog center = dialog();
        assertEquals(account, text(center, "xh_user_center_layout_account_tv"));
        assertEquals("Bind Google", text(center, "xh_user_center_layout_google_bind_tv"));
        click(center, "xh_user_center_layout_google_bind_lv");
        ShadowActivity.IntentForResult google = shadowOf(demo).getNextStartedActivityForResult();
        shadowOf(demo).receiveResult(google.intent, Activity.RESULT_OK, google.intent);
        // Binding is checked in the cached sns list, where Google appears as 1, as in the sns_type
        // of Google login.
        await(() -> XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().contains(1));

        sleep(3100); // the user center opens at most once in 2 s
        demo.findViewById(R.id.show_bind_btn).performClick();
        center = dialog();
        // Once Google is bound, the same row's label switches to Unbind.
        assertEquals("Unbind", text(center, "xh_user_center_layout_google_bind_tv"));
        click(center, "xh_user_center_layout_google_bind_lv");
        Dialog ask = dialog();
        assertEquals("Unbind Google?", text(ask, "xh_info_layout_content_tv"));
        click(ask, "xh_info_layout_confirm_btn");
        await(() -> !XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().contains(1));

        sleep(3100);
        demo.findViewById(R.id.show_bind_btn).performClick();
        // For this guest account, the change_password row opens the e-mail bind dialog.
        click(dialog(), "xh_user_center_layout_change_password_lv");
        Dialog bind = dialog();
        type(bind, "xh_email_bind_account_rl_et", "carl@example.com");
        click(bind, "xh_dialog_email_register_layout_send_btn");
        await(() -> server.lastCodeSentTo("carl@example.com") != null);
        type(bind, "xh_email_bind_code_et", server.lastCodeSentTo("carl@example.com"));
        type(bind, "xh_email_bind_password_rl_et", "pw2");
        click(bind, "xh_email_bind_register_bt");
        await(() -> "carl@example.com".equals(XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail()));
        demo.findViewById(R.id.bind_email_btn).performClick(); // bound: 31 at once
        assertEquals("31", events.got.get(events.got.size() - 1));

        sleep(3100);
        demo.findViewById(R.id.show_bind_btn).performClick();
        click(dialog(), "xh_user_center_layout_delete_account_lv");
        Dialog delete = dialog();
        type(delete, "xh_delete_confirm_content_et", "delete");
        click(delete, "xh_delete_confirm_confirm_btn");
        // The match is case-sensitive: a lower-case "delete" is refused with a toast.
        assertEquals("The text does not match", ShadowToast.getTextOfLatestToast());
        type(delete, "xh_delete_confirm_content_et", "DELETE");
        click(delete, "xh_delete_confirm_confirm_btn");
        await(() -> XhDataCacheHelper.getInstance().getXhLoginInfo() == null);
        assertTrue(received("api/user/account_cancel"));
        assertTrue(events.got.contains("?"));
        // the demo logs in again on 13
        await(() -> dialog() != delete && dialog().isShowing());
    }
}
