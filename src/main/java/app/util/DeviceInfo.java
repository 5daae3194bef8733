/*
 * Produces display strings about the device and the current moment: a readable device name built
 * from the build manufacturer and model, the SDK level with its release name, and a timestamp in
 * UTC. capitalize is the helper deviceName uses to upper-case a leading letter.
 */
package app.util;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public final class DeviceInfo {
    static {
        new HashMap<String, String>() {
            {
                put("af", "Afghanistan");
                put("am", "Armenia");
                put("az", "Azerbaijan");
                put("bh", "Bahrain");
                put("bd", "Bangladesh");
                put("bt", "Bhutan");
                put("bn", "Brunei");
                put("kh", "Cambodia");
                put("cn", "China");
                put("cx", "Christmas Island");
                put("cc", "Cocos (Keeling) Islands");
                put("cy", "Cyprus");
                put("ge", "Georgia");
                put("in", "India");
                put("id", "Indonesia");
                put("ir", "Iran");
                put("iq", "Iraq");
                put("il", "Israel");
                put("jp", "Japan");
                put("jo", "Jordan");
                put("kz", "Kazakhstan");
                put("kp", "Korea, North");
                put("kr", "Korea, South");
                put("kw", "Kuwait");
                put("kg", "Kyrgyzstan");
                put("la", "Laos");
                put("lb", "Lebanon");
                put("my", "Malaysia");
                put("mv", "Maldives");
                put("mn", "Mongolia");
                put("mm", "Myanmar");
                put("np", "Nepal");
                put("om", "Oman");
                put("pk", "Pakistan");
                put("ph", "Philippines");
                put("qa", "Qatar");
                put("ru", "Russia");
                put("sa", "Saudi Arabia");
                put("sg", "Singapore");
                put("lk", "Sri Lanka");
                put("sy", "Syria");
                put("tw", "Taiwan");
                put("tj", "Tajikistan");
                put("th", "Thailand");
                put("tr", "Turkey");
                put("tm", "Turkmenistan");
                put("ae", "United Arab Emirates");
                put("uz", "Uzbekistan");
                put("vn", "Vietnam");
                put("ye", "Yemen");
                put("hk", "Hong Kong");
                put("mo", "Macau");
                put("io", "British Indian Ocean Territory");
                put("tp", "East Timor");
            }
        };
        new HashMap<String, String>() {
            {
                put("al", "Albania");
                put("ad", "Andorra");
                put("at", "Austria");
                put("by", "Belarus");
                put("be", "Belgium");
                put("ba", "Bosnia and Herzegovina");
                put("bg", "Bulgaria");
                put("hr", "Croatia");
                put("cz", "Czechia");
                put("dk", "Denmark");
                put("ee", "Estonia");
                put("fi", "Finland");
                put("fr", "France");
                put("de", "Germany");
                put("gr", "Greece");
                put("va", "Holy See");
                put("hu", "Hungary");
                put("is", "Iceland");
                put("ie", "Ireland");
                put("it", "Italy");
                put("lv", "Latvia");
                put("li", "Liechtenstein");
                put("lt", "Lithuania");
                put("lu", "Luxembourg");
                put("mt", "Malta");
                put("md", "Moldova");
                put("mc", "Monaco");
                put("me", "Montenegro");
                put("nl", "Netherlands");
                put("mk", "North Macedonia");
                put("no", "Norway");
                put("pl", "Poland");
                put("pt", "Portugal");
                put("ro", "Romania");
                put("ru", "Russia");
                put("sm", "San Marino");
                put("rs", "Serbia");
                put("sk", "Slovakia");
                put("si", "Slovenia");
                put("es", "Spain");
                put("se", "Sweden");
                put("ch", "Switzerland");
                put("ua", "Ukraine");
                put("uk", "United Kingdom");
            }
        };
    }

    /**
     * Avoids printing the maker's name twice when the model already begins with it; the two are
     * compared case-insensitively. Example: manufacturer "abc" with model "abc 5" gives "Abc 5",
     * while "abc" with model "Z9" gives "Abc Z9".
     */
    public static String deviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // In the second case only the manufacturer is capitalized; the model is appended exactly
        // as the build reports it.
        return model.toLowerCase().startsWith(manufacturer.toLowerCase()) ? capitalize(model) : capitalize(manufacturer) + " " + model;
    }

    /**
     * The numeric SDK level comes first and the release name follows in parentheses. Example:
     * level 33 with release "13" gives "33 (13)".
     */
    public static String androidVersion() {
        String release = Build.VERSION.RELEASE;
        return Build.VERSION.SDK_INT + " (" + release + ")";
    }

    /**
     * A new formatter is made on each call, so no SimpleDateFormat instance is shared between
     * threads. The zone is forced to UTC so the result does not depend on the device's zone
     * setting, and HH gives a 24-hour clock, as in "2000-01-01 13:05:09".
     */
    public static String utcTimestamp() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date());
    }

    /**
     * Only the first character can change; the rest is kept as given, so "abc DEF" becomes "Abc
     * DEF". An empty string returns "" before charAt could throw. A string whose first character
     * is already uppercase comes back unchanged. A leading digit or symbol is also left as it is,
     * since toUpperCase does not alter it.
     */
    public static String capitalize(String text) {
        if (text.length() == 0) {
            return "";
        }
        char first = text.charAt(0);
        return Character.isUpperCase(first)
                ? text
                : Character.toUpperCase(first) + text.substring(1);
    }
}
