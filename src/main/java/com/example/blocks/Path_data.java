/*
 * Trims four sets to members of useful and makes them disjoint, with earlier sets taking
 * precedence in the order fi, se, th, fo; e.g. fi={1,2} and se={2,3} leave se={3}. The caller's
 * sets change in place. The getters return copies chosen by t: fi and se for 4, th and fo for 6,
 * and empty sets otherwise.
 */
package com.example.blocks;

import java.util.HashSet;

public class Path_data {

   HashSet fi;
   HashSet se;
   HashSet th;
   HashSet fo;
   HashSet useful;
   int t=0;
	public Path_data(){
		
	}
	
		public Path_data(HashSet fi_,HashSet se_,HashSet th_,HashSet fo_, HashSet u){
		 fi= fi_;
		 se= se_;
		 th= th_;
		 fo= fo_;
		 useful=u;
		 fi.retainAll(useful);
		 se.retainAll(useful);
		 se.removeAll(fi); 
		 th.retainAll(useful);
		 th.removeAll(fi);
		 th.removeAll(se);
		 fo.retainAll(useful);
		 fo.removeAll(fi);
		 fo.removeAll(se);
		 fo.removeAll(th);
		}
	
	
	public void put_t(int t_){
		t=t_;
	}
	
    public HashSet get_fi(){
    	HashSet p=new HashSet<>();
    	if (t==4) p.addAll(fi); 
    	if (t==6) p.addAll(th); 
    	return p;
    }
public HashSet get_se(){
    	HashSet p=new HashSet<>();
    	if (t==4) p.addAll(se); 
    	if (t==6) p.addAll(fo); 
    	return p;
    }
 
}
