// Stand-in for a Material fade animation on one view.
package app.effects;

public final class FadeEffect extends BaseFadeEffect {
}
