package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps a most-recent-first list of at most 20 colors for each key suffix, stored as one
 * comma-separated string in the "ColorPreferences" file.
 */
public final class ColorHistory {
    public static void addColor(Context context, int i, String str) {
        ArrayList<Integer> loadColors = loadColors(context, str);
        // The newest color goes to the front. Duplicates are not removed, so adding a color that
        // is already in the list stores it twice.
        loadColors.add(0, Integer.valueOf(i));
        // Only one element was added, so the list can be at most one over the cap, and dropping
        // the last entry removes the oldest. Example: 20 saved plus 1 new gives 21, and the tail
        // is removed to get back to 20.
        if (loadColors.size() > 20) {
            loadColors.remove(loadColors.size() - 1);
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("ColorPreferences", 0).edit();
        StringBuilder sb = new StringBuilder();
        Iterator<Integer> it = loadColors.iterator();
        while (it.hasNext()) {
            sb.append(it.next().intValue());
            sb.append(",");
        }
        // Strips the trailing comma, so [5, 7] is stored as "5,7".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        // loadColors reads back "CustomColors" + str, so this key must build the same string.
        edit.putString(Strings.concatTwo("CustomColors", str), sb.toString());
        edit.apply();
    }

    /**
     * Saved colors come first, followed by a fixed built-in list. A saved color that equals a
     * built-in one appears twice.
     */
    public static ArrayList<Integer> withDefaultColors(Context context, String str) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.addAll(loadColors(context, str));
        arrayList.add(-65536);
        arrayList.add(-2354116);
        arrayList.add(-47872);
        arrayList.add(-7667712);
        arrayList.add(-5103070);
        arrayList.add(-40121);
        arrayList.add(-3730043);
        arrayList.add(-60269);
        arrayList.add(-23296);
        arrayList.add(-10496);
        arrayList.add(-29696);
        arrayList.add(-16181);
        arrayList.add(-256);
        arrayList.add(-2448096);
        arrayList.add(-4684277);
        arrayList.add(-16711936);
        arrayList.add(-16744448);
        arrayList.add(-13447886);
        arrayList.add(-14513374);
        arrayList.add(-16751616);
        arrayList.add(-16713062);
        arrayList.add(-8388864);
        arrayList.add(-13726889);
        arrayList.add(-5374161);
        arrayList.add(-16776961);
        arrayList.add(-10185235);
        arrayList.add(-12156236);
        arrayList.add(-16777077);
        arrayList.add(-12490271);
        arrayList.add(-16724271);
        arrayList.add(-12004916);
        arrayList.add(-14774017);
        arrayList.add(-8689426);
        arrayList.add(-8388480);
        arrayList.add(-7722014);
        arrayList.add(-7114533);
        arrayList.add(-6737204);
        arrayList.add(-4565549);
        arrayList.add(-7077677);
        arrayList.add(-16711681);
        arrayList.add(-16744320);
        arrayList.add(-14634326);
        arrayList.add(-12525360);
        arrayList.add(-5952982);
        arrayList.add(-2987746);
        arrayList.add(-7650029);
        arrayList.add(-8355712);
        arrayList.add(-13676721);
        arrayList.add(-16777216);
        arrayList.add(-1);
        return arrayList;
    }

    public static ArrayList<Integer> loadColors(Context context, String str) {
        String string = context.getSharedPreferences("ColorPreferences", 0).getString("CustomColors" + str, "");
        ArrayList<Integer> arrayList = new ArrayList<>();
        // A missing or empty value gives an empty list.
        if (!string.isEmpty()) {
            for (String str2 : string.split(",")) {
                try {
                    // Entries that fail to parse are skipped, so a damaged value loses only those
                    // entries.
                    arrayList.add(Integer.valueOf(Integer.parseInt(str2)));
                } catch (NumberFormatException unused) {
                }
            }
        }
        return arrayList;
    }
}
