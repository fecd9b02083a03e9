/*
 * Mutable 3D point with double coordinates, all 0 until set.
 */
package com.example.blocks;

public class P3D{
	
	public double  x,y,z;
	
}
