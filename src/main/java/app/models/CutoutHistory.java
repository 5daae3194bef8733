/*
 * Keeps raw LinkedLists of MaskState snapshots, and the constructor seeds undoStack with the
 * initial mask.
 */
package app.models;

import java.util.LinkedList;

/**
 * The cutout's undo and redo stacks of MaskStates. The first entry is the mask before the automatic
 * cutout and the second the automatic cutout; undo never goes below the second.
 */
public final class CutoutHistory {
    public final LinkedList undoStack = new LinkedList();
    public final LinkedList redoStack = new LinkedList();

    public CutoutHistory(MaskState initial) {
        undoStack.add(initial);
    }

    /** The automatic cutout, which reset returns to and compare shows. */
    public MaskState getOriginalState() {
        // Index 1 needs at least two entries, so LinkedList.get throws until a second state has
        // been added to undoStack.
        return (MaskState) undoStack.get(1);
    }

    public MaskState current() {
        // The newest snapshot is the last element; redoStack is not consulted.
        return (MaskState) undoStack.getLast();
    }
}
