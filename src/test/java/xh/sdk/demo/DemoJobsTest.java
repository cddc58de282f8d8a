/*
 * Walks the demo's buttons in one session. A custom event is submitted empty and then named, and
 * the name is checked in each reporting channel's log tag. Sharing is tested through an activity
 * result and through a view intent, followed by rating, the login dialog's terms link, guest login
 * and the bind-email dialog. The Events receiver collects every SDK event so the final assertions
 * can count them.
 */
package xh.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import xh.sdk.XhTestBase;

@RunWith(RobolectricTestRunner.class)
public class DemoJobsTest extends XhTestBase {

    @Test
    public void eventShareRatingBindEmailAndTermsFromTheDemoButtons() {
        // Created before startDemo so that the init event is recorded too.
        Events events = new Events();
        MainActivity demo = startDemo();

        // custom event: the channels get the typed name (Adjust only names it has a token for);
        // an empty name reports nothing
        demo.findViewById(R.id.event_submit).performClick();
        // With the field still empty, the submit reports nothing, so no log line mentions the name
        // yet.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("level_up")));
        ((EditText) demo.findViewById(R.id.event_value)).setText("level_up");
        demo.findViewById(R.id.event_submit).performClick();
        // Each channel logs under its own tag, and each one has to carry the typed name.
        for (String channel : new String[]{"AppsFlyer", "FacebookAppEvents", "FirebaseAnalytics"}) {
            assertTrue(channel, ShadowLog.getLogsForTag(channel).stream().anyMatch(l -> l.msg.contains("level_up")));
        }

        // share: Facebook's dialog answers through the activity result; Twitter opens the link
        demo.findViewById(R.id.share_facebook_btn).performClick();
        // The share dialog is started for a result; answering it first with OK and then with
        // cancelled yields the shared and cancelled events counted at the end.
        ShadowActivity.IntentForResult share = shadowOf(demo).getNextStartedActivityForResult();
        assertEquals("https://share.example/demo/link", share.intent.getDataString());
        shadowOf(demo).receiveResult(share.intent, Activity.RESULT_OK, new Intent());
        demo.findViewById(R.id.share_facebook_btn).performClick();
        share = shadowOf(demo).getNextStartedActivityForResult();
        shadowOf(demo).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        ((EditText) demo.findViewById(R.id.share_et)).setText("https://share.example/x");
        demo.findViewById(R.id.share_twitter_btn).performClick();
        // This share button does not wait for a result: it starts a plain ACTION_VIEW intent
        // carrying the URL typed into share_et.
        Intent view = shadowOf(demo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://share.example/x", view.getDataString());

        // rating
        demo.findViewById(R.id.google_pays_core_btn).performClick();
        runFor(100);

        // bind e-mail: not logged in → nothing; a guest with no e-mail gets the dialog, closing it → 32
        demo.findViewById(R.id.login_btn).performClick();
        Dialog login = dialog();
        TextView terms = view(login, "xh_login_term_tv");
        // The terms text is a Spannable with exactly two clickable spans; clicking the first opens
        // the user agreement dialog, which the await sees as a new latest dialog.
        ClickableSpan[] links = ((Spannable) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(terms);
        await(() -> dialog() != login);
        assertEquals("User Agreement", text(dialog(), "xh_term_title_tv"));
        assertTrue(text(dialog(), "xh_term_content_tv").contains("terms of use"));
        // Confirming closes the terms dialog, and the login dialog underneath must still be
        // showing.
        click(dialog(), "xh_term_confirm_btn");
        assertTrue(login.isShowing());

        click(login, "xh_login_guest_login_bt");
        // Login is done once the receiver records a "4:" entry with the user id.
        await(() -> events.got.stream().anyMatch(e -> e.startsWith("4:")));
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream().anyMatch(l -> l.msg.startsWith("trackEvent adj_login")));
        // a new guest is asked to bind
        assertEquals("Bind an e-mail to keep your guest account safe.", text(dialog(), "xh_dialog_guest_tips_layout_guest_msg_tv"));
        // The bind prompt is passed over with continue, and binding is then started from the
        // demo's own button instead.
        click(dialog(), "xh_dialog_guest_tips_layout_guest_continue_btn");
        demo.findViewById(R.id.bind_email_btn).performClick();
        // Closing the bind dialog without an e-mail ends the sequence; the receiver records event
        // 32 as the string "32".
        click(dialog(), "xh_email_bind_rl_close_iv");
        // the game heard: 1 (init), 25 (shared), 27 (cancelled), 28 (rated), then 32 (still no e-mail)
        assertEquals(4, events.got.stream().filter("?"::equals).count());
        assertEquals("32", events.got.get(events.got.size() - 1));
    }
}
