/*
 * Manages the placeholder views shown over a screen's content: a progress indicator, an empty-data
 * stub and an error stub. The two stubs are inflated from ViewStubs only the first time they are
 * needed. onViewCreated must run before any view change takes effect, and onDestroyView drops
 * every view reference so later calls do nothing. Both stubs share one button callback that shows
 * progress, hides the error and asks the owner to reload.
 */
package ru.pelrorex.ui.delegates;

import android.view.View;
import android.view.ViewStub;

import com.tribuna.ua.R;

import ru.pelrorex.domain.manager.FactManager;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ProgressView;
import ru.pelrorex.ui.views.StubView;
import ru.pelrorex.ui.views.ZeroView;

public class ZeroDataDelegate {
    private final FactManager factManager;

    private View view;
    private StubView zeroView;
    private StubView errorView;
    private ProgressView progressView;

    private long categoryId;
    private Callback callback;


    /**
     * Shared by the empty and error stubs; progress is shown before reload so the user sees
     * activity while the owner reloads.
     */
    final private StubView.Callback mStubCallback = new StubView.Callback() {
        @Override
        public void onButtonClick() {
            showProgress();
            hideErrorView();
            if (callback != null) {
                callback.reload();
            }
        }
    };

    public ZeroDataDelegate(FactManager factManager) {
        this.factManager = factManager;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void onViewCreated(View view) {
        this.view = view;
        progressView = Views.find(view, R.id.progress);
        progressView.setStyle(categoryId);
    }

    public void onDestroyView() {
        view = null;
        progressView = null;
        zeroView = null;
        errorView = null;
    }

    public void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        // Visibility is only changed when the indicator is not already GONE.
        if (progressView != null && progressView.getVisibility() != View.GONE) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * @return true if the event was an error and the error view is shown
     */
    public boolean handleEvent(BaseEvent<?> event) {
        // A non-error event hides a visible error view but leaves the empty view as it is.
        boolean handled = false;
        if (event.isError()) {
            showError();
            handled = true;
        } else {
            hideErrorView();
        }
        return handled;
    }

    /**
     * Example: hasData false before any inflation inflates the empty stub and gives it a fact;
     * hasData true before inflation does nothing, so the stub is never inflated for screens that
     * have data.
     */
    public void updateZeroView(boolean hasData) {
        if (view != null) {
            final int visibility = hasData ? View.GONE : View.VISIBLE;
            if (zeroView != null) {
                zeroView.setVisibility(visibility);
            } else if (!hasData) {
                ViewStub stub = Views.find(view, R.id.stub_zero);
                zeroView = (StubView)stub.inflate();
                zeroView.setCallback(mStubCallback);
            }
            // A new random fact is set each time the empty state is shown, including re-shows of
            // an already inflated view.
            if (zeroView instanceof ZeroView && !hasData) {
                ((ZeroView)zeroView).setFact(factManager.getRandom());
            }
        }
    }

    public void showError() {
        // The error view takes the place of the empty view rather than sitting on top of it.
        if (zeroView != null) {
            zeroView.setVisibility(View.GONE);
        }
        showErrorView();
    }

    private void showErrorView() {
        if (view != null) {
            // A ViewStub can be inflated only once, so the inflated view is kept and reused
            // afterwards.
            if (errorView == null) {
                ViewStub stub = Views.find(view, R.id.stub_error);
                errorView = (StubView)stub.inflate();
                errorView.setCallback(mStubCallback);
            }
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public interface Callback {
        void reload();
    }



}
