// Stand-in for a Material scale effect on one view.
package app.effect;

public final class ScaleEffect extends ViewEffect {
}
