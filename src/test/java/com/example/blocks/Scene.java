package com.example.blocks;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import com.bravoto.escape.Launcher;
import com.bravoto.escape.MainActivity;
import com.bravoto.escape.R;

import org.robolectric.Robolectric;

import java.util.HashSet;

/** Test helper: the app as the launcher starts it, touches on cells, and what the scene holds. */
class Scene {

    final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    final GameView view = activity.findViewById(R.id.main);
    final Stones stones;

    Scene() {
        shadowOf(getMainLooper()).idle();
        stones = view.stones;
    }

    String status() {
        return ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
    }

    void press(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Screen point of the top face of the cell x, y, z. */
    int[] at(int x, int y, int z) {
        float d = view.dens;
        return new int[] {view.getWidth() / 2 + Math.round((29 * x + 24 * y) * d),
                view.getHeight() / 2 + Math.round((11 * x - 13 * y - 33 * z - 16.5f) * d)};
    }

    void tap(int x, int y, int z) {
        int[] p = at(x, y, z);
        Launcher.drag(view, p[0], p[1], p[0], p[1]);
    }

    /** Drags from the cube of stone s by dx or dy whole cells (one of them 0). */
    void drag(int s, int dx, int dy) {
        Cube c = top(s);
        int[] p = at(c.x, c.y, c.z);
        float k = 1 + 0.8f / Math.max(Math.abs(dx), Math.abs(dy));
        Launcher.drag(view, p[0], p[1], p[0] + Math.round((29 * dx + 24 * dy) * k * view.dens),
                p[1] + Math.round((11 * dx - 13 * dy) * k * view.dens));
    }

    /** Selects stone s with a tap, then drags it. */
    void move(int s, int dx, int dy) {
        Cube c = top(s);
        tap(c.x, c.y, c.z);
        drag(s, dx, dy);
    }

    /** The stone's front-most cube, whose top face no other cube hides. */
    Cube top(int s) {
        Cube best = null;
        for (Cube c : stones.stones[s].C) {
            if (best == null || stones.get_nr(c.x, c.y, c.z) > stones.get_nr(best.x, best.y, best.z)) best = c;
        }
        return best;
    }

    HashSet<String> cells(int s) {
        HashSet<String> cells = new HashSet<String>();
        for (Cube c : stones.stones[s].C) cells.add(c.x + "," + c.y + "," + c.z);
        return cells;
    }

    Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
