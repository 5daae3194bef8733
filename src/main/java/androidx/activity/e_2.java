package androidx.activity;

import functions.Invocable;

/**
 * Adapts reportFullyDrawn to Invocable; invoke always returns null.
 */
public final class e_2 implements Invocable {

  public final ComponentActivity a;

  public e_2(ComponentActivity activity) {
    this.a = activity;
  }

    @Override
    public final Object invoke() {
        this.a.reportFullyDrawn();
        return null;
    }
}
