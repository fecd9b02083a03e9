/*
 * Checks the escape mode through GameView's king action. The stones and the king must cover each
 * board cell exactly once, and a second press must restore the start level. After a stone is
 * dragged one cell into the sideboard, the open placings must match a recount built from the cell
 * owners.
 */
package com.example.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bravoto.escape.Launcher;
import com.bravoto.escape.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.SCREEN)
public class EscapeTest {

    /** owner[cell] of the 78 game cells: the stone on it, 25 for the king's floor, -1 free. */
    static int[] owners(Stones stones) {
        // One slot for each game cell from 0 to 77; on a shared cell the higher stone index wins.
        int[] owner = new int[78];
        java.util.Arrays.fill(owner, -1);
        for (int i = 0; i < 26; i++) {
            // Stones 12 to 24 are skipped; only 0 to 11 and the king, 25, are counted.
            if (i >= 12 && i < 25) continue;
            for (Cube c : stones.stones[i].C) {
                // Only cubes on the floor, at z 0, claim a cell.
                if (c.z == 0) owner[stones.get_level_pt_nr(c)] = i;
            }
        }
        return owner;
    }

    @Test
    public void kingOnTilesTheBoardAroundTheKing() {
        Scene scene = new Scene();
        scene.press(R.id.king_btn);
        assertEquals("task prepared", ShadowToast.getTextOfLatestToast());
        Stones stones = scene.stones;
        assertEquals(77, scene.view.level.n);
        int[] count = new int[78];
        for (int i = 0; i < 26; i++) {
            if (i >= 12 && i < 25) continue;
            // The king has four cubes, the other stones five.
            for (int k = 0; k < (i == 25 ? 4 : 5); k++) count[stones.get_level_pt_nr(stones.stones[i].C[k])]++;
        }
        for (int cell = 0; cell < 78; cell++) {
            // Board cells 12 to 75 must be held exactly once, sideboard cells 0 to 11 and exit
            // cells 76 to 77 not at all.
            assertEquals("cell " + cell, cell >= 12 && cell <= 75 ? 1 : 0, count[cell]);
        }
        assertEquals(5, stones.stones[25].C[0].x);
        assertEquals(-3, stones.stones[25].C[0].y);
        scene.press(R.id.king_btn);
        // Back at the start level, whose cells run from 0 to 59: 60 cells, twelve stones of five.
        assertEquals(59, scene.view.level.n);
    }

    @Test
    public void stoneMovedIntoTheSideboardChangesTheOpenPlacings() {
        Scene scene = new Scene();
        scene.press(R.id.king_btn);
        Stones stones = scene.stones;
        int before = stones.possiblePlacings.size();
        int[] owner = owners(stones);
        int mover = -1;
        for (int i = 0; i < 12 && mover < 0; i++) {
            boolean free = true;
            for (Cube c : stones.stones[i].C) {
                // get_nr1 gives -1 off the level; each cube of the chosen stone needs a free cell,
                // or one of its own, on its left.
                int left = scene.view.level.get_nr1(c.x - 1, c.y);
                free &= left > -1 && (owner[left] == -1 || owner[left] == i);
            }
            if (free) mover = i;
        }
        assertTrue(mover > -1);
        scene.move(mover, -1, 0);
        owner = owners(stones);
        HashSet<dat_saving> open = new HashSet<dat_saving>();
        for (int v = 0; v < stones.escapeVariants.size(); v++) {
            dat_saving placing = stones.escapeVariants.get(v);
            // A placing is open when it is not the stone's current variant and each of its cells
            // is free or the stone's own.
            boolean free = v != stones.stones[placing.istone].v3;
            for (int cell : placing.VP) free &= owner[cell] == -1 || owner[cell] == placing.istone;
            if (free) open.add(placing);
        }
        assertEquals(open, new HashSet<dat_saving>(stones.possiblePlacings));
        assertNotEquals(before, open.size());
        assertTrue(scene.status().startsWith(open.size() + " placings open for stones "));
    }
}
