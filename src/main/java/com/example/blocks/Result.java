/*
 * Bundles search results. Each constructor fills a different subset of fields, and the rest keep
 * their defaults of empty sets, zero ints and (0,0) points. Field initializers run before any
 * constructor body, even those declared below it, so chain_list exists when addAll runs. Sets and
 * points passed in are stored by reference.
 */
package com.example.blocks;

import java.util.ArrayList;
import java.util.HashSet;

public class  Result {

	public HashSet chain= new HashSet();
	public HashSet temp= new HashSet();
	public int is,k_nr,jv,nx,ny,i_xy,count,max,best;
	P3Dint PX=new P3Dint();
	P3Dint PY=new P3Dint();
	public Result(int ind,int nr,int val,int m) {
		is=ind;
		k_nr=nr;
		jv=val;
		 max=m;
    }
	
	/**
	 * Copies only x and y of pX and pY; their z stays 0.
	 */
	public Result(int stX,int stY,int xyI, P3Dint pX, P3Dint pY) {
	  	nx=stX;
	 	ny=stY;
	 	i_xy=xyI;	 
        PX.x=pX.x;
        PX.y=pX.y;
        PY.x=pY.x;
        PY.y=pY.y;
      }
		
     public Result(HashSet chain_,HashSet temp_, int best_) {
		chain=chain_;
		temp=temp_;
		best=best_; 
      }
     public Result(HashSet chain_,HashSet temp_, int best_, P2D P ) {
 		chain=chain_;
 		temp=temp_;
 		best=best_; 
 		P_best=P;
       }
   public P2D P_best=new P2D();
   public P2D P_sec=new P2D();
   public Result(HashSet chain_,HashSet temp_, int best_, P2D P, P2D Psec ) {
		P_sec.x=-1;
		P_sec.y=-1;
		chain=chain_;
		temp=temp_;
   		best=best_; 
		P_best=P;
		P_sec=Psec; 
    }

   ArrayList<Integer> chain_list=new ArrayList<Integer>();
   public Result(HashSet chain_,HashSet temp_, int best_, P2D P, P2D Psec, ArrayList chain_l  ) {
	   P_sec.x=-1;
		P_sec.y=-1;
		chain=chain_;
		temp=temp_;
   		best=best_; 
		P_best=P;
		P_sec=Psec; 
		chain_list.addAll(chain_l);
    }

  
   public HashSet ext_x=new HashSet();
   public HashSet ext_y=new HashSet();
}
