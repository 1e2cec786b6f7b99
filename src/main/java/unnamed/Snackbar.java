package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Shows a short message in a bar along the bottom of an activity, over its content, and removes it
 * after the builder's duration or when tapped. A new snackbar replaces the one on screen. Call on
 * the UI thread.
 */
public final class Snackbar {

    private static WeakReference<TextView> current = new WeakReference<>(null);

    private Snackbar() {
    }

    public static void show(SnackbarBuilder builder) {
        Activity activity = (Activity) builder.context;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || activity.isFinishing()) {
            return;
        }
        dismiss(current.get());

        final TextView bar = new TextView(activity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        bar.setPadding(padding, padding, padding, padding);
        bar.setText(builder.text);
        bar.setTextColor(builder.textColor);
        bar.setBackgroundColor(builder.color);
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        bar.setMaxLines(builder.type.getMaxLines());
        bar.setEllipsize(TextUtils.TruncateAt.END);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Raised so that it is drawn above content views that have an elevation of their own.
        ViewCompat.setElevation(bar, padding / 2f);
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(bar);
            }
        });

        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        current = new WeakReference<>(bar);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss(bar);
            }
        }, builder.duration.getMillis());
    }

    private static void dismiss(TextView bar) {
        if (bar != null && bar.getParent() instanceof ViewGroup) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
    }
}
