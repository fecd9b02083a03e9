/*
 * Serializable bundle of a task number, a time, a path array and a statistics list, stored as
 * given.
 */
package com.example.blocks;

import java.io.Serializable;
import java.util.ArrayList;

public class game_data implements Serializable{
	int tasknr, t;
	int[] path;
	ArrayList stats ;
	
	public game_data(int nr,int time,int[] apath,ArrayList stat){
	 tasknr=nr;
	 t=time;
	 path=apath;
	 stats=stat;
	}
	
	



}
