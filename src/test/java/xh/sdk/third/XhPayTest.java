/*
 * Checks that role submissions and payments are not sent before login. After a guest login, the
 * demo's create and upgrade buttons must send two role records, and a role that lacks fields is
 * refused. With BillingTestSwitch unpaid, the pay button ends in a "Payment cancelled" toast, the
 * "9:xh_test" event and an af_canceled_purchase log. Switched to paid, the server gets
 * api/pay/callback_google, the "?" event arrives and af_purchase is logged.
 */
package xh.sdk.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingTestSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import xh.sdk.XhTestBase;
import xh.sdk.common.XhCommon;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.demo.MainActivity;
import xh.sdk.demo.R;

@RunWith(RobolectricTestRunner.class)
public class XhPayTest extends XhTestBase {

    @Test
    public void rolesAndPayFollowLoginAndBillingAnswers() {
        Events events = new Events();
        MainActivity demo = startDemo();
        demo.findViewById(R.id.create_btn).performClick();
        demo.findViewById(R.id.pay_btn).performClick();
        // Gives any request half a second to go out; none may be sent.
        runFor(500);
        assertFalse(received("api/role/create"));
        assertFalse(received("api/pay/create"));

        demo.findViewById(R.id.login_btn).performClick();
        click(dialog(), "xh_login_guest_login_bt");
        await(() -> events.got.stream().anyMatch(e -> e.startsWith("4:")));
        demo.findViewById(R.id.create_btn).performClick();
        demo.findViewById(R.id.upgrade_btn).performClick();
        await(() -> server.roles.size() == 2);
        XhRoleInfo noServer = new XhRoleInfo();
        noServer.setRoleId("002");
        noServer.setDataType(1);
        XhCommon.getInstance().submitRole(noServer); // invalid: refused
        runFor(500);
        assertEquals(2, server.roles.size());
        assertTrue(server.roles.stream().anyMatch(r -> r.get("action").getAsString().equals("create") && r.has("create_time")));
        assertTrue(server.roles.stream().anyMatch(r -> r.get("action").getAsString().equals("upgrade") && r.get("role_level").getAsString().equals("2")));

        // unpaid: the purchase flow ends as cancelled
        demo.findViewById(R.id.pay_btn).performClick();
        await(() -> "Payment cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(events.got.contains("9:xh_test"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("logEvent af_canceled_purchase")));

        // paid (switched by test code only): the server checks the purchase, the game gets 8
        BillingTestSwitch.setPaid(true);
        // Waits over 2 s after the cancelled payment, so the second click is not dropped as a
        // repeat.
        sleep(2100);
        demo.findViewById(R.id.pay_btn).performClick();
        await(() -> received("api/pay/callback_google") && events.got.contains("?"));
        await(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("logEvent af_purchase")));
        // Restores unpaid, so the static flag does not carry over into other tests in the same
        // JVM.
        BillingTestSwitch.setPaid(false);
    }
}
