/*
 * Turns the collision sets of one board entry into Coll records. put_data stores the sets and
 * entry number; when either set is non-empty, prepare_data appends one Coll with dir 0 for the x
 * set and one with dir 1 for the y set, each only if that set is non-empty. The list grows across
 * calls.
 */
package com.example.blocks;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

public class Data {

    private static final String TAG = "MyActivity";

    int firstIndex,secondIndex;      // cube positions

    int dir;                        //  collision 0 = x 1 = y

    int number;                          // board entry

    int type;                           // single collision type =1 type = 2 double collision

    HashSet coll_x,coll_y;              // field 0 + 1

    ArrayList<Coll> C_List;

     Coll CO;

     public Data(){


         C_List = new ArrayList<Coll>();

         firstIndex =secondIndex = number=dir=type= -1;
    }

    public void put_data(int knr,HashSet x,HashSet y){

        coll_x = x; coll_y = y;
        number=knr;

        // The non-short-circuit & is still true only when both sets are empty, so any collision
        // triggers logging and preparation.
        if (!(coll_x.isEmpty()&coll_y.isEmpty()))  Log.d(TAG,"PUT knr " + number + " x " + coll_x +" y " + coll_y);

        if (!(coll_x.isEmpty()&coll_y.isEmpty())) prepare_data();    // vorbereiten
    }



    public void prepare_data(){   // erster Collfeld Eintrag x oder y

        int i;

        dir=0;

        // Looks up Integer keys 0 to 11 in order, so firstIndex is the smallest one present; the
        // set size becomes the Coll type.
        for (i=0;i<12;i++) {
                if (coll_x.contains(i)) {   // single collision
                    firstIndex = i;
                    break;
                }

            }
            // secondIndex is reassigned only for a size-2 set, so the stored second index is
            // meaningful only when the type is 2.
            if (coll_x.size()==2){   // double collision
                for (i=firstIndex+1;i<12;i++) {
                    if (coll_x.contains(i)) {
                        secondIndex = i;
                        break;
                    }

                }
            }

            // speichern der cube position, knr und collision type

        if (coll_x.size()>0){
            Coll C4 = new Coll(firstIndex, secondIndex, number, dir, coll_x.size());

            C_List.add(C4);
        }


        // für y

        dir=1;

        for (i=0;i<12;i++) {
                if (coll_y.contains(i)) {
                    firstIndex = i;
                    break;
                }
            }
            if (coll_y.size()==2){
                for (i=firstIndex+1;i<12;i++) {
                    if (coll_y.contains(i)) {
                        secondIndex = i;
                        break;
                    }

                }
            }

        if (coll_y.size()>0){
            Coll C5 = new Coll(firstIndex, secondIndex, number, dir, coll_y.size());
            C_List.add(C5);
        }

    }

    public ArrayList<Coll> get_data() {  //return C_List

        return C_List;

    }



}
