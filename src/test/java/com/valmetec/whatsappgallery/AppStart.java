package com.valmetec.whatsappgallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.valmetec.whatsappgallery.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.stream.Stream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on the Robolectric host (not part of the ordinary test run): copies the folder in
 * the system property "media" into the device's external storage, starts the launcher through its
 * whole start-up and writes a picture of the screen to the path in "screenshot".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Path media = Paths.get(System.getProperty("media"));
        Path storage = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> files = Files.walk(media)) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Path to = storage.resolve(media.relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(from, to);
                }
            }
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The thumbnails load on Glide's own threads, land on the main looper and fade in as
        // they are drawn.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            screen.draw(new Canvas(bitmap));
        }
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
