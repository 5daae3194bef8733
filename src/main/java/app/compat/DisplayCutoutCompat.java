/*
 * Wraps a platform DisplayCutout, which may be null, so that two wrappers are equal and hash alike
 * exactly when their cutouts are. The nested helper forwards construction and each safe-inset and
 * bounding-rect query straight to the DisplayCutout API, with one static method per call.
 */
package app.compat;

import android.graphics.Rect;
import android.view.DisplayCutout;

import app.util.Strings;

import java.util.List;
import java.util.Objects;

public final class DisplayCutoutCompat {
   public final DisplayCutout displayCutout;

   public DisplayCutoutCompat(DisplayCutout cutout) {
      this.displayCutout = cutout;
   }

   /**
    * Matches only an object of exactly this class, so a subclass instance is never equal. It then
    * compares the wrapped cutouts with Objects.equals, under which two null cutouts are equal.
    */
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && DisplayCutoutCompat.class == o.getClass()) {
         DisplayCutoutCompat that = (DisplayCutoutCompat)o;
         return Objects.equals(this.displayCutout, that.displayCutout);
      } else {
         return false;
      }
   }

   public int hashCode() {
      DisplayCutout cutout = this.displayCutout;
      int hash;
      // A null cutout hashes to 0, which keeps hashCode consistent with equals for wrappers around
      // null.
      if (cutout == null) {
         hash = 0;
      } else {
         hash = cutout.hashCode();
      }

      return hash;
   }

   public String toString() {
      StringBuilder builder = Strings.newBuilder("DisplayCutoutCompat{");
      builder.append(this.displayCutout);
      builder.append("}");
      return builder.toString();
   }

   public static final class DisplayCutoutHelper {
      public static DisplayCutout createDisplayCutout(Rect safeInsets, List<Rect> boundingRects) {
         return new DisplayCutout(safeInsets, boundingRects);
      }

      public static List<Rect> getBoundingRects(DisplayCutout value) {
         return value.getBoundingRects();
      }

      public static int getSafeInsetBottom(DisplayCutout value) {
         return value.getSafeInsetBottom();
      }

      public static int getSafeInsetLeft(DisplayCutout value) {
         return value.getSafeInsetLeft();
      }

      public static int getSafeInsetRight(DisplayCutout value) {
         return value.getSafeInsetRight();
      }

      public static int getSafeInsetTop(DisplayCutout value) {
         return value.getSafeInsetTop();
      }
   }
}
