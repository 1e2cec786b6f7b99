package unnamed;

import com.ef.core.engage.corporate.R;

/**
 * Attribute arrays of the app's custom views, passed to obtainStyledAttributes and read by index.
 * Each is the generated styleable of res/values/attrs.xml, whose attributes are declared so that
 * the indices are the ones the views read.
 */
public final class Styleables {

    /** 0 android:textStyle, 1 fontName (family of res/xml/fonts.xml). */
    public static final int[] FONT_ATTRS = R.styleable.FontAttrs;

    /** 0 normalTextColor, 1 processTextColor. */
    public static final int[] ButtonLayout = R.styleable.ButtonLayout;

    /** 0 focusColor, 1 focusErrorColor, 2 focusThickness. */
    public static final int[] EDIT_TEXT_LAYOUT_ATTRS = R.styleable.EditTextLayout;

    /** 0 animOffsetX, 1 animOffsetY, 2 animRotation. */
    public static final int[] GRADIENT_VIEW = R.styleable.GradientView;

    /** 0 threshold1Star, 1 threshold2Stars, 2 threshold3Stars. */
    public static final int[] StarMeterLayout = R.styleable.StarMeterLayout;

    /** 0 solidColor. */
    public static final int[] RhombusImageView = R.styleable.RhombusImageView;

    /** 0 showControlBar, 1 showProgressBar, 2 showReplay, 3 showSubtitle. */
    public static final int[] VideoPlayer = R.styleable.VideoPlayer;

    private Styleables() {
    }
}
