// Stand-in for Firebase's Timestamp: a point in time.
package com.google.firebase;

import java.util.Date;

public final class Timestamp {
    public final long millis;

    public Timestamp(Date date) {
        this.millis = date.getTime();
    }
}
