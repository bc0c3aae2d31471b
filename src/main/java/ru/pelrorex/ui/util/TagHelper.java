/*
 * Renders a list of tags into one TextView as clickable, capitalized spans separated by a divider
 * image, with every tap passed to a callback. showTagsSingleLine fits as many tags as a single
 * line allows: it tries growing texts and measures the view after each one. When not all tags fit,
 * it ends with a tappable "more" label showing how many are left. If not even the first tag fits,
 * it shows a plural "N tags" label instead. showAllTags appends every tag and lets the text wrap.
 */
package ru.pelrorex.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.tribuna.ua.R;

import java.util.List;

import ru.pelrorex.api.model.Tag;
import ru.pelrorex.ui.util.text.LinkTouchMovementMethod;
import ru.pelrorex.util.callbacks.ICallback;
import ru.pelrorex.util.text.TextUtils;

public class TagHelper {

    public static void showTagsSingleLine(final Context ctx, final List<Tag> tags, final TextView tagsTextView, View.OnClickListener onMoreClicked, final ICallback<Tag> onTagPress) {
        final Resources res = ctx.getResources();

        int tagCount = tags.size();
        // The available width is the full screen width minus twice the tags spacing dimension.
        int spacing = (int) (2 * res.getDimension(R.dimen.tags_spacing));
        int containerMaxWidth = ViewUtils.getScreenSize(ctx).x;
        containerMaxWidth -= spacing;

        // Shown when not even the first tag fits; e.g. with 5 tags this is the plural string for
        // 5, and tapping it calls onMoreClicked.
        SpannableString previousMoreSpannable = new SpannableString(res.getQuantityString(R.plurals.x_tags, tagCount, tagCount));
        ViewUtils.setTouchableSpanWithColors(ctx, previousMoreSpannable, R.color.text_link, R.color.text_link_press, onMoreClicked);
        tagsTextView.setText(previousMoreSpannable);

        CharSequence
                previousTagsTextViewText,
                newTagsTextViewText,
                tmpTagsTextViewText,
                newSpannableString;

        previousTagsTextViewText = previousMoreSpannable;

        // Holds the accepted tags with their dividers but without any "more" label, so each try
        // can add a fresh label with the current count left.
        newTagsTextViewText = "";

        // Tags are added one by one until the text no longer fits in a single line
        for (int i = 0; i < tagCount; i++) {
            final Tag tag = tags.get(i);

            // Stops at the first invalid tag, keeping the last text that fit on the view.
            if (!tag.isValid())
                return;

            // Every tag after the first gets two leading spaces so it sits apart from the divider
            // image before it.
            String tagName = (i == 0 ? "" : "  ") + TextUtils.capitalize(tag.getName());

            SpannableString ssTagName = new SpannableString(tagName);
            ViewUtils.setTouchableSpanWithColors(ctx, ssTagName, R.color.text_link, R.color.text_link_press, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagPress.handle(tag);
                }
            });

            newSpannableString = ssTagName;

            // E.g. with 5 tags, at i = 1 three are left, so the try shows the divider and a "more"
            // label for 3; the last tag gets neither.
            int tagsLeft = tagCount - (i + 1);
            if (tagsLeft > 0) {
                ssTagName = ViewUtils.buildSpannableWithTextAndImage(ctx, ssTagName, R.drawable.ic_tags_divider);

                // Styled gray, turning black when pressed, unlike the link colors used for the
                // tags themselves.
                SpannableString newSpannableStringMore = new SpannableString("  " + res.getString(R.string.tags_show_more, tagsLeft));
                ViewUtils.setTouchableSpanWithColors(ctx, newSpannableStringMore, R.color.text_gray, R.color.text_black, onMoreClicked);

                newSpannableString = android.text.TextUtils.concat(ssTagName, newSpannableStringMore);
            }

            // tmp is the candidate shown on screen (tags so far plus this tag and its label),
            // while newTagsTextViewText grows only by the tag and its divider.
            tmpTagsTextViewText = android.text.TextUtils.concat(newTagsTextViewText, newSpannableString);
            newTagsTextViewText = android.text.TextUtils.concat(newTagsTextViewText, ssTagName);

            tagsTextView.setText(tmpTagsTextViewText);
            // Measuring with an AT_MOST width and unspecified height lays out the text, so
            // getLineCount reflects the wrap at that width.
            tagsTextView.measure(View.MeasureSpec.makeMeasureSpec(containerMaxWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // On overflow the view goes back to the last text that fit, which still carries its
            // "more" label, and no further tags are tried.
            if (tagsTextView.getLineCount() > 1) {
                tagsTextView.setText(previousTagsTextViewText);
                break;
            }

            previousTagsTextViewText = tmpTagsTextViewText;
        }

        tagsTextView.setMovementMethod(new LinkTouchMovementMethod());
    }

    /**
     * Clears the view, then appends each tag as a clickable span; an invalid tag stops the loop
     * and leaves the tags appended before it.
     */
    public static void showAllTags(final Context ctx, final List<Tag> tags, final TextView tagsTextView, final ICallback<Tag> onTagPress) {
        tagsTextView.setText("");

        for (int i = 0; i < tags.size(); i++) {
            final Tag tag = tags.get(i);

            if (!tag.isValid())
                return;

            String tagName = (i == 0 ? "" : "  ") + TextUtils.capitalize(tag.getName());

            SpannableString ssTagName;
            // The divider image follows every tag except the last.
            if (i < tags.size() - 1) {
                ssTagName = ViewUtils.buildSpannableWithTextAndImage(ctx, tagName, R.drawable.ic_tags_divider);
            } else {
                ssTagName = new SpannableString(tagName);
            }

            ViewUtils.setTouchableSpanWithColors(ctx, ssTagName, R.color.text_link, R.color.text_link_press, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagPress.handle(tag);
                }
            });

            tagsTextView.append(ssTagName);
        }

        tagsTextView.setMovementMethod(new LinkTouchMovementMethod());
    }

}
