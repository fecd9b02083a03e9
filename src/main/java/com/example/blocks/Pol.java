/*
 * Serializable group of four integer 2D points, each created at (0,0).
 */
package com.example.blocks;

import java.io.Serializable;

public class Pol  implements Serializable  {
	P2D[] e=new P2D[4] ;
		public Pol()
		{
			for (int i=0;i<e.length;i++)
				e[i]=new P2D();
		}
	}
