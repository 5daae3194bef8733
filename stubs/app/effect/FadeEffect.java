// Stand-in for a Material fade effect on one view.
package app.effect;

public final class FadeEffect extends ViewEffect {
}
