/*
 * Only holds the editing activity, set once at construction; it has no behaviour of its own.
 */
package com.talrovan.magiceraser.activities;

/** Receives the sticker catalogue for the editor; TaggedRunnable kind 3 fills its sticker panel. */
public final class StickerLoadCallback {
    public final EditActivity activity;

    public StickerLoadCallback(EditActivity activity) {
        this.activity = activity;
    }
}
