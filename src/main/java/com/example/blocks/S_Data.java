/*
 * Five-int record. The no-arg constructor sets all fields to -1, and the other takes them in the
 * order t, is, jv, act, prev.
 */
package com.example.blocks;

// einzelne Speicherzelle:

public class S_Data{
	public int t,act,prev,is,jv;
	
	public S_Data(){   t=-1; act=-1;        prev=-1;             is=-1;  jv=-1; } ;
	public S_Data(int t_,int i,int v ,int a,int p){ 
		t=t_;
		is=i; 
		jv=v;
		act=a;
		prev=p;		
		} ;
}
