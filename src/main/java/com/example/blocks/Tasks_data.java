/*
 * Keeps a 21 by 10100 table of flags per level and status: update() sets an entry to 1, read()
 * returns it, and init() clears all of it.
 */
package com.example.blocks;

public class Tasks_data {

	int[][] task = new int[21][10100];
	private static final String TAG = "MyActivity";

	public Tasks_data() {
		init();
	}

	public void init(){
		for (int k = 0; k < 21; k++) {
			for (int i = 0; i < 10100; i++) {
				task[k][i] = 0;
			}
		}
	}
	
	public void update(int level, int status) {
		task[level][status] = 1;
	}
	
	public int read(int level, int status) {
		return task[level][status];
	}

}
