/*
 * Runs the Help button and checks the solved board: every level cell is covered once and each
 * stone matches the solution. It also drives ExactCover directly on small tables. Through these it
 * checks that each cover is reported once, that a cover never uses one stone twice, and that the
 * search stops when the callback returns false.
 */
package com.example.blocks;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import com.bravoto.escape.Launcher;
import com.bravoto.escape.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.SCREEN)
public class SolveTest {

    @Test
    public void helpLaysStonesThatCoverEveryCellOnce() {
        Scene scene = new Scene();
        scene.press(R.id.help_btn);
        assertEquals("board solved", scene.status());
        Stones stones = scene.stones;
        for (int i = 0; i < 12; i++) assertEquals(scene.view.solution.solu[i], stones.stones[i].v);
        // The level indices run 0 to 59. Comparing the arrays as strings shows every miscount on
        // failure.
        int[] covered = new int[60];
        for (int i = 0; i < 12; i++) {
            assertEquals(true, stones.inside(i));
            for (Cube c : stones.stones[i].C) covered[stones.get_level_pt_nr(c)]++;
        }
        int[] once = new int[60];
        Arrays.fill(once, 1);
        assertEquals(Arrays.toString(once), Arrays.toString(covered));
        for (int i = 0; i < 12; i++) {                  // a lifted stone leaves one part of 5
            assertEquals("stone " + i, new Point(0, 5), stones.new_get_parts(0, i, 0, false));
        }
    }

    /** Rows as {stone, cell, cell}; returns the solutions, each the sorted row numbers. */
    static List<String> solve(int[][] rows, int stop) {
        ExactCover cover = new ExactCover(Arrays.asList(0, 1, 2, 3), 2);
        // Row r covers its two cells and carries its stone number; the callback reads r back as
        // applicationData.
        for (int r = 0; r < rows.length; r++) cover.addRow(r, new int[] {rows[r][1], rows[r][2]}, rows[r][0]);
        List<String> found = new ArrayList<String>();
        int n = cover.search((number, solution) -> {
            int[] picked = new int[solution.size()];
            for (int i = 0; i < picked.length; i++) picked[i] = solution.get(i).applicationData;
            Arrays.sort(picked);
            found.add(Arrays.toString(picked));
            // number counts the solutions so far, so stop 1 ends the search after the first one.
            return number < stop;
        });
        // The count search returns must match the solutions the callback saw.
        assertEquals(found.size(), n);
        return found;
    }

    @Test
    public void exactCoverFindsEachCoverOnceAndStopsWhenTold() {
        // Rows 0+1 and 2+3 each cover 0 to 3 with stones 0 and 1. Rows 0+2 use stone 0 twice and
        // rows 1+3 use stone 1 twice, so neither counts. Row 5 reaches column 4, which is outside
        // the columns.
        int[][] two = {{0, 0, 1}, {1, 2, 3}, {0, 2, 3}, {1, 0, 1}, {0, 1, 2}, {1, 3, 4}};
        assertEquals(Arrays.asList("[0, 1]", "[2, 3]"), sorted(solve(two, 9)));
        assertEquals(1, solve(two, 1).size());
        // Only rows 0 and 2 cover all four cells, but both use stone 0, so no solution exists.
        int[][] none = {{0, 0, 1}, {1, 1, 2}, {0, 2, 3}};
        assertEquals(0, solve(none, 9).size());
    }

    static List<String> sorted(List<String> list) {
        list.sort(null);
        return list;
    }
}
