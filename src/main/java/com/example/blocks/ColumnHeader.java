package com.example.blocks;

/**
 * Column header node
 * Defines columnLength and columnHeader
 */
public class ColumnHeader extends Node {
    public int columnLength;

    public ColumnHeader() {
        super();
        this.applicationData = -1;
        columnHeader = this;

    }
/*
Append node at the end of the list
*/
    public void append(Node node) {

        node.columnHeader = this;
        // Down points back to the header, which keeps the column circular.
        node.down = this;


        // link the node up to the last node
        node.up = this.up;
        // this.up must be non-null before the first append.
        this.up.down = node;
        this.up = node;
        // new size
        this.columnLength++;
    }






}
