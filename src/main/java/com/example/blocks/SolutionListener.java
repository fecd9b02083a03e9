package com.example.blocks;

import java.util.Stack;

public interface SolutionListener {
    /**
     * Notifies the observer that a new solution has been found.
     *
     * @param solutionNumber The index of this solution.
     * @param solution Detailed description of the solution.
     */
    public boolean solutionFound(int solutionNumber, Stack<Node> solution);
}
