/*
 * Keeps 29 stones of five cells each against a level of up to 145 grid cells and works out which
 * stones fit, which cells they cover, how the free cells split into connected regions and which
 * stone a touch hits. getCubes must run first, because the methods that search the level read
 * levelCubes and lastCube. exact_var then fills variants, the fitting stone, orientation and
 * position combinations that place_variant and the placement searches index into. Many methods
 * rewrite the stone, istone, part and mark flags of level cells and the shared probe cube, so
 * those values hold only until the next call.
 */
package com.example.blocks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class Stones {
    private static final String TAG = "MyActivity";
    /**
     * Number of stones the level asks for. getCubes sets it to the cell count divided by five, so
     * 35 cells (lastCube 34) give 7. handleActionUp and get_status compare insideCount with it to
     * report whether the level is complete.
     */
    public int nst;
    /**
     * Sized for 29 stones and 145 level slots. Since 29 times 5 is 145, sort() can lay every stone
     * position into one 145-entry locs array. getCubes swaps levelCubes for the caller's array,
     * while levelPoints keeps a copy of its coordinates.
     */
    Stone[] stones = new Stone[29];
    Cube[] levelCubes = new Cube[145];
    Cube[] escapeCubes = new Cube[145];
    P3Dint[] levelPoints = new P3Dint[145];
    Bitmap playBitmap,levelBitmap,insideBitmap,infoBitmap,fieldBitmap,cubeXBitmap,cubeYBitmap,cubeZBitmap;
    Bitmap onBitmap,offBitmap,cubeBitmap;
    /**
     * lastCube is the index of the last level cell, not a count, so loops run 0..lastCube
     * inclusive. getCubes gives levelLast the same value, and levelLast bounds inside(int) and
     * get_behind. insideCount and oldInside let handleActionUp tell whether a release took a stone
     * out of the level.
     */
    int levelLast,placedCount,lastCube=0,lCount=0,insideCount=0,oldInside=0,escapeCount=0,levelNumber;
    /**
     * An activeStone of -1 means no stone is being handled, and valid() accepts only 0..11. score
     * is only ever increased, by verb(), so it accumulates across calls.
     */
    int activeStone,stageNr=2,tally=0, width, height,rotation=0,score=0,kingVar=-1,kingPart=-1;
    int partNr=0,kingNr=-1,partCount=-1,nextStone=-1;
    /**
     * probe is overwritten by get_np, get_np_2, get_behind, border, level_border and the neighbour
     * searches, so its value does not survive a call to any of them.
     */
    Cube probe,hitCube,scratchCube,fieldCube;
    Stone scratchStone;
    Paint shadowPaint, borderPaint,messPaint,actionPaint;
    boolean marked=false,touched=false,clicking=false,help=false;
    boolean edit=false,pentris=false,error=false,extreme=false,escape=false;
    P3Dint origin;
    float density=0.0F;
    int drawingType=0,xMin=0,yMin=0,xMax=0,yMax=0;
    int jvMax=-1;
    /**
     * Reusable sets; check_if_free_space clears and refills scratchSet1 on each call.
     */
    HashSet scratchSet1,scratchSet2,scratchSet3,scratchSet4;
    int[] locs,sortIndex,groups;
    ArrayList<Integer> validVariants;
    /**
     * Each dat_saving in variants records one stone, orientation and position that fits. Its five
     * VP values are level cell indices and istone is the stone. exact_var rebuilds the list,
     * exact_var_king and new_exact_var append to it, and escapeVariants plays the same role for
     * escape levels.
     */
    ArrayList<dat_saving> variants,possiblePlacings,escapeVariants;
    ArrayList<Integer> variantIds,variantKings;
    /**
     * Per stone, the index in variants of the entry that matches its current cells, or -1 when
     * none matches. Filled by get_placed_variants, escape_get_placed_variants and
     * new_get_placed_variants.
     */
    int[] placedVariant;
    int variantIndex;
    /**
     * Cell counts per connected free region, indexed by region number. verb() and new_get_parts
     * clear and refill it, with partCount as the highest region number used.
     */
    int partSizes[];
    int[][] variantTable;
    boolean noSpace=false,outside=false;
    myUtils utils;
    /**
     * Filled by set_np: true for level indices next to or under a covered cell.
     */
    boolean[] neighbours;
    Bitmap actionBitmap=null;
    Context context;
    /**
     * Replaced by the constructor's argument. Its twelve slots feed the named bitmap fields in a
     * fixed order.
     */
    Bitmap[] bitmaps = new Bitmap[12];
    Typeface typeface = Typeface.create("Helvetica", Typeface.BOLD);
    Paint paint = new Paint();


    /**
     * Allocates the scratch collections and takes the twelve bitmaps by position, so b needs at
     * least 12 entries. It then builds 29 Stone objects, 145 blank level cells and the scratch
     * cubes. Stroke widths and text sizes are multiplied by the density f, so f = 2 gives 8-pixel
     * borders and 48-pixel border text.
     */
    public Stones(Context c,Bitmap[] b,int w,int h,float f) {
        scratchSet1=new HashSet();
        scratchSet2=new HashSet();
        scratchSet3=new HashSet();
        scratchSet4=new HashSet();
        locs=new int[145];
        sortIndex=new int[145];
        partSizes=new int[20];
        neighbours=new boolean[245];
        // groups[i] equals the nt value of the location() branch that lays out stone i. Stones 0
        // to 2 are 11, 3 to 9 are 12, 12 to 18 are 13, stones 10, 19 and 20 are 14, stones 11 and
        // 21 to 24 are 15, and 25 to 28 are 16.
        groups = new int[] {11,11,11,12,12,12,12,12,12,12,14,15,13,13,13,13,13,13,13,14,14,15,15,15,15,16,16,16,16};
        validVariants = new ArrayList<Integer>();
        variants =new ArrayList<dat_saving>() ;
        possiblePlacings=new ArrayList<dat_saving>();
        escapeVariants =new ArrayList<dat_saving>() ;
        variantIds =new ArrayList<Integer>() ;
        variantKings =new ArrayList<Integer>() ;
        placedVariant=new int[29];
        variantIndex=0;
        utils=new myUtils();
        // allowed orientations (0..23) per stone
        variantTable = new int[][] {{1,1,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0},
                {1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0,1,1,0,0},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0},
                {1,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0},
                {1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0,1,1,1,1,0,0,0,0},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,1,1,1,1,0,1,0,1,1,0,1,0,0,0,0,0,0,0,0,0},
                {1,1,1,1,1,1,1,1,0,1,0,1,1,0,1,0,0,0,0,0,0,0,0,0},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,1,1,1,1,0,1,0,1,1,0,1,0,0,0,0,0,0,0,0,0},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1},
                {1,1,1,1,1,1,1,1,1,0,1,0,0,1,0,1,0,0,0,0,0,0,0,0},
                {1,1,1,1,1,1,1,1,1,0,1,0,0,1,0,1,0,0,0,0,0,0,0,0},
        };
        // variantTable, built just above, has one row per stone and one column per orientation
        // 0..23. exact_var, escape_vars and new_exact_var try an orientation only where the entry
        // is 1. For example, row 10 allows only orientations 0, 8 and 16, and row 0 allows 0, 1
        // and 9.
        context = c;
        // Assigns the caller's array itself, so later changes the caller makes to its slots show
        // through bitmaps. They do not show through the named fields copied below.
        bitmaps = b;
        this.width = w;
        this.height = h;
        this.density = f;
        playBitmap = bitmaps[0];
        levelBitmap = bitmaps[1];
        insideBitmap = bitmaps[2];
        infoBitmap = bitmaps[3];
        fieldBitmap = bitmaps[4];
        actionBitmap = bitmaps[5];
        cubeXBitmap = bitmaps[6];
        cubeYBitmap = bitmaps[7];
        cubeZBitmap = bitmaps[8];
        onBitmap = bitmaps[9];
        offBitmap = bitmaps[10];
        cubeBitmap = bitmaps[11];

        paint.setTypeface(typeface);
        paint.setColor(Color.rgb(0, 112, 192));
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(16);

        // Stones 0 to 11 start at position(i); the rest are sent away with back(). Most game logic
        // here loops only over stones 0 to 11.
        for (int i=0;i<29;i++) {
            stones[i] = new Stone(c, i,this.bitmaps,width,height,f);
            if(i<12){
                stones[i].position(i);
            }
            else{
                stones[i].back();
            }
        }
        probe = new Cube(c,0,0,this.bitmaps,width,height,f);   // scratch cube used by many procedures
        // Stone 25 is put at offset (5,-3,0). new_get_parts can add its first four C positions as
        // blocked cells, and draw_king centres its marker on its C[0].
        stones[25].origin() ;
        stones[25].move(5,-3,0) ;
        scratchStone = new Stone(context,0,this.bitmaps,this.width,this.height,f);
        // Placeholder cells until getCubes replaces the array; stone false marks them as
        // uncovered.
        for (int i=0; i <145; i++) {
            levelCubes[i] = new Cube(context,0,0,this.bitmaps,this.width,this.height,f);
            levelCubes[i].stone=false;
        }
        for (int i=0; i <145; i++) {
            levelPoints[i] = new P3Dint();
        }
        scratchCube = new Cube(context,0,0,this.bitmaps,width,height,f);
        fieldCube = new Cube(context,0,0,this.bitmaps,width,height,f);
        // Identity order, so sortIndex is a valid permutation before the first sort().
        for (int i=0; i <145; i++) {
            sortIndex[i]=i;
        }
        origin = new P3Dint();
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.rgb(200,200,200));
        shadowPaint.setStrokeWidth(4*f);
        shadowPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(4*f);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setTextSize(24*f);
        messPaint = new Paint();
        messPaint.setColor(Color.BLUE);
        messPaint.setStrokeWidth(1*f);
        messPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        messPaint.setTextSize(20*f);
        actionPaint=new Paint();
        actionPaint.setColor(Color.RED);
        actionPaint.setStrokeWidth(1*f);
        actionPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        actionPaint.setTextSize(20*f);
    }

    /**
     * Switches inside(int) to escape mode. The caller's array becomes levelPoints by reference,
     * and its coordinates are copied into escapeCubes for all 145 slots. ng becomes escapeCount,
     * which inside(int) uses as an inclusive bound and escape_vars as an exclusive one. So with ng
     * = 40, inside checks 41 cells while escape_vars starts stones from 40 cells.
     */
    public void get_escape_cubes(int ng,P3Dint[] levelCubes) {
        escape=true;
        escapeCount=ng;
        this.levelPoints=levelCubes ;
        for (int i=0;i<145;i++) {
            escapeCubes[i].x=levelPoints[i].x ;
            escapeCubes[i].y=levelPoints[i].y ;
            escapeCubes[i].z=levelPoints[i].z ;
        }
        Log.d(TAG, " escape , Stones : get Level Cubes finished, ng : "+ng );
    }
    /**
     * Linear search over 0..lastCube comparing x, y and z. It returns the first matching level
     * index or -1. Its cost grows with the level size, and new_get_parts calls it once per stone
     * position.
     */
    public int get_level_pt_nr(Cube P) {
        int ng,result=-1;
        ng=lastCube;
        for(int i =0;i<=ng;i++ ) {
            if(identical(P,levelCubes[i])) return i ;
        }
        return result;
    }
    /**
     * The same search for a bare point. level_border and get_stone_center use it to test whether a
     * grid position belongs to the level.
     */
    public int get_level_pt_nr(P3Dint P) {
        int ng,result=-1;
        ng=lastCube;
        for(int i =0;i<=ng;i++ ) {
            if(identical(P,levelCubes[i])) return i ;
        }
        return result;
    }
    /**
     * Collects the stone numbers 0 to 11 that cover a level cell side-adjacent to some cell of
     * region part, and returns that set. It reads part and istone as the last new_get_parts left
     * them, so that call must come first for current results.
     */
    public HashSet get_stones_at_border(int jc,int part) {
        HashSet a=new HashSet();
        HashSet result=new HashSet();
        int np;
        for(int i=0; i <= lastCube; i++ ) {
            if(levelCubes[i].part==part) {
                for(int j=1; j <= 4; j++ ) {
                    np=get_np(j,i) ;
                    // np is -1 when the neighbour lies off the level, and istone is -1 on
                    // uncovered cells, so both tests keep empty and off-level neighbours out.
                    if(np>-1 && levelCubes[np].istone >-1  && levelCubes[np].istone<12) {
                        a.add(levelCubes[np].istone) ;
                    }
                }
            }
        }
        for (int i=0; i <12; i++) {
            if(a.contains(i) && (stones[i].O.x-stones[25].O.x)<0 && (stones[i].O.y-stones[25].O.y)<0) {
                result.add(i) ;
            }
        }
        return a;
    }
    /**
     * Counts, for logging only, how stones 0 to 11 can fill level cells 0 to 11. A variant whose
     * five cells all lie in that range counts once. A second variant of a higher-numbered stone
     * that fits the remaining cells counts again. Nothing is returned or stored.
     */
    public void create_sideboard_data(){
        int pointNr,count;
        Log.d(TAG, " create_sideboard_data startet, vars "+variants.size());
        dat_saving variant = new dat_saving();
        dat_saving variant2 = new dat_saving();
        HashSet points_1=new HashSet();
        HashSet free_points=new HashSet();
        HashSet points_2=new HashSet();
        HashSet both_Points=new HashSet();

        for (int i = 0; i <12; i++) {
            free_points.add(i) ;
        }
        count=0;      // count variant pairs
        for (int v1 = 0; v1 < variants.size(); v1++){
            points_1.clear();
            variant=variants.get(v1) ;
            int istone1=variant.istone;
            if(istone1<12) {
                for (int g=0;g<5;g++) {
                    pointNr=variant.VP[g];
                    if (free_points.contains(pointNr)) {
                        points_1.add(variant.VP[g]) ;
                    }
                }
                if(points_1.size()==5 ) {     // 1 stone in sideboard
                    Log.d(TAG, "STONES "+count+" sideboard, first : "+points_1+" : "+istone1);
                    count++;
                }
                if(points_1.size()==5 ) {      // 1 stone in sideboard
                    for (int v2 = 0; v2 < variants.size(); v2++){
                        points_2.clear();
                        both_Points.clear();
                        both_Points.addAll(free_points);
                        // both_Points is the range 0..11 minus the first variant's five cells. If
                        // v1 covers 0 to 4, it is 5 to 11, and the second variant must take five
                        // of those seven.
                        both_Points.removeAll(points_1);
                        variant2=variants.get(v2) ;
                        int istone2=variant2.istone;
                        for (int g=0;g<5;g++) {
                            pointNr=variant2.VP[g];
                            if (both_Points.contains(pointNr)) {
                                points_2.add(variant2.VP[g]) ;
                            }
                        }
                        // The test istone2 > istone1 keeps each stone pair in one order, so stones
                        // 3 and 7 are counted as (3,7) and not again as (7,3).
                        if(points_2.size()==5 && istone2>istone1 && istone2<12) {
                            count++;
                            Log.d(TAG, "STONES "+count+" sideboard, two stones placed : "+points_1+" , "+points_2+" : "+istone1+" , "+istone2);
                        }
                    }
                }
            }
        }
        Log.d(TAG, "STONES sideboard_DATA , count : "+count);
    }
    /**
     * Same search as create_sideboard_data, but each pair found is returned as a P2D whose x and y
     * are the two indices into variants. The list is raw-typed, so callers cast its elements to
     * P2D.
     */
    public ArrayList create_sideboard_vars(){
        int pointNr,count;
        Log.d(TAG, " create_sideboard_vars startet, vars "+variants.size());
        dat_saving variant = new dat_saving();
        dat_saving variant2 = new dat_saving();
        HashSet points_1=new HashSet();
        HashSet free_points=new HashSet();
        HashSet points_2=new HashSet();
        HashSet both_Points=new HashSet();

        P2D vv=new P2D();
        ArrayList variant_pairs = new ArrayList();

        for (int i = 0; i <12; i++) {
            free_points.add(i) ;
        }
        count=0;
        for (int v1 = 0; v1 < variants.size(); v1++){   // first stone
            points_1.clear();
            variant=variants.get(v1) ;
            int istone1=variant.istone;
            if(istone1<12) {
                for (int g=0;g<5;g++) {
                    pointNr=variant.VP[g];
                    if (free_points.contains(pointNr)) {
                        points_1.add(variant.VP[g]) ;
                    }
                }
                if(points_1.size()==5 ) {      // 1 stone in sideboard
                    for (int v2 = 0; v2 < variants.size(); v2++){
                        points_2.clear();
                        both_Points.clear();
                        both_Points.addAll(free_points);
                        both_Points.removeAll(points_1);
                        variant2=variants.get(v2) ;
                        int istone2=variant2.istone;
                        for (int g=0;g<5;g++) {
                            pointNr=variant2.VP[g];
                            if (both_Points.contains(pointNr)) {
                                points_2.add(variant2.VP[g]) ;
                            }
                        }

                    // A pair qualifies only when all five cells of the second variant are still
                    // free and its stone number is higher than the first and below 12.
                    if(points_2.size()==5 && istone2>istone1 && istone2<12) {
                        count++;
                        vv=new P2D();
                        vv.x=v1;
                        vv.y=v2;
                        variant_pairs.add(vv) ;
                        Log.d(TAG, "STONES "+count+" sideboard, two stones placed : "+points_1+" , "+points_2+" : "+istone1+" , "+istone2);
                    }
                    }
                }
            }
        }
        Log.d(TAG, "STONES sideboard, two stones placed DONE , both : "+variant_pairs.size());
        return variant_pairs ;
    }
    /**
     * Splits the free level cells into connected regions and scores the small ones. Cells covered
     * by stones 0 to 11 are marked first. The first uncovered cell seeds region 0, and further
     * regions are seeded from the lowest cell that is neither covered nor assigned, until every
     * cell is counted. Each region under 5 cells adds 6 minus its size to score, so regions of 3
     * and 10 cells add 3.
     */
    public int verb() {
        String result="",search="";
        int start,np,count,n_tot,ns=0 ;
        int s;
        boolean go;
        boolean[] border =new boolean[levelCubes.length] ;         // cubes already reached
        boolean[] inside =new boolean[levelCubes.length] ;         // cubes still to be expanded
        // Clears stone and part on level cells 0..lastCube, so flags from earlier calls do not
        // leak into this split.
        for (int i=0;i<=lastCube;i++) {
            levelCubes[i].stone=false;
            levelCubes[i].part=-1;
        }
        partCount=0;
        for (int i=0;i<20;i++) {
            partSizes[i]=0;
        }
        // Nested search over stones, level cells and positions. ns counts matches, one per stone
        // position found on the level.
        for (int i=0; i <12; i++) {
            for (int ic=0; ic <=lastCube; ic++) {
                for (int icu=0; icu <=4; icu++) {
                    if (identical(stones[i].C[icu],levelCubes[ic])) {
                        result=result+" , "+ic;
                        levelCubes[ic].stone=true ;
                        ns++;
                    }
                }
            }
        }
        Log.d(TAG, "Stones placed in :  "+result);
        for (int i=0;i<=lastCube;i++) {
            inside[i]=false;
            border[i]=false;
        }
        // Empty loop body: start ends at the first level cell no stone covers.
        for (start=0; start<=lastCube && levelCubes[start].stone; start++) {}
        inside[start] = true;
        result=""+start;
        Log.d(TAG, "start search in :  "+result+" total "+lastCube);
        int loop=0;
        do {
            // The fill never enters covered cells, and every cell below start is covered, so
            // scanning from start misses nothing. A cell marked at a higher index is expanded
            // within the same pass, so one pass can cover much of a region.
            for (int i=start;i<=lastCube;i++) {
                if (inside[i] ) {
                    border[i]=true ;
                    inside[i]=false;
                    // This fill spreads to any neighbouring level cell that has not yet been
                    // reached and that no stone covers.
                    for (int j = 1; j <= 4; j++) {
                        np = get_np(j, i);
                        if (np>-1 && !border[np] && !levelCubes[np].stone) {
                            inside[np]=true;
                        }
                    }
                }
            }
            go  = false;
            search="";
            for (int ic=0;ic<=lastCube;ic++) {
                if (inside[ic] ) {
                    search=search+ic+",";
                    go=true;
                }
            }
            Log.d(TAG, "loop "+loop+" search "+search);
            loop++;
            if (loop==10) go = false;   // at most 10 passes
        } while (go) ;

        // Every cell the fill reached belongs to region 0.
        for (int icu=0;icu<=lastCube;icu++) {
            if (border[icu]) {
                partSizes[0]++;
                levelCubes[icu].part=0;
            }
        }
        // n_tot counts the cells accounted for: region 0 plus the covered cells. While it stays at
        // or below lastCube, some free cell was not reached, and that cell starts a new region.
        n_tot=partSizes[0]+ns;
        Log.d(TAG, "verb, part = 0 , nzus : "+partSizes[0]+" ns : "+ns+" n_tot : "+n_tot);
        if (n_tot <=lastCube) {
            do {
                partCount++;
                partSizes[partCount]=0;
                for (int i=0;i<=lastCube;i++) {
                    inside[i]=false;
                    border[i]=false;
                }
                int i;
                // Empty loop body: i ends at the lowest cell that is uncovered and still has part
                // -1, the seed of the next region.
                for (i=0;i<=lastCube && (levelCubes[i].stone || levelCubes[i].part!=-1);i++) {}
                inside[i]=true;
                do {
                    for (i=0;i<=lastCube;i++) {
                        if (inside[i]) {
                            levelCubes[i].part=partCount;
                            border[i]=true ;
                            inside[i]=false;
                            for (int j = 1; j <= 4; j++) {
                                np = get_np(j, i);
                                if (np>-1 && !border[np] && !levelCubes[np].stone) {
                                    inside[np]=true;
                                    levelCubes[np].part=partCount;
                                }
                            }
                        }
                    }
                    go=false;
                    for (i=0;i<=lastCube;i++) {
                        if (inside[i] ) {
                            go=true;
                        }
                    }
                } while (go) ;
                // Counts the new region from its part marks. The fill sets these both on expanded
                // cells and on cells marked for the next pass.
                for (int cell=0;cell<=lastCube;cell++) {
                    if (levelCubes[cell].part==partCount) {
                        partSizes[partCount]++;
                    }
                }
                n_tot=n_tot+partSizes[partCount];
            } while (n_tot <=lastCube) ;
        }

        for(s=0;s<= partCount;s++) {
            count=partSizes[s];
            // A region of 2 cells adds 4 and one of 4 cells adds 2; regions of 5 or more cells add
            // nothing.
            if (count < 5) score=score+6-count ;
            Log.d(TAG, "SCORE, part "+s+" count "+partSizes[s]+" score : "+score+" parts : "+partCount);
        }
        return score;
    }
    /**
     * Splits the free cells into connected regions with stone newstone lifted off. When with_king
     * is 1, stone 25's first four C positions are also blocked. P.x returns partCount, the highest
     * region number, so a single region gives 0; P.y returns the largest region size. Before
     * returning, it marks stone and istone again for stones 0 to 11, newstone included, while part
     * still reflects the lifted layout. jc appears only in log text, and show only enables
     * logging.
     */
    public Point new_get_parts(int jc, int newstone, int with_king,boolean show) {
        // returns the number of parts and the size of the largest part
        String found = "", search = "";
        int start,np,ssi,n_tot,ns=0,k_part ;
        int sn;
        boolean go=false;
        boolean[] inside = new boolean[lastCube + 1];          // cubes still to be expanded
        boolean[] border = new boolean[lastCube + 1];          // cubes already reached
        Point P=new Point();
        HashSet par_set[] = new HashSet[20] ;
        for (int i=0; i <20; i++) {
            par_set[i] = new HashSet();
        }
        HashSet k_set = new HashSet();

        k_set.clear() ;
        for (int i=0;i<20;i++) {
            partSizes[i]=0;
        }
        // Resets stone, istone, part, gew, ges, king and border on cells 0..lastCube, so the split
        // starts from a bare level.
        for (int i=0;i<=lastCube;i++) {
            levelCubes[i].stone = false;
            levelCubes[i].istone = -1;
            levelCubes[i].part = -1;
            levelCubes[i].gew = false;
            levelCubes[i].ges = false;
            levelCubes[i].king = false;
            levelCubes[i].border = false;
        }

        // Marks the cells under stones 0 to 11 except newstone; passing -1 marks all twelve. A
        // position off the level gives sn -1 and is skipped.
        for (int i=0;i<12;i++) {
            if (i!=newstone ) {
                for (int ic=0;ic<=4;ic++) {
                    sn=get_level_pt_nr(stones[i].C[ic]);
                    search = search + "," + sn;
                    if (sn>-1) {
                        levelCubes[sn].stone=true ;
                        levelCubes[sn].istone=i ;
                        ns++;
                    }
                }
            }
        }
        search="";
        for (int i=0;i<=lastCube;i++) {
            if(levelCubes[i].istone==-1) search=search+","+i ;
        }
        // Stone 25 blocks cells only when with_king is 1, and only through C[0] to C[3].
        if(with_king==1) {
            search="";
            for (int i=0;i<4;i++) {
                sn=get_level_pt_nr(stones[25].C[i]);
                search = search + "," + sn;
                if (sn>-1) {
                    levelCubes[sn].stone=true ;
                    levelCubes[sn].istone=25 ;
                    ns++;
                }
            }
        }
        for (int i=0;i<20;i++) {
            partSizes[i]=0;
        }
        partCount=0;
        for (int i=0;i<=lastCube;i++) {
            inside[i] = false;
            border[i] = false;
        }
        // start becomes the first uncovered cell. If every cell is covered, no seed is set and the
        // sweeps below reach nothing.
        for (start = 0; start <= lastCube; start++) {
            if (!levelCubes[start].stone) {
                inside[start] = true;
                search = "" + start;
                break;
            }
        }
        // par_set gathers the seed and the cells marked in the first sweep; it feeds the log line
        // near the end.
        par_set[partCount].add(start);
        search = "";
        // Part 0 gets a first sweep over the cells here, and further sweeps in the while(go) loop
        // below until no cell is left to expand.
        for (int i=0;i<=lastCube;i++) {
            if (!levelCubes[i].stone) {
                if (inside[i] ) {
                    inside[i] = false;
                    border[i] = true;
                    for (int j = 1; j <= 4; j++) {
                        np = get_np(j, i);
                        if (np > -1 && !border[np] && !levelCubes[np].stone) {
                            inside[np] = true;
                            par_set[partCount].add(np);
                        }
                        if (np > -1 && inside[np] ) search=search+np+",";
                    }
                }
            }
        }
        go=false;
        for (int i=0;i<=lastCube;i++) {
            if(inside[i]) go=true  ;
        }
        // Further sweeps expand the newly marked cells until a sweep leaves none marked.
        while(go) {
            search="";
            for (int i=0;i<=lastCube;i++) {
                if (!levelCubes[i].stone) {
                    if (inside[i] ) {
                        inside[i] = false;
                        border[i] = true;
                        for (int j = 1; j <= 4; j++) {
                            np = get_np(j, i);
                            if (np > -1 && !border[np] && !levelCubes[np].stone) {
                                inside[np] = true;
                            }
                            if (np > -1 && inside[np] ) search=search+np+",";
                        }
                    }
                }
            }
            go=false;
            for (int i=0;i<=lastCube;i++) {
                if (inside[i]) go=true;
            }
        }
        for (int i=0;i<=lastCube;i++) {
            if (border[i]) {
                partSizes[0]++;
                levelCubes[i].part = 0;
            }
        }

        // Region 0 plus the covered cells. A total short of lastCube+1 means more regions remain.
        n_tot = partSizes[0] + ns;
        Log.e(TAG, "get_parts, part = 0 , nzus : " + partSizes[0] + " ns : " + ns + " n_tot : " + n_tot+" total "+lastCube);
        if (n_tot <=lastCube) {
            do {
                partCount++;
                partSizes[partCount] = 0;
                for (int i=0;i<=lastCube;i++) {
                    inside[i] = false;
                    border[i] = false;
                }
                int first;
                // Empty loop body: first is the lowest uncovered cell not yet in a region.
                for (first=0;first<=lastCube && (levelCubes[first].stone || levelCubes[first].part != -1);first++) {}
                inside[first] = true;
                do {
                    for (int i=0;i<=lastCube;i++) {
                        if (inside[i]) {
                            levelCubes[i].part = partCount;
                            inside[i] = false;
                            border[i] = true;
                            for (int j = 1; j <= 4; j++) {
                                np = get_np(j, i);
                                if (np > -1 && !border[np] && !levelCubes[np].stone) {
                                    inside[np] = true;
                                    levelCubes[np].part = partCount;
                                }
                            }
                        }
                    }
                    go=false;
                    search="" ;
                    for (int i=0;i<=lastCube;i++) {
                        if (inside[i] ) {
                            go=true;
                            search=search+i+",";
                        }
                    }
                } while (go) ;
                for (int i=0;i<=lastCube;i++) {
                    if (levelCubes[i].part == partCount) {
                        partSizes[partCount]++;
                    }
                }
                n_tot = n_tot + partSizes[partCount];
            } while (n_tot < lastCube+1);
        }
        search="" ;
        for (int i=0;i<=partCount;i++) {
            search=search+partSizes[i]+" , ";
        }
        if (show) {
            for (int i=0;i<=partCount;i++) {
                found="";
                for (int s=0;s<=lastCube;s++) {
                    if(levelCubes[s].part==i) found=found+s+"," ;
                }
                if(show && newstone>-1) Log.e(TAG, "new_get_parts, stone "+newstone+" liftet ,part : "+i+" : "+found);

                Log.e(TAG, " ST.new_get_parts , status "+jc+" part : "+i+" : "+found);
            }
        }
        found="";
        for (int i=0;i<=lastCube;i++) {
            if(!levelCubes[i].stone) {
                found=found+i+",";
            }
        }
        // Restores stone and istone for all twelve stones, so after the call the level shows the
        // full board even though the part marks were computed with newstone lifted. Cells of
        // newstone therefore carry both a region number and stone true.
        for (int i=0;i<12;i++) {
            found="";
            for (int s=0;s<=lastCube;s++) {
                for (int j=0;j<=4;j++) {
                    if(identical(stones[i].C[j],levelCubes[s])) {
                        levelCubes[s].stone=true;
                        levelCubes[s].istone=i;
                        found=found+s+",";
                    }
                }
            }
        }
        // highest is the size of the largest region. k_part is the first region of that size and
        // stays local.
        int highest=0;
        for(int i=0;i<=partCount;i++) {
            if(partSizes[i]>highest) highest=partSizes[i];
        }
        for(k_part=0;k_part <= partCount;k_part++) {
            if(partSizes[k_part]==highest) break;
        }

        for(ssi=0;ssi <= partCount;ssi++) {
            Log.e(TAG, "XXX get_parts,  neu " + found + " par_set " + ssi + " " + par_set[ssi]);
        }
        P.x=partCount;
        P.y=highest;
        Log.e(TAG," ST.new_get_parts done  , P.x "+P.x+" P.y "+P.y);
        return P;

    }
    /**
     * Installs a level. ng is the index of the last cell, and the caller's array becomes
     * levelCubes by reference, so flags written later land in the caller's objects. Coordinates of
     * 145 entries are copied into levelPoints, so the array needs at least 145 entries. nst and
     * placedCount come from (ng+1)/5, so ng 34 gives 7. stageNr follows from placedCount, with
     * edit and extreme checked last so they override it.
     */
    public void getCubes(int ng,Cube[] levelCubes,int levelnr,int j_max) {

        lastCube=ng;
        this.levelCubes=levelCubes ;
        this.jvMax=j_max;
        for (int i=0;i<145;i++) {
            levelPoints[i].x=levelCubes[i].x ;
            levelPoints[i].y=levelCubes[i].y ;
            levelPoints[i].z=levelCubes[i].z ;
        }
        reset_level_cubes() ;
        levelNumber=levelnr;
        levelLast=lastCube ;
        // For ng of 145 or more, nst is fixed at 29, one per stone.
        if (lastCube<145) {
            lastCube=ng;
            nst=(lastCube+1)/5;
        }
        else {
            nst=29 ;
        }

        placedCount=(lastCube+1)/5;
        // Only counts 9, 7, 4, 3 and 2 change stageNr. Any other count, such as 5, keeps the
        // previous stage.
        if (placedCount==9) stageNr=6;
        if (placedCount==7) stageNr=5;
        if (placedCount==4) stageNr=3;
        if (placedCount==3) stageNr=2;
        if (placedCount==2) stageNr=1;
        if (edit) stageNr=1;
        if (extreme) stageNr=7;
    }
    /**
     * Sets a fixed edit layout of 35 cells, indices 0 to 34, with 7 stones at stage 1. It does not
     * touch levelCubes itself.
     */
    public void set_edit_modus() {
        Log.d(TAG,  " Stones : set edit modus true. ");

        stageNr=1;
        partNr=1;
        edit=true ;
        nst=7;
        lastCube=34;
    }
    public void set_edit_Status(boolean status) {
        edit=status ;
    }
    public void set_extreme_Status(boolean status) {
        extreme=status ;
    }
    public boolean C_P_identical(Cube C, P3Dint P) {
        boolean result;
        result=false;
        if(C.x==P.x  && C.y==P.y  && C.z==P.z) {result=true ; }
        return result ;
    }
    /**
     * Compares x and y only, so two cells at different heights match. escape_get_placed_variants
     * uses this to match stones to escape cells whatever their z.
     */
    public boolean identical_2D(int ic1,int ic2,int ic3, Cube P1,Cube P2 ) {
        boolean result;
        result=false;
        if(P1.x==P2.x  && P1.y==P2.y ) { result=true; }
        return result ;
    }
    public boolean identical(Cube P1,Cube P2 ) {
        boolean result;
        result=false;
        if(P1.x==P2.x  && P1.y==P2.y && P1.z==P2.z) {result=true ; }
        return result ;
    }
    public boolean identical(P3Dint P1,P3Dint P2 ) {
        boolean result;
        result=false;
        if(P1.x==P2.x  && P1.y==P2.y && P1.z==P2.z) {result=true ; }
        return result ;
    }
    public boolean identical(P3Dint P1,Cube P2) {
        boolean result;
        result=false;
        if(P1.x==P2.x  && P1.y==P2.y  && P1.z==P2.z) {
            result=true ;
        }
        return result ;
    }
    public boolean test_identical(Cube P1,Cube P2 ) {
        boolean result;
        result=false;
        if(P1.x==P2.x  && P1.y==P2.y  && P1.z==P2.z) result=true ;
        return result ;
    }
    /**
     * True when some level cell in 0..lastCube has the same coordinates. The loop does not stop
     * early, so it always scans the whole level.
     */
    public boolean inside(Cube P1) {
        int ng;
        boolean result;
        result=false ;
        ng=lastCube ;
        for(int i =0;i<=ng;i++ ) {
            if(identical(P1, levelCubes[i])) { result=true; }
        }
        return result ;
    }
    /**
     * Edit-mode test against a fixed box rather than the level cells. The strict bounds admit x
     * from -1 to 5, y from -5 to 1 and z from 0 to 2, a 7 by 7 by 3 block, so a position at x 6
     * fails. All five positions must pass. The inside flags on the stone and on each position are
     * rewritten as a side effect.
     */
    public boolean placed(int istone) {
        boolean result;
        result=true;
        stones[istone].inside=false ;
        for(int i =0;i<=4;i++ ) {
            stones[istone].C[i].inside=false ;
        }
        for(int i =0;i<=4;i++ ) {
            if(stones[istone].C[i].x<6 && stones[istone].C[i].x>-2 && stones[istone].C[i].y<2 && stones[istone].C[i].y>-6 && stones[istone].C[i].z>=0 && stones[istone].C[i].z<=2) {
                stones[istone].C[i].inside=true ;
            }
        }
        for(int i =0;i<=4;i++ ) {
            if(!stones[istone].C[i].inside) result=false ;
        }
        if (result) stones[istone].inside=true ;
        return result ;
    }
    /**
     * Decides whether all five positions of stone istone lie on the level, choosing the test by
     * mode. Edit mode uses the box in placed(), normal play matches against levelCubes
     * 0..levelLast, and escape mode matches against escapeCubes 0..escapeCount. It also rewrites
     * the inside flags of the stone and its positions, which draw, unmark and count_inside_stones
     * read later, so calling it is also how those flags are refreshed.
     */
    public boolean inside(int istone) {
        boolean result;
        result=true;
        if(edit) result=placed(istone) ;
        if (!edit  && !escape) {
            stones[istone].inside=false ;
            for(int i =0;i<=4;i++ ) {
                stones[istone].C[i].inside=false ;
            }
            for(int i =0;i<=4;i++ ) {
                // A position counts as inside if it matches any level cell. Partial matches stay
                // flagged on those positions even when the stone as a whole is not inside.
                for(int j =0;j<=levelLast;j++ ) {
                    if(identical(stones[istone].C[i], levelCubes[j])) {
                        stones[istone].C[i].inside=true ;
                    }
                }
            }
            for(int i =0;i<=4;i++ ) {
                if(!stones[istone].C[i].inside) result=false ;
            }
            if (result) stones[istone].inside=true ;
        }
        if (!edit  &&  escape) {
            stones[istone].inside=false ;
            for(int i =0;i<=4;i++ ) {
                stones[istone].C[i].inside=false ;
            }
            for(int i =0;i<=4;i++ ) {
                for(int j =0;j<=escapeCount;j++ ) {
                    if(identical(stones[istone].C[i], escapeCubes[j])) {
                        stones[istone].C[i].inside=true ;
                    }
                }
            }
            for(int i =0;i<=4;i++ ) {
                if(!stones[istone].C[i].inside) result=false ;
            }
            if (result) stones[istone].inside=true ;
        }
        return result ;
    }
    /**
     * Returns the five level cell indices of variants[rootNr]. An index outside the list makes
     * ArrayList.get throw IndexOutOfBoundsException.
     */
    public HashSet get_king_set(int rootNr) {
        HashSet result = new HashSet() ;
        dat_saving V=variants.get(rootNr);

        for(int i=0;i<5;i++) {
            result.add(V.VP[i]);
        }
        return result ;
    }
    /**
     * Four indices at fixed offsets from rc; for rc 20 the set is {20, 12, 13, 21}.
     */
    public HashSet get_king_set_1(int rc) {
        HashSet result = new HashSet() ;

        result.add(rc) ;
        result.add(rc-8);
        result.add(rc-7);
        result.add(rc+1) ;
        return result ;
    }
    /**
     * True when no index 0..77 in P_roots is covered, judged by istone not being -1. Only indices
     * below 78 are checked, so for P_roots {3, 90} with cell 90 covered and cell 3 free, the
     * result is true.
     */
    public boolean movable(HashSet P_roots) {
        int rc=-1;
        boolean result;
        result=false ;

        for(int ic=0;ic<78 ;ic++) {
            if(P_roots.contains(ic) && levelCubes[ic].istone!=-1) rc=levelCubes[ic].istone ;
        }
        if(rc==-1) result=true ;
        return result ;
    }
    public HashSet get_stone_set(int rc) {
        HashSet Cubes_Set;
        Cubes_Set = new HashSet() ;
        dat_saving V=variants.get(rc);
        for (int n=0; n <5; n++) {
            Cubes_Set.add(V.VP[n]);
        }
        return Cubes_Set ;
    }
    /**
     * Looks up the level index of the point built from the variant's Ox and Oy, or -1 when no
     * level cell matches.
     */
    public int get_stone_center(int v) {
        P3Dint P = new P3Dint() ;
        dat_saving V=variants.get(v);
        P.x=V.Ox ;
        P.y=V.Oy ;
        return get_level_pt_nr(P);
    }
    /**
     * The first of the variant's five cell indices.
     */
    public int get_king_nr(int rootNr) {
        int result;
        dat_saving V=variants.get(rootNr);
        result=V.VP[0];
        return result ;
    }
    /**
     * Scans escapeCubes below escapeCount and keeps the last match. When nothing matches, the
     * result is 0, the same as a match at index 0.
     */
    public int get_CG_nr(int istone,int iscube) {
        int result=0;
        for (int i=0;i<escapeCount;i++) {
            if (identical(stones[istone].C[iscube], escapeCubes[i])) result = i;
        }
        return result ;
    }
    /**
     * Depth key for drawing. For coordinates in -20..20, x+20 and 20-y each span 0..40, and base
     * 41 with 1681 = 41*41 per layer keeps the keys distinct. The origin (0,0,0) gives 841; x+1
     * gives 842, y+1 gives 800 and z+1 gives 2522. So larger x, smaller y and higher z sort later.
     */
    public int get_nr(int istone,int jcube) {
        int result;
        result=stones[istone].C[jcube].x + 20+(20 -stones[istone].C[jcube].y)*41+stones[istone].C[jcube].z*1681 +1 ;
        return result ;
    }
    /**
     * Hit test for a touch at (actionX, actionY). With nt 1, it asks each of the three p entries
     * of every stone position whether it contains the point, and per entry keeps the hit with the
     * largest get_nr key, the one drawn last. The entry whose best key is strictly larger than the
     * other two wins and fills hitCube, storing the entry number in rot. With nt 2, only field
     * coordinates are written. hitCube.stone is false unless nt 1 finds a winner.
     */
    public Cube tf(int nt,int actionX,int actionY) {
        int ng;
        int n1,n2,n3,richtung,jc=0,jcu1=0,jcu2=0,jcu3=0,istone=-1,istone1=0,istone2=0,istone3=0;
        hitCube.stone = false;
        if (nt == 1) {
            n1 = 0;
            n2 = 0;
            n3 = 0;
            for (int i = 0; i < 29; i++) {
                for (int jcube = 0; jcube < 5; jcube++) {
                    if (stones[i].C[jcube].p[0].contains(actionX, actionY, i, jcube)) {
                        ng = get_nr(i,jcube);
                        if (ng > n1) {
                            n1 = ng;
                            jcu1 = jcube;
                            istone1 = i;
                        }
                    }
                    if (stones[i].C[jcube].p[1].contains(actionX, actionY, i, jcube)) {
                        ng = get_nr(i,jcube);
                        if (ng > n2) {
                            n2 = ng;
                            jcu2 = jcube;
                            istone2 = i;
                        }
                    }
                    if (stones[i].C[jcube].p[2].contains(actionX, actionY, i, jcube)) {
                        ng = get_nr(i,jcube);
                        if (ng > n3) {
                            n3 = ng;
                            jcu3 = jcube;
                            istone3 = i;
                        }
                    }
                }
            }
            // the face with the frontmost hit wins
            richtung = -1;
            if (n1 > n2 && n1 > n3) {
                jc = jcu1;
                istone = istone1;
                richtung=1;
            }
            if (n2 > n1 && n2 > n3) {
                jc = jcu2;
                istone = istone2;
                richtung=2;
            }
            if (n3 > n1 && n3 > n2) {
                jc = jcu3;
                istone = istone3;
                richtung=3;
            }
            // Ties leave istone at -1. With n1 = n2 = 900 and n3 = 850, no entry is strictly
            // largest and no stone is reported, the same as when nothing was hit.
            if (istone > -1) {
                hitCube.x = stones[istone].C[jc].x;
                hitCube.y = stones[istone].C[jc].y;
                hitCube.z = stones[istone].C[jc].z;
                hitCube.istone = istone;
                hitCube.jcube = jc;
                hitCube.rot = richtung;
                hitCube.stone = true;
            } else hitCube.stone = false;
        }
        // Walks a 52 by 54 grid of field positions at z -1, with x from -25 to 26 and y from 29
        // down to -24. The last one whose p[2] contains the point wins, and only x and y of
        // hitCube change.
        if (nt == 2) {
            for (int i = 0; i <= 51; i++) {
                for (int j = 0; j >= -53; j--) {
                    fieldCube.origin();
                    fieldCube.move(-25+i, 29+j, -1);
                    if (fieldCube.p[2].contains(actionX, actionY, 0, 0)) {
                        hitCube.x = fieldCube.x;
                        hitCube.y = fieldCube.y;
                    }
                }
            }
        }
        return hitCube;
    }
    /**
     * Lays out the stones that are not on the level. First each such stone gets origin() and
     * move(0,0,-20); in pentris mode active stones are left alone. nt 11 to 16 then place one
     * group each at fixed offsets and turns, matching the groups table. nt below 10 uses per-task
     * layouts at stage 1 or below, and from stage 2 lines up active stones in a fixed list of
     * slots. Stones already inside are not moved.
     */
    public void location(int nt) {
        int dx,dy,np,z;
        Log.d(TAG, "ST.location startet, istone : "+activeStone+" gew : "+stones[activeStone].gew+" inside : "+stones[activeStone].inside+" active : "+stones[activeStone].active );
        if(!pentris) {
            for (int i=0;i<29;i++) {
                if(!stones[i].inside) {
                    stones[i].gew=false;
                    stones[i].origin() ;
                    stones[i].move(0, 0, -20) ;    // make invisible
                }
            }
        }
        if(pentris) {
            for (int i=0;i<29;i++) {
                if(!stones[i].inside && !stones[i].active) {
                    stones[i].gew=false;
                    stones[i].origin() ;
                    stones[i].move(0, 0, -20) ;    // make invisible
                }
            }
        }
        if(nt==11) {
            if(!stones[0].inside) {
                stones[0].origin() ;
                stones[0].move(-4, -3, 0) ;
                stones[0].turn(-3);
            }
            if(!stones[1].inside) {
                stones[1].origin() ;
                stones[1].move(3, -9, 0) ;
                stones[1].turn(3);
                stones[1].turn(2);
                stones[1].turn(2);
            }
            if(!stones[2].inside) {
                stones[2].origin() ;
                stones[2].move(9, -2, 0) ;
                stones[2].turn(-3);
                stones[2].turn(2);
                stones[2].turn(2);
            }
        }
        if(nt==12) {
            if(!stones[3].inside) {
                stones[3].origin() ;
                stones[3].move(4, 4, 0) ;
                stones[3].turn(1);
                stones[3].turn(1);
                stones[3].turn(3);
            }
            if(!stones[4].inside) {
                stones[4].origin() ;
                stones[4].move(9, 0, 0) ;
                stones[4].turn(-3);
            }
            if(!stones[5].inside) {
                stones[5].origin() ;
                stones[5].move(9,-4, 0) ;
                stones[5].turn(1);
                stones[5].turn(1);
                stones[5].turn(3);
            }
            if(!stones[6].inside) {
                stones[6].origin() ;
                stones[6].move(4, -9, 0) ;
                stones[6].turn(-3);
            }
            if(!stones[7].inside) {

                stones[7].origin() ;
                stones[7].move(1, -9, 0) ;
                stones[7].turn(2);
                stones[7].turn(2);
                stones[7].turn(3);
            }
            if(!stones[8].inside) {

                stones[8].origin() ;
                stones[8].move(-4, -3, 0) ;
                stones[8].turn(1);
                stones[8].turn(1);
                stones[8].turn(3);
            }
            if(!stones[9].inside) {

                stones[9].origin() ;
                stones[9].move(-4, 1, 0) ;
                stones[9].turn(3);
            }
        }
        if(nt==13) {
            if(!stones[12].inside) {

                stones[12].origin() ;
                stones[12].move(3, 4, 0) ;
                stones[12].turn(3);
                stones[12].turn(2);
            }
            if(!stones[13].inside) {

                stones[13].origin() ;
                stones[13].move(9, -2, 0) ;
                stones[13].turn(3);
            }
            if(!stones[14].inside) {

                stones[14].origin() ;
                stones[14].move(11,-2, 0) ;
                stones[14].turn(3);
            }
            if(!stones[15].inside) {

                stones[15].origin() ;
                stones[15].move(1, -9, 0) ;
                stones[15].turn(3);
            }
            if(!stones[16].inside) {

                stones[16].origin() ;
                stones[16].move(3, -9, 0) ;
                stones[16].turn(3);
            }
            if(!stones[17].inside) {

                stones[17].origin() ;
                stones[17].move(-5, -3, 0) ;
                stones[17].turn(3);
            }
            if(!stones[18].inside) {

                stones[18].origin() ;
                stones[18].move(-3, -3, 0) ;
                stones[18].turn(3);
            }
        }
        if(nt==14) {
            if(!stones[10].inside) {

                stones[10].origin() ;
                stones[10].move(9, -2, 0) ;
                stones[10].turn(0);
                stones[10].turn(0);
            }
            if(!stones[19].inside) {

                stones[19].origin() ;
                stones[19].move(1, -9, 0) ;
                stones[19].turn(3);
                stones[19].turn(0);
            }
            if(!stones[20].inside) {

                stones[20].origin() ;
                stones[20].move(4, -9, 0) ;
                stones[20].turn(-3);
                stones[20].turn(0);
            }
        }
        if(nt==15) {
            if(!stones[11].inside) {

                stones[11].origin() ;
                stones[11].move(9, -3, 0) ;
                stones[11].turn(3);
            }
            if(!stones[21].inside) {

                stones[21].origin() ;
                stones[21].move(1, -9, 0) ;
                stones[21].turn(3);
            }
            if(!stones[22].inside) {

                stones[22].origin() ;
                stones[22].move(3, -9, 0) ;
                stones[22].turn(3);
            }
            if(!stones[23].inside) {

                stones[23].origin() ;
                stones[23].move(3, 4, 0) ;
                stones[23].turn(3);
            }
            if(!stones[24].inside) {

                stones[24].origin() ;
                stones[24].move(7, 4, 0) ;
                stones[24].turn(3);
            }
        }
        if(nt==16) {
            if(!stones[25].inside) {

                stones[25].origin() ;
                stones[25].move(-4, -3, 0) ;
                stones[25].turn(-3);
            }
            if(!stones[26].inside) {

                stones[26].origin() ;
                stones[26].move(10, -3, 0) ;
                stones[26].turn(-3);
            }
            if(!stones[27].inside) {

                stones[27].origin() ;
                stones[27].move(2, -9, 0) ;
                stones[27].turn(3);
                stones[27].turn(3);
            }
            if(!stones[28].inside) {

                stones[28].origin() ;
                stones[28].move(4, -9, 0) ;
                stones[28].turn(3);
                stones[28].turn(3);
            }
        }
        // Task layouts. At stage 0 or 1, the stones for task nt are set out one by one; at stage 2
        // and above, the slot list below is used instead.
        if(nt<10) {                               // tasks
            if (stageNr < 2) {
                for (int i = 0; i < 29; i++) {
                    if (!stones[i].inside) {
                        stones[i].gew = false;
                        stones[i].origin();
                        stones[i].move(0, 0, -20);
                    }
                }
                if (nt == 1) {
                    if (!stones[28].inside) {
                        stones[28].origin();
                        stones[28].move(10, -3, 0);
                        stones[28].turn(-3);
                    }
                    if (!stones[27].inside) {
                        stones[27].origin();
                        stones[27].move(10, -1, 0);
                        stones[27].turn(-3);
                    }
                    if (!stones[26].inside) {
                        stones[26].origin();
                        stones[26].move(-3, -1, 0);
                        stones[26].turn(-3);
                    }
                    if (!stones[25].inside) {
                        stones[25].origin();
                        stones[25].move(-4, -4, 0);
                        stones[25].turn(-3);
                    }
                    if (!stones[0].inside) {
                        stones[0].origin();
                        stones[0].move(1, -10, 0);
                        stones[0].turn(-3);
                    }
                    if (!stones[1].inside) {
                        stones[1].origin();
                        stones[1].move(3, -11, 0);
                        stones[1].turn(3);
                        stones[1].turn(2);
                        stones[1].turn(2);
                    }
                    if (!stones[2].inside) {
                        stones[2].origin();
                        stones[2].move(5, -8, 0);
                        stones[2].turn(-3);
                        stones[2].turn(2);
                        stones[2].turn(2);
                    }
                }
                if (nt == 2) {
                    if (!stones[3].inside) {
                        stones[3].origin();
                        stones[3].move(2, 3, 0);
                    }

                    if (!stones[4].inside) {
                        stones[4].origin();
                        stones[4].move(11, -1, 0);
                        stones[4].turn(3);
                    }
                    if (!stones[5].inside) {
                        stones[5].origin();
                        stones[5].move(10, -5, 0);
                        stones[5].turn(2);
                        stones[5].turn(2);
                    }
                    if (!stones[6].inside) {
                        stones[6].origin();
                        stones[6].move(5, -11, 0);
                    }
                    if (!stones[7].inside) {
                        stones[7].origin();
                        stones[7].move(1, -10, 0);
                    }
                    if (!stones[8].inside) {
                        stones[8].origin();
                        stones[8].move(-4, -4, 0);
                    }
                    if (!stones[9].inside) {
                        stones[9].origin();
                        stones[9].move(-4, 0, 0);
                    }
                }
                if (nt == 3) {

                    if (!stones[12].inside) {

                        stones[12].origin();
                        stones[12].move(3, 4, 0);
                        stones[12].turn(3);
                        stones[12].turn(2);
                    }
                    if (!stones[13].inside) {

                        stones[13].origin();
                        stones[13].move(9, -2, 0);
                        stones[13].turn(3);
                    }
                    if (!stones[14].inside) {

                        stones[14].origin();
                        stones[14].move(11, -2, 0);
                        stones[14].turn(3);
                    }
                    if (!stones[15].inside) {

                        stones[15].origin();
                        stones[15].move(2, -10, 0);
                        stones[15].turn(3);
                    }
                    if (!stones[16].inside) {

                        stones[16].origin();
                        stones[16].move(5, -10, 0);
                        stones[16].turn(3);
                    }
                    if (!stones[17].inside) {

                        stones[17].origin();
                        stones[17].move(-5, -3, 0);
                        stones[17].turn(3);
                    }
                    if (!stones[18].inside) {

                        stones[18].origin();
                        stones[18].move(-3, -3, 0);
                        stones[18].turn(3);
                    }
                }
                if (nt == 4) {
                    if (!stones[10].inside) {
                        stones[10].origin();
                        stones[10].move(5, 5, 0);
                    }
                    if (!stones[11].inside) {
                        stones[11].origin();
                        stones[11].move(1, 5, 0);
                        stones[11].turn(-3);
                    }
                    if (!stones[19].inside) {
                        stones[19].origin();
                        stones[19].move(10, 0, 0);
                        stones[19].turn(-3);
                        stones[19].turn(-3);
                    }
                    if (!stones[20].inside) {
                        stones[20].origin();
                        stones[20].move(10, -3, 0);
                        stones[20].turn(3);
                        stones[20].turn(3);
                    }
                    if (!stones[21].inside) {
                        stones[21].origin();
                        stones[21].move(2, -10, 0);
                        stones[21].turn(3);
                    }
                    if (!stones[22].inside) {
                        stones[22].origin();
                        stones[22].move(5, -10, 0);
                        stones[22].turn(3);
                    }
                    if (!stones[23].inside) {
                        stones[23].origin();
                        stones[23].move(-4, -3, 0);
                    }
                    if (!stones[24].inside) {
                        stones[24].origin();
                        stones[24].move(-4, -1, 0);
                    }
                }
            }
            if (stageNr > 1) {
                np = 0;
                dx = 0;
                dy = 0;
                z = 0;
                // Active stones not on the level take slots in index order as np counts up. The
                // first goes to (5,5), the second to (10,-1), and so on through ten slots.
                for (int i = 0; i < 29; i++) {
                    if (stones[i].active && !stones[i].inside) {
                        switch (np) {
                            case 0:
                                dx = 5;
                                dy = 5;
                                break;
                            case 1:
                                dy = -1;
                                dx = 10;
                                break;
                            case 2:
                                dy = -6;
                                dx = 10;
                                break;
                            case 3:
                                dx = 6;
                                dy = -11;
                                break;
                            case 4:
                                dy = -11;
                                dx = 2;
                                break;
                            case 5:
                                dx = -2;
                                dy = -9;
                                break;
                            case 6:
                                dy = -6;
                                dx = -4;
                                break;
                            case 7:
                                dy = -2;
                                dx = -4;
                                break;
                            case 8:
                                dx = -4;
                                dy = 1;
                                break;
                            case 9:
                                dx = 0;
                                dy = 3;
                                break;
                        }
                        stones[i].origin();
                        stones[i].move(dx, dy, z);
                        np++;

                    }
                }
                // When the active stone is one of 0..11, every other stone loses its gew
                // selection.
                if (valid(activeStone)) {
                    for (int i = 0; i < 29; i++) {
                        if (i != activeStone) stones[i].gew = false;
                    }
                }
                for (int i = 0; i < 29; i++) {       // hide all stones that cannot be moved
                    if (!stones[i].active && !stones[i].inside) stones[i].move(0, 0, -20);
                }
            }
        }
    }
    /**
     * Shell sort of locs in ascending order, moving sortIndex along with it so sortIndex[k] keeps
     * naming the slot whose key now sits at k. Gaps of 145 or more skip their loop because ix
     * starts at gap, so only 112, 48, 21, 7, 3 and 1 do work. The final gap-1 pass is a plain
     * insertion sort that leaves the array fully ordered.
     */
    public void shellsort() {
        int gaps[] = { 1391376, 463792, 198768, 86961, 33936,
                13776, 4592, 1968, 861, 336,
                112, 48, 21, 7, 3, 1 };
        int stotal=145,j,gap;
        int iv,ix,ig,ip;
        for (ig=0;ig<16;ig++) {
            gap=gaps[ig];
            for (ix=gap;ix<stotal;ix++) {
                iv=locs[ix];
                ip=sortIndex[ix];
                j=ix;
                while (j>=gap && locs[j-gap]>iv) {
                    locs[j]=locs[j-gap];
                    sortIndex[j]=sortIndex[j-gap];
                    j-=gap;
                }
                locs[j]=iv;
                sortIndex[j]=ip;
            }
        }
    }

    /**
     * Builds the draw order. Slot i*5+j gets the get_nr key of stone i, position j, and after
     * shellsort sortIndex lists the slots from smallest key to largest. Slot 37, for example,
     * decodes to stone 7, position 2.
     */
    public void sort() {
        int i,j;
        for (i = 0; i < 145; i++) {
            sortIndex[i]=i;
        }
        for (i = 0; i < 29; i++) {
            for (j = 0; j < 5; j++) {
                locs[i*5+j]=get_nr(i,j);      // sort value
            }
        }
        shellsort();
    }
    public void set_drawing_type(int dra_type) {
        drawingType=dra_type;
    }
    /**
     * Paints stone positions from back to front. Flags are reset, stone 25's positions get the red
     * flag, and positions of selected or touched stones are marked. sort() then orders all 145
     * positions by get_nr key, so later positions paint over earlier ones. Type 0 draws every
     * position whose z is not negative. Type 1 first draws the z-0 positions its index tests
     * select, then draws the positions flagged inside on top.
     */
    public void draw(Canvas canvas) {
        int si,ci;
        for (int i=0;i<29;i++) {
            for (int j=0;j<=4;j++) {
                stones[i].C[j].mark=false;
                stones[i].C[j].play=true ;
            }
        }
        for (int j=0;j<=4;j++) {
            stones[25].C[j].red=true;
        }
        for (int j=0;j<29;j++) {
            if(stones[j].gew || stones[j].touched) {
                for (int i=0;i<=4;i++) {
                    stones[j].C[i].mark=true ;
                }
            }
        }

        sort() ;
        if(drawingType==0) {
            for (int isortval=0; isortval < 145; isortval++) {
                si=sortIndex[isortval];
                si= si/5;
                ci=sortIndex[isortval]%5;
                if (stones[si].C[ci].z>=0) stones[si].C[ci].draw(canvas);
            }
        }
        if(drawingType==1) {
            for (int isortval=0; isortval < 145; isortval++) {
                si=sortIndex[isortval];
                si= si/5;
                ci=sortIndex[isortval]%5;
                if (stones[si].C[ci].z==0  && ci<4) stones[si].C[ci].draw(canvas) ;
                if (stones[si].C[ci].z==0  && ci==5 && si<29) stones[si].C[ci].draw(canvas) ;
                if (stones[si].C[ci].z==0  && ci==4 &&  si==29) stones[si].C[ci].draw(canvas);
            }
            for (int isortval=0; isortval < 145; isortval++) {
                si=sortIndex[isortval];
                si= si/5;
                ci=sortIndex[isortval]%5;
                if (stones[si].C[ci].z>=0 )  {
                    if(stones[si].C[ci].inside) stones[si].C[ci].draw(canvas);
                }
            }
        }
    }

    public P2D check_if_outside(int r) {
        P2D result=new P2D();
        return result ;
    }
    /**
     * True when any position of stone istone has the same coordinates as a position of another
     * stone whose O.z is not negative. The result is also stored in noSpace.
     */
    public boolean no_space(int istone) {
        int jcube,i;
        boolean result=false ;
        noSpace=false;
        for (jcube=0;jcube<=4;jcube++) {
            for (i=0;i<=28;i++) {     // for all other stones
                if ( i !=istone) {
                    if(stones[i].O.z>=0) {
                        for (int k=0;k<=4;k++) {
                            if (identical(stones[istone].C[jcube], stones[i].C[k])) {
                                result=true ;
                            }
                        }
                    }
                }
            }
        }
        if (result) noSpace=true;
        return result;
    }
    /**
     * True only when every position of stone r has z above 0 and none of the cells one step lower
     * holds a position of another stone. The shifted copy lives in scratchStone. The stone's own
     * positions are skipped, so one of its positions sitting below another does not hold it up.
     */
    public boolean in_air(boolean play,int r) {
        boolean result;
        result=true ;
        for (int jcube=0;jcube<=4;jcube++) {
            if (stones[r].C[jcube].z <=0) result=false ;
        }
        if (result) {
            for (int jcube = 0; jcube <= 4; jcube++) {
                scratchStone.C[jcube].x=stones[r].C[jcube].x   ;
                scratchStone.C[jcube].y=stones[r].C[jcube].y   ;
                scratchStone.C[jcube].z=stones[r].C[jcube].z -1  ;
            }

            for (int i=0;i<=4;i++) {
                for (int jstone=0;jstone<=28;jstone++) {
                    if ( jstone !=r) {
                        for (int k=0;k<=4;k++) {
                            if (identical(scratchStone.C[i], stones[jstone].C[k])) {
                                result=false ;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }
    /**
     * Counts the stones 0 to 28 that inside() accepts and stores the count in insideCount and
     * tally. Each call also refreshes the inside flags of all 29 stones.
     */
    public int count_placed_stones(int part) {
        insideCount=0;
        String found = "";
        for (int i=0;i <=28;i++) {
            if (inside(i)) {
                insideCount++;
                found=found+","+i ;
            }
        }
        tally=insideCount;
        return tally;
    }
    /**
     * Counts the positions flagged inside and divides by five with integer division, so 12 flagged
     * positions give 2.
     */
    public int count_inside_stones() {
        int ctotal,i,icu;
        ctotal=0;
        for (i=0;i<29;i++) {
            for (icu=0;icu<5;icu++) {
                if (stones[i].C[icu].inside) ctotal++;
            }
        }
        insideCount=ctotal/5;
        return insideCount;
    }
    public void back(int r) {  // moves stone r back
        Log.d(TAG,  " ST.back is "+r);
        // Sends the stone to offset (20,20,0) and recounts, so insideCount matches the new layout.
        stones[r].origin() ;
        stones[r].move(20,20,0) ;
        insideCount=count_placed_stones(partNr);
        tally=tally-1;
    }
    public void back () {  // moves back all stones
        // Only stones 0 to 11 are sent away, to (20,20,-20). Level cells 0..lastCube lose their
        // stone flag, but istone and part are left as they were.
        for (int i = 0; i < 12; i++) {
            stones[i].origin();
            stones[i].move(20, 20, -20);
        }
        for (int i = 0; i <= lastCube; i++) {
            levelCubes[i].stone=false ;
        }
    }

    /**
     * get_np with direction 6 returns the cell itself, so this tests whether any of level cells 0
     * to 4 is covered. The result is true when none is.
     */
    public boolean move_up_possible( ) {
        boolean result=true;
        int np=0;
        for(int ic=0;ic<5;ic++) {
            np = get_np(6,ic);
            if(np>-1 && levelCubes[np].stone) {
                result=false;
            }
        }
        return result;
    }
    /**
     * Moves stone r by dx and dy. On a collision it undoes the move and, when move_up_possible
     * allows, lifts the stone by one level. It returns true only when that lift happened; a move
     * without a collision stays applied but returns false.
     */
    public boolean new_checked_move(int r, int dx,int dy,int dz) {
        boolean result=false;

        stones[r].move(dx, dy, 0) ;
        if (no_space(r) ) {
            stones[r].move(-dx, -dy, 0);
            if(move_up_possible()) {
                stones[r].move(0,0,1) ;
                result=true ;
            }
        }
        return result;
    }
    /**
     * Does not move the stone by dx and dy itself. On a collision it moves the stone by -dx and
     * -dy and then up one level, returning true; otherwise it leaves the stone where it is and
     * returns false.
     */
    public boolean checked_move(int r, int dx,int dy,int dz) {
        boolean result=false;
        Log.d(TAG, " ST checked move startet ,istone : "+r+"   dx "+dx+" dy "+dy);
        if (no_space(r)) {
            stones[r].move(-dx, -dy, 0);
            stones[r].move(0,0,1) ;
            result=true;
        }
        return result;
    }
    /**
     * Turns stone v by dz and keeps the turn only if no other stone overlaps and outside is false.
     * Otherwise it moves by the f that turn() returned and turns back with sturn(-dz). With dz 0,
     * the stone is then lowered so its lowest position sits at z 0: a lowest z of 3 moves it by
     * -3. c starts at 15, so a stone lying wholly at 15 or above drops by 15.
     */
    public boolean checked_turn(int v,int dz) {    // dz : turn
        boolean result=false;
        int c,f ;
        f=stones[v].turn(dz) ;
        check_if_outside(v) ;
        result = (!no_space(v) && !outside );
        if (!result) {
            stones[v].move(0, 0, f);
            stones[v].sturn(-dz);
        }
        if(dz==0) {
            c=15;
            for (int jcube=0;jcube<=4;jcube++) {
                if(stones[v].C[jcube].z <c) c=stones[v].C[jcube].z;
            }
            stones[v].move(0,0, -c);
        }
        return result;
    }

    /**
     * While fewer than nst stones are in, verb(r) decides the outcome. If it returns false, stone
     * r is sent back; otherwise tally grows by one.
     */
    public void check_verb(int r) {
        if (insideCount<nst) {
            if (!verb(r)) back(r) ;
            else tally++;
        }
    }
    /**
     * Places each variant in variantIds and sends its stone back at once. Ids whose place_variant
     * result is below 100 are copied to validVariants, and their count is returned. Afterwards
     * stones 0 to 11 are deselected and their inside flags refreshed. placedCount has grown by
     * five per placement, and the placed cells keep their stone and istone marks.
     */
    public int check_variants() {
        int p=0;
        int cc=0;
        validVariants.clear();
        for (int lv=0; lv <variantIds.size(); lv++){
            Log.d(TAG,"check_variants : "+lv+" of "+variantIds.size());
            p=place_variant(variantIds.get(lv)) ;
            activeStone=p;
            if(p>=100) {
                p=p-100;
                back(p) ;
            }
            else {
                cc++;
                back(p) ;
                validVariants.add(variantIds.get(lv)) ;
            }
        }
        Log.d(TAG,  "check_variants result cc : "+cc+" von "+variantIds.size());
        for (int i=0;i<12;i++) {
            stones[i].gew=false ;
        }
        for (int i=0;i<12;i++) {
            inside(i);
        }
        return cc;
    }
    /**
     * Region of level cell kingNr from the last split, or -1 for a negative kingNr.
     */
    public int get_king_part(int kingNr) {
        int result;
        result = -1;
        if (kingNr > -1) result = levelCubes[kingNr].part;
        return result;
    }
    public HashSet get_king_placings_1(int king_nr,P2D part_info,int par_num,int par_dir) {
        HashSet result=new HashSet() ;
        return result;
    }
    /**
     * Like get_np, but only directions 1 (x-1) and 3 (y-1) shift the probe, and the search runs to
     * levelLast. An out-of-range jcu yields -1 instead of an index error. The single & evaluates
     * both comparisons, which has no side effect here.
     */
    public int get_np_2(int dir,int jcu) {
        int np = -1;
        if (jcu >-1 & jcu<=lastCube){
            probe.x=levelCubes[jcu].x ;
            probe.y=levelCubes[jcu].y ;
            probe.z=levelCubes[jcu].z ;

            if (dir==1) probe.x=levelCubes[jcu].x-1 ;
            if (dir==3) probe.y=levelCubes[jcu].y-1 ;
            for (int lev=0; lev <=levelLast; lev++) {
                if (identical(probe,levelCubes[lev])) {
                    np = lev;
                }
            }
        }
        return np;
    }
    /**
     * dir 0 looks at x+1 and dir 1 at y+1, in the layer of cube lev.
     */
    public int get_behind(int dir, int lev){
        int result=-1;

        if (lev>-1 & lev <=lastCube){
            probe.x=levelCubes[lev].x ;
            probe.y=levelCubes[lev].y ;
            probe.z=levelCubes[lev].z ;

            if (dir==0) probe.x=levelCubes[lev].x+1 ;
            if (dir==1) probe.y=levelCubes[lev].y+1 ;
            for (int np=0; np<=levelLast; np++) {
                if (identical(probe,levelCubes[np])) result = np ;
            }
        }
        return result;
    }
    /**
     * Returns the index of the level cell next to cell jcu in the same layer, or -1 when that spot
     * is not on the level. It scans 0..lastCube and keeps the last match. jcu must be a valid
     * index into levelCubes, and probe is overwritten. Directions 5 and 6 return jcu itself, and
     * the 1-to-6 loops in verb(int) and set_np pass through them.
     */
    public int get_np(int dir,int jcu) {
        // dir=1 : x-1,  dir=2 : x+1,  dir=3 : y-1,  dir=4 : y+1, other values keep the position
        probe.x=levelCubes[jcu].x ;
        probe.y=levelCubes[jcu].y ;
        probe.z=levelCubes[jcu].z ;
        if (dir==1) probe.x=levelCubes[jcu].x-1 ;
        if (dir==2) probe.x=levelCubes[jcu].x+1 ;
        if (dir==3) probe.y=levelCubes[jcu].y-1 ;
        if (dir==4) probe.y=levelCubes[jcu].y+1 ;
        int np=-1;
        for (int lev=0; lev <=lastCube; lev++) {
            if (identical(probe,levelCubes[lev])) {
                np = lev;
            }
        }
        return np;
    }
    /**
     * Checks whether the free area reachable from the first uncovered cell has a size divisible by
     * five. It recounts the stones 0..11 that are inside into tally and returns true at once when
     * tally is nst-1; in that case all stone flags stay cleared. Otherwise covered cells are
     * marked and the fill runs over the 145 slots: 15 reached cells give true, 13 give false.
     */
    public boolean verb(int rn) {
        boolean[] inside = new boolean[145] ;      // cubes still to be expanded
        boolean[] border = new boolean[145] ;      // cubes already reached
        int istone,count,start,ic,np ;
        boolean result,erg;
        erg=false;
        for (int i=0;i <levelCubes.length;i++) {
            levelCubes[i].stone=false ;
        }
        tally=0;
        String search="" ;
        for(int icu=0 ;icu<12;icu++) {
            if(inside(icu) ) {
                search=search+"  "+icu ;
                tally++;
            }
        }
        if (tally==nst-1) Log.d(TAG,  "inside : "+tally+"   :  "+search);

        if (tally==nst-1) erg=true ;
        else {
            for(istone=0 ;istone<12;istone++) {
                if(inside(istone) ) {
                    for(ic=0 ;ic<145;ic++) {
                        for(int jc=0 ;jc<=4;jc++) {
                            if (identical(stones[istone].C[jc],levelCubes[ic])) {
                                levelCubes[ic].stone=true ;
                            }
                        }
                    }
                }
            }
            for(ic=0 ;ic<145;ic++) {
                inside[ic]=false  ;
                border[ic]=false  ;
            }
            start=-1;
            do {
                if(start<144) start++;
            } while (levelCubes[start].stone || start==144) ;
            inside[start]=true ;
            do {
                for(ic=0 ;ic<145;ic++) {
                    if (inside[ic] ) {
                        border[ic]=true ;
                        inside[ic]=false ;
                        // Directions 5 and 6 return the cell itself, so in effect only the four
                        // side neighbours spread the fill, and only into cells no stone covers.
                        for(int jc=1 ;jc<=6;jc++) {
                            np=get_np(jc,ic) ;
                            if(np>-1) {
                                if (!border[np] && !levelCubes[np].stone)  inside[np]=true ;
                            }
                        }
                    }
                }
                result=false ;
                for(ic=0 ;ic<145;ic++) {
                    if (inside[ic] ) result=true ;
                }
            } while (result) ;
            count=0;
            for(ic=0 ;ic<145;ic++) {
                if(border[ic] ) count++;
            }
            if(count%5==0) erg=true;
        }
        return erg  ;
    }
    /**
     * Same fill and divisible-by-five test as verb(int), without the tally shortcut and without
     * changing tally, so the fill always runs.
     */
    public boolean new_verb(int istone) {
        boolean[] inside = new boolean[145] ;      // cubes still to be expanded
        boolean[] border = new boolean[145] ;      // cubes already reached
        int count,start,ic,np ;
        boolean result,erg;
        erg=false;
        for (int i=0;i<levelCubes.length;i++) {
            levelCubes[i].stone=false ;
        }
        String search = "";
        for (int icu=0; icu < 12; icu++) {
            if (inside(icu)) {
                search = search + "  " + icu;
            }
        }
        Log.d(TAG,"inside : "+search);
        for (int isto=0; isto < 12; isto++) {
            if (inside(isto)) {
                for (ic = 0; ic < 145; ic++) {
                    for (int jc = 0; jc <= 4; jc++) {
                        if (identical(stones[isto].C[jc], levelCubes[ic])) {
                            levelCubes[ic].stone = true;
                        }
                    }
                }
            }
        }
        for (ic=0 ;ic<145;ic++) {
            inside[ic]=false  ;
            border[ic]=false  ;
        }
        start=-1;
        do {
            if(start<144) start++;
        } while (levelCubes[start].stone || start==144) ;
        inside[start]=true ;
        do {
            for(ic=0 ;ic<145;ic++) {
                if (inside[ic] ) {
                    border[ic]=true ;
                    inside[ic]=false ;
                    for(int jc=1 ;jc<=6;jc++) {
                        np=get_np(jc,ic) ;
                        if(np>-1) {
                            if (!border[np] && !levelCubes[np].stone)  inside[np]=true ;
                        }
                    }
                }
            }
            result=false ;
            for(ic=0 ;ic<145;ic++) {
                if (inside[ic] ) result=true ;
            }
        } while (result) ;
        count=0;
        for (ic=0; ic < 145; ic++) {
            if (border[ic]) count++;
        }
        if (count%5==0) erg=true;
        return erg ;
    }
    /**
     * Clears the stone flag on cells 0..lastCube; getCubes calls it after installing a level.
     */
    public void reset_level_cubes() {
        for (int jcu=0;jcu<=lastCube;jcu++) {
            levelCubes[jcu].stone=false;
        }
    }
    public void set_np() {      // marks the neighbours of all inside stones
        int np;
        for (int icu=0; icu < 145; icu++) {
            neighbours[icu]=false;
        }
        for (int icu=0; icu < 145; icu++) {
            levelCubes[icu].stone=false;
        }
        // Covered flags are rebuilt from the stones 0..11 that inside() accepts, which also
        // refreshes their inside flags.
        for (int istone=0;istone < 12; istone++) {
            if(inside(istone) ) {
                for (int jcube=0; jcube <=lastCube; jcube++) {
                    for (int jc=0;jc<=4;jc++) {
                        if (identical(stones[istone].C[jc],levelCubes[jcube])) {
                            levelCubes[jcube].stone=true ;
                        }
                    }
                }
            }
        }
        // Covered cells mark their side neighbours. Since directions 5 and 6 return the cell
        // itself, each covered cell also marks itself.
        for (int jc=0; jc <=lastCube; jc++) {
            if (levelCubes[jc].stone) {
                for(int j=1 ;j<=6;j++) {
                    np=get_np(j,jc) ;
                    if(np>-1 ) {
                        neighbours[np]=true  ;
                    }
                }
            }
        }
    }
    /**
     * Deselects stones 0 to 11. For stones that inside() rejects, it also clears the inside flag
     * of each position, dropping the partial matches inside() leaves on positions that sit on the
     * level.
     */
    public void unmark() {
        for (int i = 0; i < 12; i++) {
            stones[i].gew = false;
            for (int k = 0; k <= 4; k++) {
                stones[i].C[k].mark = false;
            }
            if(!inside(i)) for (int k = 0; k <= 4; k++) {
                stones[i].C[k].inside= false;
            }
        }
        marked=false ;
    }

    /**
     * Ends a task. It sends stones 0 to 11 away, deselects those whose inside flag is still set,
     * sends them away again and clears the stone flag on all 145 level slots.
     */
    public void finished() {
        Log.d(TAG, "STONES : task finished , n_in : "+insideCount);
        back() ;
        for (int i = 0; i < 12; i++) {
            if (stones[i].inside) {
                stones[i].gew = false;
                for (int k = 0; k <= 4; k++) {
                    stones[i].C[k].mark = false;
                }
            }
        }
        marked=false ;
        back() ;
        for (int i = 0; i <145; i++) {
            levelCubes[i].stone=false ;
        }
    }
    public int marked() {     // returns the marked stone's nr, -1 if none is marked
        int result=-1;
        // If several stones have gew set, the highest number wins.
        for (int i = 0; i < 12; i++) {
            if (stones[i].gew) {
                result=i ;
            }
        }
        return result;
    }

    /**
     * Starts a touch by clearing activeStone, touched and outside, and returns a point whose x is
     * -1.
     */
    public P3Dint handleActionDown(int pointerId, int actionX, int actionY) {
        P3Dint target=new P3Dint();
        target.x=-1;
        activeStone=-1 ;
        touched=false ;
        outside=false ;
        return target;
    }
    /**
     * Forwards the drag to the stone's own handleActionMove, which returns an offset. A non-zero
     * offset while outside is false goes through checked_move, which reverses the step and lifts
     * the stone on overlap. The result is true whenever such an offset was handled.
     */
    public boolean handleActionMove(int active,int actionX, int actionY) {
        Log.d("MyActivity", "Stones, handle action move");
        P3Dint offset=new P3Dint();
        boolean result = false;
        offset=stones[active].handleActionMove(actionX,actionY);
        if(!outside && ( offset.x!=0 || offset.y!=0  ) ) {
            Log.d(TAG, "drag " + offset.x + " , " + offset.y);
            checked_move(active,offset.x,offset.y,offset.z);
            result= true;
        }
        return result;
    }

    /**
     * Ends a touch. It first drops the active stone as far as it can fall, then turns the result
     * into a code for the caller: 1 means a stone left the board, 2 means fewer than nst stones
     * are placed, 3 means all nst are placed, 4 means a stone was selected, 5 means nothing was
     * hit, and 11 means a turn failed or error is set. activeStone is -1 after a touch that hit
     * no stone; then nothing drops.
     */
    public int handleActionUp(boolean click) {
        clicking=click ;
        // Drops the active stone one level at a time until in_air is false, that is until a
        // position reaches z 0 or rests on another stone.
        if(activeStone>-1 && in_air(false,activeStone)) {     // let the stone drop
            do {
                stones[activeStone].move(0,0,-1) ;
            } while (in_air(false,activeStone)) ;
        }
        oldInside=insideCount ;
        insideCount=count_placed_stones(partNr);
        int get_act_status;
        if (!escape) {
            // A lower count than before the touch means the release took a stone off the level.
            if (oldInside>insideCount)  {
                if(valid(activeStone)) stones[activeStone].active=true ;
                marked=false;
                stones[activeStone].gew=false;
                get_act_status=1;
            }
            else {
                // More than nst stones inside gives 0 here. A later rule may change it, and it
                // becomes 5 when no stone was hit.
                get_act_status = insideCount<nst ? 2 : 0;
                if (insideCount==nst && !escape) {
                    get_act_status=3;
                }
            }
        }
        else get_act_status=0;
        // checked_turn comes last in this chain, so the turn by rotation is tried only for a
        // selected, touched, undragged stone that is off the level. A successful turn stays
        // applied.
        if(valid(activeStone) && stones[activeStone].touched && stones[activeStone].gew && !stones[activeStone].dragged && !stones[activeStone].inside && !stones[activeStone].test  && !checked_turn(activeStone,rotation) ) {
            get_act_status=11;
        }
        // The first touch on an unselected stone selects it.
        if(valid(activeStone) && touched &&  !stones[activeStone].gew) {
            stones[activeStone].gew=true;
            marked=true ;
            get_act_status=4;
        }
        // Tapping a stone that sits on the level selects it and marks its five positions.
        if(valid(activeStone) && !stones[activeStone].dragged && stones[activeStone].inside) {
            stones[activeStone].gew=true;
            marked=true ;
            for (int ic=0; ic <5; ic++ ) {
                stones[activeStone].C[ic].mark=true ;
                stones[activeStone].C[ic].drag=false ;
            }
            get_act_status=4;
        }
        // Keeps at most one of stones 0 to 11 selected.
        for (int ifa=0;ifa<12;ifa++) {
            if(ifa!=activeStone) {
                stones[ifa].gew=false;}
        }
        if(activeStone==-1 && get_act_status==0) get_act_status=5;
        // A stone counted as removed that still has a position flagged inside is reported as 2
        // instead of 1.
        if(get_act_status==1 && valid(activeStone)) {
            for (int ksc=0; ksc < 5; ksc++ ) {
                if(stones[activeStone].C[ksc].inside) get_act_status=2 ;
            }
        }
        // error and escape override everything above, with escape checked last, so in escape mode
        // the result is 2.
        if(error) get_act_status=11 ;
        if(escape) get_act_status=2 ;

        return get_act_status;
    }
    /**
     * Clears activity and cell marks, then recomputes covered cells with verb(0). When 49 cells at
     * z 0 are covered, a full 7 by 7 layer, each stone inside() accepts is moved by -1 in z and
     * flagged active. It clears slots 0 to 244, so levelCubes must hold at least 245 entries. It
     * returns 2 in every case.
     */
    public int pentris_up() {
        int count;
        for (int i = 0; i <12; i++) {
            stones[i].active=false;
        }
        for (int i = 0; i <=244; i++) {
            levelCubes[i].stone=false;
            levelCubes[i].mark=false;
        }
        verb(0) ;
        count=0;
        for (int i = 0; i <=244; i++) {
            if(levelCubes[i].stone && levelCubes[i].z==0) count++;
        }
        if(count==7*7) {
            for (int i = 0; i <12; i++) {
                if(inside(i)) {
                    stones[i].move(0,0,-1) ;
                    stones[i].active=true;
                }
            }
        }
        return 2 ;
    }

    /**
     * Drops the active stone as handleActionUp does. It returns 1 when fewer stones are in than
     * before, 3 when exactly nst are in, 2 when fewer than nst are in, and -1 when more than nst
     * are in with none removed.
     */
    public int get_status( ) {
        if (activeStone > -1 && in_air(false, activeStone)) {     // let the stone drop
            do {
                stones[activeStone].move(0, 0, -1);
            } while (in_air(false, activeStone));
        }
        oldInside = insideCount;
        insideCount = count_placed_stones(partNr);
        int get_act_status=-1;
        if(oldInside>insideCount) get_act_status=1 ;
        else if(insideCount==nst) get_act_status=3 ;
        else if(insideCount<nst) get_act_status=2 ;
        return get_act_status;
    }
    public void log_data(int istone) {
        int[] cn = new int[5];
        for(int icube=0; icube <=4; icube++ ) {
            for (int lev=0; lev <levelCubes.length; lev++) {
                if(stones[istone].C[icube].x==levelCubes[lev].x && stones[istone].C[icube].y==levelCubes[lev].y && stones[istone].C[icube].z==levelCubes[lev].z) {
                    cn[icube]=lev;
                    break ;
                }
            }
        }
    }

    /**
     * True only when kstone has all five positions on level cells and all five indices are in
     * remaining_roots. With four positions on the level, the set has size 4 and the result is
     * false.
     */
    public boolean check_if_free_space(int istone, int kstone, HashSet remaining_roots) {
        boolean result;
        result=false;
        scratchSet1.clear();
        for(int icube=0; icube <=4; icube++ ) {
            for (int lev=0; lev <levelCubes.length; lev++) {
                if(stones[kstone].C[icube].x==levelCubes[lev].x && stones[kstone].C[icube].y==levelCubes[lev].y && stones[kstone].C[icube].z==levelCubes[lev].z) {
                    scratchSet1.add(lev) ;
                }
            }
        }
        if (remaining_roots.containsAll(scratchSet1) && scratchSet1.size()==5) result=true ;
        return result;
    }

    /**
     * Tries stone 25 at orientation 0 on each level cell 0..levelLast and appends each fitting
     * placement to variants without clearing the list. back() then moves only stones 0 to 11, so
     * stone 25 stays at the last cell tried.
     */
    public ArrayList<dat_saving> exact_var_king() {
        for (int ic = 0; ic <= levelLast; ic++) {
            stones[25].ks = 0;
            stones[25].origin();
            stones[25].turn_var("", 0);
            int x = levelCubes[ic].x;
            int y = levelCubes[ic].y;
            int z = levelCubes[ic].z;
            stones[25].move(x, y, z);
            if (inside(25)) {
                variants.add(new dat_saving(stones[25], levelPoints, levelNumber));
            }
        }
        back();
        return variants;
    }
    /**
     * Rebuilds variants by trying, for each level cell, stones 0 to 11 in each orientation
     * variantTable allows, moved by that cell's coordinates. A placement is kept when inside()
     * accepts it. Entries come out ordered by cell, then stone, then orientation, and
     * place_variant, get_placed_variants and the sideboard methods use those indices. Up to
     * 145*12*24 placements are tried, and the stones are sent away afterwards.
     */
    public ArrayList<dat_saving> exact_var(int center_nr) {
        variants.clear();
        variantIds.clear();

        Log.d(TAG, "exact var startet , level_n : "+levelLast);
        for (int ic = 0; ic <=levelLast; ic++) {        // place, stone nr, orientation
            for (int itm=0; itm <12; itm++) {
                for (int top = 0; top <=23; top++) {
                    if(variantTable[itm][top]==1) {
                        stones[itm].ks = top;
                        stones[itm].origin();
                        stones[itm].turn_var("", top);
                        int x = levelCubes[ic].x;
                        int y = levelCubes[ic].y;
                        int z = levelCubes[ic].z;
                        stones[itm].move(x, y, z);
                        if (inside(itm)) {
                            variants.add(new dat_saving(stones[itm], levelPoints, levelNumber));
                        }
                    }
                }
            }
        }
        Log.d(TAG, "EXACT VAR : level "+levelNumber+" Variants : "+variants.size() );
        back();
        return variants;
    }
    /**
     * Builds escapeVariants the same way over the first escapeCount points of levelPoints, with
     * inside() in escape mode when escape is set, then sends stones 0 to 11 away. Toast.makeText
     * and show need a thread with a Looper, so this must run on the UI thread or such a thread.
     */
    public void escape_vars() {
        escapeVariants.clear();

        int variantSaveNr;
        int[] saved = new int[12] ;
        Log.d(TAG, "escape_vars startet, cubes "+escapeCount);
        for (int ic=0;ic<escapeCount;ic++) {
            for (int itm=0; itm <12; itm++) {
                variantSaveNr=stones[itm].v ;
                saved[itm]=variantSaveNr;
                for (int top=0;top<=23;top++) {
                    if(variantTable[itm][top]==1) {
                        stones[itm].ks=top ;
                        stones[itm].origin();
                        stones[itm].turn_var("",top);
                        int x=levelPoints[ic].x ;
                        int y=levelPoints[ic].y ;
                        int z=levelPoints[ic].z ;
                        stones[itm].move(x,y,z);
                        if (inside(itm)) {
                            escapeVariants.add(new dat_saving(stones[itm],levelPoints, 1)) ;
                        }
                    }
                }
            }
        }
        Log.d(TAG, "Escape vars , Variants : "+ escapeVariants.size());
        back();
        Toast.makeText(context, "task prepared", Toast.LENGTH_SHORT).show();
    }
    /**
     * Tries all 29 stones in their allowed orientations, moved by the coordinates of the single
     * cell center_nr, and appends the fits to variants without clearing the list.
     */
    public void new_exact_var(int center_nr) {
        for (int itm=0;itm <=28; itm++) {
            for (int top=0;top<=23;top++) {
                if(variantTable[itm][top]==1) {
                    stones[itm].ks=top ;
                    stones[itm].origin();
                    stones[itm].turn_var("",top);
                    int x = levelCubes[center_nr].x ;
                    int y = levelCubes[center_nr].y ;
                    int z = levelCubes[center_nr].z ;
                    stones[itm].move(x, y, z) ;
                    if (inside(itm)) {
                        variants.add(new dat_saving(stones[itm], levelPoints, levelNumber)) ;
                        if(center_nr > 129) Log.d(TAG, "j "+center_nr+" inside "+itm+" variants.size : "+variants.size());
                    }
                }
            }
        }
    }
    public void get_placed_variants_1() {
        int stn=-1;
        HashSet Set1=new HashSet() ;
        for (int istone=0;istone<12;istone++) {
            Set1.clear();
            for (int jcube=0;jcube<5;jcube++) {
                stn=get_level_pt_nr(stones[istone].C[jcube]) ;
                Set1.add(stn) ;
            }
        }
    }
    /**
     * For each of the 29 stones, marks the stone's cells in levelCubes.mark, then finds the first
     * variant whose five cells are all marked. A stone with fewer than five positions on the level
     * cannot match. Stones without a match keep -1 in placedVariant and keep their earlier v. In
     * extreme mode, the exact set comparison in new_get_placed_variants is used instead.
     */
    public void get_placed_variants() {
        if (extreme) {
            new_get_placed_variants();
        }
        else{
            boolean free;
            for (int itm=0;itm<=28;itm++){
                placedVariant[itm]=-1 ;
            }
            for (int istone= 0; istone <=28; istone++) {
                for (int iv=0;iv<=lastCube;iv++) {
                    levelCubes[iv].mark=false ;
                }
                for (int icu=0;icu<5;icu++) {
                    for (int jrank=0;jrank<=lastCube;jrank++) {
                        if (identical(stones[istone].C[icu], levelCubes[jrank]) ){
                            levelCubes[jrank].mark=true ;
                        }
                    }
                }
                for (int org=0;org<=variants.size()-1;org++) {
                    free=true;
                    for (int i=0;i<=4;i++) {
                        if( !levelCubes[variants.get(org).VP[i]].mark ) {
                            free=false ;
                        }
                    }
                    if(free) {
                        stones[istone].ks=variants.get(org).kstone ;
                        stones[istone].v=org;
                        placedVariant[istone]=org ;
                        break;
                    }
                }
            }
            String found="";
            for (int istone=0;istone<12;istone++) {
                found=found+stones[istone].v+",";
            }
        }
    }
    /**
     * Escape counterpart of get_placed_variants. It marks escape cells that match the stone's
     * positions in x and y only, using levelCubes.mark below escapeCount as scratch. It then
     * records in v3 and placedVariant the last escape variant whose five cells are all marked;
     * there is no break, so later matches replace earlier ones.
     */
    public void escape_get_placed_variants() {
        boolean free;
        Log.d(TAG, "STONES escape get placed variants startet, ng "+escapeCount);
        for (int istone = 0; istone < 12; istone++) {
            placedVariant[istone] = -1;
        }
        for (int istone= 0; istone < 12; istone++) {
            for (int i=0;i<escapeCount;i++) {
                levelCubes[i].mark=false ;
            }
            for (int icu=0;icu<5;icu++) {
                for (int jrank=0;jrank<escapeCount;jrank++) {
                    if (identical_2D(istone,icu,jrank, stones[istone].C[icu], escapeCubes[jrank]) ){  // without z
                        levelCubes[jrank].mark=true ;
                    }
                }
            }
            String found="";
            for (int i=0;i<escapeCount;i++) {
                if (levelCubes[i].mark) {
                    found=found+i+","+levelCubes[i].x+"/"+levelCubes[i].y+" : " ;
                }
            }
            for (int org=0;org<=escapeVariants.size()-1;org++) {
                free=true;
                for (int i=0;i<=4;i++) {
                    if( !levelCubes[escapeVariants.get(org).VP[i]].mark ) {
                        free=false ;
                    }
                }
                if(free) {
                    stones[istone].ks=escapeVariants.get(org).kstone ;
                    stones[istone].v3=org;
                    placedVariant[istone]=org ;
                }
            }
        }
        Log.d(TAG, "STONES escape get placed variants done");
    }
    public ArrayList  new_possible_placings(){
        ArrayList possiblePlacings =new ArrayList();
        Log.d(TAG, possiblePlacings.size()+" possible placings found" );
        return possiblePlacings;
    }
    /**
     * Lists the escape variants a stone could move to. For each candidate, the cells of its
     * stone's current variant, named by v3, are freed for the test, so the stone may overlap its
     * own old place. All five target cells must be free, the current variant is excluded, and the
     * flags are restored after each candidate. v3 must be a valid index. Results are appended to
     * the possiblePlacings field, which is not cleared here, so repeated calls accumulate.
     */
    public ArrayList  get_possible_stone_placings(){
        int free;
        Log.d(TAG, "STONES get possible placings startet, variants : "+escapeVariants.size());
        dat_saving varx=new dat_saving();
        dat_saving vary=new dat_saving();
        boolean[] stones_in=new boolean[12];
        for (int i=0;i<12;i++) {
            stones_in[i]=false;
        }
        for (int av=0;av<escapeVariants.size();av++) {     // loop through all variants
            varx=escapeVariants.get(av);
            int istone=varx.istone;
            int currentVarNr=stones[istone].v3;
            vary=escapeVariants.get(currentVarNr);  // current position of the stone
            for (int i=0;i<=4;i++){
                escapeCubes[vary.VP[i]].stone=false;
            }
            free=1 ;
            String found="";
            for (int i=0;i<=4;i++){
                found=found+" , "+varx.VP[i] ;
                if (escapeCubes[varx.VP[i]].stone ) free=0;
            }
            if (free==1 && av!=currentVarNr) {

                possiblePlacings.add(escapeVariants.get(av));
            }
            for (int i=0;i<=4;i++){
                escapeCubes[vary.VP[i]].stone=true;
            }
        }
        String found="";
        for (int i=0;i<possiblePlacings.size();i++){
            stones_in[ possiblePlacings.get(i) .istone]=true;
        }
        for (int i=0;i<12;i++) {
            if(stones_in[i]) found=found+","+i ;
        }
        Log.d(TAG, possiblePlacings.size()+" possible placings found, stones : "+found);
        return possiblePlacings;
    }

    /**
     * Extreme-mode matching. For each of stones 0 to 11 that inside() accepts, the set of level
     * indices under its positions must equal a variant's five cells exactly, and the last equal
     * variant wins. Only stones 0 to 11 are reset to -1.
     */
    public void new_get_placed_variants() {
        HashSet variantSet =new HashSet();
        HashSet currentSet=new HashSet();
        for (int itm= 0; itm < 12; itm++) {
            placedVariant[itm] = -1;
        }
        for (int istone= 0; istone < 12; istone++) {
            currentSet.clear() ;
            if(inside(istone)) {
                for (int iv=0;iv<145;iv++) {
                    levelCubes[iv].mark=false ;
                }
                for (int icu=0;icu<5;icu++) {
                    for (int jrank=0;jrank<145;jrank++) {
                        if (identical(stones[istone].C[icu], levelCubes[jrank]) ){
                            levelCubes[jrank].mark=true ;
                            currentSet.add(jrank) ;
                        }
                    }
                }
                for (int org=0;org<=variants.size()-1;org++) {
                    variantSet.clear();
                    for (int i=0;i<=4;i++) {
                        variantSet.add(variants.get(org).VP[i]);
                    }
                    if(variantSet.equals(currentSet) ) {
                        stones[istone].ks=variants.get(org).kstone ;
                        stones[istone].v=org;
                        placedVariant[istone]=org ;
                    }
                }
            }
        }
    }

    /**
     * Moves stone variant.istone onto the variant's cells. After origin(), position jc goes to
     * level cell VP[jc], each cell is marked covered and owned, and placedCount rises by one per
     * cell, five per call. s0 is the position whose utils.d entries for this stone are all zero,
     * and O.move gets that position's coordinates. It returns the stone number, or -1 for a
     * negative varNr, which leaves everything untouched.
     */
    public int place_variant(int varNr) {
        int istone,lc;
        dat_saving variant =new dat_saving();
        istone=-1;
        if (varNr>-1) {
            variant=variants.get(varNr) ;
            istone=variant.istone;
            stones[istone].origin();
            int s0 = 0;
            for(int i=0;i<5;i++) {    // cube at the stone's origin
                if (utils.d[istone][i][0]==0 && utils.d[istone][i][1]==0 && utils.d[istone][i][2]==0) {
                    s0=i ;
                }
            }
            for(int jc=0;jc<5;jc++) {
                lc=variant.VP[jc];
                levelCubes[lc].stone=true ;
                placedCount++;
                levelCubes[lc].istone=istone;
                stones[istone].C[jc].origin();
                stones[istone].C[jc].move(levelCubes[lc].x,levelCubes[lc].y,levelCubes[lc].z );
                stones[istone].C[jc].mark=true ;
                stones[istone].C[jc].drag=false;
            }
            stones[istone].O.move(stones[istone].C[s0].x,stones[istone].C[s0].y,stones[istone].C[s0].z);
            stones[istone].gew=false ;
            for(int ci=0;ci<5;ci++) {
                stones[istone].C[ci].mark=false ;
                stones[istone].C[ci].play=false ;
                stones[istone].C[ci].stone=true ;
                stones[istone].C[ci].istone=istone;
            }
            stones[istone].v=varNr ;
        }
        return istone;
    }

    /**
     * Escape counterpart of place_variant. It marks escapeCubes instead of levelCubes, sets no
     * istone on cells, records the variant in v3 and expects varNr to be a valid index into
     * escapeVariants.
     */
    public int escape_place_variant(int varNr) {
        int istone,lev;
        dat_saving variant=escapeVariants.get(varNr) ;
        istone=variant.istone;
        Log.d(TAG, "place variant "+varNr+" stone "+istone);
        stones[istone].origin();
        int ogPoint = 0;
        for(int i=0;i<5;i++) {    // cube at the stone's origin
            if (utils.d[istone][i][0]==0 && utils.d[istone][i][1]==0 && utils.d[istone][i][2]==0) {
                ogPoint=i ;
            }
        }
        for(int jc=0;jc<5;jc++) {
            lev=variant.VP[jc];
            escapeCubes[lev].stone=true ;
            placedCount++;
            stones[istone].C[jc].origin();
            stones[istone].C[jc].move(escapeCubes[lev].x,escapeCubes[lev].y,escapeCubes[lev].z );
            stones[istone].C[jc].mark=true ;
            stones[istone].C[jc].drag=false;
            Log.d(TAG," stone "+istone+" cube "+jc+"  "+escapeCubes[lev].x+"  "+escapeCubes[lev].y+" stone "+escapeCubes[lev].stone);
        }
        stones[istone].O.move(stones[istone].C[ogPoint].x,stones[istone].C[ogPoint].y,stones[istone].C[ogPoint].z);
        stones[istone].gew=false ;
        for(int ci=0;ci<5;ci++) {
            stones[istone].C[ci].mark=false ;
            stones[istone].C[ci].play=false ;
            stones[istone].C[ci].stone=true ;
        }
        stones[istone].v3=varNr ;
        return istone;
    }
    /**
     * Selects exactly the stones inside() accepts, so move_inside_stones and turn_inside_stones
     * act on the stones on the level.
     */
    public void prepare_turn_inside_stones (){
        for (int j=0;j<=28; j++){
            stones[j].gew=false ;
        }
        for (int j=0;j<=28; j++){
            if (inside(j))  stones[j].gew=true;
        }
    }
    /**
     * Shifts the selected stones by rot_way in x and y, then refreshes the inside flags of all 29
     * stones so the new layout is judged at once.
     */
    public void move_inside_stones(P2D rot_way){
        for (int i=0;i<=28; i++) {
            if(stones[i].gew) stones[i].move(rot_way.x,rot_way.y,0);
        }
        for (int s=0;s<=28; s++) {
            inside(s);
        }
    }
    /**
     * Applies Cube.turn(origin, 3) to each position of every selected stone. origin is the shared
     * point created in the constructor, not each stone's own, and no stone's O is updated here.
     */
    public void turn_inside_stones(){
        int n;
        for (int i=0;i<=28; i++) {
            if(stones[i].gew) {
                for(n=0;n<=4;n++) {
                    stones[i].C[n].turn(origin,3);
                }
            }
        }
    }
    /**
     * Sets up a fixed arrangement for step nr. Steps 0 to 6 each add one more stone at a parking
     * spot. From step 7 on, stones are turned and moved onto the level and their five inside flags
     * are set by hand, without inside(). nr 9, values above 13 and negative values have no branch
     * and change nothing.
     */
    public void intro(int nr) {
        if (nr==0) {
            stones[1].origin() ;
            stones[1].move(5, 5, 0) ;
        }
        if (nr==1) {
            stones[1].origin() ;
            stones[1].move(5, 5, 0) ;
            stones[4].origin() ;
            stones[4].move(10, -2, 0) ;
        }
        if (nr==2) {
            stones[1].origin() ;
            stones[1].move(5, 5, 0) ;
            stones[4].origin() ;
            stones[4].move(10, -2, 0) ;
            stones[14].origin() ;
            stones[14].move(10, -6, 0) ;
        }
        if (nr==3) {
            stones[1].origin() ;
            stones[1].move(5, 5, 0) ;
            stones[4].origin() ;
            stones[4].move(10, -2, 0) ;
            stones[14].origin() ;
            stones[14].move(10, -6, 0) ;
            stones[13].origin() ;
            stones[13].move(6, -11, 0) ;
        }
        if (nr==4) {
            stones[1].origin() ;
            stones[1].move(5, 5, 0) ;
            stones[4].origin() ;
            stones[4].move(10, -2, 0) ;
            stones[14].origin() ;
            stones[14].move(10, -6, 0) ;
            stones[13].origin() ;
            stones[13].move(6, -11, 0) ;
            stones[12].origin() ;
            stones[12].move(2, -11, 0) ;
        }
        if (nr==5) {
            stones[1].origin() ;
            stones[1].move(5, 5, 0) ;
            stones[4].origin() ;
            stones[4].move(10, -2, 0) ;
            stones[14].origin() ;
            stones[14].move(10, -6, 0) ;
            stones[13].origin() ;
            stones[13].move(6, -11, 0) ;
            stones[12].origin() ;
            stones[12].move(2, -11, 0) ;
            stones[5].origin() ;
            stones[5].move(-2, -8, 0) ;
        }
        if (nr==6) {
            stones[1].origin() ;
            stones[1].move(5, 5, 0) ;
            stones[4].origin() ;
            stones[4].move(10, -2, 0) ;
            stones[14].origin() ;
            stones[14].move(10, -6, 0) ;
            stones[13].origin() ;
            stones[13].move(6, -11, 0) ;
            stones[12].origin() ;
            stones[12].move(2, -11, 0) ;
            stones[5].origin() ;
            stones[5].move(-2, -8, 0) ;
            stones[26].origin() ;
            stones[26].move(-4, -4, 0) ;
        }
        if (nr==7) {
            stones[14].origin() ;
            stones[14].move(10, -6, 0) ;
            stones[13].origin() ;
            stones[13].move(6, -11, 0) ;
            stones[12].origin() ;
            stones[12].move(2, -11, 0) ;
            stones[5].origin() ;
            stones[5].move(-2, -8, 0) ;
            stones[26].origin() ;
            stones[26].move(-4, -4, 0) ;
            stones[1].origin() ;
            stones[1].turn(1) ;
            stones[1].turn(-3) ;
            stones[1].move(-1, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[1].C[i].inside=true ;
            }
            stones[4].origin() ;
            stones[4].move(1, -5, 0) ;
            for (int i=0;i<5; i++) {
                stones[4].C[i].inside=true ;
            }
        }
        if (nr==8) {
            stones[13].origin() ;
            stones[13].move(6, -11, 0) ;
            stones[12].origin() ;
            stones[12].move(2, -11, 0) ;
            stones[5].origin() ;
            stones[5].move(-2, -8, 0) ;
            stones[26].origin() ;
            stones[26].move(-4, -4, 0) ;
            stones[1].origin() ;
            stones[1].turn(1) ;
            stones[1].turn(-3) ;
            stones[1].move(-1, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[1].C[i].inside=true ;
            }
            stones[4].origin() ;
            stones[4].move(1, -5, 0) ;
            for (int i=0;i<5; i++) {
                stones[4].C[i].inside=true ;
            }
            stones[14].origin() ;
            stones[14].turn(-1) ;
            stones[14].turn(-3) ;
            stones[14].move(0, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[14].C[i].inside=true ;
            }
        }
        if (nr==10) {
            stones[12].origin() ;
            stones[12].move(2, -11, 0) ;
            stones[5].origin() ;
            stones[5].move(-2, -8, 0) ;
            stones[26].origin() ;
            stones[26].move(-4, -4, 0) ;
            stones[1].origin() ;
            stones[1].turn(1) ;
            stones[1].turn(-3) ;
            stones[1].move(-1, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[1].C[i].inside=true ;
            }
            stones[4].origin() ;
            stones[4].move(1, -5, 0) ;
            for (int i=0;i<5; i++) {
                stones[4].C[i].inside=true ;
            }
            stones[14].origin() ;
            stones[14].turn(-1) ;
            stones[14].turn(-3) ;
            stones[14].move(0, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[14].C[i].inside=true ;
            }
            stones[13].origin() ;
            stones[13].turn(-3) ;
            stones[13].move(1, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[13].C[i].inside=true ;
            }
        }
        if (nr==11) {
            stones[5].origin() ;
            stones[5].move(-2, -8, 0) ;
            stones[26].origin() ;
            stones[26].move(-4, -4, 0) ;
            stones[1].origin() ;
            stones[1].turn(1) ;
            stones[1].turn(-3) ;
            stones[1].move(-1, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[1].C[i].inside=true ;
            }
            stones[4].origin() ;
            stones[4].move(1, -5, 0) ;
            for (int i=0;i<5; i++) {
                stones[4].C[i].inside=true ;
            }
            stones[14].origin() ;
            stones[14].turn(-1) ;
            stones[14].turn(-3) ;
            stones[14].move(0, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[14].C[i].inside=true ;
            }
            stones[13].origin() ;
            stones[13].turn(-3) ;
            stones[13].move(1, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[13].C[i].inside=true ;
            }
            stones[12].origin() ;
            stones[12].turn(-3) ;
            stones[12].move(3, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[12].C[i].inside=true ;
            }
        }
        if (nr==12) {
            stones[26].origin() ;
            stones[26].move(-4, -4, 0) ;
            stones[1].origin() ;
            stones[1].turn(1) ;
            stones[1].turn(-3) ;
            stones[1].move(-1, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[1].C[i].inside=true ;
            }
            stones[4].origin() ;
            stones[4].move(1, -5, 0) ;
            for (int i=0;i<5; i++) {
                stones[4].C[i].inside=true ;
            }
            stones[14].origin() ;
            stones[14].turn(-1) ;
            stones[14].turn(-3) ;
            stones[14].move(0, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[14].C[i].inside=true ;
            }
            stones[13].origin() ;
            stones[13].turn(-3) ;
            stones[13].move(1, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[13].C[i].inside=true ;
            }
            stones[12].origin() ;
            stones[12].turn(-3) ;
            stones[12].move(3, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[12].C[i].inside=true ;
            }
            stones[5].origin() ;
            stones[5].turn(2) ;
            stones[5].turn(2) ;
            stones[5].move(4, -5, 0) ;
            for (int i=0;i<5; i++) {
                stones[5].C[i].inside=true ;
            }
        }
        if (nr==13) {
            stones[1].origin() ;
            stones[1].turn(1) ;
            stones[1].turn(-3) ;
            stones[1].move(-1, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[1].C[i].inside=true ;
            }
            stones[4].origin() ;
            stones[4].move(1, -5, 0) ;
            for (int i=0;i<5; i++) {
                stones[4].C[i].inside=true ;
            }
            stones[14].origin() ;
            stones[14].turn(-1) ;
            stones[14].turn(-3) ;
            stones[14].move(0, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[14].C[i].inside=true ;
            }
            stones[13].origin() ;
            stones[13].turn(-3) ;
            stones[13].move(1, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[13].C[i].inside=true ;
            }
            stones[12].origin() ;
            stones[12].turn(-3) ;
            stones[12].move(3, -3, 0) ;
            for (int i=0;i<5; i++) {
                stones[12].C[i].inside=true ;
            }
            stones[5].origin() ;
            stones[5].turn(2) ;
            stones[5].turn(2) ;
            stones[5].move(4, -5, 0) ;
            for (int i=0;i<5; i++) {
                stones[5].C[i].inside=true ;
            }
            stones[26].origin() ;
            stones[26].turn(-2) ;
            stones[26].turn(-1) ;
            stones[26].move(5, -2, 0) ;
            for (int i=0;i<5; i++) {
                stones[26].C[i].inside=true ;
            }
        }
    }
    /**
     * Times how long it takes to build dat objects for every cell, all 29 stones and all 24
     * orientations, discards the results and logs the time. The 5-second check happens once per
     * stone, so the stone in progress always finishes its 24 orientations. variants and variantIds
     * are cleared first, and stones 0 to 11 are sent away afterwards. It blocks the calling thread
     * while it runs.
     */
    public void delay(){
        long startTime = SystemClock.uptimeMillis();
        variants.clear() ;
        variantIds.clear() ;
        for (int ic = 0; ic <=levelLast; ic++) {
            for (int istone=0; istone <=28; istone++) {
                if(SystemClock.uptimeMillis()-startTime <=5000) {   // stop after 5 seconds
                    for (int top = 0; top <= 23; top++) {
                        stones[istone].ks = top;
                        stones[istone].origin();
                        stones[istone].turn_var("", top);
                        int x = levelCubes[ic].x;
                        int y = levelCubes[ic].y;
                        int z = levelCubes[ic].z;
                        stones[istone].move(x, y, z);
                        new dat(stones[istone], levelCubes, levelNumber);
                    }
                }
            }
        }
        back();
        Log.d(TAG, "delay time :  "+(SystemClock.uptimeMillis()-startTime) );
    }
    /**
     * Collects the stones 0 to 12, other than jstone, that have a position beside one of jstone's
     * positions in x or y in the same layer. The list is turned into a HashSet, so each stone
     * appears once.
     */
    public HashSet get_neighbors_list(int varNr,int v1,int v2,int jstone){
        ArrayList result=new ArrayList();
        HashSet Set1=new HashSet() ;
        for (int i=0;i<5;i++){
            for (int p=0;p<4;p++){
                probe.x=stones[jstone].C[i].x;
                probe.y=stones[jstone].C[i].y;
                probe.z=stones[jstone].C[i].z;
                if(p==0) probe.x=stones[jstone].C[i].x-1 ;
                if(p==1) probe.x=stones[jstone].C[i].x+1 ;
                if(p==2) probe.y=stones[jstone].C[i].y-1 ;
                if(p==3) probe.y=stones[jstone].C[i].y+1 ;
                for (int j=0;j<13;j++){
                    if (j != jstone) {
                        for (int h = 0; h < 5; h++) {
                            if(identical(probe, stones[j].C[h])) {
                                result.add(j);
                            }
                        }
                    }
                }
            }
        }
        Set1.addAll(result);
        return Set1 ;
    }
    /**
     * Returns the stones 0 to 11 side-adjacent to stone j in the same layer, in first-found order
     * thanks to LinkedHashSet. A position's neighbour is often another position of j itself, so j
     * is added during the scan and removed at the end.
     */
    public Set<Integer> get_neighbors_set( int j ) {
        ArrayList<Integer> result = new ArrayList<Integer>( );

        for ( int ic = 0; ic < 5; ic ++ ) {
            for ( int p=0;p<4;p++) {
                probe.x = stones[j].C[ic].x ;
                probe.y = stones[j].C[ic].y ;
                probe.z = stones[j].C[ic].z ;
                if ( p == 0 ) probe.x = stones[j].C[ic].x - 1 ;
                if ( p == 1 ) probe.x = stones[j].C[ic].x + 1 ;
                if ( p == 2 ) probe.y = stones[j].C[ic].y - 1 ;
                if ( p == 3 ) probe.y = stones[j].C[ic].y + 1 ;

                for ( int i = 0 ; i < 12; i ++ ) {
                    for ( int h = 0 ; h < 5 ; h ++ ) {
                        if ( identical ( probe , stones[i].C[h] ) ) {
                            result.add(i) ;
                        }
                    }
                }
            }
        }

        Set<Integer> resultSet = new LinkedHashSet<Integer>( result ) ;
        resultSet.remove(j) ;   // remove the stone itself
        return resultSet ;

    }
    /**
     * Fills N for stones 0 to 11 from get_neighbors_set and returns the first stone with the most
     * neighbours, or -1 if none has any. The strict comparison keeps the lowest number on ties.
     * count_conn and the neighbour searches below read those N sets, so this call must come first.
     */
    public int get_best_stone_to_start() {
        int best = -1;
        int kcount = 0;

        for ( int i = 0 ; i < 12 ; i ++ ) {
            stones[i].N = (HashSet) get_neighbors_set(i) ;
            if (kcount < stones[i].N.size()) {
                kcount = stones[i].N.size() ;
                best = i;
            }
        }
        return best ;
    }
    /**
     * Refreshes N for stone i and returns, in x and y, the larger of old_max and i's neighbour
     * count together with its stone. old_max 3 with i having 4 neighbours gives (4, i); a tie
     * keeps (3, old_key).
     */
    public P2D get_best_attached_stone(int i, int old_max, int old_key) {
        P2D result = new P2D() ;
        int new_best = -1;
        int new_max = -1 ;
        stones[i].N = (HashSet) get_neighbors_set( i ) ;

        if ( old_max < stones[i].N.size() ) {
            new_best = i ;
            new_max = stones[i].N.size() ;
        }
        Log.d(TAG, " attached search , i : "+i+" old max : "+old_max+" new_max "+new_max+" old_best : "+old_key+" new_best : "+new_best) ;
        if(new_max > old_max) {
            old_max = new_max ;
            old_key = new_best ;
        }
        result.x=old_max ;
        result.y=old_key ;
        return result ;
    }
    /**
     * Counts the stones other than first and next that are in both N sets, the neighbours the two
     * share. Both sets must be filled beforehand.
     */
    public int count_conn(int first, int next) {
        int blockers_count = 0 ;
        for ( int i=0;i<12;i++ ) {
            if(i!=first && i!=next ) {
                if (stones[first].N.contains( i ) && stones[next].N.contains( i )) {
                    blockers_count++ ;
                    Log.d(TAG , "count conn , first : "+first+" neighbor "+next+" both conn to : "+i ) ;
                }
            }
        }
        return blockers_count ;
    }

    /**
     * Returns the lowest-numbered shared neighbour of atten and next that is not in blocker_set,
     * or -1.
     */
    public int get_neighbor_of_first_and_second(int atten,int next,HashSet blocker_set){
        int result=-1 ;
        for( int i=0; i <12;i ++ ){
            if(i!=atten && i!=next) {
                if ( stones[atten].N.contains( i ) && stones[next].N.contains( i ) ) {
                    if ( ! blocker_set.contains( i ) ) {
                        return i ;
                    }
                }
            }
        }
        return result ;
    }

    /**
     * Gives the same answer as get_neighbor_of_first_and_second, stopping at the first shared
     * neighbour outside blocker_set.
     */
    public int get_next(int first,int next,HashSet blocker_set,int loop){
        int result=-1 ;
        boolean set_3=false ;
        for( int i=0; i <12;i++ ){
            if (i!=first && i!=next) {
                if ( stones[first].N.contains( i ) && stones[next].N.contains( i ) && ! blocker_set.contains( i ) ) {
                    Log.d(TAG, "ST get_next_neighbor of first and next , check j "+i) ;
                    set_3=true ;
                    result = i ;
                }
            }
            if ( set_3 ) break ;
        }

        return result ;
    }

    /**
     * Draws a statistics screen. Text rows are spaced by p, which is 24 scaled by density and
     * rounded, with labels at 48/64 and values at 58/64 of width. Nine bars for g[0] to g[8]
     * follow, labelled 8 to 16, so g needs at least nine entries. The largest entry draws 400
     * pixels high, and the bar base sits at y 450 in unscaled pixels.
     */
    public void draw_bars (int f, int best, int k_done, int[] g, float mean, String stepText, int above, int below, int replay, Canvas canvas) {
        int max_0=0;
        int height_0,height_1,height_2;
        String found;
        int p=Math.round(density*24);
        for(int i=0;i<9;i++) {
            if(g[i]>max_0) max_0=g[i];
        }
        found=k_done+" tasks ";
        canvas.drawText(found, p,2*p, messPaint);
        found="badest result";
        canvas.drawText(found, width*48/64,2*p, messPaint);

        found=""+best;
        canvas.drawText(found, width*58/64,2*p, messPaint);

        found="replay task";
        canvas.drawText(found, width*48/64,p*4, messPaint);
        found=""+replay;
        canvas.drawText(found, width*58/64, p*4, messPaint);
        found="average";
        canvas.drawText(found, width*48/64,p*6, messPaint);
        found=""+mean;
        canvas.drawText(found, width*58/64,p*6, messPaint);
        found="above 16";
        canvas.drawText(found, width*48/64,p*8, messPaint);
        found=""+above;
        canvas.drawText(found, width*58/64,p*8, messPaint);
        found="below  8";
        canvas.drawText(found, width*48/64,p*10, messPaint);
        found=""+below;
        canvas.drawText(found, width*58/64,p*10, messPaint);
        // Skipped when no count is positive, which also keeps integer division by max_0 from
        // throwing. g[i] 3 with max_0 6 gives a 200-pixel bar.
        if (max_0>0) {
            height_0=g[0]*400/max_0;
            canvas.drawRect(p*5,450-height_0,p*6,450,actionPaint);
            found= "8";
            canvas.drawText(  found, p*5,p*12, messPaint);
            height_1=g[1]*400/max_0;
            canvas.drawRect(p*7,450-height_1,p*8,450,actionPaint);
            found= "9";
            canvas.drawText(  found, p*7,p*12, messPaint);
            height_2=g[2]*400/max_0;
            canvas.drawRect(p*9,450-height_2,p*10,450,actionPaint);
            found= "10";
            canvas.drawText(  found, p*9,p*12, messPaint);
            height_0=g[3]*400/max_0;
            canvas.drawRect(p*11,450-height_0,p*12,450,actionPaint);
            found= "11";
            canvas.drawText(  found, p*11,p*12, messPaint);
            height_1=g[4]*400/max_0;
            canvas.drawRect(p*13,450-height_1,p*14,450,actionPaint);
            found= "12";
            canvas.drawText(  found, p*13,p*12, messPaint);
            height_2=g[5]*400/max_0;
            canvas.drawRect(p*15,450-height_2,p*16,450,actionPaint);
            found= "13";
            canvas.drawText(  found, p*15,p*12, messPaint);
            height_0=g[6]*400/max_0;
            canvas.drawRect(p*17,450-height_0,p*18,450,actionPaint);
            found= "14";
            canvas.drawText(  found, p*17,p*12, messPaint);
            height_1=g[7]*400/max_0;
            canvas.drawRect(p*19,450-height_1,p*20,450,actionPaint);
            found= "15";
            canvas.drawText(  found, p*19,p*12, messPaint);
            height_2=g[8]*400/max_0;
            canvas.drawRect(p*21,450-height_2,p*22,450,actionPaint);
            found= "16";
            canvas.drawText(  found, p*21, p*12, messPaint);
        }
        String stepNr = " Steps ";
        canvas.drawText(stepNr, p,(p*12), messPaint);
        // Two outlined boxes around the replay and close labels, on the same row as the Steps
        // caption.
        canvas.drawRect((width*48/64),(p*11),(width*54/64),(p*13),borderPaint);
        canvas.drawRect((width*57/64),(p*11),(width*63/64),(p*13),borderPaint);
        canvas.drawText(" replay ", width*48/64,(p*12), messPaint);
        canvas.drawText("close ",   width*58/64,(p*12), messPaint);
        Log.d(TAG, "draw bars done, max_0 "+max_0) ;
    }
    /**
     * Draws a flat view of the board. new_get_parts with no stone lifted refreshes istone on level
     * cells, which border() needs to tell edges between stones from edges inside one stone. Each
     * stone position then gets its outline edges and, when mode is above 0, a filled square; the
     * level outline and stone 25's marker follow.
     */
    public void draw_2D(int actX,int actY,int mode,int kStone,Canvas canvas){
        new_get_parts(0,-1,0,false) ;

        for(int istone=0 ;istone <12 ;istone++) {
            for(int jcube=0 ;jcube <=4 ;jcube++) {
                for(int jc=1 ;jc<=4;jc++) {
                    if(border(istone,jcube,jc)) draw_border(mode,actX,actY,istone,jcube,jc,canvas) ;
                }
                if(mode>0) draw_square(actX,actY,mode,istone,jcube,canvas) ;
            }
        }
        level_border(actX,actY,mode,canvas) ;
        draw_king(actX,actY,mode,kStone,canvas) ;

    }
    /**
     * True when the neighbour of the stone position in direction jc (1 x-1, 2 x+1, 3 y-1, 4 y+1)
     * is not a cell of the same stone. A neighbour off the level, free, or owned by another stone
     * all count as border.
     */
    public boolean border(int istone,int jcube,int jc) {
        boolean result = true;
        probe.x=stones[istone].C[jcube].x ;
        probe.y=stones[istone].C[jcube].y ;
        probe.z=stones[istone].C[jcube].z ;
        if (jc==1) probe.x=stones[istone].C[jcube].x-1 ;
        if (jc==2) probe.x=stones[istone].C[jcube].x+1 ;
        if (jc==3) probe.y=stones[istone].C[jcube].y-1 ;
        if (jc==4) probe.y=stones[istone].C[jcube].y+1 ;
        int n= -1;
        for (int lev=0;lev <=lastCube;lev++){
            if(identical(probe,levelCubes[lev])) n=lev ;
        }
        // no border towards a cube of the same stone
        if (n>-1 && istone==levelCubes[n].istone) result=false ;
        return result;
    }
    /**
     * Draws an edge wherever a level cell has no level neighbour in that direction, which traces
     * the level's outline.
     */
    public void level_border(int actX,int actY,int mode,Canvas canvas) {
        int lev;

        for(int jc= 1; jc < 5; jc++) {
            for(int level= 0; level <=lastCube; level++) {
                probe.x=levelCubes[level].x ;
                probe.y=levelCubes[level].y ;
                probe.z=levelCubes[level].z ;
                if (jc==1) probe.x=levelCubes[level].x-1 ;
                if (jc==2) probe.x=levelCubes[level].x+1 ;
                if (jc==3) probe.y=levelCubes[level].y-1 ;
                if (jc==4) probe.y=levelCubes[level].y+1 ;
                lev=get_level_pt_nr(probe) ;
                if(lev==-1) {
                    draw_level_border(actX, actY, mode, level, jc, canvas);
                }
            }
        }
    }
    /**
     * Screen mapping for the 2D drawing. Mode 0 puts the grid origin at (200,400), mode 1 at
     * (500,400) and other modes at (100,100), with 100 pixels per unit and y pointing up. Cell
     * (2,-1) in mode 0 is centred at (400,500). Level edges run 56 pixels each way, 6 beyond the
     * 50-pixel half cell, so adjacent edges overlap at the corners.
     */
    public void draw_level_border(int actX,int actY,int mode,int jcu,int jc,Canvas canvas) {
        int x0,y0,x,y;
        if(mode==0) {
            x0=200;
            y0=400;
        }
        else {
            x0=100;
            y0=100;
        }
        if(mode==1) {
            x0=500;
            y0=400;
        }
        x=x0+levelCubes[jcu].x*100;
        y=y0-levelCubes[jcu].y*100;
        if (jc==1) {
            canvas.drawLine(x-50, y-56, x-50, y+56, borderPaint);
        }
        if (jc==2) {
            canvas.drawLine(x+50, y-56, x+50, y+56, borderPaint);
        }
        if (jc==3) {
            canvas.drawLine(x-56, y+50, x+56, y+50, borderPaint);
        }
        if (jc==4) {
            canvas.drawLine(x-56, y-50, x+56, y-50, borderPaint);
        }
    }
    /**
     * Same mapping as draw_level_border, but with 50-pixel edges exactly on the cell boundary.
     * border() is checked again here for the chosen direction.
     */
    public void draw_border(int mode,int actX,int actY,int myStone,int jc,int rot, Canvas canvas) {      // jc = cube of the stone, rot = direction
        int x0,y0,x,y;
        if(mode==0) {
            x0=200;
            y0=400;
        }
        else {
            x0=100;
            y0=100;
        }
        if(mode==1) {
            x0=500;
            y0=400;
        }
        x=x0+stones[myStone].C[jc].x*100;
        y=y0-stones[myStone].C[jc].y*100;
        if (rot==1 && border(myStone,jc,rot)) {
            canvas.drawLine(x-50, y-50, x-50, y+50, borderPaint);
        }
        if (rot==2 && border(myStone,jc,rot)) {
            canvas.drawLine(x+50, y-50, x+50, y+50, borderPaint);
        }
        if (rot==3 && border(myStone,jc,rot)) {
            canvas.drawLine(x-50, y+50, x+50, y+50, borderPaint);
        }
        if (rot==4 && border(myStone,jc,rot)) {
            canvas.drawLine(x-50, y-50, x+50, y-50, borderPaint);
        }
    }
    /**
     * Fills the cell of a stone position with shadowPaint. For modes other than 0 and 1 the origin
     * is (0,0), unlike the (100,100) of the border methods. actX is stored into width, which
     * draw_bars later uses for its columns.
     */
    public void draw_square(int actX,int actY,int jcr,int myStone,int jc,Canvas canvas) {
        int x0,y0,x1,y1;
        if(jcr==0) {
            x0=200;
            y0=400;
        }
        else {
            x0=0;
            y0=0;
        }
        if(jcr==1) {
            x0=500;
            y0=400;
        }
        this.width=actX ;
        x1=x0+stones[myStone].C[jc].x*100;
        y1=y0-stones[myStone].C[jc].y*100;
        canvas.drawRect(x1-50, y1-50, x1+50, y1+50, shadowPaint);

    }
    /**
     * Draws stone 25's marker. Its centre sits half a cell past C[0] in x and y, so C[0] at (1,1)
     * in mode 0 gives (350,250). A 200-pixel square with an 80-pixel circle covers about two cells
     * each way. Like draw_square, it stores actX into width.
     */
    public void draw_king(int actX,int actY,int jcr,int k_stone,Canvas canvas) {
        int x0,y0,x1,y1,centerX,centerY;
        if(jcr==0) {
            x0=200;
            y0=400;
        }
        else {
            x0=0;
            y0=0;
        }
        if(jcr==1) {
            x0=500;
            y0=400;
        }
        this.width=actX ;
        centerX=(int)Math.round((stones[25].C[0].x+0.5)*100) ;
        centerY=(int)Math.round((stones[25].C[0].y+0.5)*100) ;
        x1=x0+centerX ;
        y1=y0-centerY ;
        canvas.drawRect(x1-100, y1-100,x1+100,y1+100, borderPaint);
        canvas.drawCircle(x1,y1,80,shadowPaint);
    }

    public int get_first_neighbor(int istone) {
        int neighbor=-1;
        return neighbor ;
    }
    /**
     * Same depth key as get_nr(istone, jcube), for raw coordinates; (1,0,0) gives 842.
     */
    public int get_nr(int x,int y,int z) {
        int result;
        result=x + 20+(20 -y)*41+z*1681 +1 ;
        return result ;
    }
    public void triple_exact_var(int center_nr,int istone1,int[] variantsSet){
    }

    public boolean triple_inside(int call) {
        boolean result=true;

        return result ;
    }
    /**
     * Accepts stone numbers 0 to 11, the range that the playable-stone loops here use; -1 and 25
     * are rejected.
     */
    public boolean valid(int r) {
        boolean result;
        result=r<12 && r>-1 ;
        return result ;
    }
}
