/*
 * Static helpers sharing no state: string and builder concatenation, a null-parameter check that
 * throws a NullPointerException naming the calling method, a four-pair map insert, and conversions
 * between small int codes and names. The codes start at 1. For unknown codes some name functions
 * return the text "null" and others throw. The two parse functions invert pendingActionName and
 * unitName.
 */
package app.util;

import android.os.Bundle;
import android.os.Parcel;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.HashMap;

public final class Strings {

    /**
     * Recycles the parcel after reading, so the caller must not use data afterwards.
     */
    public static IObjectWrapper readObjectWrapper(Parcel data) {
        IObjectWrapper wrapOrNull = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
        data.recycle();
        return wrapOrNull;
    }

    /**
     * Returns the builder's whole contents, including anything it held before; e.g. an Integer
     * appends java.lang.Integer and then str.
     */
    public static String appendClassName(Number number, StringBuilder builder, String str) {
        builder.append(number.getClass().getName());
        builder.append(str);
        return builder.toString();
    }

    public static String concatInt(String str, int value) {
        return str + value;
    }

    public static String concatLong(String str, long value) {
        return str + value;
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concatTwo(String str, String str2) {
        return str + str2;
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    public static String concatBuilder(String str, StringBuilder builder) {
        return str + builder;
    }

    /**
     * As with appendClassName, the returned string includes anything the builder already held;
     * e.g. 7 and ')' append "7)".
     */
    public static String appendIntAndChar(StringBuilder builder, int value, char c) {
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilderWithInt(String str, int value, String str3) {
        return new StringBuilder().append(str).append(value).append(str3);
    }

    public static StringBuilder newBuilderWithInts(
            String str, int value, String str2, int value2, String str3) {
        return new StringBuilder().append(str).append(value).append(str2).append(value2).append(str3);
    }

    public static StringBuilder newBuilderThree(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    public static StringBuilder newBuilderFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder().append(str).append(str2).append(str3).append(str4).append(str5);
    }

    /**
     * An i of 0 marks a null parameter named paramName; any other value returns with no effect.
     */
    public static void checkNotNullParam(int i, String paramName) {
        if (i == 0) {
            // Skips to the first stack frame of ef.h_2, then past every consecutive frame of it.
            // The next frame is the method reported as having received null.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String name = ef.h_2.class.getName();
            int frame = 0;
            // Requires a frame of ef.h_2 on the stack. Otherwise frame runs past the array and
            // ArrayIndexOutOfBoundsException is thrown instead of the NullPointerException.
            while (!stackTrace[frame].getClassName().equals(name)) {
                frame++;
            }
            while (stackTrace[frame].getClassName().equals(name)) {
                frame++;
            }
            StackTraceElement stackTraceElement = stackTrace[frame];
            StringBuilder builder = new StringBuilder();
            // E.g. method save in class com.app.Editor with paramName uri gives: Parameter
            // specified as non-null is null: method com.app.Editor.save, parameter uri.
            builder.append("Parameter specified as non-null is null: method ");
            builder.append(stackTraceElement.getClassName());
            builder.append(".");
            builder.append(stackTraceElement.getMethodName());
            builder.append(", parameter ");
            builder.append(paramName);
            NullPointerException throwable = new NullPointerException(builder.toString());
            ef.h_2.g(ef.h_2.class.getName(), throwable);
            throw throwable;
        }
    }

    /**
     * Pairs value with str, value2 with str2 and so on, boxing each int as Integer; if two names
     * are equal the later value wins.
     */
    public static void putAllIntValues(
            int value,
            HashMap map,
            String str,
            int value2,
            String str2,
            int value3,
            String str3,
            int value4,
            String str4) {
        map.put(str, value);
        map.put(str2, value2);
        map.put(str3, value3);
        map.put(str4, value4);
    }

    public static void putCurrentTime(Bundle bundle, String str) {
        bundle.putLong(str, zzv.zzC().currentTimeMillis());
    }

    /**
     * Codes 1 to 4 give IDLE, QUEUING, QUEUED, RUNNING; any other code, 0 included, gives the
     * four-letter text "null", not a null reference.
     */
    public static String statusName(int status) {
        if (status != 1) {
            if (status == 2) {
                return "QUEUING";
            }
            if (status == 3) {
                return "QUEUED";
            }
            return status == 4 ? "RUNNING" : "null";
        }
        return "IDLE";
    }

    /**
     * 1 gives meet, 2 gives slice, and anything else the text "null".
     */
    public static String scaleModeName(int scaleMode) {
        if (scaleMode == 1) {
            return "meet";
        }
        return scaleMode == 2 ? "slice" : "null";
    }

    /**
     * Codes 1 to 9 follow px, em, ex, in, cm, mm, pt, pc, percent, the same numbering parseSvgUnit
     * produces; e.g. 6 gives mm and 0 gives "null".
     */
    public static String unitName(int unit) {
        if (unit != 1) {
            if (unit == 2) {
                return "em";
            }
            if (unit == 3) {
                return "ex";
            }
            if (unit == 4) {
                return "in";
            }
            if (unit == 5) {
                return "cm";
            }
            if (unit == 6) {
                return "mm";
            }
            if (unit == 7) {
                return "pt";
            }
            if (unit == 8) {
                return "pc";
            }
            return unit == 9 ? "percent" : "null";
        }
        return "px";
    }

    /**
     * Matching is exact and case-sensitive: "REMOVE" gives 2 but "remove" throws
     * IllegalArgumentException. Every accepted name maps back through pendingActionName.
     */
    public static int parsePendingAction(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        } else if (str.equals("NONE")) {
            return 1;
        } else {
            if (str.equals("REMOVE")) {
                return 2;
            }
            if (str.equals("BACKGROUND")) {
                return 3;
            }
            if (str.equals("ENHANCE")) {
                return 4;
            }
            if (str.equals("EXPAND")) {
                return 5;
            }
            if (str.equals("AI_FILTERS")) {
                return 6;
            }
            if (str.equals("AI_GENERATE")) {
                return 7;
            }
            if (str.equals("EDIT_BASIC")) {
                return 8;
            }
            if (str.equals("AI_FILL")) {
                return 9;
            }
            if (str.equals("AI_FILTERS_STYLE")) {
                return 10;
            }
            throw new IllegalArgumentException("No enum constant com.example.editor.utils.PendingAction.Action." + str);
        }
    }

    /**
     * Inverse of unitName: "mm" gives 6 and unitName(6) gives "mm". An unknown name throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static int parseSvgUnit(String str) {
        if (str == null) {
            throw new NullPointerException("Name is null");
        } else if (str.equals("px")) {
            return 1;
        } else {
            if (str.equals("em")) {
                return 2;
            }
            if (str.equals("ex")) {
                return 3;
            }
            if (str.equals("in")) {
                return 4;
            }
            if (str.equals("cm")) {
                return 5;
            }
            if (str.equals("mm")) {
                return 6;
            }
            if (str.equals("pt")) {
                return 7;
            }
            if (str.equals("pc")) {
                return 8;
            }
            if (str.equals("percent")) {
                return 9;
            }
            throw new IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit." + str);
        }
    }

    public static int[] createIntArray() {
        return app.enums.IntArrayFactory.create(15);
    }

    /**
     * Unlike statusName, an unknown code throws: throw null raises NullPointerException.
     */
    public static String logicalOpName(int op) {
        if (op == 1) {
            return "and";
        }
        if (op == 2) {
            return "or";
        }
        throw null;
    }

    /**
     * Multiplies before dividing, so integer truncation applies once to the product; e.g. (7, 3,
     * 2, 1) gives 21 / 2 = 10, plus 1 = 11. The product can exceed int range, and c of 0 throws
     * ArithmeticException.
     */
    public static int scaleAndOffset(int a, int b, int c, int d) {
        return ((a * b) / c) + d;
    }

    /**
     * Codes 1 to 10 match the values parsePendingAction returns; any other code throws
     * NullPointerException through throw null.
     */
    public static String pendingActionName(int action) {
        switch (action) {
            case 1: return "NONE";
            case 2: return "REMOVE";
            case 3: return "BACKGROUND";
            case 4: return "ENHANCE";
            case 5: return "EXPAND";
            case 6: return "AI_FILTERS";
            case 7: return "AI_GENERATE";
            case 8: return "EDIT_BASIC";
            case 9: return "AI_FILL";
            case 10: return "AI_FILTERS_STYLE";
            default: throw null;
        }
    }

    /**
     * Only 1 and 2 have names; other codes throw NullPointerException.
     */
    public static String limitTypeName(int type) {
        if (type == 1) {
            return "LIMIT_TO_FIRST";
        }
        if (type == 2) {
            return "LIMIT_TO_LAST";
        }
        throw null;
    }

    /**
     * 1 to 3 give NONE, ADDING, REMOVING; other codes give the text "null".
     */
    public static String changeStateName(int state) {
        if (state != 1) {
            if (state == 2) {
                return "ADDING";
            }
            return state == 3 ? "REMOVING" : "null";
        }
        return "NONE";
    }

    /**
     * 1 gives TLS, 2 gives PLAINTEXT, and other codes the text "null".
     */
    public static String connectionModeName(int mode) {
        if (mode == 1) {
            return "TLS";
        }
        return mode == 2 ? "PLAINTEXT" : "null";
    }

    /**
     * Code 4 returns the real name NULL in capitals, while unmatched codes return lowercase
     * "null", so the two differ only by case.
     */
    public static String layerTypeName(int type) {
        switch (type) {
            case 1: return "PRE_COMP";
            case 2: return "SOLID";
            case 3: return "IMAGE";
            case 4: return "NULL";
            case 5: return "SHAPE";
            case 6: return "TEXT";
            case 7: return "UNKNOWN";
            default: return "null";
        }
    }

    /**
     * Same case distinction: 9 gives NULL, 10 gives END_DOCUMENT, and codes outside 1 to 10 give
     * lowercase "null".
     */
    public static String jsonTokenName(int token) {
        switch (token) {
            case 1: return "BEGIN_ARRAY";
            case 2: return "END_ARRAY";
            case 3: return "BEGIN_OBJECT";
            case 4: return "END_OBJECT";
            case 5: return "NAME";
            case 6: return "STRING";
            case 7: return "NUMBER";
            case 8: return "BOOLEAN";
            case 9: return "NULL";
            case 10: return "END_DOCUMENT";
            default: return "null";
        }
    }

    /**
     * 1 and 2 name the two actions; any other code gives the text "null".
     */
    public static String workRequestActionName(int action) {
        if (action == 1) {
            return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
        }
        return action == 2 ? "DROP_WORK_REQUEST" : "null";
    }
}
