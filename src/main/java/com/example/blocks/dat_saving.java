/*
 * Same placement record as dat, but indexing a list of 145 plain points. The constructor also
 * builds st, the five indices joined with trailing commas, such as "3,7,8,12,13,". The no-argument
 * constructor leaves VP null.
 */
package com.example.blocks;

import java.io.Serializable;

public class dat_saving implements Serializable{

	P3Dint[] CL;
	public int[] VP;
	public int istone,kstone,levelnr;
	public int Ox,Oy,Oz;
	public boolean activ;
	private static final String TAG="MyActivity";
	String st="";

	public dat_saving(){

		CL=new P3Dint[145];
		istone=-1;

	}

	public dat_saving(Stone stone,P3Dint[] apoints, int alevelnr){
		CL=apoints;
		VP=new int[5];
		levelnr=alevelnr;

		for(int i=0;i<145;i++){
			CL[i].x=apoints[i].x;
			CL[i].y=apoints[i].y;
			CL[i].z=apoints[i].z;
		}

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

		for(int j=0;j<=4;j++){
			st=st+VP[j]+",";
		}


	}


}
