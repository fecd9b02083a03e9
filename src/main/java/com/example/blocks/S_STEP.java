/*
 * Pairs t with a label and a counter that starts at 0 and that next() raises by one.
 */
package com.example.blocks;

public class S_STEP{
	int   t,index;
	String stats;
		public S_STEP( int t_, String str){
			index=0;
			t=t_;
			stats=str;  
		} ;
        public void next(){ index++;}
}
