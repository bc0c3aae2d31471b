package ru.pelrorex.ui.delegates.base;

import android.app.Activity;
import android.view.View;

/**
 * Delegate that follows a fragment's view: the fragment passes its new view to onCreateView and
 * calls onDestroyView when the view goes.
 */
public abstract class FragmentDelegate extends Delegate {
    protected View contentView;

    public void onCreateView(Activity act, View contentView) {
        // act is set before onViewCreated so subclasses can use it there.
        this.act = act;
        this.contentView = contentView;
        onViewCreated(contentView);
    }

    public void onDestroyView() {
        // contentView is still set during onViewDestroyed and is cleared only afterwards.
        onViewDestroyed();
        contentView = null;
        destroy();
    }

    public abstract void onViewCreated(View view);

    public abstract void onViewDestroyed();
}
