/*
 * Builds and draws an isometric grid of cubes and turns screen touches into grid positions and
 * move codes. The constructor fills a 14 by 10 grid (x -5..8, y 4..-5), so cubeCount ends at 139
 * and only that many of the 150 slots are hit-tested and drawn. Each touch handler finds the first
 * cube whose p[2] polygon holds the point and moves cursorCube there. handleActionUp then maps the
 * cursor position to a numeric code. draw renders only when the drawing type is 7, and it first
 * marks three fixed regions as level cells.
 */
package com.example.blocks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public class Ground{
	private static final String TAG = "MyActivity";
	Cube[] cubes=new Cube[150]; 
	int cubeCount=-1;
	public Context context;

	Bitmap[] bitmaps;
	int  width, height;
	float dens;
	
	Bitmap c_action, c_field, c_info, c_inside, c_level, c_off, c_on, c_play;
	Bitmap t_cube;
	Cube cursorCube;
	int curY,curX;
	Bitmap cubeBitmapX, cubeBitmapY, cubeBitmapZ;
	P2D origin;
	/**
	 * Per-step screen offsets along each axis, scaled by dens.
	 */
	double stepXx, stepXy, stepYx, stepYy, stepZx, stepZy;
	int xmin, xmax, ymin, ymax;
	

	int groupCount = 0;
	public boolean touched;
	int  jcube=0;
	int level_n=0; 
	int typ=0;
	int downX,downY;
	boolean edit,button,pos_x,pos_y,neg_x,neg_y,how_to;
	
	int dx,dy;
	public Ground(Context context,int level, Bitmap[] bitmaps, int width, int height, float dens)
		{
		edit=false;
		button=false;
		pos_x=false; pos_y=false;neg_x=false;neg_y=false;
		how_to=false;
		

		this.context = context;
		this.bitmaps = bitmaps;
		this.width = width;
		this.height = height;
		this.dens = dens;
		
		// All 150 slots get a Cube so no index is null, though the grid loop below fills only the
		// first 140.
		for (int k = 0; k < 150; k++) {
			cubes[k] = new Cube(context, -1, k, bitmaps, width, height,  dens);}
		
		cursorCube = new Cube(context, 0,0, bitmaps, width, height, dens);
		cursorCube.field=true;
		cursorCube.rot=3;
		
		origin = new P2D();
		stepXx = 29.0f*dens;
		stepXy = 11.0f*dens;
		stepYx = 24.0f*dens;
		stepYy = -13.0f*dens;
		stepZx = 0.0;
		stepZy = -33.0f*dens;

		xmin = -5;
		xmax = 8;
		ymin = -5;                    // draw play board in isometric coordinates
		ymax = 4;
		
		// Rows run from ymax down, so the index grows as y falls: index 0 is (-5,4), index 13 is
		// (8,4) and index 14 is (-5,3).
		for (curY = ymax; curY >= ymin; curY--)
			{
			for (curX = xmin; curX <= xmax; curX++)
				{
				
					cubeCount++;
					cubes[cubeCount].x = curX;
					cubes[cubeCount].y = curY;
					cubes[cubeCount].z = -1;
					cubes[cubeCount].set_polygons();
				
				
				}
			}

		}

	
	
	public void set_edit_Status(boolean ed){edit=ed;}
	public void set_edit_modus(boolean modus){
		edit= modus;
		}

	public void getCubes(int level, Cube[] levels_Cube)
		{level_n=level;
		
		for (int k = 0; k < cubes.length; k++){
		cubes[k].mark=false;
		
	}
	}
	
	/**
	 * Compares grid x and y only; z and every other field are ignored.
	 */
	public boolean identical(Cube c, Cube o){
		
	if (c.x==o.x & c.y==o.y){
		return true;}
				else return false;	
	}
	 
	public int handleActionDown(int x,int y){
		jcube = -1;
		dx=0;dy=0;
		// -20 marks that no cube was hit; downX and downY keep it when the touch falls outside the
		// grid.
		downX = -20; downY = -20; 
		// Stops at the first cube in index order whose p[2] polygon contains the point, so
		// overlapping cubes resolve to the lower index.
		for (int j = 0; j <= cubeCount; j++)
			{
			if (cubes[j].p[2].contains(x, y,  0,0))
				{
				if (jcube <= cubeCount){ jcube = j;}
				break;
				}
			}
		if (jcube > -1)
			{
			
downX=cubes[jcube].x;
downY=cubes[jcube].y;
			
			cursorCube.origin();
			cursorCube.move(downX, downY,  0);
			touched = true;
		Log.d("MyActivity", "      Ground DOWN clicked in cube "+jcube+" x :"+downX+" y :"+downY);
			}
		
		return jcube;
		}

	public void handleActionMove(int x,int y, int moveTest){
		Log.d("MyActivity", "Stones, handle action move");}

	public int handleActionUp(int X,int Y){
		jcube = -1;
		dx=0;dy=0;
		downX = -20; downY = -20; 
		for (int j = 0; j <= cubeCount; j++)
			{
			if (cubes[j].p[2].contains(X, Y,  0,0))
				{
				if (jcube < cubes.length){ jcube = j;}
				break;
				}
			}
				
		if (jcube > -1)
			{
			
downX=cubes[jcube].x;
downY=cubes[jcube].y; 
			
			cursorCube.origin();
			cursorCube.move(downX, downY,  0);
			touched = true;
			
			}
		boolean stop=false;
		int moveTest=0;
		// Code 3 is chosen when the cursor lies within 3 cells of (2,-2) on both axes, that is x
		// in -1..5 and y in -5..1.
		if (jcube > -1){
			//cursor center
			 if(Math.abs(cursorCube.x -2)<4 & Math.abs(cursorCube.y+2)<4){moveTest=3;} // snap zur mitte
			 
			 // Codes 1 and 2 are tested only when no earlier code was chosen, so the centre test
			 // wins over them.
			 if(moveTest!=3 & cursorCube.x >7 & cursorCube.y >-7){moveTest=1;} // snap : phi
			 if(moveTest!=3 & moveTest!=1 & cursorCube.x <8 & cursorCube.y <-7 & cursorCube.y >-13){moveTest=2;} // snap : phi
			 
		  if(moveTest<1){
			
			  dx=0;dy=0;
			  // y of -6 gives dy -1 and y of 2 or more gives dy 1. x of 6 gives dx 1 and x of -2
			  // or less gives dx -1. Each of these needs the other axis inside the centre band.
			  if (Math.abs(cursorCube.x -2)<4 & cursorCube.y+2==-4){dy=-1;}
			  if (Math.abs(cursorCube.x -2)<4 & cursorCube.y+2>=4){dy=1;}
			  if (cursorCube.x -2==4 & Math.abs(cursorCube.y+2)<4){dx=1;}
			  if (cursorCube.x -2<=-4 & Math.abs(cursorCube.y+2)<4){dx=-1;}
			  
			  // The direction is encoded as ±10 for x or ±100 for y, and dy is applied after dx,
			  // so it wins. Example: cursor (6,0) fails the centre test on x and yields dx 1, so
			  // 10 is returned.
			  moveTest=0;
			 if(dx!=0){moveTest=dx*10;} //wegen x y
			 if(dy!=0){moveTest=dy*100;}
			 
			 if(moveTest!=0){touched=true;}
			 if(moveTest!=0){stop=true;} 
			 
			 }
			 	}
		
		// When no code was found, a hit on one of these cube indices is returned as the code
		// itself.
		if( stop==false & moveTest==0){
			if( jcube==101|jcube==109|jcube==261|jcube==269){moveTest=jcube;}
		}			
		
		
		return moveTest;
		}
	

	public void set_drawing_type(int typ) {this.typ=typ;}
	public void draw(Canvas canvas){
			int i;
			// Each call resets all cubes to field cells before the typ 7 regions are relabelled.
			for (i=0;i<=cubeCount;i++){cubes[i].mark=false;
			cubes[i].lev=false;
			cubes[i].field=true;}
			if(typ==7){
		// The bound fields are reused for each region, so after drawing they hold the last region
		// (x 7, y 2..3), not the constructor's values.
		xmin = -4;
		xmax = -2;
		ymin = -4;                    // draw play board in isometric coordinates
		ymax = -1;
		
		for (curY = ymax; curY >= ymin; curY--)
			{
			for (curX = xmin; curX <= xmax; curX++)
				{
				
					for (int j = 0; j <= cubeCount; j++)
						{
						if (cubes[j].x == curX & cubes[j].y == curY)
							{cubes[j].field=false;
							cubes[j].lev=true;
							}
						}
				
				}}
		xmin = -1;
		xmax = 6;
		ymin = -4;                    // draw play board in isometric coordinates
		ymax = 3;
		
		for (curY = ymax; curY >= ymin; curY--)
			{
			for (curX = xmin; curX <= xmax; curX++)
				{
				
					for (int j = 0; j <= cubeCount; j++)
						{
						if (cubes[j].x == curX & cubes[j].y == curY)
							{cubes[j].field=false;
							cubes[j].lev=true;
							}
						}
				
				}
			}
		xmin = 7;
		xmax = 7;
		ymin = 2;                    // draw play board in isometric coordinates
		ymax = 3;
		
		for (curY = ymax; curY >= ymin; curY--)
			{
			for (curX = xmin; curX <= xmax; curX++)
				{
				
					for (int j = 0; j <= cubeCount; j++)
						{
						if (cubes[j].x == curX & cubes[j].y == curY)
							{cubes[j].field=false;
							cubes[j].lev=true;
							}
						}
				
				}
			}

		
				int i1;
			// Cubes are drawn in index order, from the y 4 row down to y -5.
			for (i1=0;i1<=cubeCount;i1++){cubes[i1].draw(canvas);}}
	
	}

	}
