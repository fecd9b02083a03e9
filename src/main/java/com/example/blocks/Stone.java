/*
 * Models one stone as five Cube objects plus a shared origin O, and every move and turn is applied
 * to all five together so the shape stays rigid. Placement starts from origin(), which resets the
 * cubes to the shape for stoneNr and zeroes O; start(), position() and back() then shift or turn
 * from that state. Touch handling works in pairs: handleActionDown picks the touched cube and
 * records the press point, and handleActionMove turns later screen drags into whole grid steps,
 * but only while gew is set. Drawing projects each cube's grid coordinates to the screen in a
 * fixed order.
 */
package com.example.blocks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import java.util.HashSet;

public class Stone {

	/**
	 * The five cubes of the stone; every loop below assumes exactly indices 0 to 4.
	 */
	public Cube[] C=new Cube[5];
	Cube[] cubesCopy=new Cube[5];
	/**
	 * Pivot for turns; move() shifts it by the same offset as the cubes, so later turns use the
	 * shifted pivot.
	 */
	public P3Dint O=new P3Dint();
	
	P3D pos3D=new P3D();
	P2D pos2D=new P2D();
	
	public Context context;
	Bitmap bitmap;
	
	int w,h;
	float dens=0;
	Bitmap c_play,c_level,c_inside,c_info,c_field;
	Bitmap c_action=null;
	Bitmap cu_x,cu_y,cu_z;
	Bitmap c_on,c_off;
	Bitmap[] bitmaps=new Bitmap[12];
	Bitmap t_cube;
	
	public boolean test=false;	
	public boolean inside=false;
	int	last=-1,col=-1;
	int downX,downY;
	int moveX,moveY;
	public boolean touched,gew,dragged;
	public boolean double_flat;
	boolean active=true;
	boolean escape=false;
	public int v=-1;
	public int v3=-1;
	int touchedCubeNr;
	int touchedCube;
	int istone;
	int stoneNr;
	private static final String TAG="MyActivity";		
	int[][] circles=new int[9][2];

	Paint border;
	myUtils utils;
	int x,y,rot,cellX,cellY,ks,index;
	float dx,dy;
	HashSet visited;
	// neighbouring stones, filled by Stones.get_best_stone_to_start()
	HashSet N;
	// maps a turning button to the turn_var mode
	int[] t_index={0,1,2,3,4,5,6,7,12,21,9,16,11,18,14,23,8,17,13,20,15,22,10,19};
	
	// each row: index, rotation, tx, ty, tz
	int moveTable[][]={			
			{0,1,-1,2,0},{1,1,2,2,0},{2,1,4,2,0},{3,1,8,2,0}
			,{4,0,9,-2,0},{5,0,11,-6,0},{6,0,8,-9,0},{7,0,4,-9,0},{8,0,0,-9,0}
			,{9,0,1,-3,0},{10,0,-3,-5,0},{11,1,-4,-1,0}					
	};	
	
	/**
	 * The bitmaps array must hold at least 12 entries, because indices 0 to 11 are read into the
	 * named fields. Each cube receives the same array, size and density.
	 */
	public Stone(Context context,int stoneNr,Bitmap[] bitmaps,int w,int h,float dens){
	this.stoneNr=stoneNr;
	this.context=context;
	this.bitmaps=bitmaps;
	this.w=w;
	this.h=h;
	this.dens=dens;
	
	

	c_play=bitmaps[0];	
	c_level=bitmaps[1];
	c_inside=bitmaps[2];
	c_info=bitmaps[3];
	c_field=bitmaps[4];
	c_action=bitmaps[5];
	
	cu_x=bitmaps[6];
	cu_y=bitmaps[7];
	cu_z=bitmaps[8];
	
	c_on=bitmaps[9];
	c_off=bitmaps[10];
	
	t_cube=bitmaps[11];
	utils=new myUtils();		
	O.x=0;
	O.y=0;
	O.z=0;
	
	for(int k=0;k<=4;k++){C[k]=new Cube(context,stoneNr,k,this.bitmaps,this.w,this.h,this.dens);}
		
	border=new Paint();
	border.setColor(Color.DKGRAY);
	border.setStrokeWidth(3);
	border.setStyle(Paint.Style.STROKE);
	
	visited=new HashSet();
	
	}
	
	/**
	 * Marks the stone and its cubes as escape and resets each cube with shape number 12 instead of
	 * stoneNr; O is left as it is.
	 */
	public void set_king(){
		escape=true;
		for(int k=0;k<5;k++){
			C[k].escape=true;
			C[k].origin(12, k);
		}
	}
	
	/**
	 * origin() still runs on the old cubes and zeroes O, and only then are the five cubes replaced
	 * by fresh ones built for the new number, each marked.
	 */
	public void update(int nr){
		stoneNr=nr;
		origin();	
		for(int k=0;k<=4;k++){
			C[k]=new Cube(context,stoneNr,k,bitmaps,w,h,dens);
			C[k].mark=true;
		}			
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public void setBitmap(Bitmap image) {
		this.bitmap=image;
	}
	
	
	public void set_double_flat(){
		double_flat=true;
		origin();
	}
	
	/**
	 * Uses origin_1 once set_double_flat() has been called, otherwise origin; O is zeroed either
	 * way.
	 */
	public void origin(){	
		
		for(int k=0;k<=4;k++){
			if(!double_flat){
				C[k].origin(stoneNr,k);
				O.x=0;
				O.y=0;
				O.z=0;		
			}
			
			if(double_flat){
				C[k].origin_1(stoneNr, k);	
				O.x=0;
				O.y=0;
				O.z=0;
			}
			
		}

		
		
	}
	
	
	/**
	 * Starting placement: reset, then shift by -8 in x and -4 in y.
	 */
	public void start(){
		origin();		
		move(-8,-4,0);
	}
	
	public void unmark(){
		gew=false;
		for(int k=0;k<=4;k++){C[k].inside=false;C[k].mark=false;}
	}
	
	
	/**
	 * Sets drag on each cube before moving it, and moves O by the same offset so turns keep their
	 * pivot.
	 */
	public void move(int tx,int ty,int tz){
		for(int k=0;k<=4;k++){
			C[k].drag=true;
			C[k].move(tx, ty, tz);
		}
		O.move(tx, ty, tz);	
	}
	
	/**
	 * Applies row altix of moveTable: column 1 picks a turn sequence and columns 2 to 4 give the
	 * shift made afterwards. Row 0, for example, has rr=1, so it calls turn(3) and then
	 * move(-1,2,0). The origin is not reset first, so the turns act on the current orientation.
	 */
	public void position(int altix){
		int[] inhalt=moveTable[altix];
		int rr=inhalt[1];
		int tx=inhalt[2];
		int ty=inhalt[3];
		int tz=inhalt[4];		

		if(rr>3 && rr<8){this.turn(1);this.turn(1);}
		switch(rr){
		case 3:{this.turn(-3);}break;
		case 7:{this.turn(-3);}break;		
		case 1:{this.turn(3);}break;
		case 5:{this.turn(3);}break;
		case 8:{this.turn(1);}break;
		case 2:{this.turn(3);this.turn(3);}break;
		case 6:{this.turn(3);this.turn(3);}break;
		case 9:{this.turn(1);this.turn(2);}break;
		case 10:{this.turn(1);this.turn(2);this.turn(2);}break;
		case 11:{this.turn(1);this.turn(-2);}break;			
		}			
		this.move(tx, ty, tz);
	}
	

	/**
	 * Shifts only the cubes' 2D state; O is not moved.
	 */
	public void move_2D(int tx,int ty){
		for(int k=0;k<=4;k++){C[k].move_2D(tx, ty);}
	}
	
	/**
	 * Turns only when the lowest cube lies on layer 0; otherwise nothing changes and that lowest z
	 * is returned. For modes -3 to 3 the stone turns about O and is then shifted in z by minus the
	 * new lowest z, so it rests on layer 0 again. The value returned is the lowest z right after
	 * the turn: a turn that leaves the lowest cube at z=-2 moves the stone up by 2 and returns -2.
	 * Modes 4 and -4 turn with no correction and return 0.
	 */
	public int turn(int mode){	
		int lowest_turned=15;
		int lowest=15;
		
		for(int k=0;k<=4;k++){
			if(C[k].z<lowest){lowest=C[k].z;}
		}
		
		if(lowest==0){
		if(mode<4 && mode>-4){
			for(int k=0;k<=4;k++){C[k].turn(O,mode);}	
				
			for(int k=0;k<=4;k++){
				if(C[k].z<lowest_turned){lowest_turned=C[k].z;}
			}
			move(0,0,-lowest_turned);	
				lowest=lowest_turned;	
			}
			if(mode==4){
				for(int k=0;k<=4;k++){C[k].turn(O,mode);}	
			}
			if(mode==-4){
				for(int k=0;k<=4;k++){C[k].turn(O,mode);}		
				
			}
		}
		return lowest;
	}
	
	
	/**
	 * Turns all cubes about O with no layer check and no z correction, unlike turn().
	 */
	public void sturn(int mode){	
		for(int k=0;k<=4;k++){C[k].turn(O,mode);}		
	}
	
	/**
	 * Resets the stone, clears every inside flag, then shifts it by 20 in x and y and by -20 in z.
	 */
	public void back(){
		origin();
		for(int k=0;k<C.length;k++){
			C[k].inside=false;
		}
		inside=false;
		
		move(20,20,-20);
	}
	
	// linear index of a cell in a 41x41 grid per layer
	public int get_nr(Cube cube){
		// A row holds 41 cells and a layer 1681 = 41*41, so x and y from -20 to 20 map to distinct
		// numbers starting at 1. The cell (0,0,0) gives 20+20*41+1 = 841.
		return (cube.x+20) + (20-cube.y)*41 +

				cube.z*1681+1;				
	}
	
	/**
	 * Hit-tests every cube and, among the hits, keeps the one with the largest grid number, so a
	 * higher layer wins, then a lower y, then a larger x. Records the press point that later drags
	 * are measured from. With no hit, touched stays false and the value returned is the one from
	 * C[4]'s own hit test.
	 */
	public P3Dint handleActionDown(int x,int y){
		
		int limit=0;
		int[] ergebnis=new int[5];
		P3Dint klein=new P3Dint();
		klein.x=-1;

		touched=false;

		dragged=false;
		downX=x;
		downY=y;
		touchedCube=-1;

		int ck=-1;	
		
		for(int k=0;k<=4;k++){
			klein=C[k].handleActionDown(x,y);			
			if(C[k].isTouched()){
				ergebnis[k]=C[k].x+20
						+(20-C[k].y)*41
						+C[k].z*1681
						+1;
				if(limit<ergebnis[k]){
					ck=k;
					limit=ergebnis[k];
				}			
			}

			// Runs after each cube, so touchedCube always holds the best hit so far.
			if(ck>-1){
				touchedCube=ck;
				touchedCubeNr=get_nr(C[ck]);
			}	

			}


		if(touchedCube>-1){
			// The winning cube is tested again so that klein carries its result; its z is kept as
			// rot.
			klein=C[touchedCube].handleActionDown(x, y);
			touched=true;
			
			rot=klein.z;
			cellX=C[touchedCube].x;
			cellY=C[touchedCube].y;
		}		
		return klein; 	
	}



	/**
	 * Returns the grid offset that was applied. When gew is false, or the drag is still under one
	 * step, it returns the freshly created P3Dint unchanged.
	 */
	public P3Dint handleActionMove(int x,int y){
		P3Dint move=new P3Dint();
		
        dx=x-downX;
		dy=y-downY;
		
		if(gew){	
		float a1,a2,n,m;
		int b1,b2;

		// screen offsets of one grid step
		int e=(int)(11f*dens);
		int d=(int)(24f*dens);
		int f=(int)(dens*(-13f));

		a1=d*dy;
		a2=dx*f;
		b1=d*e;
		b2=(int)(29f*dens)*f;

		// drag vector expressed in grid steps
		n=(a1-a2)/(b1-b2);
		m=-(e*n-dy)/f;

		// Nothing is moved or reported until the drag exceeds one step. The stone then moves by
		// the returned offset, and resetting downX and downY makes the next move relative.
		if(Math.abs(n)>1 || Math.abs(m)>1){				
			moveX=Math.round(n);
			moveY=Math.round(m);
			dragged=true;
			move.x=moveX;
			move.y=moveY;	
			move.z=0;
			cellX=moveX;
			cellY=moveY;
			downX=x;
			downY=y;
			move(moveX,moveY,0);
			}			
		}
		return move;
	}



	
	
	
	
	/**
	 * Paints cubes layer by layer from z=-5 upward, then with x rising and y falling, so cubes
	 * later in that order overlap earlier ones. A cube with x or z outside -5..4, or y outside
	 * -4..5, is not drawn.
	 */
	public void draw(Canvas canvas){
		
		for(int z=-5;z<5;z++){
		for(int x=-5;x<5;x++){
			for(int y=5;y>-5;y--){
			for(int k=0;k<5;k++){
				if(C[k].x==x && C[k].y==y && C[k].z==z){
					C[k].draw(canvas);
				}
			}
			}
		}			
		}	
	}

	
	
	
	/**
	 * Projects the cubes lying within -3..2 in x and z and within -2..3 in y around point d, with
	 * half-scale steps. It tracks the cube of smallest screen x (search starts at 5000) and of
	 * largest (search starts at 0). Button 1 returns the leftmost cube's index, 2 the rightmost's,
	 * and 3 the distance from the leftmost x to d.x minus half the total width. Any other button
	 * returns -1, and buttons 1 and 2 also give -1 when no cube qualified.
	 */
	public int adjust_image(P2D d,int button){
		P2D p=new P2D();
	
		int dx2d=(int)(29f*dens/2);
		int dy2d=(int)(11f*dens/2);		
		int fx2d=(int)(24f*dens/2);
		int fy2d=(int)(-13f*dens/2);	
		int sz2d=(int)(-33f*dens/2);	
		int c=5000;
		int cbot=0;
		int extrem=-1;
		int rec=-1,lef=0;

		for(int ll=-3;ll<3;ll++){
		for(int px=-3;px<3;px++){

		for(int py=3;py>-3;py--){

		p.x=d.x +px*dx2d + py*fx2d;
		p.y=d.y +px*dy2d + py*fy2d +	ll*sz2d;



		for(int k=0;k<5;k++){
		if(C[k].x==px && C[k].y==py && C[k].z==ll){

		if(p.x<c){extrem=k;c=p.x;}
		if(p.x>cbot){rec=k;cbot=p.x;}
		}
		}
		}
		}
		}

		lef=(d.x-c)-((cbot-c)/2);
		
		switch(button){
		case 1:{button=extrem;}break;
		case 2:{button=rec;}break;
		case 3:{button=lef;}break;
		default:{button=-1;}break;
		}
	
	
		return button;
		
	}
		
	
	
	
	
	/**
	 * Only dk 2 is handled: the height is split into ninths, and band k (1 to 8) matches when d.x
	 * lies strictly between k*height/9 and the next boundary, the last band reaching height. The
	 * result is the band minus 1: with height 900 and d.x 250, band 2 matches and 1 is returned. A
	 * point in the first ninth or on a boundary, or any other dk, gives -2.
	 */
	public int detect_button(int height,int nr3l,int nr3h,P2D d,int dk){
		int button=-1;

		switch(dk){
		case 2:{
			int gotit=0;
			for(int k=1;k<9;k++){
				int a=k*height/9;

				int p=height;
				if(k<8){p=(k+1)*height/9;}
				if(d.x>a && d.x<p){gotit=1;button=k;}
			}
			if(gotit==1){Log.d(TAG,"detect button TYP 2 , BUTTON "+button +" detected , turning : "+ (button-1));}

		}
		break;
		}

		return button-1;
		}		

	

	/**
	 * Resets first, so the chosen orientation is applied to the starting shape rather than on top
	 * of earlier turns.
	 */
	public void draw_turning(Canvas canvas,int dk,int canvas_height,int rot,P2D d,int gelegt){
		origin();

		turn_var("",t_index[dk]);
		new_draw(canvas,canvas_height,rot,d,gelegt);
	}


	
	
	
	/**
	 * Same cell order as draw(), but each occupied cell is painted with t_cube at a half-scale
	 * projection around d, instead of each cube drawing itself.
	 */
	public void new_draw(Canvas canvas,int dk,int canvas_height,P2D d,int gelegt){
		P2D p=new P2D();	
		
		int dx2d=(int)(29f*dens/2);
		int dy2d=(int)(11f*dens/2);		
		int fx2d=(int)(24f*dens/2);
		int fy2d=(int)(-13f*dens/2);	
		int sz2d=(int)(-33f*dens/2);	

		for(int z=-5;z<5;z++){
			for(int x=-5;x<5;x++){
				for(int y=5;y>-5;y--){
						p.x=d.x +x*dx2d + y*fx2d;
						p.y=d.y +x*dy2d + y*fy2d +	z*sz2d;

				for(int k=0;k<5;k++){						
					if(C[k].x==x && C[k].y==y && C[k].z==z){
						canvas.drawBitmap(t_cube,p.x, p.y, null);
						}			
				}
			}
		}}
	}
	
	/**
	 * nr indexes the 24-entry t_index table, so it must be 0 to 23.
	 */
	public void new_turn_var(int nr){
	
	
		turn_var("",t_index[nr]);
	}
	
	
	
	
	
	/**
	 * The sign of mode sets the direction t of every partial turn, and its absolute value picks a
	 * fixed sequence of sturn calls. Values 4 to 7 first add two sturn(t) and then repeat the step
	 * of 0 to 3, so mode 5 gives sturn(1), sturn(1), sturn(3). Absolute values 0 and above 23 turn
	 * nothing.
	 */
	public void turn_var(String name,int mode){	
		int t=1;
		
	if(mode<0){t=-1;}else{t=1;}
	
	if(Math.abs(mode)>3 && Math.abs(mode)<8){sturn(1*t);sturn(1*t);}
			
	switch(Math.abs(mode)){
	
				case 1:{
					
					
					this.sturn(3*t);}
				break;
				
	            case 2:{
					this.sturn(3*t);
					this.sturn(3*t);}
				break;
				
				case 3:{
					
				
					this.sturn(-3*t);}
				break;
	
				case 5:{
					
					
					this.sturn(3*t);}
				break;
				
	            case 6:{
					this.sturn(3*t);
					this.sturn(3*t);}
				break;
				
				case 7:{
					
				
					this.sturn(-3*t);}
				break;
				case 8:{
					 this.sturn(1*t);
					}
				break;
				
				case 9:{
					 this.sturn(1*t);
					 this.sturn(2*t);}
				break;
				
				case 10:{
					this.sturn(1*t);
					this.sturn(2*t);
					this.sturn(2*t);}
				break;
				
				case 11:{
					this.sturn(1*t);
					this.sturn(-2*t);}				
				break;
				case 12:{
					this.sturn(-1*t);
					this.sturn(2*t);}
				break;
				
				case 13:{
					this.sturn(-1*t);
					this.sturn(2*t);
				    this.sturn(2*t);}
				break;
				
				case 14:{
					this.sturn(-1*t);
					this.sturn(-2*t);}				
				break;
				
				case 15:{
					this.sturn(-1*t);					
					}
				break;
				case 16:{

					this.sturn(2*t);
					}
				break;
				
				case 17:{
					this.sturn(t*2);
					this.sturn(t);}
				break;
				
				case 18:{
			
					this.sturn(t*2);
					this.sturn(t);
					this.sturn(t);
					}
				break;
				
				case 19:{
	
					this.sturn(t*2);
					this.sturn(-t);					
					}				
				break;
				
				case 20:{
					this.sturn(-2*t);
					this.sturn(t);					
					}
				break;

				case 21:{
					this.sturn(-2*t);
					this.sturn(t);
					this.sturn(t);					
					}
				break;				
				
				case 22:{
					this.sturn(-2*t);
					this.sturn(-t);					
					}				
				break;
				
				case 23:{
					this.sturn(-2*t);
					}
				break;	
				}
	
	
	}
	
	/**
	 * Each x step adds (29, 11)*dens/2 pixels around the view centre, each y step (24,
	 * -13)*dens/2, and each z step only -33*dens/2 vertically. The same pos2D object is returned
	 * on every call, so a later call overwrites an earlier result.
	 */
	public P2D tf(Cube cube){
		
		pos2D.x=(int)(w/2+(double)cube.x*((29f*dens)/2) + (double)cube.y*((24f*dens)/2) + cube.z*0.0);
		pos2D.y=(int)(h/2+(double)cube.x*((11f*dens)/2) + (double)cube.y*((-13f*dens)/2) + (double)cube.z*((-33f*dens)/2));
		return pos2D;
	
	}
	

	/**
	 * Clears all display flags on every cube and sets escape. For stones other than 25 it then
	 * turns on the one flag chosen by col: 0 play, 1 inside, 2 action, 3 lev, 4 ges, -1 field; any
	 * other value leaves all flags off. Stone 25 is instead marked red on every cube.
	 */
	public void get_cols() {
		
		for(int k=0;k<=4;k++){
		C[k].escape=true;
		C[k].mark=false;
		C[k].play=false;	
		C[k].inside=false;	
		C[k].ges=false;	
		C[k].action=false;
		C[k].field=false;
		C[k].lev=false;			
		}
		


		if(stoneNr!=25){
	
		if(col==0){for(int k=0;k<=4;k++){C[k].play=true;}}
		if(col==1){for(int k=0;k<=4;k++){C[k].inside=true;}}
		if(col==2){for(int k=0;k<=4;k++){C[k].action=true;}}
		if(col==3){for(int k=0;k<=4;k++){C[k].lev=true;}}
		if(col==4){for(int k=0;k<=4;k++){C[k].ges=true;}}
		if(col==-1){for(int k=0;k<=4;k++){C[k].field=true;}}
		}
		
		if(stoneNr==25){
		for(int k=0;k<=4;k++){
		C[k].red=true;
		
		}
		}
	}

	/**
	 * Same numbering as get_nr(Cube), taking raw coordinates.
	 */
	public int get_nr(int x, int y, int z) {
		return (x+20) + (20-y)*41 +

				z*1681+1;
	}










}
