/*
 * Serializable record of one stone's placement: its number, ks value and origin coordinates. For
 * each of its five cubes it also stores the index of the first entry in the 145-entry list CL with
 * the same coordinates. update() refreshes all of these from the stone against the stored list.
 */
package com.example.blocks;

import java.io.Serializable;

public class dat implements Serializable{

	public int[] VP = new int[5];
	public int istone,kstone,levelnr;
	public int Ox,Oy,Oz;
	public boolean activ;
	Cube[] CL=new Cube[145];
	private static final String TAG="MyActivity";
	String st="";

	public dat(){


		istone=-1;
		
		
	}

	public dat(Stone stone,Cube[] acubes, int alevelnr){

		CL=acubes;			
		levelnr=alevelnr;
		
		
		for(int i=0;i<145;i++){
			CL[i].x=acubes[i].x;
			CL[i].y=acubes[i].y;
			CL[i].z=acubes[i].z;
		}
	
		istone=stone.stoneNr;
		kstone=stone.ks;
		Ox=stone.O.x;
		Oy=stone.O.y;
		Oz=stone.O.z;
		
		
		

		// index of the list entry each cube of the stone occupies
		for(int j=0;j<=4;j++){
			for(int i=0;i<CL.length;i++){
				if(	stone.C[j].x==CL[i].x &&
					stone.C[j].y==CL[i].y &&
					stone.C[j].z==CL[i].z     ){
					VP[j]=i;
					// Setting i to the end stops the search at the first match; a cube with no
					// match keeps its earlier VP entry.
					i=CL.length;

				}
			}
		}

		
	}
	
	public void update(Stone stone){

		
		istone=stone.stoneNr;
		kstone=stone.ks;
		Ox=stone.O.x;
		Oy=stone.O.y;
		Oz=stone.O.z;
	
		for(int j=0;j<=4;j++){
			for(int i=0;i<CL.length;i++){
				if(	stone.C[j].x==CL[i].x &&
					stone.C[j].y==CL[i].y &&
					stone.C[j].z==CL[i].z     ){
					VP[j]=i;
					
					i=CL.length;

				}
			}
		}
	}


}
