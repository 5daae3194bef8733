/*
 * Sets or clears a job builder's requirement that the battery not be low.
 */
package app.compat;

import android.app.job.JobInfo;

public final class JobBuilderBatteryHelper {
   public static void setBatteryNotLow(JobInfo.Builder jobBuilder, boolean batteryNotLow) {
      jobBuilder.setRequiresBatteryNotLow(batteryNotLow);
   }
}
