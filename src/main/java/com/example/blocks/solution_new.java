/*
 * Serializable copy of a 29-entry solution array; a source array shorter than 29 throws, and the
 * fixed serialVersionUID pins the serialized class version.
 */
package com.example.blocks;

import java.io.Serializable;

public class solution_new implements Serializable{

    static final long serialVersionUID = 8968156723583021451L;
    public int[] solu=new int[29];
    public boolean activ=false;	
    
	public solution_new(int[] asolu){

		for(int k=0;k<29;k++){
		solu[k]=asolu[k];
		}

	}
	
	
	
}
