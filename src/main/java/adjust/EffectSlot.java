/*
 * Declaration order is the order AdjustState.build applies filters, so reordering changes the
 * rendered result.
 */
package adjust;

/** The places of the effect chain, in the order they are applied: the filter first, then each adjustment. */
public enum EffectSlot {
    COMMON_FILTER,
    BRIGHTNESS,
    CONTRAST,
    AMBIENCE,
    VIGNETTE,
    HIGHLIGHT,
    TEMPERATURE,
    TINT,
    GRAIN,
    BLEACH
}
