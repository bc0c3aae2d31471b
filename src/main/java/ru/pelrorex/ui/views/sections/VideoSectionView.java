/*
 * A ListSectionView holding one view, removing its last divider; each override narrows the return
 * type so calls chain, e.g. new VideoSectionView(ctx).withTitle(t).withView(v).create().
 */
package ru.pelrorex.ui.views.sections;

import android.content.Context;
import android.view.View;

/**
 * Home page section showing one video gallery.
 */
public class VideoSectionView extends ListSectionView {

    public VideoSectionView(Context context) {
        super(context);
        withRemovingLastDivider(true);
    }

    @Override
    public VideoSectionView withTitle(CharSequence title) {
        super.withTitle(title);
        return this;
    }

    public VideoSectionView withView(View view) {
        // The single view is passed on as a one-item array.
        withItems(new View[]{view});
        return this;
    }

    @Override
    public VideoSectionView create() {
        super.create();
        return this;
    }
}
