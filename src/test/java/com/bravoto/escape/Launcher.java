/*
 * Drives the app from a plain action file. main passes the file's path through a system property,
 * runs the play test with JUnit, prints any failure traces and exits with 0 or 1. play starts
 * MainActivity and turns each line into touch events, a button click or a screenshot. After each
 * line it runs pending main-thread work and prints the line together with the status text.
 */
package com.bravoto.escape;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start command: MainActivity under Robolectric, the device's stand-in, playing a file
 * of actions (tap X Y, drag X1 Y1 X2 Y2, press NAME, shot NAME) in the game view's coordinates.
 * After each action it prints the status line; each shot is written to target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Shared by every test class: 1280 by 1000 dp, landscape, at mdpi, where one dp is one pixel,
     * so coordinates in action files and tests are pixels.
     */
    public static final String SCREEN = "w1280dp-h1000dp-land-mdpi";

    public static void main(String[] args) {
        // args[0], the action file's path, is required; play reads it back from this property.
        System.setProperty("escape.actions", args[0]);
        org.junit.runner.Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.out.flush();
        // Robolectric's main thread never ends by itself.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs posted main-thread work before the first action; GameView ignores touches and
        // buttons until its first size change.
        shadowOf(getMainLooper()).idle();
        View game = activity.findViewById(R.id.main);
        TextView status = activity.findViewById(R.id.textView1);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("escape.actions")))) {
            String[] w = line.trim().split("\\s+");
            // A blank line splits to a single empty word and is skipped, as is a line starting
            // with #.
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            // A tap is a drag of zero length, so steps is 0 and only down and up are sent; press
            // turns a name such as king_btn into its id through R.id by reflection; any other word
            // fails the test.
            if (w[0].equals("tap")) drag(game, num(w, 1), num(w, 2), num(w, 1), num(w, 2));
            else if (w[0].equals("drag")) drag(game, num(w, 1), num(w, 2), num(w, 3), num(w, 4));
            else if (w[0].equals("press")) activity.findViewById(R.id.class.getField(w[1]).getInt(null)).performClick();
            else if (w[0].equals("shot")) shot(activity.getWindow().getDecorView(), "target/" + w[1] + ".png");
            else throw new IllegalArgumentException("unknown action: " + line);
            // Lets posted work finish before the status is read.
            shadowOf(getMainLooper()).idle();
            System.out.println(line.trim() + "  ->  " + status.getText());
        }
    }

    static int num(String[] words, int i) {
        return Integer.parseInt(words[i]);
    }

    /** Down at the first point, moves in small steps to the second, up there. */
    public static void drag(View view, int x1, int y1, int x2, int y2) {
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, x1, y1);
        // One move per two pixels along the longer axis; from (0,0) to (10,4) steps is 5, and the
        // moves go to x 2, 4, 6, 8, 10 and y 0, 1, 2, 3, 4.
        int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1)) / 2;
        for (int i = 1; i <= steps; i++) {
            touch(view, t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
        }
        touch(view, t, MotionEvent.ACTION_UP, x2, y2);
    }

    static void touch(View view, long downTime, int action, int x, int y) {
        // Every event of one gesture shares the down time t.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void shot(View view, String file) throws Exception {
        // Sized to the given view, here the whole window.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
