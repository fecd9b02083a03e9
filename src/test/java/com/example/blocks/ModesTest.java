/*
 * Tests GameView's other modes through its buttons. The 2D view is checked for its drawing and for
 * blocking touches, and the intro for its steps and its return to the start scene. Edit mode is
 * checked for its box count and for floor taps that shift and turn, and the ground for its codes
 * for taps in and beside the box.
 */
package com.example.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bravoto.escape.Launcher;
import com.bravoto.escape.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launcher.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModesTest {

    @Test
    public void twoDViewDrawsTheFlatBoardAndIgnoresTouches() {
        Scene scene = new Scene();
        scene.press(R.id.two_btn);
        Bitmap flat = scene.draw();
        assertEquals(0xFFC8C8C8, flat.getPixel(500 + 25, 400 + 4 * 100));   // stone 9's cell (0,-4)
        assertEquals(0xFF000000, flat.getPixel(500 + 200, 400 - 350));      // the board's rim above (2,3)
        HashSet<String> before = scene.cells(4);
        // A drag in the 2D view leaves stone 4 where it was.
        scene.move(4, -4, 0);
        assertEquals(before, scene.cells(4));
        assertEquals("2D view", scene.status());
        scene.press(R.id.two_btn);
        assertEquals("3D view", scene.status());
    }

    static HashSet<Integer> visible(Stones stones) {
        HashSet<Integer> shown = new HashSet<Integer>();
        // Hidden stones sit at z -20, so a first cube at z 0 or above marks a shown stone.
        for (int i = 0; i < 29; i++) if (stones.stones[i].C[0].z >= 0) shown.add(i);
        return shown;
    }

    @Test
    public void introStepsUpAndEndsInTheStartScene() {
        Scene scene = new Scene();
        HashSet<String> start = scene.cells(4);
        scene.press(R.id.instr_btn);
        // Step 0 shows stone 1 only.
        assertEquals(new HashSet<Integer>(Arrays.asList(1)), visible(scene.stones));
        // Thirteen more presses reach the last step.
        for (int step = 1; step <= 13; step++) scene.press(R.id.instr_btn);
        assertEquals("intro 13", scene.status());
        assertEquals(new HashSet<Integer>(Arrays.asList(1, 4, 5, 12, 13, 14, 26)), visible(scene.stones));
        // The press after step 13 restores the start scene with its twelve stones.
        scene.press(R.id.instr_btn);
        assertEquals("start", scene.status());
        assertEquals(start, scene.cells(4));
        assertEquals(12, visible(scene.stones).size());
    }

    @Test
    public void editCountsByTheBoxAndFloorTapsShiftAndTurn() {
        Scene scene = new Scene();
        Stones stones = scene.stones;
        scene.press(R.id.next_btn);
        assertEquals("edit, stone set 1, placed 1 of 7", scene.status());
        // Dropped into the box, stone 1 raises the placed count from 1 to 2.
        scene.move(1, 0, 6);
        assertTrue(stones.stones[1].inside);
        assertEquals("status 2, placed 2 of 7, moves 1", scene.status());
        HashSet<String> one = scene.cells(1), nine = scene.cells(9);
        scene.tap(6, -2, -1);                            // beside the box in +x
        assertEquals("floor 10, placed 2 of 7", scene.status());
        // Code 10 decodes to P2D(1,0), shifting each stone in the box one cell in +x.
        assertEquals(PlayTest.shifted(one, 1, 0, 0), scene.cells(1));
        assertEquals(PlayTest.shifted(nine, 1, 0, 0), scene.cells(9));
        HashSet<String> turned = new HashSet<String>();
        // A quarter turn maps (x,y,z) to (-y,x,z).
        for (Cube c : stones.stones[9].C) turned.add(-c.y + "," + c.x + "," + c.z);
        scene.tap(0, 1, -1);                             // inside the box
        assertEquals("floor 3, placed 0 of 7", scene.status());
        assertEquals(turned, scene.cells(9));
        scene.press(R.id.next_btn);
        assertEquals("edit, stone set 2, placed 0 of 7", scene.status());
    }

    @Test
    public void groundCodesForCentreEdgesAndMiss() {
        Scene scene = new Scene();
        Ground ground = scene.view.ground;
        // The box's centre, its +x and -x edges and its +y edge, each at z -1.
        int[][] cells = {{2, -2}, {6, -2}, {-2, -2}, {2, 2}};
        int[] codes = {3, 10, -10, 100};
        for (int k = 0; k < cells.length; k++) {
            int[] p = scene.at(cells[k][0], cells[k][1], -1);
            assertEquals(cells[k][0] + "," + cells[k][1], codes[k], ground.handleActionUp(p[0], p[1]));
        }
        // A pixel near the view's corner gives 0, the code of a miss.
        assertEquals(0, ground.handleActionUp(5, 5));
    }
}
