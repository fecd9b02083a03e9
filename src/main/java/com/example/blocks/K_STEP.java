/*
 * Pairs a time value with a caller-supplied list of stats.
 */
package com.example.blocks;

import java.util.ArrayList;

public class K_STEP {
	
	ArrayList stats;
	int time;
	
	
	public K_STEP(int time, ArrayList dat){
		
		this.time=time;this.stats= dat;
	}
	

	}
