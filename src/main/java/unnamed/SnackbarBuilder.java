package unnamed;

import android.content.Context;
import android.graphics.Color;

/**
 * Describes a snackbar for Snackbar.show: its text, colours, height and duration. Each setter
 * returns the builder.
 */
public class SnackbarBuilder {

    final Context context;
    CharSequence text = "";
    SnackbarLayout type = SnackbarLayout.FIVE_LINE;
    int textColor = Color.WHITE;
    int color = Color.DKGRAY;
    SnackbarDuration duration = SnackbarDuration.LENGTH_LONG;

    private SnackbarBuilder(Context context) {
        this.context = context;
    }

    /**
     * The context must be the activity the snackbar is shown in.
     */
    public static SnackbarBuilder with(Context context) {
        return new SnackbarBuilder(context);
    }

    public SnackbarBuilder text(CharSequence text) {
        this.text = text;
        return this;
    }

    public SnackbarBuilder type(SnackbarLayout type) {
        this.type = type;
        return this;
    }

    public SnackbarBuilder textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SnackbarBuilder color(int color) {
        this.color = color;
        return this;
    }

    public SnackbarBuilder duration(SnackbarDuration duration) {
        this.duration = duration;
        return this;
    }
}
