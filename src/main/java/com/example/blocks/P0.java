/*
 * Integer point whose is starts at -1 and whose dist is fixed at construction as x+y+8, giving 8
 * for (0,0).
 */
package com.example.blocks;

public class  P0 {
	  public int x;
	  public int y;
      public int is;
      public int dist;
      boolean stone=false;
       
      public P0(int xx, int yy) {
        this.x = xx;
        this.y = yy;
        this.is=-1;
        this.dist=get_dist();
      }
      
      public int get_dist(){ return(x+y+8);}
      
	}
