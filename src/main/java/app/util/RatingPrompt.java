/*
 * Lazily created singleton that reads the "app_pref" preferences to decide whether a rating prompt
 * should be shown.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.AppContext;

public final class RatingPrompt {
    public static RatingPrompt instance;
    public final SharedPreferences prefs;

    public RatingPrompt() {
        Context applicationContext = AppContext.get();
        prefs = applicationContext.getSharedPreferences("app_pref", 0);
    }

    public static synchronized RatingPrompt getInstance() {
        if (instance == null) {
            instance = new RatingPrompt();
        }
        return instance;
    }

    /**
     * True when no star count is stored, or when it is 4 and at least 259200000 ms have passed
     * since rating_time. A missing rating_time reads as -1, so that difference is always large
     * enough. Any other stored count, such as 5, gives false.
     */
    public final boolean shouldShowRating() {
        int stars = prefs.getInt("rating_stars_2", -1);
        if (stars == -1) {
            return true;
        } else if (stars == 4 && System.currentTimeMillis() - prefs.getLong("rating_time", -1L) >= 259200000L) {
            // Asks again once 3 days have passed since a 4-star rating
            return true;
        }

        return false;
    }
}
