/*
 * Holds the styleable index table for IndicatorSeekBar's custom attributes in the layout Android's
 * generated R.styleable uses. The int array is passed to obtainStyledAttributes, and each isb_
 * constant is the position at which its attribute is read from the returned TypedArray. The
 * constants follow the alphabetical order of the attribute names, from isb_clear_default_padding
 * at 0 to isb_user_seekable at 37.
 */
package indicator.seekbar.attrs;

public final class IndicatorSeekBarAttrs {
    /**
     * Indices run without gaps from 0 to 37 and must equal positions in the array below. Adding an
     * attribute means inserting its entry in the array and renumbering every later index.
     */
    public static final int IndicatorSeekBar_isb_clear_default_padding = 0;
    public static final int IndicatorSeekBar_isb_indicator_color = 1;
    public static final int IndicatorSeekBar_isb_indicator_content_layout = 2;
    public static final int IndicatorSeekBar_isb_indicator_text_color = 3;
    public static final int IndicatorSeekBar_isb_indicator_text_size = 4;
    public static final int IndicatorSeekBar_isb_indicator_top_content_layout = 5;
    /**
     * isb_max reads the seventh array entry and isb_min the eighth, since indices start at 0.
     */
    public static final int IndicatorSeekBar_isb_max = 6;
    public static final int IndicatorSeekBar_isb_min = 7;
    public static final int IndicatorSeekBar_isb_only_thumb_draggable = 8;
    public static final int IndicatorSeekBar_isb_progress = 9;
    public static final int IndicatorSeekBar_isb_progress_value_float = 10;
    public static final int IndicatorSeekBar_isb_r2l = 11;
    public static final int IndicatorSeekBar_isb_seek_smoothly = 12;
    public static final int IndicatorSeekBar_isb_show_indicator = 13;
    public static final int IndicatorSeekBar_isb_show_thumb_text = 14;
    public static final int IndicatorSeekBar_isb_show_tick_marks_type = 15;
    public static final int IndicatorSeekBar_isb_show_tick_texts = 16;
    public static final int IndicatorSeekBar_isb_thumb_adjust_auto = 17;
    public static final int IndicatorSeekBar_isb_thumb_color = 18;
    public static final int IndicatorSeekBar_isb_thumb_drawable = 19;
    public static final int IndicatorSeekBar_isb_thumb_size = 20;
    public static final int IndicatorSeekBar_isb_thumb_text_color = 21;
    public static final int IndicatorSeekBar_isb_tick_marks_color = 22;
    public static final int IndicatorSeekBar_isb_tick_marks_drawable = 23;
    public static final int IndicatorSeekBar_isb_tick_marks_ends_hide = 24;
    public static final int IndicatorSeekBar_isb_tick_marks_size = 25;
    public static final int IndicatorSeekBar_isb_tick_marks_swept_hide = 26;
    public static final int IndicatorSeekBar_isb_tick_texts_array = 27;
    public static final int IndicatorSeekBar_isb_tick_texts_color = 28;
    public static final int IndicatorSeekBar_isb_tick_texts_size = 29;
    public static final int IndicatorSeekBar_isb_tick_texts_typeface = 30;
    public static final int IndicatorSeekBar_isb_ticks_count = 31;
    public static final int IndicatorSeekBar_isb_track_background_color = 32;
    public static final int IndicatorSeekBar_isb_track_background_size = 33;
    public static final int IndicatorSeekBar_isb_track_progress_color = 34;
    public static final int IndicatorSeekBar_isb_track_progress_size = 35;
    public static final int IndicatorSeekBar_isb_track_rounded_corners = 36;
    public static final int IndicatorSeekBar_isb_user_seekable = 37;
    /**
     * Holds 38 entries, one for each index constant. Reordering it without changing the constants
     * makes every read return another attribute's value.
     */
    public static final int[] IndicatorSeekBar = {2130903473, 2130903474, 2130903475, 2130903476, 2130903477, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903493, 2130903494, 2130903495, 2130903496, 2130903497, 2130903498, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510};
}
