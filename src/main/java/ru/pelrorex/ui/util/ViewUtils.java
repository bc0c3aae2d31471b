/*
 * Static view helpers: screen size lookup, null-tolerant show and hide of views, collapsing a
 * view, span builders for inline images and touchable colored text, soft-keyboard hiding and theme
 * attribute lookup. The span helpers are used by TagHelper to build tag lists whose parts react to
 * touch with a pressed color.
 */
package ru.pelrorex.ui.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import ru.pelrorex.ui.util.span.TouchableSpan;
import ru.pelrorex.util.text.TextUtils;

public class ViewUtils {

    /**
     * Reads the default display size in pixels through WindowManager.
     */
    public static Point getScreenSize(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        return size;
    }

    /**
     * Null entries are logged and skipped, so one missing view does not stop the others from being
     * made visible.
     */
    public static void show(View... views) {
        for (View view : views) {
            if (view == null) {
                Logger.error("Can't show null object");
                continue;
            }

            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View... views) {
        for (View view : views) {
            if (view == null) {
                Logger.error("Can't hide null object");
                continue;
            }

            view.setVisibility(View.GONE);
        }
    }

    /**
     * The single view is shown first, then every view in the list is hidden with the same null
     * handling as hide.
     */
    public static void showHide(View showView, View... hideViews) {
        if (showView != null)
            showView.setVisibility(View.VISIBLE);
        else
            Logger.error("Can't show null object");

        hide(hideViews);
    }

    public static void hideShow(View hideView, View... showViews) {
        if (hideView != null)
            hideView.setVisibility(View.GONE);
        else
            Logger.error("Can't hide null object");

        show(showViews);
    }

    /**
     * Returns false for a null EditText instead of throwing.
     */
    public static boolean notEmpty(EditText eText) {
        return eText != null && TextUtils.notEmpty(eText.getText());
    }

    /**
     * Sets the height to zero at once with no animation. The view must already have layout params,
     * or the assignment throws.
     */
    public static void collapseImmediately(final View v) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.height = 0;
        v.requestLayout();
    }

    /**
     * Returns the text followed by two spaces and an image drawn from the drawable resource.
     */
    public static SpannableString buildSpannableWithTextAndImage(Context context, CharSequence text, int imageResId) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.append("  #");

        Drawable image = ContextCompat.getDrawable(context, imageResId);
        // ImageSpan draws the drawable within its bounds, so without this call the image would
        // have zero size.
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());

        // The trailing "#" is replaced by the image
        builder.setSpan(new ImageSpan(image, ImageSpan.ALIGN_BASELINE), builder.length() - 1, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return new SpannableString(builder);
    }

    public static void makeTextViewLinkClickable(TextView tv) {
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Makes the whole text touchable, from 0 to its length.
     */
    public static void setTouchableSpanWithColors(Context ctx, SpannableString text, int normalTextColor, int pressedTextColor, final View.OnClickListener listener) {
        setTouchableSpanWithColors(ctx, text, 0, text.length(), normalTextColor, pressedTextColor, listener);
    }

    public static void setTouchableSpanWithColors(Context ctx, SpannableString text, int touchableStart, int touchableEnd, int normalTextColor, int pressedTextColor, final View.OnClickListener listener) {
        // Color resource ids are resolved here, so callers pass resource ids, not color values.
        int normal = ContextCompat.getColor(ctx, normalTextColor);
        int pressed = ContextCompat.getColor(ctx, pressedTextColor);

        TouchableSpan span = new TouchableSpan(normal, pressed) {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }
        };
        // The exclusive-exclusive flag keeps text later inserted at either end of the range out of
        // the touchable span.
        text.setSpan(span, touchableStart, touchableEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static void hideSoftKeyboard(Context ctx, View inputView) {
        hideSoftKeyboard(ctx, inputView.getWindowToken());
    }

    /**
     * Flag 0 hides the keyboard regardless of how it was shown.
     */
    public static void hideSoftKeyboard(Context ctx, IBinder windowToken) {
        InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Resolves the theme's selectableItemBackground attribute, following references, and returns
     * the resource id it points to.
     */
    public static int getSelectableItemBackgroundResId(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        return outValue.resourceId;
    }

}
