/*
 * Helpers for the launchers. run pumps the main looper in real time so that work finishing on
 * other threads can land. save renders the activity window into a PNG under target/, with the
 * latest showing dialog centred over a dimmed layer.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The host's part of a launch: runs the main looper, saves the windows as a PNG under target/. */
final class Screens {
    private Screens() {
    }

    /**
     * Alternates 20 ms of looper time with 20 ms of real sleep until millis of wall-clock time
     * pass, so 3000 allows at most about 150 rounds; an interrupt ends the wait early.
     */
    static void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Draws the activity's window with the top dialog (if one shows) over it. */
    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that has not been laid out has zero size, and createBitmap rejects zero, so
        // each side is at least 1.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fill first, because the new bitmap starts transparent and would otherwise show
        // through in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // Half-transparent black dims the activity; translating by half the size difference
            // centres the dialog, e.g. a 1080-wide window and an 800-wide dialog give an x offset
            // of 140.
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate((w - dialog.getWidth()) / 2f, (h - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        // A relative path, so the file lands in target/ under the working directory, which has to
        // exist.
        File out = new File("target/" + name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
