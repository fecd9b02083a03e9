/*
 * Holds the best and sec point pairs that Field.get_king_data returns.
 */
package com.example.blocks;

public class King_data {
	int index = -1;
	P2D best=new P2D();
	P2D sec=new P2D();


	public King_data() {}
	public King_data(P2D best,P2D sec) {this.best=best;this.sec=sec;}
	
	}
