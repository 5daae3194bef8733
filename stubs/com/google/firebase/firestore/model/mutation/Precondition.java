// Stand-in for Firestore's Precondition: a required update time or existence.
package com.google.firebase.firestore.model.mutation;

public final class Precondition {
    public final Object updateTime;
    public final Boolean exists;

    public Precondition(Object updateTime, Boolean exists) {
        this.updateTime = updateTime;
        this.exists = exists;
    }
}
