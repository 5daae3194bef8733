// Stand-in for Firebase components' OptionalProvider: a provider slot filled once, then handed to the waiting handler.
package com.google.firebase.components;

import com.google.firebase.inject.Deferred;

public final class OptionalProvider {
    /** The value delegate holds until the slot is filled. */
    public static final Object EMPTY_PROVIDER = new Object();

    public Deferred.DeferredHandler handler;
    public volatile Object delegate = EMPTY_PROVIDER;
}
