/*
 * Sets or clears a job builder's requirement that device storage not be low.
 */
package app.compat;

import android.app.job.JobInfo;

public final class JobBuilderStorageHelper {
   public static void setStorageNotLow(JobInfo.Builder jobBuilder, boolean storageNotLow) {
      jobBuilder.setRequiresStorageNotLow(storageNotLow);
   }
}
