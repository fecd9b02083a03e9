/*
 * Checks the stone shapes and their placement. One test reads the shape rows and each stone's 24
 * turn modes, and compares the shapes the modes give with the ones the variant table marks. The
 * other test starts the app through Scene and steps the intro, checking after each step that no
 * two stones share a cell.
 */
package com.example.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravoto.escape.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.SCREEN)
public class ShapesTest {

    /** The stone's cells moved so that their smallest x, y and z are 0. */
    static List<Integer> shape(Stone stone) {
        // Each minimum starts at 99, so that any stone coordinate below it replaces it.
        int mx = 99, my = 99, mz = 99;
        for (Cube c : stone.C) {
            mx = Math.min(mx, c.x);
            my = Math.min(my, c.y);
            mz = Math.min(mz, c.z);
        }
        ArrayList<Integer> cells = new ArrayList<Integer>();
        // Each offset is packed as x*100 + y*10 + z, so it must stay below 10 to be read back. For
        // example, offset (1,2,0) becomes 120. Sorting makes the list independent of cube order.
        for (Cube c : stone.C) cells.add((c.x - mx) * 100 + (c.y - my) * 10 + (c.z - mz));
        cells.sort(null);
        return cells;
    }

    @Test
    public void everyRowHasExactlyItsOrientations() {
        Scene scene = new Scene();
        int[][][] d = new myUtils().d;
        HashSet<List<Integer>> pentacubes = new HashSet<List<Integer>>();
        for (int i = 0; i < 29; i++) {
            Stone stone = scene.stones.stones[i];
            HashSet<Integer> own = new HashSet<Integer>();
            boolean pivot = false, flat = true;
            for (int[] c : d[i]) {
                own.add(c[0] * 100 + c[1] * 10 + c[2]);
                // The test requires a cell at 0,0,0, five distinct cells, and z never negative;
                // only rows below 12 may lie wholly at z 0.
                pivot |= c[0] == 0 && c[1] == 0 && c[2] == 0;
                flat &= c[2] == 0;
                assertTrue("row " + i, c[2] >= 0);
            }
            assertEquals(5, own.size());
            assertTrue("row " + i, pivot);
            assertEquals("row " + i, i < 12, flat);
            HashSet<List<Integer>> flagged = new HashSet<List<Integer>>(), all = new HashSet<List<Integer>>();
            int count = 0;
            List<Integer> least = null;
            for (int mode = 0; mode < 24; mode++) {
                // Each mode starts from origin(), so turns do not build on the previous mode.
                stone.origin();
                stone.turn_var("", mode);
                List<Integer> s = shape(stone);
                all.add(s);
                // The string-least shape is a fixed pick among all orientations, so two rows of
                // the same piece would yield the same list.
                if (least == null || s.toString().compareTo(least.toString()) < 0) least = s;
                if (scene.stones.variantTable[i][mode] == 1) {
                    flagged.add(s);
                    count++;
                }
            }
            // Equal sizes mean no two flagged modes give the same shape. The next check adds that
            // the flagged shapes include every shape any mode reaches.
            assertEquals("row " + i, count, flagged.size());
            assertEquals("row " + i, all.size(), flagged.size());
            pentacubes.add(least);
        }
        // 29 distinct picks mean no two rows give the same piece under the 24 modes.
        assertEquals(29, pentacubes.size());
        Stone king = scene.stones.stones[25];
        king.origin();
        // After origin, moving stone 25 by 5,-3,0 must put its first four cubes on a 2x2 square at
        // z 0 and its fifth cube one level up.
        king.move(5, -3, 0);
        int[][] square = {{5, -3, 0}, {6, -3, 0}, {5, -2, 0}, {6, -2, 0}};
        for (int k = 0; k < 4; k++) {
            assertEquals(square[k][0], king.C[k].x);
            assertEquals(square[k][1], king.C[k].y);
            assertEquals(0, king.C[k].z);
        }
        assertEquals(1, king.C[4].z);
    }

    static void assertApart(Stones stones, String when) {
        HashSet<String> seen = new HashSet<String>();
        for (Stone stone : stones.stones) {
            for (Cube c : stone.C) {
                // Cubes below z 0 are skipped. A cell seen twice makes add return false, and the
                // assertion then names the stone.
                if (c.z >= 0) assertTrue(when + ": " + stone.stoneNr, seen.add(c.x + "," + c.y + "," + c.z));
            }
        }
    }

    @Test
    public void constructorPlacesAndIntroStepsKeepStonesApart() {
        Scene scene = new Scene();
        Stones stones = scene.stones;
        assertApart(stones, "start");
        for (int i = 0; i < 12; i++) assertFalse("stone " + i, stones.inside(i));
        // The first call must leave introStep at 0, and each later call raises it by one, up to
        // 13.
        scene.view.instr();
        for (int step = 0; step <= 13; step++) {
            if (step > 0) scene.view.instr();
            assertEquals(step, scene.view.introStep);
            assertApart(stones, "intro " + step);
        }
    }
}
