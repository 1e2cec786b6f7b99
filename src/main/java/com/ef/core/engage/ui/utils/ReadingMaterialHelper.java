/*
 * setReadingMaterial resets the helper and builds the view tree. It keeps the paragraphs container
 * and the picture views in fields, and the two layout-time methods work on those fields. They must
 * therefore run after setReadingMaterial, and they may be called on every layout pass. One helper
 * serves one material at a time: a new setReadingMaterial call forgets the previous container and
 * pictures. The notepad step rebuilds the paragraphs in place, and resizeImageView sets each
 * picture's height from its width.
 */
package com.ef.core.engage.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.core.engage.content.activities.ReadingComponent;
import com.ef.core.engage.corporate.R;
import com.ef.core.engage.ui.presenters.ModulePresenter;
import com.ef.core.engage.ui.screens.activity.ZoomableImageViewActivity;
import com.ef.core.engage.ui.viewmodels.ReadingMaterialViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws a reading text (letter, message, notepad...) into a container: a template picked by the
 * flavor type, filled with the material's head fields and its paragraphs and pictures. Each
 * paragraph is tagged "paragraph_tag_prefix_" plus its paragraph id so a question can scroll to
 * it; a tap on a picture opens it full screen. Two steps need the laid-out sizes and are called
 * from a layout listener: {@link #createTextViewForEachLineOfNotePad(Activity)} and
 * {@link #resizeImageView()}.
 */
public class ReadingMaterialHelper {

    /**
     * Questions look up a paragraph by this tag. The notepad step copies the tag to the view that
     * replaces the paragraph, so the lookup still works afterwards.
     */
    private static final String PARAGRAPH_TAG_PREFIX = "paragraph_tag_prefix_";

    /**
     * Flavor of the ruled notepad template; every other flavor is drawn as a letter.
     */
    private static final int FLAVOR_NOTEPAD = 3;

    /**
     * Paper colours for the colour themes; an unknown theme keeps the template's own background.
     */
    private static final int[] THEME_BACKGROUNDS = {0xFFFFFFFF, 0xFFFFF8E1, 0xFFE3F2FD, 0xFFF1F8E9};

    private static final int NOTEPAD_RULE_COLOR = 0xFFB3CDE0;

    /**
     * Decides whether createTextViewForEachLineOfNotePad does anything.
     */
    private int flavorType;
    /**
     * Both templates must contain this container. addParagraph and addImage append to it in call
     * order.
     */
    private LinearLayout paragraphsLayout;
    /**
     * Only the pictures added by the last setReadingMaterial call; resizeImageView goes through
     * these.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    /**
     * Set once the notepad lines exist, so later layout passes do not split them again.
     */
    private boolean notePadLinesCreated;

    public ReadingMaterialHelper() {
    }

    /**
     * Inflates the template for the flavor type into the container and fills it.
     */
    public void setReadingMaterial(LinearLayout container, final Activity activity, ModulePresenter modulePresenter,
                                   ReadingMaterialViewModel readingMaterial, int flavorType) {
        this.flavorType = flavorType;
        // Resetting both lets the same helper be reused for another material.
        imageViews.clear();
        notePadLinesCreated = false;

        LayoutInflater inflater = LayoutInflater.from(activity);
        View template;
        // The notepad template gets no email head fields, only the date, title and subtitle that
        // are set below for both templates.
        if (flavorType == FLAVOR_NOTEPAD) {
            template = inflater.inflate(R.layout.reading_material_notepad, container, false);
            int padding = activity.getResources().getDimensionPixelSize(R.dimen.reading_template_notepad_padding);
            template.setPadding(padding, padding, padding, padding);
        } else {
            template = inflater.inflate(R.layout.reading_material_letter, container, false);
            setTextIfPresent(template, R.id.reading_email_from, readingMaterial.getEmailFrom());
            setTextIfPresent(template, R.id.reading_email_to, readingMaterial.getEmailTo());
            setTextIfPresent(template, R.id.reading_subject, readingMaterial.getSubject());
        }
        int theme = readingMaterial.getColorTheme();
        if (theme > 0 && theme < THEME_BACKGROUNDS.length) {
            template.setBackgroundColor(THEME_BACKGROUNDS[theme]);
        }
        setTextIfPresent(template, R.id.reading_date, readingMaterial.getDate());
        setTextIfPresent(template, R.id.titleCustTextView, readingMaterial.getTitle());
        setTextIfPresent(template, R.id.subtitleCustTextView, readingMaterial.getSubtitle());

        paragraphsLayout = (LinearLayout) template.findViewById(R.id.reading_paragraphs);
        // The picture and details of the material come first among the paragraphs.
        addImage(activity, modulePresenter.getDownloadedFile(readingMaterial.getImagePath()));
        // The details paragraph carries no tag, so no question can scroll to it. addImage above
        // already ignores a null or missing file.
        if (!Utils.isStringEmpty(readingMaterial.getDetails())) {
            addParagraph(activity, readingMaterial.getDetails(), readingMaterial.isCentered(), null);
        }
        for (ReadingComponent component : readingMaterial.getReadingComponents()) {
            // Within each component the picture is placed before its text.
            if (!Utils.isStringEmpty(component.getImagePath())) {
                addImage(activity, modulePresenter.getDownloadedFile(component.getImagePath()));
            }
            if (!Utils.isStringEmpty(component.getText())) {
                // A centered material centers every component; a component can add centering but
                // never remove it.
                addParagraph(activity, component.getText(), component.isCentered() || readingMaterial.isCentered(),
                        PARAGRAPH_TAG_PREFIX + component.getParagraphId());
            }
        }

        container.addView(template);
    }

    private static void setTextIfPresent(View template, int textViewId, String text) {
        // When the template lacks the view, or the text is empty, the view stays as the template
        // defines it.
        TextView textView = (TextView) template.findViewById(textViewId);
        if (textView != null && !Utils.isStringEmpty(text)) {
            // The text is converted by getHtmlTextWithMarkups and then parsed as HTML, so tags in
            // the result become styled spans.
            textView.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(text)));
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void addParagraph(Context context, String text, boolean centered, String tag) {
        TextView paragraph = new TextView(context);
        paragraph.setText(Html.fromHtml(Utils.getHtmlTextWithMarkups(text)));
        paragraph.setTextColor(context.getResources().getColor(R.color.reading_content_text_color));
        paragraph.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        paragraph.setGravity(centered ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        // 8 sp of space above each paragraph, converted to pixels because setPadding takes pixels.
        int spacing = (int) Utils.sp2px(context.getResources(), 8);
        paragraph.setPadding(0, spacing, 0, 0);
        if (tag != null) {
            paragraph.setTag(tag);
        }
        paragraphsLayout.addView(paragraph, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addImage(final Activity activity, final File imageFile) {
        if (imageFile == null || !imageFile.exists()) {
            return;
        }
        // A file that exists but cannot be decoded gives a null bitmap, and the picture is left
        // out.
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        if (bitmap == null) {
            return;
        }
        ImageView imageView = new ImageView(activity);
        imageView.setImageBitmap(bitmap);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ZoomableImageViewActivity.class);
                intent.putExtra(ZoomableImageViewActivity.IMAGE_PATH, imageFile.getAbsolutePath());
                activity.startActivity(intent);
            }
        });
        paragraphsLayout.addView(imageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Kept for resizeImageView, which needs the laid-out width.
        imageViews.add(imageView);
    }

    /**
     * Notepad only: once the paragraphs are laid out, each one is replaced by one text view per
     * line with a rule under it, so the text sits on the notepad's lines. Runs only once.
     */
    public void createTextViewForEachLineOfNotePad(Activity activity) {
        if (flavorType != FLAVOR_NOTEPAD || notePadLinesCreated || paragraphsLayout == null) {
            return;
        }
        // Picture views and already-built line containers are not TextViews and are skipped. So
        // after an early return, a retry only handles the paragraphs still left.
        for (int i = 0; i < paragraphsLayout.getChildCount(); i++) {
            View child = paragraphsLayout.getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView paragraph = (TextView) child;
            Layout layout = paragraph.getLayout();
            if (layout == null) {
                // Not laid out yet; the next layout pass tries again.
                return;
            }
            LinearLayout lines = new LinearLayout(activity);
            lines.setOrientation(LinearLayout.VERTICAL);
            lines.setPadding(paragraph.getPaddingLeft(), paragraph.getPaddingTop(),
                    paragraph.getPaddingRight(), paragraph.getPaddingBottom());
            lines.setTag(paragraph.getTag());
            CharSequence text = paragraph.getText();
            // One text view and one rule 1 px high are added per line. The line breaks come from
            // the paragraph's own layout, so they match the text as it was drawn.
            for (int line = 0; line < layout.getLineCount(); line++) {
                TextView lineView = new TextView(activity);
                lineView.setText(text.subSequence(layout.getLineStart(line), layout.getLineEnd(line)));
                lineView.setTextColor(paragraph.getCurrentTextColor());
                // getTextSize returns pixels, so the size is set in COMPLEX_UNIT_PX to match the
                // original exactly.
                lineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paragraph.getTextSize());
                lineView.setTypeface(paragraph.getTypeface());
                lineView.setGravity(paragraph.getGravity());
                // Each line view is held to one line, so it never wraps again and moves off its
                // rule.
                lineView.setMaxLines(1);
                lines.addView(lineView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                View rule = new View(activity);
                rule.setBackgroundColor(NOTEPAD_RULE_COLOR);
                lines.addView(rule, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // The container takes the paragraph's index and layout params, so pictures and
            // paragraphs keep their order. The loop then moves on to the next child.
            paragraphsLayout.removeViewAt(i);
            paragraphsLayout.addView(lines, i, paragraph.getLayoutParams());
        }
        // Reached only when every paragraph had a layout.
        notePadLinesCreated = true;
    }

    /**
     * Once laid out, each picture takes the full width with the height of its own aspect ratio.
     */
    public void resizeImageView() {
        for (ImageView imageView : imageViews) {
            int width = imageView.getWidth();
            // Views not laid out yet have width 0; they are skipped and get their size on a later
            // call.
            if (width <= 0 || imageView.getDrawable() == null) {
                continue;
            }
            int drawableWidth = imageView.getDrawable().getIntrinsicWidth();
            int drawableHeight = imageView.getDrawable().getIntrinsicHeight();
            if (drawableWidth > 0 && drawableHeight > 0) {
                // Example: a 400 x 300 drawable in a view 1080 px wide gets height 1080 * 300 /
                // 400 = 810. Integer division rounds down.
                imageView.getLayoutParams().height = width * drawableHeight / drawableWidth;
                imageView.requestLayout();
            }
        }
    }
}
