/*
 * Serializable integer 3D point; move adds offsets in place, so (1,2,0) moved by (2,0,0) becomes
 * (3,2,0).
 */
package com.example.blocks;

import java.io.Serializable;

public class P3Dint implements Serializable
{
    public int x,y,z;
    public P3Dint() 
    {     
    }    
    
   public void move(int xx,int yy,int zz)
   {
	   x=x+xx;
	   y=y+yy;
	   z=z+zz;
   }
    
 }
