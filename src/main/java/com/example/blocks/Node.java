/*
 * A new node links to itself in all four directions, forming a one-element ring in both its row
 * and its column.
 */
package com.example.blocks;

public class Node
{
	public int   applicationData;
	public Node  up;
	public Node  down;
	public Node  left;
	public Node  right;
	public ColumnHeader columnHeader;
	public boolean activ=true;

	public Node(){
		 this.left=this;
		 this.right=this;
		 this.up=this;
		 this.down=this;

	}
	
	
	
}
