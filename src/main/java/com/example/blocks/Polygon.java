/*
 * Holds four integer corners and tests whether a point lies inside them by summing the signed
 * angles the point sees between consecutive corners: about ±2π inside, 0 outside.
 */
package com.example.blocks;

import java.io.Serializable;

public class Polygon implements Serializable {
	
	int n = 0;
	private static final String TAG = "MyActivity";
	
	P2D[] p = new P2D[4];
	double eps4 = 0.0001;

	
	public Polygon(){
		 for (int i=0;i<4;i++)
		    p[i]=new P2D();
	}
	
	/**
	 * Appends at n with coordinates truncated toward zero (2.9 becomes 2, -2.9 becomes -2); at
	 * most four calls fit.
	 */
	public void add(double x,double y)
	  { p[n].x=(int)x;  p[n].y=(int)y;   n++; }	
	
	public void set_point(int k,double x, double y)
	 {
		p[k].x=(int)x; p[k].y=(int)y; 
	 }
	
	
	
	public boolean zero(double a, double eps)
 {
		return( (Math.abs(a) < eps) ? true : false);
}

public P2D diff(P2D a, P2D b)
 {		
	P2D c =new P2D();
	c.x = a.x - b.x;
	c.y = a.y - b.y;
	return c;
}


 /**
  * Returns a full angle in (-π, π] from its cosine and sine parts: atan covers the right half, and
  * ±π moves the result into the left half. For example, cs=-1 and sn=1 give -π/4+π = 3π/4.
  */
 public double Cos_Sin_Angle(double cs, double sn)
 {
	double r;
	if (zero(cs,eps4)) r=(sn<0) ? -Math.PI/2 : Math.PI/2; else r =Math.atan((sn)/( (cs) ));
	if ((cs<0) && (sn<0)) r = r - Math.PI; // dritter Quadrant
	if ((cs<0) && (sn>=0)) r = r + Math.PI; // zweiter Quadrant					      
	return(r);

}

// signed angle between two vectors
 public double angle_between(P2D a, P2D b)
 {
	return( Cos_Sin_Angle(a.x*b.x+a.y*b.y ,a.x*b.y-a.y*b.x ));
}



// ==================================================



public boolean contains(int x, int y, int xSize, int ySize) {
	P2D p=new P2D();	 p.x=x;	 p.y=y;
	double sum= 0;	
	// sum of angles between point-line ,line_vector1, line_vector2, sum=360 --> inside
	sum = sum +  angle_between(diff(this.p[0],p) ,diff( this.p[1],p));
	sum = sum +  angle_between(diff(this.p[1],p) ,diff( this.p[2],p));
	sum = sum +  angle_between(diff(this.p[2],p) ,diff( this.p[3],p));
	sum = sum +  angle_between(diff(this.p[3],p) ,diff( this.p[0],p));
   return Math.abs(sum)>=(2*Math.PI - eps4); // inside
}

}
