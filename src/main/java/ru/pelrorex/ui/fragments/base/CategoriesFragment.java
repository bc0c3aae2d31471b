package ru.pelrorex.ui.fragments.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.model.Category;
import ru.pelrorex.db.CategoriesManager;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.ui.views.CategorySwitcher;

/**
 * Content of one sport category at a time, chosen in a category switcher shown in the toolbar
 * instead of the title. The choice is kept in the preferences under the fragment's key;
 * onCategorySwitched loads the content for selectedCategoryId, first when the fragment's first
 * view is made, then on every switch.
 */
public abstract class CategoriesFragment extends BaseFragment {
    @Inject protected CategoriesManager categoriesManager;

    protected long selectedCategoryId;
    private CategorySwitcher switcher;

    protected abstract View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract String getCategoryPreferenceKey();

    protected abstract void onCategorySwitched();

    /**
     * Categories offered before the sports, e.g. "all".
     */
    protected Category[] with() {
        return new Category[0];
    }

    /**
     * The sports to offer instead of all cached ones, or null for all.
     */
    protected Category[] only() {
        return null;
    }

    /**
     * Whether the personal feed is offered, after the with() ones.
     */
    protected boolean hasPersonalCategory() {
        return false;
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order: the with() ones first, then the personal feed, then the sports. At least one
        // category must be offered, or get(0) throws below.
        final ArrayList<Category> categories = new ArrayList<>(Arrays.asList(with()));
        if (hasPersonalCategory()) {
            categories.add(Categories.create(getContext(), Categories.PERSONAL_FEED));
        }
        Category[] only = only();
        categories.addAll(only != null ? Arrays.asList(only) : categoriesManager.getAll());

        // The saved category, or the first one when it is no longer offered.
        long saved = preferences.getAdapter().get(getCategoryPreferenceKey(), -1L);
        int selected = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId() == saved) {
                selected = i;
                break;
            }
        }
        // Computed again for every view made, from the saved preference.
        selectedCategoryId = categories.get(selected).getId();

        switcher = new CategorySwitcher(getActivity())
                .withTitle(getTitleRes())
                .withCategories(categories)
                .withSelected(selected)
                .withCallback(position -> {
                    // The position is an index into categories, the same list the switcher shows.
                    selectedCategoryId = categories.get(position).getId();
                    // Saved before the load, so the next view made selects this category again.
                    preferences.getAdapter().put(getCategoryPreferenceKey(), selectedCategoryId);
                    onCategorySwitched();
                })
                .create();
        // The switcher shows the title, so the toolbar's own title is hidden until onDestroyView.
        getToolbarActivity().getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Added for each view made and removed in onDestroyView, so the toolbar never holds two
        // switchers.
        getToolbarActivity().getToolbar().addView(switcher);

        return onInflateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first view loads. A view made again keeps what the subclass holds.
        if (!isViewRecreated()) {
            onCategorySwitched();
        }
    }

    @Override
    public void onDestroyView() {
        Toolbar toolbar = getToolbarActivity().getToolbar();
        toolbar.removeView(switcher);
        getToolbarActivity().getSupportActionBar().setDisplayShowTitleEnabled(true);
        switcher = null;
        super.onDestroyView();
    }
}
