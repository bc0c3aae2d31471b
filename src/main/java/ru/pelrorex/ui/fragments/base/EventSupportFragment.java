package ru.pelrorex.ui.fragments.base;

import android.os.Bundle;

import de.greenrobot.event.EventBusException;

/**
 * Fragment that receives the events of its public onEvent* methods (task results) from onCreate
 * to onDestroy.
 */
public class EventSupportFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            eventManager.register(this);
        } catch (EventBusException e) {
            // The bus refuses a fragment with no onEvent methods; such a fragment has nothing to
            // receive.
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base teardown, so no task result reaches a destroyed fragment.
        eventManager.unregister(this);
        super.onDestroy();
    }
}
