package com.google.unityplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import com.google.ad.MixsADHelper;
import com.google.platform.PlatformConfig;
import com.google.unitywebview.MixsWebView;
import com.google.unitywebview.WebViewWithButtomNavgation;
import com.google.utilities.MixsRequest;
import com.google.utilities.RequestCallback;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xh.sdk.XhTestBase;

@RunWith(RobolectricTestRunner.class)
public class UnityAdsWebTest extends XhTestBase {

    /**
     * Keeps only the third element, the JSON payload, of each message sent to the AdGo object's
     * OnMessage method.
     */
    private static List<String> adMessages() {
        List<String> out = new ArrayList<>();
        for (String[] m : UnityPlayer.getMessages()) {
            if (m[0].equals("AdGo") && m[1].equals("OnMessage")) {
                out.add(m[2]);
            }
        }
        return out;
    }

    /**
     * Passes once that exact JSON has been sent at any point so far, so a message from an earlier
     * step also counts.
     */
    private static void awaitAd(String json) {
        await(() -> adMessages().contains(json));
    }

    @Test
    public void rewardedAdsOfEachNetworkWebViewsAndRequests() {
        MixsUnityPlayerActivity game = Robolectric.buildActivity(MixsUnityPlayerActivity.class).setup().get();
        MixsADHelper ads = MixsADHelper.getInstance();

        // AppLovin MAX (the manifest's DodAdType): not ready yet, then the reward
        ads.Init(game, "AdGo");
        // This first show comes before the ad has loaded and must fail with ret -4; after
        // runFor(100), the second show gets the reward with the placement name as msg.
        ads.ShowVideoAD("p1");
        awaitAd("{\"ret\":\"-4\",\"msg\":\"play video error,isReady is false\"}");
        runFor(100);
        ads.ShowVideoAD("p1");
        awaitAd("{\"ret\":\"0\",\"msg\":\"p1\"}");

        // ironSource LevelPlay: not available yet, a bad parameter, then the reward
        PlatformConfig.GetMetaData().putString("DodAdType", "DodIronSourceType");
        // The meta-data was changed just before, so this Init switches the same helper to the next
        // network.
        ads.Init(game, "AdGo");
        // Before a rewarded video is available, the show fails with -3; the test then waits until
        // IronSource reports one available.
        ads.ShowVideoAD("{\"CodeId\":\"slot1\"}");
        awaitAd("{\"ret\":\"-3\",\"msg\":\"PlayVideoError\"}");
        await(() -> com.ironsource.mediationsdk.IronSource.isRewardedVideoAvailable());
        // A placement that is not JSON cannot be read as slot info and gets -2.
        ads.ShowVideoAD("not json");
        awaitAd("{\"ret\":\"-2\",\"msg\":\"build adslot info failed\"}");
        // Clearing makes the next wait match only messages from the show that follows.
        UnityPlayer.clearMessages();
        ads.ShowVideoAD("{\"CodeId\":\"slot1\"}");
        awaitAd("{\"ret\":\"0\",\"msg\":\"\"}");

        // MuuAdSDK: the reward carries the parameter, the close after it none
        PlatformConfig.GetMetaData().putString("DodAdType", "DodMuYouAdType");
        ads.Init(game, "AdGo");
        UnityPlayer.clearMessages();
        ads.ShowVideoAD("{\"level\":3}");
        // Exactly two messages are expected: the reward, which carries the parameter as an escaped
        // JSON string, and then ret 1 with an empty msg when the ad closes.
        await(() -> adMessages().size() == 2);
        assertEquals(List.of("{\"ret\":\"0\",\"msg\":\"{\\\"level\\\":3}\"}", "{\"ret\":\"1\",\"msg\":\"\"}"), adMessages());

        // the web page's Unity.call reaches Unity and closes the page
        MixsWebView page = Robolectric.buildActivity(MixsWebView.class,
                new Intent().putExtra("gameObject", "WebGo").putExtra("url", "http://127.0.0.1:18080/terms/service")).setup().get();
        // The web view is found by its resource name through getIdentifier.
        WebView web = page.findViewById(page.getResources().getIdentifier("webcontent", "id", page.getPackageName()));
        assertEquals("http://127.0.0.1:18080/terms/service", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("Unity");
        try {
            // Reflection calls the bridge's call method the same way the page's JavaScript would.
            java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class);
            call.setAccessible(true); // as the WebView's JavaScript bridge calls it
            call.invoke(bridge, "hello");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Checks that "hello" reached Unity as CallFromJS and that the page then finished.
        assertTrue(UnityShellTest.sent("CallFromJS", "hello"));
        assertTrue(page.isFinishing());

        // the in-game browser overlay: its close removes it
        WebViewWithButtomNavgation.init(game, "http://127.0.0.1:18080/terms/privacy");
        // runFor(10) gives the posted UI work time to add the overlay before its close button is
        // looked up.
        runFor(10);
        int closeId = game.getResources().getIdentifier("dodlib_navweb_close_btn", "id", game.getPackageName());
        View close = game.findViewById(closeId);
        assertNotNull(close);
        close.performClick();
        runFor(10);
        // After the click, the close button is gone from the view tree, which shows the whole
        // overlay was removed.
        assertNull(game.findViewById(closeId));

        // MixsRequest: JSON from a local server; -2 for a bad URL; -4 for a non-200 answer
        List<String> results = Collections.synchronizedList(new ArrayList<>());
        // Each callback adds "ok " or "fail " plus the value to a synchronized list, because the
        // answers may arrive on another thread.
        RequestCallback cb = new RequestCallback() {
            @Override
            public void onFail(Object error) {
                results.add("fail " + error);
            }

            @Override
            public void onSuccess(Object result) {
                results.add("ok " + result);
            }
        };
        List<Pair<String, String>> params = List.of(new Pair<>("appkey", "k"));
        MixsRequest.request("http://127.0.0.1:18080/client/login", params, cb);
        // Each await waits for the list to grow by one, so the results are checked in the order
        // the requests were made.
        await(() -> results.size() == 1);
        assertTrue(results.get(0), results.get(0).startsWith("ok {"));
        MixsRequest.request("no-scheme:/x", params, cb);
        await(() -> results.size() == 2);
        assertEquals("fail -2", results.get(1));
        MixsRequest.request("http://127.0.0.1:18080/nothing-here", params, cb);
        await(() -> results.size() == 3);
        assertEquals("fail -4", results.get(2));
    }
}
