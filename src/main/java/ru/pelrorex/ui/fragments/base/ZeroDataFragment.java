/*
 * Base for data screens with a progress view, optional swipe-to-refresh and two stub views, one
 * for errors and one for no data, each inflated from a ViewStub only when first needed. Subclasses
 * implement reload, pass load results to handleEvent and report emptiness through updateZeroView.
 * The stub button shows progress, hides the error and calls reload. When the view is destroyed,
 * the visible stub is remembered in two flags and shown again on the next view, with the zero view
 * taking precedence.
 */
package ru.pelrorex.ui.fragments.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.manager.FactManager;
import ru.pelrorex.events.BaseEvent;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.ui.views.ProgressView;
import ru.pelrorex.ui.views.StubView;
import ru.pelrorex.ui.views.ZeroView;

public abstract class ZeroDataFragment extends EventSupportFragment implements SwipeRefreshLayout.OnRefreshListener {
	@Inject protected FactManager mFactManager;

	private boolean mShowErrorView;
	private boolean mShowZeroView;

	private boolean hasErrorView = true;
	private boolean hasZeroView = true;
	/**
	 * Read only in onViewCreated, so setHasSwipeToRefresh must be called before the view is
	 * created. The other two flags are read on each show.
	 */
	private boolean hasSwipeToRefresh = true;

	private ProgressView mProgressView;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private StubView mErrorView;
	private StubView mZeroView;

	/**
	 * Kept so that a progress view created later still gets a style set while no view existed.
	 */
	private long progressStyle;

	private final StubView.Callback mStubCallback = new StubView.Callback() {
		@Override public void onButtonClick() {
			showProgress();
			hideErrorView();
			reload();
		}
	};

	@Override
	protected void inject(AppComponent component) {
		component.inject(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The layout must hold a ProgressView with id progress, since it is used without a null
		// check.
		mProgressView = (ProgressView) view.findViewById(R.id.progress);
		mProgressView.setStyle(progressStyle);

		initSwipeRefreshLayout(view);

		if (mShowZeroView) {
			updateZeroView(false);
		} else if (mShowErrorView) {
			showErrorView();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (mZeroView != null) {
			// Visibility is recorded before the reference is dropped. The next view has fresh
			// ViewStubs, so the stubs will be inflated again.
			mShowZeroView = mZeroView.getVisibility() == View.VISIBLE;
			mZeroView = null;
		}

		if (mErrorView != null) {
			mShowErrorView = mErrorView.getVisibility() == View.VISIBLE;
			mErrorView = null;
		}

		mProgressView = null;
	}

	private void initSwipeRefreshLayout(View view) {
		if (hasSwipeToRefresh) {
			mSwipeRefreshLayout = Views.find(view, R.id.swipe_refresh_layout);
			if (mSwipeRefreshLayout != null) {
				mSwipeRefreshLayout.setOnRefreshListener(this);
				mSwipeRefreshLayout.setColorSchemeResources(R.color.accent);
			}
		}
	}

	protected void setHasErrorView(boolean value) {
		hasErrorView = value;
	}

	protected void setHasZeroView(boolean value) {
		hasZeroView = value;
	}

	protected void setHasSwipeToRefresh(boolean value) {
		hasSwipeToRefresh = value;
	}

	protected void onError() {
		if (mZeroView != null)
			mZeroView.setVisibility(View.GONE);
		showErrorView();
		onLoadingFinished();
	}

	protected void onLoadingFinished() {
		if (getActivity() != null) {
			stopRefreshing();
			hideProgress();
		}
	}

	/**
	 * Returns true when the event is consumed here, either because the fragment is detached or
	 * because the event carried an error. It returns false only for a successful event, leaving
	 * the caller to use its data.
	 */
	protected boolean handleEvent(BaseEvent<?> event) {
		// short circuit when the fragment is not attached to an activity
		if (!isAdded())
			return true;

		if (event.isError()) {
			onError();
		} else {
			hideErrorView();
			onLoadingFinished();

			return false;
		}

		return true;
	}

	protected void showProgress() {
		if (mProgressView != null) {
			mProgressView.setVisibility(View.VISIBLE);
		}
	}

	protected void hideProgress() {
		if (mProgressView != null && mProgressView.getVisibility() != View.GONE) {
			mProgressView.setVisibility(View.GONE);
		}
	}

	protected void setProgressStyle(long categoryId) {
		if (mProgressView != null) {
			mProgressView.setStyle(categoryId);
		}
		this.progressStyle = categoryId;
	}

	protected void showErrorView() {
		if (hasErrorView && getView() != null) {
			if (mErrorView == null) {
				ViewStub stub = Views.find(getView(), R.id.stub_error);
				mErrorView = (StubView) stub.inflate();
				mErrorView.setCallback(mStubCallback);
			}
			mErrorView.setVisibility(View.VISIBLE);
		}
	}

	protected void updateZeroView(boolean hasData) {
		if (hasZeroView && getView() != null) {
			int visibility = hasData ? View.GONE : View.VISIBLE;

			if (mZeroView != null) {
				mZeroView.setVisibility(visibility);
			} else {
				if (!hasData) {
					ViewStub stub = Views.find(getView(), R.id.stub_zero);
					mZeroView = (StubView) stub.inflate();
					mZeroView.setCallback(mStubCallback);
				}
			}

			// Each time the empty state is shown a new random fact is set, but only when the stub
			// inflated a ZeroView.
			if (mZeroView instanceof ZeroView && !hasData)
				((ZeroView) mZeroView).setFact(mFactManager.getRandom());
		}
	}

	protected void hideErrorView() {
		if (mErrorView != null) {
			mErrorView.setVisibility(View.GONE);
		}
	}

	private void stopRefreshing() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	protected abstract void reload();
}
