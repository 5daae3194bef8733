/*
 * Holds the activity for MultiTypeListener kind 2; requestFill installs it only once results
 * exist.
 */
package com.talrovan.magiceraser.activities;

/**
 * The AI fill request that asks for more results; MultiTypeListener kind 2 reports its failure to
 * the activity.
 */
public final class AIFillMoreErrorHandler {
    public final AIFillActivity activity;

    public AIFillMoreErrorHandler(AIFillActivity activity) {
        this.activity = activity;
    }
}
