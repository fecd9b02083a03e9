/*
 * Starts the app and checks the first scene. The level must have cells 0 to 59, only stones 0 to
 * 11 may start at z 0 or above, and floor, board and stone must show their colours at the points
 * Scene.at computes. It checks that a touch at a stone's top cube finds that stone. It also checks
 * that Level's origin, turn and move shift or turn every cell together, by the offset each
 * returns.
 */
package com.example.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bravoto.escape.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsFloorBoardAndStones() {
        Scene scene = new Scene();
        assertEquals(59, scene.view.level.n);
        for (int i = 0; i < 29; i++) {
            // Stones 12 and up start with their first cube below z 0.
            assertEquals("stone " + i, i < 12, scene.stones.stones[i].C[0].z >= 0);
        }
        Bitmap shot = scene.draw();
        // The floor point is one level below the board (z -1); each expected pixel is an opaque
        // ARGB value.
        int[] floor = scene.at(-4, 3, -1), board = scene.at(2, -1, 0), stone = scene.at(9, -2, 0);
        assertEquals(0xFFD7CCC8, shot.getPixel(floor[0], floor[1]));
        assertEquals(0xFF90A4AE, shot.getPixel(board[0], board[1]));
        assertEquals(0xFF43A047, shot.getPixel(stone[0], stone[1]));
    }

    @Test
    public void drawnCubesTakeTheirTouches() {
        Scene scene = new Scene();
        Stones stones = scene.stones;
        for (int i = 0; i < 12; i++) {
            Cube c = scene.top(i);
            int[] p = scene.at(c.x, c.y, c.z);
            // The touch goes down first, and the test then asks which cube lies under the same
            // point.
            stones.handleActionDown(0, p[0], p[1]);
            Cube hit = stones.tf(1, p[0], p[1]);
            assertTrue("stone " + i, hit.stone);
            assertEquals(i, hit.istone);
            assertEquals(3, hit.rot);
            // The cube's own screen x must equal Scene.at's, so the helper's projection matches
            // the drawing.
            assertEquals(p[0], c.tf().x);
        }
        // Point 5,5 near the corner must hit no stone.
        assertFalse(stones.tf(1, 5, 5).stone);
    }

    static HashSet<String> cells(Level level) {
        HashSet<String> cells = new HashSet<String>();
        // The level's cells run from index 0 to n inclusive.
        for (int k = 0; k <= level.n; k++) cells.add(level.C[k].x + "," + level.C[k].y + "," + level.C[k].z);
        return cells;
    }

    @Test
    public void levelShiftsAndTurnsAsAWhole() {
        Level level = new Scene().view.level;
        HashSet<String> cells = cells(level);
        P2D p = level.origin();
        // The returned point is the shift origin applied to every cell.
        assertEquals(PlayTest.shifted(cells, p.x, p.y, 0), cells(level));
        HashSet<String> turned = new HashSet<String>();
        // A turn maps each cell x,y to -y,x and leaves all cells at z 0.
        for (int k = 0; k <= level.n; k++) turned.add(-level.C[k].y + "," + level.C[k].x + ",0");
        level.turn();
        assertEquals(turned, cells(level));
        cells = cells(level);
        p = level.move(4);
        assertEquals(PlayTest.shifted(cells, p.x, p.y, 0), cells(level));
        assertEquals(5, level.start);                   // cell (4,3) tops the column of least x
    }
}
