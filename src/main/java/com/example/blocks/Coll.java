package com.example.blocks;

import java.io.Serializable;

public class Coll implements Serializable {


    public int i0,i1;      // cube positions

    public int dir;                             //  collision 0 = x 1 = y

    public int typ;                             // single collision type =1 type = 2 double collision

    public int knr;                          // board entry

  public  Coll(){

      i0 = 0 ;
      i1 =0 ;
      knr = 0;
      dir = 0;
      typ = 0;
  }

  /**
   * Argument order is first index, second index, board entry, direction, type, which is how Data
   * calls it.
   */
  public  Coll (int a, int b, int k, int d, int t){

      i0 = a ;
      i1 =b ;
      knr = k;
      dir = d;
      typ = t;
  }



}
