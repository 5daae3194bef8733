package androidx.activity;

import functions.Invocable;

/**
 * Adapts reportFullyDrawn to Invocable; invoke always returns null.
 */
public final class ReportFullyDrawnAction implements Invocable {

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
