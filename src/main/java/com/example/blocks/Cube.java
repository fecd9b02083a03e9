/*
 * Holds one block of the board as a grid position (x, y, z), projects it to the screen with a
 * fixed isometric formula and tests touches against its projected faces. The constructor picks
 * single or multi mode from ii and places the block through origin() or origin(i, j). move, turn
 * and origin() rebuild the face polygons through set_polygons, and handleActionDown and
 * handleActionMove test those polygons. draw calls tf() to recompute the shared screen point Q
 * from the grid position and stacks state icons centred on it.
 */
package com.example.blocks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import java.io.Serializable;

public class Cube implements Serializable {



    private static final String TAG = "MyActivity";

    /**
     * Grid coordinates of the block centre; id caches set_id(), and rot holds the face last hit by
     * handleActionDown (1 to 3, or 0 for none).
     */
    public int x, y, z, id, rot;
    int f, part;
    private boolean touched;

    /**
     * State flags that draw reads to choose icons; drag is set by move_2D and mark by
     * handleActionMove.
     */
    boolean drag,cubes, gew, ges,king, border,action,center,lev,play,field,stone,inside,mark,yellow,blue,red,shadow,cone,test,clicking,escape;

    int w, h;
    float dens;

    int istone = -1;

    /**
     * Hit polygons in screen pixels; after set_polygons, entries 0 to 2 are poly_0, poly_1 and
     * poly_2, the +x, -y and top faces.
     */
    public Polygon[] p;
    /**
     * 3D face corners; set_polygons writes them twice, so after it returns they hold the smaller
     * marking corners.
     */
    public Seit[] seite;

    Pol[] poly;
    Pol[] p_mark;

    Paint p_play,p_level,p_info,p_inside,p_field;

    /**
     * Reused polygon objects that set_polygons refills in place, so p keeps the same instances
     * across moves.
     */
    Polygon poly_0 = new Polygon(), poly_1 = new Polygon(), poly_2 = new Polygon(),
            mark_0 = new Polygon(), mark_1 = new Polygon(), mark_2 = new Polygon();




    int j;


    /**
     * i stays -1 for a single cube; jcube is assigned only in that case, and handleActionMove
     * reports it.
     */
    int i = -1,jcube;


    Bitmap[] bitmaps = new Bitmap[17];
    int[][] king_d = {{0, 0, 0}, {0, 1, 0}, {1, 0, 0}, {1, 1, 0}, {0, 0, 0}};
    public Context context;


    Bitmap bitmap, c_play,c_level, c_inside, c_info, c_field, c_action, c_yellow, c_blue, c_red, c_on, c_off;
    myUtils utils;



    /**
     * Shared screen point; both tf methods return this same object, so a caller holding it sees
     * later changes.
     */
    P2D Q;

    /**
     * Pixel offsets per grid unit along each axis, scaled by dens; set_polygons assigns them
     * before projecting.
     */
    double projXToX,projYToX,projYToY ,projXToY, projZToX,projZToY;

    double pointX,pointY,pointZ;

    Typeface typeface;

   /**
    * bitmaps must hold at least 11 entries, since indices 0 to 10 are read. A negative ii makes a
    * single cube keyed by j; otherwise the block is the multi cube (ii, j).
    */
   public Cube(Context context, int ii, int j, Bitmap[] bitmaps, int w, int h, float dens) {

       touched = false;


        this.context = context;
        this.bitmaps = bitmaps;

       c_play = bitmaps[0];
         c_level = bitmaps[1];
       c_inside = bitmaps[2];
       c_info = bitmaps[3];
       c_field = bitmaps[4];
       c_action = bitmaps[5];
       c_yellow = bitmaps[6];
       c_blue = bitmaps[7];
       c_red = bitmaps[8];
       c_on = bitmaps[9];
       c_off = bitmaps[10];

        // initialisieren der Variablen
        f = 0;
        rot = 0;
        part = 0;
        drag = cubes = gew = ges = king = border = false;
        Q = new P2D();


        if (ii > -1) {     // mehrfach cube
            i = ii;
            cubes = false;
        } else    cubes = true;        // einfach Cube
        this.j = j;


     if (cubes) jcube = j;


        typeface = Typeface.create("Helvetica",Typeface.BOLD);

        this.w = w;
        this.h = h;
        this.dens = dens;
        stone = true;            // default


        utils = new myUtils();

        // seiten des cubus
        seite = new Seit[4];
        poly = new Pol[4];
        p_mark = new Pol[4];

        for (int z = 0; z < seite.length; z++) seite[z] = new Seit();

        for (int z = 0; z < poly.length; z++) poly[z] = new Pol();

        for (int z = 0; z < p_mark.length; z++) p_mark[z] = new Pol();


        // die Seiten als Polygone fuer die Beruehrungspruefung
        p = new Polygon[4];


        for (int z = 0; z < p.length; z++) p[z] = new Polygon();

        p_play = new Paint();
        p_play.setColor(Color.GREEN);
        p_play.setStyle(Paint.Style.FILL);
        p_level = new Paint();
        p_level.setColor(Color.DKGRAY);
        p_level.setStyle(Paint.Style.FILL);
        // The later setStyle replaces FILL, so p_level ends as STROKE.
        p_level.setStyle(Paint.Style.STROKE);

        p_info = new Paint();
        p_info.setColor(Color.YELLOW);
        p_info.setStyle(Paint.Style.FILL);
        p_inside = new Paint();
        p_inside.setColor(Color.BLUE);
        p_inside.setStyle(Paint.Style.FILL);
        p_field = new Paint();
        p_field.setColor(Color.BLUE);
        p_field.setStyle(Paint.Style.FILL);


        // i differs from -1 exactly when cubes is false. origin(i, j) only sets coordinates, so p
        // keeps its empty polygons until move, turn or set_polygons runs; origin() builds the
        // faces at (0, 0, 0).
        if ((!cubes) && (i != -1)) origin(i, j);
        else origin();


    }

      public Bitmap getBitmap() {
          return bitmap;
      }

      public void setBitmap(Bitmap bitmap) {
          this.bitmap = bitmap;
      }

      public int getX() {
          return Q.x;
      }

      public void setX(int x) {
          this.Q.x = x;
      }

      public int getY() {
          return Q.y;
      }

      public void setY(int y) {
          this.Q.y = y;
      }

      public boolean isTouched() {
          return touched;
      }

      public void setTouched(boolean touched) {
          this.touched = touched;
      }

      public void setCone(boolean cone) {
        this.cone = cone;
    }


      public void draw ( Canvas canvas){

          // Both shifts use the icon height, which centres square icons on Q.
          int shiftx = c_inside.getHeight() / 2;         //  mit Shift um half dimension of icon
          int shifty = c_inside.getHeight() / 2;




          if (!cone) {

              // Recomputes Q from x, y and z, so an offset left in Q by move_2D, setX or setY is
              // replaced before drawing.
              tf();


              if (play)
                  canvas.drawBitmap(c_play, Q.x  - shiftx, Q.y  - shifty, null);

              if (field)
                  canvas.drawBitmap(c_field, Q.x - shiftx, Q.y  - shifty, null);

              if (action)
                  canvas.drawBitmap(c_action, Q.x - shiftx, Q.y - shifty, null);

              // Icons are drawn in this order, each later one on top. The inside icon shows unless
              // the cube is marked and not being dragged, and the level icon shows only when
              // inside is off.
              if (inside && (drag || !mark)){
                  canvas.drawBitmap(c_inside, Q.x  - shiftx, Q.y - shifty, null);
              }

              if (lev && !inside) {
                  canvas.drawBitmap(c_level, Q.x -  shiftx, Q.y  - shifty, null);
              }

              if (yellow) canvas.drawBitmap(c_yellow, Q.x -  shiftx, Q.y  - shifty, null);

              if (blue) canvas.drawBitmap(c_blue, Q.x -  shiftx, Q.y  - shifty, null);

              if (red) canvas.drawBitmap(c_red, Q.x -  shiftx, Q.y  - shifty, null);


              if (ges) {
                  canvas.drawBitmap(c_on, Q.x -  shiftx, Q.y -  shifty, null);

              }

          } //!cone
      }


    public P3Dint handleActionDown(int x, int y) {



        P3Dint stoneID = new P3Dint();

        stoneID.x = -1;

        rot = 0;

        setTouched(false);


        // markieren
        if (p[0].contains(x, y, 0, 0))  rot = 1;
        // Faces are tested in order, so where polygons overlap the last match wins: a point in
        // faces 0 and 2 gives rot 3.
        if (p[1].contains(x, y, 0, 0))  rot = 2;
        if (p[2].contains(x, y, 0, 0))  rot = 3;


        // On a hit the result is (i, j, rot). For a single cube i is -1, so only y and z identify
        // the hit.
        if (rot != 0) {

            setTouched(true);
            stoneID.x = i;
            stoneID.y = j;
            stoneID.z = rot;
        }

        return stoneID;
    }
/*****************************************************/
/************ move finger *********************/
/*****************************************************/


    public int handleActionMove(int x, int y) {

        int screen = 0;

        // Only the top face p[2] counts while the finger moves.
        int ro = 0;

        //<----------------- check field screen coordinates ---------------------------->

        if (p[2].contains(x, y, 0, 0)) ro = 3;

        if (ro != 0) Log.d(TAG, " CUBE at location " + this.x + "  " + this.y + "   jcube : " + jcube);

        //<----------------- set marks of tricks ---------------------------->



        if ((ro != 0) ) {    // select

            // mark is not reset in this class, so it stays set after the finger leaves the face.
            mark = true;
        }

        // a cube marked earlier still reports its index
        if (mark) screen = jcube;
        else screen = -1;


        return screen;
    }


    public void origin() {   // Initialisierung

        x = 0;
        y = 0;
        z = 0;
        set_polygons();

    }


    /**
     * Reads the position from the utils.d table and negates its y, unlike origin_1, and it does
     * not rebuild the polygons.
     */
    public void origin(int i, int j) {   // Initialisierung

        x = utils.d[i][j][0];
        y = -utils.d[i][j][1];
        z = utils.d[i][j][2];

    }


    public void origin_1(int i, int j) {   // Initialisierung

        int offset_z = 0;

        int val = i;

        // Indices 12 to 23 reuse the rows of 0 to 11, so i = 15 reads row 3; indices above 23 keep
        // their own row and sit 20 units lower.
        if ((val > 11) && (val < 24)) val -= 12;    // -> field 1


                if ((i > 23)) offset_z = -20;    //  border


        x = utils.d[val][j][0];
        y = utils.d[val][j][1];
        z = utils.d[val][j][2] +offset_z ;



    }

/***************************   move ( x,y,z) ********************************/

    public void move(int a, int b, int c) {

        // Shifts the grid position, then refreshes the faces and id so hit tests and ordering
        // match the new cell.
        x = x + a;
        y = y + b;
        z = z + c;


        rot = 0;             // new orientations


        set_polygons();
        id = set_id();

    }


/***************************   move (a,b) in screen ********************************/

    public void move_2D(int a, int b) {

        drag = true;  // move mode screen

        Q.x += a;
        Q.y += b;


    }

////////////// turn ( rotationsmatrix 0 , +90 , -90 Grad)  //////////////////

    public void turn(P3Dint no, int turndir) {

        // The sign of turndir gives the direction and its magnitude the axis: 1 = x, 2 = y, 3 = z.
        // Any other magnitude leaves x, y and z unchanged.
        int dir = 1;
        if (turndir < 0) dir = -1;
        if (turndir < 0) turndir = -turndir;

        int ddx, ddy, ddz;

        // x,y,z differenz zum Bezugstein no
        ddx = no.x - x;
        // The deltas are taken before any coordinate changes, so each formula below uses the old
        // position.
        ddy = no.y - y;
        ddz = no.z - z;

        if (turndir == 1)  // Drehung um x
        {
            // stone neue coordinaten
            y = no.y + (dir * ddz);
            z = no.z - (dir * ddy);
        }

        if (turndir == 2)  // Drehung um y
        {
            // stone neue coordinaten
            x = no.x - (dir * ddz);
            z = no.z + (dir * ddx);
        }

        if (turndir == 3)  // Drehung um z
        {
            // stone neue coordinaten
            x = no.x + (dir * ddy);
            y = no.y - (dir * ddx);
        }

        rot = 0;             // neu orientierungen


        // id is not recomputed here, so it keeps its earlier value until set_id runs.
        set_polygons();

    }


    public int set_id() {      // total lexikografische order from top to down , left to right
        // Orders by z, then by descending y, then by x; 11 slots per row keep rows apart while x
        // stays within -5 to 5. Example: (0,0,0) gives 60, and (1,2,1) gives 5 + 1 + 33 + 1000 =
        // 1039.
        id = 5 + x + (5 - y) * 11 + z * 1000;
        return id;
    }


    public void set_polygons() {
        // 3 Seiten eines Blocks oben

        seite[0].e[1].x = x + 0.5;
        // Face 0 is the +x face, face 1 the -y face and face 2 the top (+z) face of a unit cube
        // centred on (x, y, z), with corners in order around each face.
        seite[0].e[1].y = y + 0.5;
        seite[0].e[1].z = z - 0.5;

        seite[0].e[2].x = x + 0.5;
        seite[0].e[2].y = y + 0.5;
        seite[0].e[2].z = z + 0.5;

        seite[0].e[3].x = x + 0.5;
        seite[0].e[3].y = y - 0.5;
        seite[0].e[3].z = z + 0.5;

        seite[0].e[0].x = x + 0.5;
        seite[0].e[0].y = y - 0.5;
        seite[0].e[0].z = z -0.5;

        seite[1].e[1].x = x + 0.5;
        seite[1].e[1].y = y - 0.5;
        seite[1].e[1].z = z  -0.5;

        seite[1].e[0].x = x +  0.5;
        seite[1].e[0].y = y - 0.5;
        seite[1].e[0].z = z + 0.5;

        seite[1].e[3].x = x - 0.5;
        seite[1].e[3].y = y - 0.5;
        seite[1].e[3].z = z + 0.5;

        seite[1].e[2].x = x - 0.5;
        seite[1].e[2].y = y - 0.5;
        seite[1].e[2].z = z -0.5;

        seite[2].e[0].x = x + 0.5;
        seite[2].e[0].y = y - 0.5;
        seite[2].e[0].z = z + 0.5;

        seite[2].e[1].x = x + 0.5;
        seite[2].e[1].y = y + 0.5;
        seite[2].e[1].z = z + 0.5;

        seite[2].e[2].x = x -  0.5;
        seite[2].e[2].y = y + 0.5;
        seite[2].e[2].z = z + 0.5;

        seite[2].e[3].x = x - 0.5;
        seite[2].e[3].y = y - 0.5;
        seite[2].e[3].z = z + 0.5;


        // Pixels per grid unit: +x goes right and down, +y goes right and up, and +z goes straight
        // up, since screen y points down.
        projXToX = 29*dens;
        projXToY = 11*dens;

        projYToX = 24*dens;
        projYToY = -13*dens;

        projZToX = 0;
        projZToY =(-33*dens);


        int sx,sy;

       // The loop counters z and i shadow the fields; only seite corners are read inside, so the
       // block position is untouched.
       for (int z=0;z<3;z++)
         for (int i=0;i<4;i++) {

        pointX = seite[z].e[i].x;
        pointY = seite[z].e[i].y;
        pointZ = seite[z].e[i].z;

        // Example: dens 1, w 1000, h 2000 and corner (0.5, 0.5, 0.5) give sx = 500 + 14.5 + 12,
        // truncated to 526, and sy = 1000 + 5.5 - 6.5 - 16.5, truncated to 982.
        sx = (int) (w / 2 + pointX * projXToX + pointY *  projYToX+ pointZ * projZToX);
        sy = (int) (h / 2 + pointX * projXToY + pointY * projYToY + pointZ * projZToY);

         poly[z].e[i].x =  sx;
        poly[z].e[i].y =  sy;

            // Only the first three faces are filled, so poly[3] and p_mark[3] keep their initial
            // points.
            if (z==0)   poly_0.set_point(i,poly[z].e[i].x,poly[z].e[i].y);
            if (z==1)   poly_1.set_point(i,poly[z].e[i].x,poly[z].e[i].y);
            if (z==2)   poly_2.set_point(i,poly[z].e[i].x,poly[z].e[i].y);
    }

        // zuweisen
        p[0] = poly_0;
        p[1] = poly_1;
        p[2] = poly_2;

        //////////// neue Polygon //////////////////
        // 3 etwas kleinere Seiten fuer die Markierung

        seite[0].e[1].x = x + 0.5;
        // Same three planes, but the in-plane extent shrinks from 0.5 to 0.4, giving smaller faces
        // inside the hit faces for marking.
        seite[0].e[1].y = y + 0.4;
        seite[0].e[1].z = z - 0.4;

        seite[0].e[2].x = x + 0.5;
        seite[0].e[2].y = y + 0.4;
        seite[0].e[2].z = z + 0.4;

        seite[0].e[3].x = x + 0.5;
        seite[0].e[3].y = y - 0.4;
        seite[0].e[3].z = z + 0.4;

        seite[0].e[0].x = x + 0.5;
        seite[0].e[0].y = y - 0.4;
        seite[0].e[0].z = z -0.4;

        seite[1].e[1].x = x + 0.4;
        seite[1].e[1].y = y - 0.5;
        seite[1].e[1].z = z  -0.4;

        seite[1].e[0].x = x +  0.4;
        seite[1].e[0].y = y - 0.5;
        seite[1].e[0].z = z + 0.4;

        seite[1].e[3].x = x - 0.4;
        seite[1].e[3].y = y - 0.5;
        seite[1].e[3].z = z + 0.4;

        seite[1].e[2].x = x - 0.4;
        seite[1].e[2].y = y - 0.5;
        seite[1].e[2].z = z -0.4;

        seite[2].e[0].x = x + 0.4;
        seite[2].e[0].y = y - 0.4;
        seite[2].e[0].z = z + 0.5;

        seite[2].e[1].x = x + 0.4;
        seite[2].e[1].y = y + 0.4;
        seite[2].e[1].z = z + 0.5;

        seite[2].e[2].x = x -  0.4;
        seite[2].e[2].y = y + 0.4;
        seite[2].e[2].z = z + 0.5;

        seite[2].e[3].x = x - 0.4;
        seite[2].e[3].y = y - 0.4;
        seite[2].e[3].z = z + 0.5;


        projXToX = 29*dens;
        projXToY = 11*dens;

        projYToX = 24*dens;
        projYToY = -13*dens;

        projZToX = 0;
        projZToY =(-33*dens);



        for (int z=0;z<3;z++)
            for (int i=0;i<4;i++) {

                pointX = seite[z].e[i].x;
                pointY = seite[z].e[i].y;
                pointZ = seite[z].e[i].z;

                sx = (int) (w / 2 + pointX * projXToX + pointY *  projYToX+ pointZ * projZToX);
                sy = (int) (h / 2 + pointX * projXToY + pointY * projYToY + pointZ * projZToY);

                p_mark[z].e[i].x =  sx;
                p_mark[z].e[i].y =  sy;

                if (z==0)   mark_0.set_point(i,p_mark[z].e[i].x,p_mark[z].e[i].y);
                if (z==1)   mark_1.set_point(i,p_mark[z].e[i].x,p_mark[z].e[i].y);
                if (z==2)   mark_2.set_point(i,p_mark[z].e[i].x,p_mark[z].e[i].y);
            }


    }



    /**
     * Uses the origin w/2, h/2 of set_polygons and tf(P3Dint), so drawn icons sit on the hit faces.
     * Example: w = 1000, h = 2000, dens 2 and cube (1,0,0) give Q = (558, 1022). Returns the shared
     * Q, not a copy.
     */
    public P2D tf() {

        // x0 and y0 use integer halves of w and h, matching set_polygons, so Q is the projection
        // of the block centre in the same frame as the faces.
        float fac=dens;

        double x0= w/2;
        double y0= h/2;

        // Ordinate vertauschen !!!  y nach unten

        Q.x = (int)(x0+((double)x * (29 * fac)) + ((double) y*(24* fac))+ ((double) z*0)) ;
        Q.y =  (int) (y0 + ((double) x *(11* fac)) + ((double) y* (-13* fac)) + ((double) z* (-33* fac)));



        return Q;
    }


    public P2D tf(P3Dint pos) {

        // Same projection as tf() but for any grid point; it overwrites this block's Q, which draw
        // recomputes on its next call.
        int x0 = w / 2;  // origin screen
        int y0 = h / 2;  // origin screen


        float fac=dens;


        Q.x = (int) (x0 + ((double)pos.x * (29* fac)) + ((double) pos.y*(24* fac))+ ((double) pos.z*0)) ;
        Q.y =  (int) (y0 + ((double) pos.x *(11* fac)) + ((double) pos.y* (-13* fac)) + ((double) pos.z* (-33* fac)));

        return Q;
    }

    public void update() {

    }

}
