/*
 * Checks the game activity's start-up path. Files are written into StreamingAssets/ab under the
 * data directory, and a boot type is set in the platform metadata. MixsLib.Create then uses the
 * asset_time stamp to decide whether to copy the patch into the app's files directory or to delete
 * it. Afterwards, fresh DodNative instances compare the version in root.bytes, and their private
 * flag is read by reflection after each Create.
 */
package com.google.unityplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrodex.dodlib.DodNative;
import com.google.lib.MixsLib;
import com.google.platform.PlatformConfig;
import com.google.utilities.MixsBaseContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The boot manager the configuration selects runs its Java over the stand-in native libraries. */
@RunWith(RobolectricTestRunner.class)
public class UnityBootTest {

    /**
     * Creates missing parent folders first so nested paths such as StreamingAssets/ab can be
     * written; the text is stored as UTF-8, the same charset the assertions use to read it back.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void witchCopiesANewPatchAndMonoReadsOnlyNewerAssemblies() throws Exception {
        MixsUnityPlayerActivity game = Robolectric.buildActivity(MixsUnityPlayerActivity.class).setup().get();
        String dataDir = MixsBaseContext.GetDataDir();
        File ab = new File(dataDir, "StreamingAssets/ab");
        write(new File(ab, "asset_time.bytes"), "2026-12-01 00:00:00");
        write(new File(ab, "root.bytes"), "{\"ver\":\"1.1\"}");
        write(new File(ab, "global-metadata.dat"), "metadata");
        // The library is written under both ABI prefixes, so the check on the copied libil2cpp.so
        // holds whichever of the two the boot code picks.
        for (String arch : new String[]{"x86_64", "arm64-v8a"}) {
            write(new File(ab, arch + "_libil2cpp.so"), "patched il2cpp");
        }
        // The boot manager is chosen by name through the metadata bundle, so this has to be set
        // before Create runs.
        PlatformConfig.GetMetaData().putString("DodBootType", "DodWitch");
        assertTrue(new MixsLib().Create(game, dataDir));
        File files = game.getFilesDir();
        assertEquals("patched il2cpp", new String(Files.readAllBytes(new File(files, "libil2cpp.so").toPath()), StandardCharsets.UTF_8));
        assertEquals("metadata", new String(Files.readAllBytes(new File(files, "patch-global-metadata.dat").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(files, "root.bytes").exists());

        // another build's stamp: the external patch is removed
        write(new File(ab, "asset_time.bytes"), "2026-11-01 00:00:00");
        // The return value is not checked here; only the removal of the external metadata file is.
        new MixsLib().Create(game, dataDir);
        assertFalse(new File(ab, "global-metadata.dat").exists());

        // The field is private, so its value is read by reflection after each Create, and the name
        // has to match the field declared in DodNative.
        Field external = DodNative.class.getDeclaredField("mReadMonoFromSdcard");
        external.setAccessible(true);
        DodNative mono = new DodNative(dataDir);
        mono.Create(game);
        assertTrue(external.getBoolean(mono)); // 1.1 outside is newer than 1.0 inside
        // Dropping the external version to 0.9, below the inside 1.0, must leave the flag false on
        // a new instance.
        write(new File(ab, "root.bytes"), "{\"ver\":\"0.9\"}");
        mono = new DodNative(dataDir);
        mono.Create(game);
        assertFalse(external.getBoolean(mono));
        mono.Destroy();
    }
}
