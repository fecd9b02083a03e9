package com.example.blocks;

import java.util.HashMap;
import java.util.Stack;

/**
 * Exact cover by dancing links: one column per cell to cover and one per stone, one row per
 * placing. A solution picks rows that hold every column exactly once; each one found goes to the
 * listener, whose answer says whether the search goes on.
 */
public class ExactCover {

	ColumnHeader root = new ColumnHeader();
	HashMap<Integer, ColumnHeader> cellColumns = new HashMap<Integer, ColumnHeader>();
	ColumnHeader[] stoneColumns;
	Stack<Node> solution = new Stack<Node>();
	int solutions = 0;
	boolean stopped = false;

	public ExactCover(Iterable<Integer> cells, int stoneCount) {
		for (int cell : cells) {
			cellColumns.put(cell, addColumn());
		}
		stoneColumns = new ColumnHeader[stoneCount];
		for (int s = 0; s < stoneCount; s++) {
			stoneColumns[s] = addColumn();
		}
	}

	ColumnHeader addColumn() {
		ColumnHeader column = new ColumnHeader();
		column.right = root;
		column.left = root.left;
		root.left.right = column;
		root.left = column;
		return column;
	}

	/**
	 * A placing of stone on the given cells. It is left out when a cell is not one to cover.
	 */
	public void addRow(int rowNr, int[] cells, int stone) {
		for (int cell : cells) {
			if (!cellColumns.containsKey(cell)) return;
		}
		Node first = link(null, stoneColumns[stone], rowNr);
		for (int cell : cells) {
			link(first, cellColumns.get(cell), rowNr);
		}
	}

	Node link(Node first, ColumnHeader column, int rowNr) {
		Node node = new Node();
		node.applicationData = rowNr;
		column.append(node);
		if (first != null) {
			node.right = first;
			node.left = first.left;
			first.left.right = node;
			first.left = node;
		}
		return node;
	}

	/**
	 * Runs the search and returns the number of solutions found.
	 */
	public int search(SolutionListener listener) {
		if (root.right == root) {
			stopped = !listener.solutionFound(++solutions, solution);
			return solutions;
		}
		ColumnHeader column = (ColumnHeader) root.right;
		for (Node c = root.right; c != root; c = c.right) {
			if (((ColumnHeader) c).columnLength < column.columnLength) column = (ColumnHeader) c;
		}
		cover(column);
		for (Node row = column.down; row != column && !stopped; row = row.down) {
			solution.push(row);
			for (Node n = row.right; n != row; n = n.right) cover(n.columnHeader);
			search(listener);
			for (Node n = row.left; n != row; n = n.left) uncover(n.columnHeader);
			solution.pop();
		}
		uncover(column);
		return solutions;
	}

	void cover(ColumnHeader column) {
		column.right.left = column.left;
		column.left.right = column.right;
		for (Node row = column.down; row != column; row = row.down) {
			for (Node n = row.right; n != row; n = n.right) {
				n.down.up = n.up;
				n.up.down = n.down;
				n.columnHeader.columnLength--;
			}
		}
	}

	void uncover(ColumnHeader column) {
		for (Node row = column.up; row != column; row = row.up) {
			for (Node n = row.left; n != row; n = n.left) {
				n.columnHeader.columnLength++;
				n.down.up = n;
				n.up.down = n;
			}
		}
		column.right.left = column;
		column.left.right = column;
	}
}
