/*
 * Four double 3D points, each created at (0,0,0) by the constructor.
 */
package com.example.blocks;

import java.io.Serializable;

public class Seit  implements Serializable  {
	public P3D[] e=new P3D[4] ;
		public Seit()
		{
			for (int i=0;i<e.length;i++)
				e[i]=new P3D();
		}

		
	}
