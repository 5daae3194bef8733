/*
 * Small static helpers with no shared state: set a typeface from a font file, convert session ids
 * to and from 16 bytes, count the days in an ISO-8601 period and fetch a drawable.
 */
package androidx.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.Period;
import java.util.UUID;

/** The app's small static helpers: drawables, billing periods, font files and session ids. */
public final class AppHelpers {
    private AppHelpers() {
    }

    /** Sets the typeface read from a downloaded font file on the view. */
    public static void setTypefaceFromFile(TextView view, File fontFile) {
        view.setTypeface(Typeface.createFromFile(fontFile));
    }

    /** The session id from the first 16 bytes of a server answer, most significant first. */
    public static UUID uuidFromBytes(byte[] bytes) {
        // Reads two longs from the start; fewer than 16 bytes throws BufferUnderflowException, and
        // bytes past 16 are ignored.
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        return new UUID(buffer.getLong(), buffer.getLong());
    }

    /** The 16 bytes of a session id, most significant first. */
    public static byte[] uuidToBytes(UUID uuid) {
        // The inverse of uuidFromBytes: feeding this array back gives an equal UUID.
        return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
    }

    /** Days in an ISO-8601 billing period such as P3D or P1W (a month counts 30, a year 365). */
    public static int billingPeriodDays(String period) {
        // Period.parse turns weeks into days, so P2W gives 14 and P1Y1M gives 395; a malformed
        // string throws DateTimeParseException.
        Period parsed = Period.parse(period);
        return parsed.getYears() * 365 + parsed.getMonths() * 30 + parsed.getDays();
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return context.getDrawable(drawableRes);
    }
}
