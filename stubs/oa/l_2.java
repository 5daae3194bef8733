// Stand-in for Firestore's Precondition: a required update time or existence.
package oa;

public final class l_2 {
    public final Object updateTime;
    public final Boolean exists;

    public l_2(Object updateTime, Boolean exists) {
        this.updateTime = updateTime;
        this.exists = exists;
    }
}
