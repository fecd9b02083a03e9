/*
 * Serializable integer 2D point; the no-arg constructor leaves it at (0,0).
 */
package com.example.blocks;

import java.io.Serializable;

public class P2D  implements Serializable  {
		public P2D(int xx,int yy)
		{
			this.x=xx;
			this.y=yy;
		}
		
		public P2D()
		{
		}
	
	public int x,y;
	}
