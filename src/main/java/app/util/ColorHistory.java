/*
 * Keeps a per-key list of recently used colors in private shared preferences as one
 * comma-separated string. addColor reads the current list through loadColors, puts the new color
 * in front, trims the list and writes it back. withDefaultColors returns the saved colors followed
 * by a fixed preset palette. Every method uses the "ColorPreferences" file, under the name
 * "CustomColors" followed by the caller's key.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

public final class ColorHistory {
    public static void addColor(Context context, int color, String key) {
        ArrayList<Integer> colors = loadColors(context, key);
        // The newest color goes first. A color already in the list is not removed, so a repeat is
        // stored again. Past 20 entries the last, oldest one is dropped, and only one entry is
        // dropped per call.
        colors.add(0, Integer.valueOf(color));
        if (colors.size() > 20) {
            colors.remove(colors.size() - 1);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("ColorPreferences", Context.MODE_PRIVATE).edit();
        StringBuilder sb = new StringBuilder();
        Iterator<Integer> it = colors.iterator();
        while (it.hasNext()) {
            sb.append(it.next().intValue());
            sb.append(",");
        }
        // Removes the trailing comma, so the list [5, 7] is stored as "5,7".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // loadColors reads back "CustomColors" + key, so this key must build the same string.
        editor.putString(Strings.concatTwo("CustomColors", key), sb.toString());
        // apply writes to memory at once and to disk asynchronously, so a following loadColors
        // already sees the new list.
        editor.apply();
    }

    /**
     * Saved colors come first, newest first, then the presets. Presets are appended even when they
     * equal a saved color, so the result can hold duplicates.
     */
    public static ArrayList<Integer> withDefaultColors(Context context, String key) {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.addAll(loadColors(context, key));
        colors.add(-65536);
        colors.add(-2354116);
        colors.add(-47872);
        colors.add(-7667712);
        colors.add(-5103070);
        colors.add(-40121);
        colors.add(-3730043);
        colors.add(-60269);
        colors.add(-23296);
        colors.add(-10496);
        colors.add(-29696);
        colors.add(-16181);
        colors.add(-256);
        colors.add(-2448096);
        colors.add(-4684277);
        colors.add(-16711936);
        colors.add(-16744448);
        colors.add(-13447886);
        colors.add(-14513374);
        colors.add(-16751616);
        colors.add(-16713062);
        colors.add(-8388864);
        colors.add(-13726889);
        colors.add(-5374161);
        colors.add(-16776961);
        colors.add(-10185235);
        colors.add(-12156236);
        colors.add(-16777077);
        colors.add(-12490271);
        colors.add(-16724271);
        colors.add(-12004916);
        colors.add(-14774017);
        colors.add(-8689426);
        colors.add(-8388480);
        colors.add(-7722014);
        colors.add(-7114533);
        colors.add(-6737204);
        colors.add(-4565549);
        colors.add(-7077677);
        colors.add(-16711681);
        colors.add(-16744320);
        colors.add(-14634326);
        colors.add(-12525360);
        colors.add(-5952982);
        colors.add(-2987746);
        colors.add(-7650029);
        colors.add(-8355712);
        colors.add(-13676721);
        colors.add(-16777216);
        colors.add(-1);
        return colors;
    }

    public static ArrayList<Integer> loadColors(Context context, String key) {
        // A missing entry reads as the empty default, which yields an empty list.
        String stored = context.getSharedPreferences("ColorPreferences", Context.MODE_PRIVATE).getString("CustomColors" + key, "");
        ArrayList<Integer> colors = new ArrayList<>();
        if (!stored.isEmpty()) {
            // Entries that do not parse as integers are skipped without error, so one bad entry
            // loses only itself.
            for (String entry : stored.split(",")) {
                try {
                    colors.add(Integer.valueOf(Integer.parseInt(entry)));
                } catch (NumberFormatException unused) {
                }
            }
        }
        return colors;
    }
}
