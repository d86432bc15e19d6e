package com.belterix.cloudclassroom.sketchpadview;

/**
 * Undo and redo of the strokes drawn on a pad.
 */
public interface IUndoCommand {

	public void onDeleteFromRedoStack();

	public void onDeleteFromUndoStack();

	public void redo();

	public void undo();

	public boolean canUndo();

	public boolean canRedo();

}
