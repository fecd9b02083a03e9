/*
 * Keeps a pool of 145 cubes, of which indices 0 to n form the current layout, built as rectangular
 * blocks of cells in the z=0 plane. The constructor builds the start layout, and init(int) renews
 * the pool and builds the game layout. origin, move and turn then shift that prefix, and draw
 * paints it. The bounds fields xmin to ymax are scratch values that each layout and shift method
 * overwrites. Other methods serialize objects to external storage or read them from raw resources.
 */
package com.example.blocks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

public class Level {

	private static final String TAG = "MyActivity";
	/**
	 * Index of the last cube in use; -1 means none.
	 */
	public int n = 0;
	public int mnr = 0;
	public int snr = 3;
	public int smax = 4;
	public int lnr = 1;
	int start = 0;
	Bitmap c_play, c_level, c_inside, c_info, c_field;
	Bitmap[] bitmaps;
	int levelnr, i;
	String st_level;
	public Context context;

	/**
	 * Only indices 0 to n are read, so a layout can hold at most 145 cubes.
	 */
	public Cube C[] = new Cube[145];
	private static final String DNAME = "penta";

	int xmin, ymin, xmax, ymax, zmax;

	int w, h;
	float dens;
	Canvas canv;

	String filename = "";
	static File myFile;

	int typ = -1;

	P3D O = new P3D();

	P3Dint Origin = new P3Dint();

	/**
	 * Cubes past the first 60 of the start layout keep only the (2,0,0) move given here.
	 */
	public Level(Context context_, int t, Bitmap[] bitmaps_, int w_, int h_,
			float dens_) {
		context = context_;
		bitmaps = bitmaps_;
		c_play = bitmaps[0];
		c_level = bitmaps[1];
		c_inside = bitmaps[2];
		c_info = bitmaps[3];
		c_field = bitmaps[4];
		snr = snr;
		lnr = lnr;
		w = w_;
		h = h_;
		dens = dens_;

		for (int i = 0; i < C.length; i++) {
			C[i] = new Cube(context, 0, 0, bitmaps, w, h, dens);
			C[i].move(2, 0, 0);
		}
		O.x = 0.0;
		O.y = 0.0;
		O.z = 0.0;
		create_start_level();
	}

	public void set_drawing_type(int t) {
		typ = t;
	}

	/**
	 * Replaces the whole pool so no cube state carries over into the game layout.
	 */
	public void init(int len) {

		for (int i = 0; i < C.length; i++) {
			C[i].origin();
		}
		
		for (int i = 0; i < C.length; i++) {
			C[i] = new Cube(context, 0, 0, bitmaps, w, h, dens);
			C[i].move(2, 0, 0);
		}

		create_game_level();

	}

	
	
	/**
	 * Scans the first 78 cubes, which is the game layout's count, and returns the highest index
	 * with matching x and y, or -1 if none match.
	 */
	public int get_nr1(int a,int b) {
		int nr=-1;
		for (int k = 0; k < 6*13;k++) {
			boolean a_=(C[k].x==a);
			boolean b_=(C[k].y==b);
			if (a_&b_) nr=k;
		}
		return nr;
	}

	
	/**
	 * Visits cells -10..10 by rising z, then falling y, then rising x, and draws each cube equal
	 * to the cell, so cubes outside that range are never drawn. This costs 9261 cells times n+1
	 * cubes.
	 */
	public void draw(Canvas c) {
		P3D p = new P3D();
		canv = c;
		for (int z = -10; z <= 10; z++)
			for (int y = 10; y >= -10; y--)
				for (int x = -10; x <= 10; x++) {
					for (int j = 0; j <= n; j++) {
						C[j].lev = false;
						C[j].inside = false;
						C[j].mark = false;
						p.x = x;
						p.y = y;
						p.z = z;
						if (identical(p, C[j])) {
							C[j].lev = true;
							C[j].draw(canv);
						}
					}
				}

	}

	public boolean identical(P3D p, Cube c) {

		if (p.x == c.x && p.y == c.y && p.z == c.z)
			return true;
		else
			return false;
	}

	/**
	 * With n=-1, draw, origin and move touch no cube.
	 */
	public void init() {
		n = -1;
		for (int i = 0; i < C.length; i++) {
			C[i].origin();
		}
	}

	/**
	 * Places 60 cubes, leaving n=59: x=-1..4 on rows y=3 and 2 (12 cubes), then x=-1..6 on rows
	 * y=1 down to -4 (48 cubes), filled row by row from the top.
	 */
	public void create_start_level() {
		// make stairs:
		String str = "";
		n = -1;
		xmin = -1;
		xmax = 4;
		ymin = 2;
		ymax = 3;
		int x = xmin, y = ymax;
		while (y >= ymin) {
			for (x = xmin; x <= xmax; x++) {
				C[++n].x = x;
				C[n].y = y;
				C[n].z = 0;
				C[n].lev = true;
			}
			y--;
		}
		// make stair:
		xmin = -1;
		xmax = 6;
		ymin = -4;
		ymax = 1;
		y = ymax;
		while (y >= ymin) {
			for (x = xmin; x <= xmax; x++) {
				C[++n].x = x;
				C[n].y = y;
				C[n].z = 0;
				C[n].lev = true;
			}
			y--;
		}

		for (int k = 0; k < 60; k++)
			str += " * " + k + "," + C[k].x + "," + C[k].y;
	}

	
	/**
	 * Places 78 cubes, leaving n=77: x=-4..-2 on y=-1 down to -4 (12 cubes), x=-1..6 on y=3 down
	 * to -4 (64 cubes), and x=7 on y=3 and 2 (2 cubes).
	 */
	public void create_game_level() {
		Set set = new HashSet<>();

		// make stairs:
		String str = "";
		n = -1;
		xmin = -4;
		xmax = -2;
		ymin = -4;
		ymax = -1;
		int x = xmin, y = ymax;
		while (y >= ymin) {
			for (x = xmin; x <= xmax; x++) {
				C[++n].x = x;
				C[n].y = y;
				C[n].z = 0;
				C[n].lev = true;
				set.add(C[n].set_id());
			}
			y--;
		}
		// make stair:
		xmin = -1;
		xmax = 6;
		ymin = -4;
		ymax = 3;
		y = ymax;
		while (y >= ymin) {
			for (x = xmin; x <= xmax; x++) {
				C[++n].x = x;
				C[n].y = y;
				C[n].z = 0;
				C[n].lev = true;
				set.add(C[n].set_id());

			}
			y--;
		}
		xmin = 7;
		xmax = 7;
		ymin = 2;
		ymax = 3;
		y = ymax;
		while (y >= ymin) {
			for (x = xmin; x <= xmax; x++) {
				C[++n].x = x;
				C[n].y = y;
				C[n].z = 0;
				C[n].lev = true;
				set.add(C[n].set_id());

			}
			y--;
		}

		for (int k = 0; k <= n; k++)
			str += " * " + k + "," + C[k].x + "," + C[k].y;
	}

	/**
	 * Moves cubes 0..n by half the width and height of their bounding box, rounded down. The game
	 * layout spans x -4..7 and y -4..3, which gives (5,3).
	 */
	public P2D origin() {
		P2D p = new P2D();
		xmin = 20;
		ymin = 20;
		xmax = -20;
		ymax = -20;
		for (int k = 0; k <= n; k++) {
			if (C[k].x < xmin)
				xmin = C[k].x;
			if (C[k].x > xmax)
				xmax = C[k].x;
			if (C[k].y < ymin)
				ymin = C[k].y;
			if (C[k].y > ymax)
				ymax = C[k].y;

		}
		p.x = (xmax - xmin) / 2;
		p.y = (ymax - ymin) / 2;
		for (int k = 0; k <= n; k++) {
			C[k].move(p.x, p.y, 0);
		}
		return (p);
	}

	/**
	 * Shifts the layout so its largest x is 4 and its smallest y is -4, which gives (-3,0) for the
	 * game layout. xmin and ymax stay at their sentinel values.
	 */
	public P2D move() {
		P2D p = new P2D();
		xmin = 20;
		ymin = 20;
		xmax = -20;
		ymax = -20;
		for (int k = 0; k <= n; k++) {
			if (C[k].x > xmax)
				xmax = C[k].x;
			if (C[k].y < ymin)
				ymin = C[k].y;
		}
		p.x = 4 - xmax;
		p.y = -4 - ymin;
		for (int k = 0; k <= n; k++) {
			C[k].move(p.x, p.y, 0);
		}
		return (p);
	}
	
	/**
	 * Works as move() with targets y and -y, e.g. (-2,-1) for move(5) on the game layout. It then
	 * stores in start the topmost cube of the leftmost column, taking the lower index on ties.
	 */
	public P2D move(int y) {
		P2D p = new P2D();
		xmin = 20;
		ymin = 20;
		xmax = -20;
		ymax = -20;
		for (int k = 0; k <= n; k++) {
			if (C[k].x > xmax)
				xmax = C[k].x;
			if (C[k].y < ymin)
				ymin = C[k].y;
		}
		p.x = y - xmax;
		p.y = -y - ymin;
		for (int k = 0; k <= n; k++) {
			C[k].move(p.x, p.y, 0);
		}
		xmin = 20;
		ymin = 20;
		xmax = -20;
		ymax = -20;
		for (int k = 0; k <= n; k++) {
			if (C[k].x < xmin)
				xmin = C[k].x;
		}
		for (int k = 0; k <= n; k++)
			if (C[k].x == xmin)
				if (C[k].y > ymax) {
					ymax = C[k].y;
					start = k;
				}
		return (p);
	}
	/**
	 * The returned point is always (0,0).
	 */
	public P2D turn() {
		P2D p = new P2D();
		for (int k = 0; k <= n; k++) {
			C[k].turn(Origin, 3);
		}
		return (p);
	}

	/**
	 * Serializes object to penta/filename under external storage. If the penta directory is
	 * missing, createNewFile throws and the method returns false.
	 */
	public boolean save_data_extern(Context context_, String filename,
			Object object) {
		boolean save = true;

		Log.d(TAG, " save data extern startet : " + filename);

		File root = Environment.getExternalStorageDirectory();
		File dir = new File(root, DNAME);
		myFile = new File(dir, filename);

		try {
			myFile.createNewFile();
			try (FileOutputStream fos = new FileOutputStream(myFile);
					ObjectOutputStream oos = new ObjectOutputStream(fos)) {
				oos.writeObject(object);
				Log.d(TAG, " Data  extern saved : " + filename);
			}
		} catch (IOException e) {
			Log.e("AARSS", "Problem saving file.", e);
			save = false;
		}

		if (save) {
			myFile.getAbsoluteFile();
		}

		return save;
	}

	/**
	 * A missing file is created empty, so the stream header read fails and null is returned.
	 * ClassNotFoundException reaches the caller.
	 */
	public Object read_data_extern(Context context, String filename)
			throws ClassNotFoundException {
		boolean load = true;
		Log.d(TAG, " read data extern startet : " + filename);

		File root = android.os.Environment.getExternalStorageDirectory();
		File dir = new File(root, DNAME);
		myFile = new File(dir, filename);
		Object object = null;
		try {
			myFile.createNewFile();
			try (FileInputStream fis = new FileInputStream(myFile);
					ObjectInputStream ois = new ObjectInputStream(fis)) {
				object = ois.readObject();
				Log.d(TAG, " Data  readed done : " + filename);
			}
		} catch (IOException e) {
			Log.e("AARSS", "Problem reading file.", e);
			load = false;
		}
		if (load) {
			myFile.getAbsoluteFile();
		}
		return object;
	}

	/**
	 * An unknown name gives id 0, and openRawResource then throws an uncaught
	 * Resources.NotFoundException.
	 */
	public static Object read_ser_data_from_raw(Context context, String fname) {
		InputStream is = context.getResources().openRawResource(
				context.getResources().getIdentifier(fname, "raw",
						context.getPackageName()));
		Object ds = null;
		try {
			ObjectInputStream ois = new ObjectInputStream(is);
			ds = (Object) ois.readObject();
			ois.close();
			is.close();
		} catch (FileNotFoundException e) {
			Log.d(TAG, "FileNotFoundException " + e);
		} catch (IOException e) {
			Log.d(TAG, "Problem loading the file. Does it exists? " + e);
		} catch (ClassNotFoundException e) {
			Log.d(TAG, "Problem converting data from file. " + e);
		}

		return ds;
	}

	/**
	 * Gives a linear index in a 41-wide grid with y descending, 1681 cells per z layer, plus one,
	 * so (0,0,0) gives 841.
	 */
	public int get_nr(int x, int y, int z) {
		int index = x + 20 + (20 - y) * 41 + (z) * 41 * 41 + 1;
		return (index);
	}
	
}
