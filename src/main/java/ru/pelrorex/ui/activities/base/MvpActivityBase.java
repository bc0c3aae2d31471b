package ru.pelrorex.ui.activities.base;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.manager.FactManager;
import ru.pelrorex.task.mvp.MvpAllPlayersTask;
import ru.pelrorex.ui.glide.ImageLoader;

/**
 * Base of the MVP voting screens: the match's players, their photos and the facts shown while the
 * list is empty.
 */
public class MvpActivityBase extends ToolbarActivity {
    @Inject protected Provider<MvpAllPlayersTask> mvpAllPlayersTasks;
    @Inject protected ImageLoader imageLoader;
    @Inject protected FactManager factManager;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }
}
