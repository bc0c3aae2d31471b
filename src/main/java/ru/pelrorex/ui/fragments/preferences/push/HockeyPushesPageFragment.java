/*
 * Hockey page of the push settings: the hockey preferences XML, plus the followed teams of the
 * hockey category.
 */
package ru.pelrorex.ui.fragments.preferences.push;

import com.tribuna.ua.R;

import ru.pelrorex.api.internal.Categories;

public class HockeyPushesPageFragment extends PushesPageBaseFragment {

    @Override
    protected int getPreferencesRes() {
        return R.xml.preferences_push_hockey;
    }

    @Override
    protected long getCategoryId() {
        return Categories.HOCKEY.id;
    }
}
