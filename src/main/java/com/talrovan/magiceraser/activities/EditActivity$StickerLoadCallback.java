package com.talrovan.magiceraser.activities;

/** Receives the sticker catalogue for the editor; TaggedRunnable kind 3 fills its sticker panel. */
public final class EditActivity$StickerLoadCallback {
    public final EditActivity activity;

    public EditActivity$StickerLoadCallback(EditActivity activity) {
        this.activity = activity;
    }
}
