/*
 * Lets code that takes a Kotlin Function0 report the held activity as fully drawn, once per
 * invoke, with no value to hand back.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

/**
 * Adapts reportFullyDrawn to Function0; invoke always returns null.
 */
public final class ReportFullyDrawnAction implements Function0 {

  public final ComponentActivity activity;

  public ReportFullyDrawnAction(ComponentActivity activity) {
    this.activity = activity;
  }

    @Override
    public final Object invoke() {
        this.activity.reportFullyDrawn();
        return null;
    }
}
