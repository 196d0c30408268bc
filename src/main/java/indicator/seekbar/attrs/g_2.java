package indicator.seekbar.attrs;

/**
 * Listener for an IndicatorSeekBar, told of each progress change; does nothing unless overridden.
 */
public interface g_2 {
    default void a(IndicatorSeekBarState state) {}
}
