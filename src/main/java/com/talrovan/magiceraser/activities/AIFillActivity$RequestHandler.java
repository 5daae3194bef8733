package com.talrovan.magiceraser.activities;

/**
 * The AI fill request that asks for more results; MultiTypeListener kind 2 reports its failure to
 * this$0.
 */
public final class AIFillActivity$RequestHandler {
    public final AIFillActivity this$0;

    public AIFillActivity$RequestHandler(AIFillActivity activity) {
        this.this$0 = activity;
    }
}
