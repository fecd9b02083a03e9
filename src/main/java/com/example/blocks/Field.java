/*
 * Keeps the state of a 78-point board with one P0 per point, where is holds the owning piece index
 * and -1 marks a free point. update writes the five cells of a Stone into points through
 * Level.get_nr1 and records their indices in open_list. lift_first frees those cells again and
 * returns get_data(1), which rebuilds occ as the set of free indices. get_king_data ranks the
 * points of a given set by x+y taken from the Level coordinates. get_king_part marks two sets as
 * occupied and returns the points still free.
 */
package com.example.blocks;

import java.util.HashSet;

public class Field{
	private static final String TAG = "MyActivity";
	Cube cube;
	int act=-1;
	int s=-1;
	int  kgi=-1;
	String open_list="";
	
	/**
	 * Shared result set that get_data(1) clears and refills, so a caller holding the returned
	 * reference sees it change on the next call.
	 */
	HashSet occ=new HashSet();
	boolean prepared=false;
	P0[] points=new P0[78];
	

	public Field(){
		
		// Every slot gets a P0, so later loops can read points[v] without null checks.
		for(int k=0;k<78;k++){points[k]=new P0(0,0);}
		
	}
	/**
	 * Both branches do the same work; the flag only records that a stone has been placed once.
	 * Each of the five cells yields a board index s, so open_list ends as, for example,
	 * "12,13,14,20,21,".
	 */
	public void update(int k, int ka, Stone st,Level lev){
		if (prepared){open_list="";
			for (int set=0;set<5;set++){
				s = lev.get_nr1(st.C[set].x, st.C[set].y);
				points[s]= new P0(st.C[set].x,st.C[set].y); // x,y
				points[s].is=ka;
				points[s].dist = points[s].get_dist();
				
				open_list +=s+",";
			}
				
		}
		if (!prepared){
			open_list="";
		for (int set=0;set<5;set++){
			s = lev.get_nr1(st.C[set].x, st.C[set].y);
			points[s]= new P0(st.C[set].x,st.C[set].y); // x,y
			points[s].is=ka;
			points[s].dist= points[s].get_dist();
			
			open_list +=s+",";
		}	
		prepared=true;}
		
	}
	public void update_1(int index, int k, Stones sts, Level lev) {
		dat_saving dat= new dat_saving();
		dat=sts.variants.get(k);
		for (int set=0;set<5;set++){
			// Uses the point indices stored with variant k instead of recomputing them from
			// coordinates.
			s=dat.VP[set];  
		points[s].is=index;}
		
	}
	public HashSet lift_first(int index, int k, Stone st, HashSet hot,Level lev) {
		
		for (int set=0;set<5;set++){
			s = lev.get_nr1(st.C[set].x, st.C[set].y);
			points[s]= new P0(st.C[set].x,st.C[set].y); // x,y
			points[s].is=-1;
			
		}
		
		return get_data(1);
	}
	
	/**
	 * For any value of by other than 1, the shared occ set is returned as left by the last call
	 * with 1.
	 */
	public HashSet get_data(int  by){ 
		String av="";
	if(by==0){
				
			
				for (int u=0;u<12;u++){ 
					
					{av="";
					for (int v=0;v<78;v++){
						if (points[v].is>-1 & points[v].is==u){ av+=(v)+",";}// index
					}
					}
					
				}
			
	}
	
	if(by==1){ av="";
	occ.clear();
	for (int v=0;v<78;v++){
		if (points[v].is==-1){ av+=(v)+",";occ.add(v);}// freie punkte
	}
	}
	

return occ;}// get_data 
	
	/** errechnet distanzen*/
	public void get_dists(Level lev) { 
		
		for (int v=0;v<78;v++){if (points[v].is==-1){points[v].dist = lev.C[v].x+lev.C[v].y+8;}}
		 
		
	}
	
	public King_data get_king_data(HashSet dat,Level lev) {
		P2D best=new P2D(); 
		best.x=-1;best.y=-1;
		P2D sec=new P2D(); 
		sec.x=-1;sec.y=-1;
		for (int v=0;v<78;v++){if (dat.contains(v)){points[v].dist = lev.C[v].x+lev.C[v].y+8;}}
		
		// best.x is the first index with the smallest x+y+8 below 20, and best.y is the last index
		// with that value. sec.x and sec.y are the first and last with one more. Example: indices
		// 5 and 9 at 11 and index 7 at 12 give best (5,9) and sec (7,7). With no value below 20,
		// all four stay -1.
		int m=20;
		for (int v=0;v<78;v++){
			
			if (dat.contains(v)){
			int dis = lev.C[v].x+lev.C[v].y+8;
			if (dis<m){ m=dis;best.x=v;}// index
			}
		}
		
// point dazu suchen
		
		for (int v=0;v<78;v++){
		if (dat.contains(v)){
			int dis = lev.C[v].x+lev.C[v].y+8;
		   if (dis==m&m<20){best.y=v;}}// korrespondierender Punkt 
		}
// und S=m2 finden :
		
		for (int v=0;v<78;v++){
			if (dat.contains(v)){
				int dis = lev.C[v].x+lev.C[v].y+8;
			   if (dis==m+1&m<20&sec.x<0){sec.x=v;}}// korrespondierender Punkt 
		}
		
		for (int v=0;v<78;v++){
			if (dat.contains(v)){
				int dis = lev.C[v].x+lev.C[v].y+8;
			   if (dis==m+1&m<20){sec.y=v;}}// korrespondierender Punkt 
		}
				
return new King_data( best, sec);}
	
	
	
	public HashSet get_king_part(int index,int[] ignore, int o1, HashSet dat, int o2,
			HashSet dat2, HashSet unreach, HashSet hot_fix) {
 		HashSet av2= new HashSet();
		
 		
 		
 		{ 
 	 		
 		{ 
		
		

		for (int v=0;v<78;v++){if (dat.contains(v)){points[v].is=o1;}} // //abkohlen
			
		for (int v=0;v<78;v++){if (dat2.contains(v)){points[v].is=o2;}} //abkohlen
		
		}
	 		{
		
		for (int v=0;v<78;v++){
			if (points[v].is==-1){ av2.add(v);}// freie punkte
			// hot_fix is added even where its points are not free, and unreach is removed last, so
			// unreachable points are dropped even when they are in hot_fix.
			av2.addAll(hot_fix);
		}}
		av2.removeAll(unreach);
		
		
	}
		return av2;}
		
	}
