/*
 * Covers play on the start level: selecting a stone and dragging it onto the board, and turning it
 * with a second tap. It also checks a refused turn, a miss and the region rule, then solving with
 * its saved result and stats screen. The last checks are back, stones settling in layers, and
 * Stones' status and region codes. Positions are compared as sets of "x,y,z" strings.
 */
package com.example.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bravoto.escape.Launcher;
import com.bravoto.escape.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {

    /**
     * Adds dx, dy and dz to each "x,y,z" string; for example "1,-4,0" shifted by -4,0,0 becomes
     * "-3,-4,0".
     */
    static HashSet<String> shifted(HashSet<String> cells, int dx, int dy, int dz) {
        HashSet<String> out = new HashSet<String>();
        for (String c : cells) {
            String[] v = c.split(",");
            out.add((Integer.parseInt(v[0]) + dx) + "," + (Integer.parseInt(v[1]) + dy) + "," + (Integer.parseInt(v[2]) + dz));
        }
        return out;
    }

    @Test
    public void selectedStoneDraggedOntoTheBoardMovesAndCounts() {
        Scene scene = new Scene();
        HashSet<String> before = scene.cells(4);
        Cube c = scene.top(4);
        // The first tap only selects: status 4 and no move.
        scene.tap(c.x, c.y, c.z);
        assertEquals("status 4, placed 0 of 12, moves 0", scene.status());
        scene.drag(4, -4, 0);
        assertEquals(shifted(before, -4, 0, 0), scene.cells(4));
        assertTrue(scene.stones.stones[4].inside);
        assertEquals("status 2, placed 1 of 12, moves 1", scene.status());
    }

    @Test
    public void tapOnSelectedStoneOffTheBoardTurnsIt() {
        Scene scene = new Scene();
        // A new stone 5 at its start place, turned with turn(3), gives the cells that one turn by
        // tap should produce.
        Stone expected = new Stone(scene.view.getContext(), 5, scene.view.bitmaps, scene.view.getWidth(), scene.view.getHeight(), scene.view.dens);
        expected.origin();
        expected.position(5);
        expected.turn(3);
        HashSet<String> turned = new HashSet<String>();
        for (Cube c : expected.C) turned.add(c.x + "," + c.y + "," + c.z);
        Cube c = scene.top(5);
        scene.tap(c.x, c.y, c.z);
        // The second tap on the selected stone turns it; no move counts because nothing was
        // dragged.
        scene.tap(c.x, c.y, c.z);
        assertEquals(turned, scene.cells(5));
        assertEquals("status 2, placed 0 of 12, moves 0", scene.status());
    }

    @Test
    public void turnThatClashesIsRefusedAndMissIsReported() {
        Scene scene = new Scene();
        HashSet<String> before = scene.cells(1);
        Cube c = scene.top(1);
        scene.tap(c.x, c.y, c.z);
        scene.tap(c.x, c.y, c.z);
        // Stone 1 has no room to turn, so its cells stay and the status is 11.
        assertEquals(before, scene.cells(1));
        assertTrue(scene.status().startsWith("status 11"));
        // A tap on an empty spot hits no stone and reports status 5.
        scene.tap(-5, 6, 0);
        assertTrue(scene.status().startsWith("status 5"));
    }

    @Test
    public void dropLeavingARegionOfNoMultipleOfFiveSendsTheStoneBack() {
        Scene scene = new Scene();
        HashSet<String> before = scene.cells(9);
        // Moved by (0,1), stone 9 leaves a region that is no multiple of 5, so GameView sends it
        // back; the move still counts.
        scene.move(9, 0, 1);
        assertEquals(before, scene.cells(9));
        assertFalse(scene.stones.stones[9].inside);
        assertTrue(scene.status().startsWith("status 2, placed 0 of 12, moves 1"));
    }

    @Test
    public void allTwelvePlacedSolveSaveAndShowTheStatistics() throws Exception {
        Scene scene = new Scene();
        scene.press(R.id.help_btn);
        Stones stones = scene.stones;
        int r = stones.levelCubes[52].istone;          // the stone on cell (-1,-4)
        // Pulled off sideways directly, so no move is counted; the drag back then completes the
        // board.
        stones.stones[r].move(-5, 0, 0);
        stones.count_placed_stones(0);
        scene.move(r, 5, 0);
        assertEquals("solved in 1 moves", scene.status());
        assertTrue(scene.view.stats);
        Object saved = new Level(scene.view.getContext(), 0, scene.view.bitmaps, 100, 100, 1).read_data_extern(scene.view.getContext(), GameView.RESULTS);
        ArrayList<game_data> results = (ArrayList<game_data>) saved;
        assertEquals(1, results.size());
        // t is the move count and path[0] the dragged stone; the second recorded release status is
        // 3, the solve code.
        assertEquals(1, results.get(0).t);
        assertEquals(r, results.get(0).path[0]);
        assertEquals(3, (int) (Integer) results.get(0).stats.get(1));
        int w = scene.view.getWidth(), p = 24;
        Bitmap shot = scene.draw();
        // Black at the close box's left edge, w * 57 / 64, in the middle of the band from 264 to
        // 312.
        assertEquals(0xFF000000, shot.getPixel(w * 57 / 64, p * 12));
        // A zero-length drag at the close box's centre, x 1200 for width 1280, leaves the stats
        // screen.
        Launcher.drag(scene.view, w * 60 / 64, p * 12, w * 60 / 64, p * 12);
        assertFalse(scene.view.stats);
        // Close keeps all twelve stones placed.
        assertEquals(12, stones.count_placed_stones(0));
    }

    @Test
    public void backReturnsTheStonesToTheirPlaces() {
        Scene scene = new Scene();
        HashSet<String> before = scene.cells(4);
        scene.move(4, -4, 0);
        scene.press(R.id.back_btn);
        assertEquals(before, scene.cells(4));
        assertEquals(0, scene.view.moves);
        assertEquals(0, scene.stones.count_placed_stones(0));
    }

    @Test
    public void stonesFallUntilTheyRestAndLiftOnAClash() {
        Scene scene = new Scene();
        Stones stones = scene.stones;
        stones.stones[0].move(0, -6, 0);                // along the board's left column
        HashSet<String> ctor4 = scene.cells(4);
        // With no clash where it stands, checked_move returns false.
        assertTrue(stones.checked_move(4, 0, 0, 0) == false);
        stones.stones[4].move(-9, 0, 0);
        assertTrue(stones.checked_move(4, -9, 0, 0));   // clash with stone 0: back and one layer up
        assertEquals(shifted(ctor4, 0, 0, 1), scene.cells(4));
        stones.stones[4].move(-9, 0, 3);
        stones.activeStone = 4;
        // Held three layers up over stone 0, stone 4 settles on release one layer up, on top of
        // stone 0.
        stones.handleActionUp(true);
        assertEquals(shifted(ctor4, -9, 0, 1), scene.cells(4));   // rests on stone 0
        stones.stones[4].move(9, 0, 2);
        stones.activeStone = 4;
        stones.handleActionUp(true);
        assertEquals(ctor4, scene.cells(4));                      // falls to the floor
    }

    @Test
    public void statusCodesAndTheRegionCount() {
        Scene scene = new Scene();
        Stones stones = scene.stones;
        stones.activeStone = -1;                        // a touch that hit no stone
        assertEquals(2, stones.handleActionUp(true));
        stones.stones[0].move(0, -6, 0);
        stones.stones[0].dragged = true;
        stones.activeStone = 0;
        assertEquals(2, stones.handleActionUp(true));
        assertTrue(stones.verb(0));                     // 55 free cells
        stones.stones[9].move(0, 1, 0);
        assertFalse(stones.verb(9));                    // 46 free cells
        assertFalse(stones.new_verb(9));
        stones.stones[0].move(4, 1, 0);                 // pockets: 1 cell at (3,2), 2 at x = -1
        stones.score = 0;
        assertEquals(5 + 4, stones.verb());
        stones.stones[0].move(-4, -1, 0);
        stones.nst = 3;
        assertTrue(stones.verb(9));                     // one stone left to place
        stones.stones[9].move(0, -1, 0);
        stones.stones[0].move(-3, 6, 0);
        stones.stones[0].dragged = true;
        stones.activeStone = 0;
        assertEquals(1, stones.handleActionUp(true));   // taken off the board
    }
}
