/*
 * Shows an animated progress icon picked by sport category. setStyle maps a category id to an icon
 * and an animation, with unknown ids falling back to the default style. It then immediately swaps
 * the drawable and starts the animation. The constructor applies the style for Categories.ALL, so
 * the icon is set before any caller picks a category.
 */
package ru.pelrorex.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tribuna.ua.R;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.ui.util.Views;

public class ProgressView extends FrameLayout {

    private ImageView icon;

    private int iconId;
    private int animId;

    public ProgressView(Context ctx) {
        this(ctx, null);
    }

    public ProgressView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public ProgressView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        inflate(ctx, R.layout.view_progress, this);

        icon = Views.find(this, R.id.icon);
        setStyle(Categories.ALL.id);
    }

    public void setStyle(long categoryId) {
        Categories c = Categories.byId(categoryId);
        // Unknown ids become ALL, which none of the named cases match, so they end in the default
        // branch.
        if (c == null) {
            c = Categories.ALL;
        }

        // Football, basketball and tennis rotate and hockey flips. Everything else, ALL included,
        // blinks the default icon.
        switch (c) {
            case FOOTBALL:
                iconId = R.drawable.ic_progress_football;
                animId = R.anim.progress_rotate;
                break;
            case HOCKEY:
                iconId = R.drawable.ic_progress_hockey;
                animId = R.anim.progress_flip;
                break;
            case BASKETBALL:
                iconId = R.drawable.ic_progress_basketball;
                animId = R.anim.progress_rotate;
                break;
            case TENNIS:
                iconId = R.drawable.ic_progress_tennis;
                animId = R.anim.progress_rotate;
                break;
            default:
                iconId = R.drawable.ic_progress_default;
                animId = R.anim.progress_blink;
                break;
        }

        refreshStyle();
    }

    /**
     * Loads a new Animation on every call and starts it on the icon in place of the one it was
     * running. This lets repeated setStyle calls switch styles while the view is shown.
     */
    private void refreshStyle() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), iconId);
        Animation anim = AnimationUtils.loadAnimation(getContext(), animId);

        icon.setImageDrawable(drawable);
        icon.startAnimation(anim);
    }

}
