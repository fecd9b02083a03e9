/*
 * Builds the game's scene on the first size change, then maps touches and button presses onto
 * Level, Ground and Stones. A touch down selects the stone under the finger, moves drag it, and
 * the release asks Stones for a status code. That code drives the move count, the region rule and,
 * on code 3, saving a result and showing the statistics. The flags twoD, stats and introStep, with
 * the escape and edit states held by Stones, pick what onDraw paints and which touches count;
 * startScene clears them and builds a new level. help and king find stone placings with
 * ExactCover, this view acting as the listener that keeps the first solution.
 */
package com.example.blocks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bravoto.escape.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Stack;

/**
 * The game view. Once it knows its size and density it creates the bitmaps, Level, Ground and
 * Stones, draws them, and hands touches and the buttons' actions to them.
 */
public class GameView extends View implements SolutionListener {

	/**
	 * Log tag for the error written when saved results cannot be read.
	 */
	private static final String TAG = "MyActivity";
	/**
	 * Folder created under external storage before the results are read.
	 */
	static final String DNAME = "penta";
	/**
	 * Name under which Level reads and saves the results list.
	 */
	static final String RESULTS = "game_data";
	// game level: sideboard 0..11, the 8 by 8 12..75, exit 76..77
	static final int BOARD_FIRST = 12, BOARD_LAST = 75;

	/**
	 * Decoded in the order of ids in onSizeChanged; Ground, Stones and each Cube built here get
	 * this array, so that order fixes each image's index.
	 */
	Bitmap[] bitmaps;
	Level level;
	Ground ground;
	Stones stones;
	float dens;
	TextView statusView;

	/**
	 * Releases of a dragged stone since the scene last started; taps that only select or turn a
	 * stone do not count.
	 */
	int moves = 0;
	/**
	 * Index of the stone in each counted move, in order; saved as the result's path.
	 */
	ArrayList<Integer> path = new ArrayList<Integer>();
	/**
	 * The status code of every stone release, counted or not, saved with the result.
	 */
	ArrayList<Integer> statuses = new ArrayList<Integer>();
	ArrayList<game_data> results = new ArrayList<game_data>();

	/**
	 * stats outranks twoD in onDraw; floor records whether the last down in edit mode hit the
	 * ground, so that the release is read as a floor tap.
	 */
	boolean twoD = false, stats = false, floor = false;
	/**
	 * introStep -1 means no intro is running; stoneSet cycles 1 to 4 in edit mode.
	 */
	int introStep = -1, stoneSet = 0;
	/**
	 * The list searched last; ExactCover row numbers are its indices, which solutionFound uses to
	 * find each row's stone.
	 */
	ArrayList<dat_saving> placings;
	/**
	 * Null until a search finds a placing; reset before each search.
	 */
	solution_new solution;

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStatusView(TextView view) {
		statusView = view;
	}

	/**
	 * Sets the text when a status view exists and redraws in any case, so each action shows its
	 * new state.
	 */
	void show(String text) {
		if (statusView != null) statusView.setText(text);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only the first size change builds the scene; Ground and Stones keep that first width and
		// height.
		if (stones != null) return;
		dens = getResources().getDisplayMetrics().density;
		int[] ids = {R.drawable.c_play_new, R.drawable.c_lev_new, R.drawable.c_inside_new, R.drawable.c_info,
				R.drawable.c_field, R.drawable.c_action_new, R.drawable.c_yellow, R.drawable.c_blue, R.drawable.c_red,
				getResources().getIdentifier("c_on", "drawable", getContext().getPackageName()),
				R.drawable.c_off, R.drawable.cube};
		bitmaps = new Bitmap[ids.length];
		for (int i = 0; i < ids.length; i++) {
			bitmaps[i] = BitmapFactory.decodeResource(getResources(), ids[i]);
		}
		ground = new Ground(getContext(), 0, bitmaps, w, h, dens);
		ground.set_drawing_type(7);
		stones = new Stones(getContext(), bitmaps, w, h, dens);
		stones.hitCube = new Cube(getContext(), -1, 0, bitmaps, w, h, dens);
		// Needs stones to exist, and creates level, which the results read below uses.
		startScene();
		new File(Environment.getExternalStorageDirectory(), DNAME).mkdirs();
		try {
			Object saved = level.read_data_extern(getContext(), RESULTS);
			// A null read or a ClassNotFoundException leaves results as the empty list, so
			// statistics start over.
			if (saved != null) results = (ArrayList<game_data>) saved;
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "results unreadable", e);
		}
		show("start, " + results.size() + " results");
	}

	/**
	 * The start level with stones 0 to 11 at their constructor places, the others hidden; every
	 * mode ends and the move count restarts.
	 */
	void startScene() {
		level = new Level(getContext(), 0, bitmaps, getWidth(), getHeight(), dens);
		stones.getCubes(level.n, level.C, level.lnr, 0);
		stones.escape = false;
		stones.set_edit_Status(false);
		ground.set_edit_modus(false);
		stones.back();
		// Stones 0 to 11 go to their places by index; 12 to 28 are moved to z -20, which ModesTest
		// counts as hidden because it is below 0.
		for (int i = 0; i < 29; i++) {
			stones.stones[i].gew = false;
			stones.stones[i].touched = false;
			stones.stones[i].origin();
			if (i < 12) stones.stones[i].position(i);
			else stones.stones[i].move(0, 0, -20);
		}
		stones.count_placed_stones(0);
		twoD = stats = false;
		introStep = -1;
		moves = 0;
		// Clearing statuses here is why solved saves a copy of it.
		path.clear();
		statuses.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until onSizeChanged has built the scene.
		if (stones == null) return;
		if (stats) {
			drawStats(canvas);
		} else if (twoD) {
			stones.draw_2D(getWidth(), getHeight(), 1, 25, canvas);
		} else {
			ground.draw(canvas);
			level.draw(canvas);
			stones.draw(canvas);
		}
	}

	void drawStats(Canvas canvas) {
		// Moves per result: g has one slot for each count from 8 to 16, so 10 moves lands in g[2];
		// fewer than 8 go to below, more than 16 to above.
		int[] g = new int[9];
		int worst = 0, above = 0, below = 0, sum = 0;
		for (game_data result : results) {
			worst = Math.max(worst, result.t);
			sum += result.t;
			if (result.t > 16) above++;
			else if (result.t < 8) below++;
			else g[result.t - 8]++;
		}
		// An empty list gives mean 0 instead of a division by zero.
		float mean = results.isEmpty() ? 0 : (float) sum / results.size();
		// The last result's task number, or the current level's while there is none.
		int replay = results.isEmpty() ? level.lnr : results.get(results.size() - 1).tasknr;
		stones.draw_bars(moves, worst, results.size(), g, mean, "", above, below, replay, canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true on every path, so the view keeps getting the rest of the gesture; in the 2D
		// view touches are taken and dropped.
		if (stones == null || twoD) return true;
		int x = (int) event.getX(), y = (int) event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Only the first pointer starts a selection; on the stats screen down and move do
				// nothing and the release goes to statsTap.
				if (!stats) down(event.getPointerId(0), x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!stats && stones.activeStone > -1) stones.handleActionMove(stones.activeStone, x, y);
				break;
			case MotionEvent.ACTION_UP:
				if (stats) statsTap(x, y);
				else up(x, y);
				break;
		}
		invalidate();
		return true;
	}

	void down(int pointer, int x, int y) {
		stones.handleActionDown(pointer, x, y);
		// Reset on every down, so a stale ground hit never turns a later release into a floor tap.
		floor = false;
		Cube hit = stones.tf(1, x, y);
		if (hit.stone) {
			Stone stone = stones.stones[hit.istone];
			stones.activeStone = hit.istone;
			stones.touched = true;
			stone.handleActionDown(x, y);
			stones.rotation = stone.rot;
		} else if (stones.edit) {
			// The ground is tested only in edit mode and only when no stone was hit.
			floor = ground.handleActionDown(x, y) > -1;
		}
	}

	void up(int x, int y) {
		int r = stones.activeStone;
		// With no active stone, a floor hit in edit mode becomes a floor tap and anything else
		// reports status 5.
		if (r < 0) {
			if (floor) floorTap(x, y);
			else show(status(5));
			return;
		}
		Stone stone = stones.stones[r];
		// Only dragged stones add a move and a path entry.
		boolean moved = stone.dragged;
		int st = stones.handleActionUp(true);
		statuses.add(st);
		if (moved) {
			moves++;
			path.add(r);
		}
		// In escape mode the region rule and the solve check are skipped; a drag only refreshes
		// the open placings.
		if (stones.escape) {
			if (moved) showPlacings();
			return;
		}
		// region rule: a stone that leaves a free region of no multiple of 5 cells goes back
		if (!stones.edit && st == 2 && moved && stone.inside) {
			stones.check_verb(r);
			if (!stone.inside) {
				stone.origin();
				stone.position(r);
			}
		}
		if (st == 3) solved();
		else show(status(st));
	}

	String status(int st) {
		// For example "status 2, placed 1 of 12, moves 1" after the first counted drop.
		return "status " + st + ", placed " + stones.insideCount + " of " + stones.nst + ", moves " + moves;
	}

	void solved() {
		int[] order = new int[path.size()];
		for (int i = 0; i < order.length; i++) order[i] = path.get(i);
		// statuses is copied because startScene clears the live list on replay.
		results.add(new game_data(stones.levelNumber, moves, order, new ArrayList<Integer>(statuses)));
		// The whole list is rewritten on each solve.
		level.save_data_extern(getContext(), RESULTS, results);
		// The next draw shows the statistics and the next release goes to statsTap.
		stats = true;
		show("solved in " + moves + " moves");
	}

	/**
	 * The stats screen's boxes: "replay" puts the stones back for another go, "close" returns to
	 * the board.
	 */
	void statsTap(int x, int y) {
		// Both boxes share a band from 11 to 13 units of 24 dp; at density 1 and width 1280 that
		// is y 264 to 312, with replay at x 960 to 1080 and close at x 1140 to 1260.
		int p = Math.round(dens * 24);
		int w = getWidth();
		if (y < p * 11 || y > p * 13) return;
		if (x >= w * 48 / 64 && x <= w * 54 / 64) {
			startScene();
			show("replay");
		} else if (x >= w * 57 / 64 && x <= w * 63 / 64) {
			// Close keeps the solved board and its move count.
			stats = false;
			show("solved in " + moves + " moves");
		}
	}

	/**
	 * Edit mode: a floor touch away from the stones shifts the stones in the box one cell or turns
	 * them a quarter.
	 */
	void floorTap(int x, int y) {
		int code = ground.handleActionUp(x, y);
		if (code == 3) {
			stones.prepare_turn_inside_stones();
			stones.turn_inside_stones();
		}
		// Shifts decode as P2D(code % 100 / 10, code / 100): 10 gives (1,0), -10 gives (-1,0), 100
		// gives (0,1) and -100 gives (0,-1); other codes change nothing but the status.
		if (code == 10 || code == -10 || code == 100 || code == -100) {
			stones.prepare_turn_inside_stones();
			stones.move_inside_stones(new P2D(code % 100 / 10, code / 100));
		}
		show("floor " + code + ", placed " + stones.count_placed_stones(0) + " of " + stones.nst);
	}

	public void back() {
		if (stones == null) return;
		startScene();
		show("start");
	}

	/**
	 * Lays stones 0 to 11 on the start level by the first exact cover of its cells.
	 */
	public void help() {
		if (stones == null) return;
		startScene();
		// exact_var(0) fills stones.variants for the start level before they become rows.
		stones.exact_var(0);
		HashSet<Integer> cells = new HashSet<Integer>();
		// Cells 0 to level.n inclusive, one column each; addRow drops any placing that touches
		// another cell.
		for (int i = 0; i <= level.n; i++) cells.add(i);
		if (cover(stones.variants, cells)) {
			for (int i = 0; i < 12; i++) {
				if (solution.solu[i] > -1) stones.place_variant(solution.solu[i]);
			}
		}
		stones.count_placed_stones(0);
		show(solution != null ? "board solved" : "no solution");
	}

	boolean cover(ArrayList<dat_saving> list, HashSet<Integer> cells) {
		// ExactCover indexes its twelve stone columns by istone, so every placing in the list must
		// belong to a stone from 0 to 11.
		ExactCover search = new ExactCover(cells, 12);
		for (int v = 0; v < list.size(); v++) {
			search.addRow(v, list.get(v).VP, list.get(v).istone);
		}
		// Set before the search because solutionFound reads it; the row number given to addRow is
		// the list index.
		placings = list;
		// Cleared so that a solution from an earlier search cannot count as found.
		solution = null;
		search.search(this);
		return solution != null;
	}

	@Override
	public boolean solutionFound(int solutionNumber, Stack<Node> found) {
		// One slot per stone, -1 where a stone has no row in the solution.
		int[] solu = new int[29];
		for (int i = 0; i < 29; i++) solu[i] = -1;
		for (Node node : found) {
			solu[placings.get(node.applicationData).istone] = node.applicationData;
		}
		solution = new solution_new(solu);
		// false stops the search at the first solution.
		return false;
	}

	/**
	 * Escape on: the game level, the king at its place, and stones 0 to 11 tiling the rest of the
	 * 8 by 8. Pressed again, the start scene returns.
	 */
	public void king() {
		if (stones == null) return;
		// Read before startScene, which clears escape, so that a second press ends in the start
		// scene.
		boolean on = !stones.escape;
		startScene();
		if (!on) {
			show("start");
			return;
		}
		level.init(78);
		stones.getCubes(level.n, level.C, level.lnr, 0);
		for (int i = 0; i < 145; i++) {
			stones.escapeCubes[i] = new Cube(getContext(), 0, 0, bitmaps, getWidth(), getHeight(), dens);
		}
		stones.get_escape_cubes(level.n + 1, stones.levelPoints);
		stones.escape_vars();
		Stone king = stones.stones[25];
		king.origin();
		king.move(5, -3, 0);
		// The 8 by 8 is cells 12 to 75, 64 cells; taking away the king's 4 leaves 60, exactly
		// twelve stones of five cells.
		HashSet<Integer> cells = new HashSet<Integer>();
		for (int i = BOARD_FIRST; i <= BOARD_LAST; i++) cells.add(i);
		for (int k = 0; k < 4; k++) cells.remove(stones.get_level_pt_nr(king.C[k]));
		// Escape placings that touch the sideboard, the exit or the king's cells are dropped by
		// addRow, so only tilings of the free board remain.
		if (cover(stones.escapeVariants, cells)) {
			for (int i = 0; i < 12; i++) {
				if (solution.solu[i] > -1) stones.escape_place_variant(solution.solu[i]);
			}
		}
		stones.count_placed_stones(0);
		showPlacings();
	}

	/**
	 * The escape cells' covered flags from the stones' variants and the king, then the placings
	 * open to the stones.
	 */
	void showPlacings() {
		stones.escape_get_placed_variants();
		// Every flag is cleared first, so cells left by a moved stone read as free.
		for (int i = 0; i < 145; i++) stones.escapeCubes[i].stone = false;
		for (int i = 0; i < 12; i++) {
			// Each stone from 0 to 11 marks the cells of its current variant v3.
			for (int cell : stones.escapeVariants.get(stones.stones[i].v3).VP) {
				stones.escapeCubes[cell].stone = true;
			}
		}
		for (int k = 0; k < 4; k++) {
			stones.escapeCubes[stones.get_level_pt_nr(stones.stones[25].C[k])].stone = true;
		}
		stones.possiblePlacings.clear();
		ArrayList<dat_saving> open = stones.get_possible_stone_placings();
		String which = "";
		// Lists each stone from 0 to 11 that has at least one open placing once, comma-separated,
		// for example "0,3,7".
		for (int i = 0; i < 12; i++) {
			for (dat_saving placing : open) {
				if (placing.istone == i) {
					which += (which.isEmpty() ? "" : ",") + i;
					break;
				}
			}
		}
		show(open.size() + " placings open for stones " + which + ", moves " + moves);
	}

	public void two() {
		if (stones == null) return;
		// Touches are ignored while the 2D view is on.
		twoD = !twoD;
		show(twoD ? "2D view" : "3D view");
	}

	/**
	 * The first press clears the scene and shows intro step 0, each further press the next step
	 * up to 13, then the start scene returns.
	 */
	public void instr() {
		if (stones == null) return;
		// Step 13 is the last; the press after it returns to the start scene.
		if (introStep == 13) {
			back();
			return;
		}
		// The first press resets the scene and hides all 29 stones before step 0.
		if (introStep < 0) {
			startScene();
			for (int i = 0; i < 29; i++) {
				stones.stones[i].origin();
				stones.stones[i].move(0, 0, -20);
			}
		}
		// Incremented before use, so the first press shows step 0.
		stones.intro(++introStep);
		show("intro " + introStep);
	}

	/**
	 * The first press enters edit mode and lays out stone set 1, each further press the next set;
	 * stones in the box stay.
	 */
	public void next() {
		if (stones == null) return;
		// Entering edit mode starts from a new scene with stoneSet 0, so the first press gives set
		// 1.
		if (!stones.edit) {
			startScene();
			stones.set_edit_modus();
			ground.set_edit_modus(true);
			stones.count_placed_stones(0);
			stoneSet = 0;
		}
		// Cycles 1, 2, 3, 4, 1: for example 4 % 4 + 1 is 1.
		stoneSet = stoneSet % 4 + 1;
		if (stones.activeStone < 0) stones.activeStone = 0;
		stones.location(stoneSet);
		show("edit, stone set " + stoneSet + ", placed " + stones.count_placed_stones(0) + " of " + stones.nst);
	}
}
