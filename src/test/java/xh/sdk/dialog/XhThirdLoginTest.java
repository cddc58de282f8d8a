/*
 * Logs in through each third-party button of the demo in turn and checks the sns_type in the last
 * request the test server received. Google, Facebook and Line are answered by handing the started
 * activity's own intent back as an OK result, and Naver needs no such step. For Twitter, the test
 * loads the page from the test server and follows its first link through the WebView client. Naver
 * and Twitter must give the same user id twice, and a replayed Twitter callback must give a new
 * toast. WhatsApp picks a country code in the picker and logs in with the code the server sent.
 */
package xh.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xh.sdk.XhTestBase;
import xh.sdk.common.XhCommon;
import xh.sdk.demo.MainActivity;
import xh.sdk.demo.R;
import xh.sdk.tool.XhDataCacheHelper;

@RunWith(RobolectricTestRunner.class)
public class XhThirdLoginTest extends XhTestBase {
    /**
     * Set at the start of the test; the helpers below read both fields, so they must not run
     * before that.
     */
    private MainActivity demo;
    private Events events;

    /**
     * Each login starts from the same state: logged out, past the guard, with no events recorded,
     * so loggedIn() sees only its own event.
     */
    private Dialog openLogin() {
        XhCommon.getInstance().logout(demo);
        sleep(3100); // the SDK opens the login screen at most once in 2 s
        events.got.clear();
        demo.findViewById(R.id.login_btn).performClick();
        return dialog();
    }

    private void returnSignIn() {
        // Takes the activity the SDK started for a result and answers it with RESULT_OK, passing
        // the request intent itself back as the result data.
        ShadowActivity.IntentForResult request = shadowOf(demo).getNextStartedActivityForResult();
        shadowOf(demo).receiveResult(request.intent, Activity.RESULT_OK, request.intent);
    }

    private String loggedIn() {
        await(() -> events.got.stream().anyMatch(e -> e.startsWith("4:")));
        // The newest recorded request is taken to be the login call, so it is read right after the
        // event, before anything else reaches the server.
        return server.received.get(server.received.size() - 1);
    }

    @Test
    public void eachThirdPartyLoginEndsInSnsLoginAndTheLoginEvent() throws Exception {
        events = new Events();
        demo = startDemo();

        click(openLogin(), "xh_login_google_login_bt");
        returnSignIn();
        assertTrue(loggedIn().contains("sns_type=1"));

        click(openLogin(), "xh_login_facebook_login_bt");
        returnSignIn();
        assertTrue(loggedIn().contains("sns_type=2"));

        click(openLogin(), "xh_login_line_login_bt");
        ShadowActivity.IntentForResult line = shadowOf(demo).getNextStartedActivityForResult();
        shadowOf(demo).receiveResult(line.intent, Activity.RESULT_OK, line.intent);
        String lineLogin = loggedIn();
        assertTrue(lineLogin.contains("sns_type=4"));
        // The openid sent must equal the extra read here from the intent the SDK started.
        assertTrue(lineLogin.contains("openid=" + line.intent.getStringExtra("standin.id")));

        // Naver and Twitter: the first login makes a player, the next one finds it again
        click(openLogin(), "xh_login_naver_login_bt");
        assertTrue(loggedIn().contains("sns_type=5"));
        String naver = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserId();
        click(openLogin(), "xh_login_naver_login_bt");
        loggedIn();
        assertEquals(naver, XhDataCacheHelper.getInstance().getXhLoginInfo().getUserId());

        String twitter = null;
        WebView web = null;
        for (int i = 0; i < 2; i++) {
            click(openLogin(), "xh_login_twitter_login_bt");
            // Waits until the current dialog has a view with id xh_web_wv, looked up by name in
            // the demo package.
            await(() -> dialog().findViewById(dialog().getContext().getResources().getIdentifier("xh_web_wv", "id", "xh.sdk.demo")) != null);
            web = view(dialog(), "xh_web_wv");
            String page;
            // Robolectric's WebView only records loaded URLs, so the page is fetched here directly
            // from the test server.
            try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher callback = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
            assertTrue(callback.find());
            // Hands the page's first href to the WebView client, as if the browser had followed
            // that link.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback.group(1));
            assertTrue(loggedIn().contains("sns_type=3"));
            String user = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserId();
            // The second round must give the same user id as the first.
            assertTrue(twitter == null || twitter.equals(user));
            twitter = user;
        }
        // the same authorization once more: the token exchange fails, and the player is told
        runFor(100);
        String lastToast = ShadowToast.getTextOfLatestToast();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, shadowOf(web).getLastLoadedUrl());
        // String.valueOf turns a null toast into "null", so the wait ends on the first toast text
        // that differs, even when there was none before.
        await(() -> !String.valueOf(lastToast).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        Dialog login = openLogin();
        click(login, "xh_login_whats_login_bt");
        Dialog whats = dialog();
        assertEquals("+1", text(whats, "xh_whats_login_country_code_et"));
        click(whats, "xh_whats_login_country_picker_iv");
        Dialog picker = dialog();
        type(picker, "xh_country_picker_search_et", "jap");
        ListView countries = view(picker, "xh_country_picker_list_lv");
        await(() -> countries.getAdapter().getCount() == 2); // its group header and Japan
        // Position 1 is the country row that follows the header at position 0.
        countries.performItemClick(null, 1, 1);
        runFor(10);
        assertEquals("+81", text(whats, "xh_whats_login_country_code_et"));
        type(whats, "xh_whats_login_phone_et", "5550100");
        click(whats, "xh_whats_login_send_btn");
        // The server records WhatsApp codes under the channel name, country code and number.
        await(() -> server.lastCodeSentTo("WhatsApp +81 5550100") != null);
        type(whats, "xh_whats_login_code_et", server.lastCodeSentTo("WhatsApp +81 5550100"));
        click(whats, "xh_whats_login_login_btn");
        assertTrue(loggedIn().contains("auth_type=whats_login"));
        // After WhatsApp login the sns list holds only 6.
        assertEquals(java.util.List.of(6), XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList());
    }
}
