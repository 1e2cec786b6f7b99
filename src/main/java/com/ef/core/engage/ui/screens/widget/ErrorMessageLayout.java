/*
 * Vertical list of error rows. addItems clears any earlier rows and inflates one row per item,
 * showing its message next to an icon taken from the item's drawable resource. A separator line
 * follows each row except the last. The context saved in the constructor is used for inflating the
 * rows.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.utils.Utils;
import com.google.common.base.Preconditions;

import java.util.List;

public class ErrorMessageLayout extends LinearLayout {
    private Context context;

    public ErrorMessageLayout(Context context) {
        this(context, null);
    }

    public ErrorMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void addItems(List<ErrorItem> items) {
        // A null list throws. An empty list only clears the layout.
        Preconditions.checkNotNull(items);

        removeAllViews();
        // The icon-to-text gap of 20 dp is converted to pixels once and reused for every row.
        int padding = (int) Utils.dp2px(getResources(), 20.0F);
        for (int i = 0; i < items.size(); i++) {
            ErrorItem item = items.get(i);
            // The row is inflated without a parent, so its root layout parameters are ignored. The
            // match-parent width and wrap-content height passed to addView below take their place.
            View view = LayoutInflater.from(context).inflate(R.layout.view_error_msg_item, null);
            TextView errorMsgText = (TextView) view.findViewById(R.id.error_message_text);
            View lineSeparator = view.findViewById(R.id.line_separator);

            errorMsgText.setText(item.message);
            Drawable drawable = getResources().getDrawable(item.resId);
            // The bounds must be set here, because setCompoundDrawables draws with the drawable's
            // existing bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            errorMsgText.setCompoundDrawables(drawable, null, null, null);
            errorMsgText.setCompoundDrawablePadding(padding);
            // With three items, rows 0 and 1 keep their separator and row 2 hides it, so no line
            // trails the list.
            if (i == items.size() - 1) {
                lineSeparator.setVisibility(GONE);
            }
            addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Data for one row: resId names the drawable shown as the icon, and message is the row's text.
     */
    public static class ErrorItem {
        public int resId;
        public String message;

        public ErrorItem(int resId, String message) {
            this.resId = resId;
            this.message = message;
        }
    }

}
