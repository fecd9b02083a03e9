/*
 * Six public ints set together by the full constructor; the empty constructor leaves all of them
 * zero.
 */
package com.example.blocks;

public class P_4 {
	public int nr,dist,i0,i1,jv0,jv1;
	public P_4(){
		
	}
	
	public P_4(int nr_,int dist_,int i0_,int i1_,int jv0_,int jv1_ ){
		this.nr=nr_;
		this.dist=dist_;
		this.i0=i0_;
		this.i1=i1_;
		this.jv0=jv0_;
		this.jv1=jv1_;
	}
}
