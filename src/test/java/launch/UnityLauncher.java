package launch;

import com.google.platform.PlatformInterface;
import com.google.unityplayer.MixsUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the Unity shell (MixsUnityPlayerActivity) under Robolectric against the running stand-in
 * server, makes the calls Unity's C# side makes at start (SetListener, then doSdkLogin once the
 * platform is up), prints the messages Unity would receive and saves target/unity.png. The first
 * start shows the privacy dialog; -Dagree=true taps its agree as the player would.
 * Run: mvn -B test -Dtest=UnityLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dagree=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityLauncher {

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        MixsUnityPlayerActivity game = Robolectric.buildActivity(MixsUnityPlayerActivity.class).setup().get();
        PlatformInterface.SetListener("Platform");
        Screens.run(1000);
        if (Boolean.getBoolean("agree")) {
            Dialog privacy = ShadowDialog.getLatestDialog();
            privacy.findViewById(game.getResources().getIdentifier("tv_agree", "id", game.getPackageName())).performClick();
            Screens.run(2000);
            PlatformInterface.doSdkLogin();
            Screens.run(2000);
        }
        Screens.save(game, "unity");
        for (String[] m : UnityPlayer.getMessages()) {
            System.out.println("[unity] " + m[0] + "." + m[1] + "(" + m[2] + ")");
        }
    }
}
