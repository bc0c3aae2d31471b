/*
 * Football page of the push settings: the football preferences XML, plus the followed teams of the
 * football category.
 */
package ru.pelrorex.ui.fragments.preferences.push;

import com.tribuna.ua.R;

import ru.pelrorex.api.internal.Categories;

public class FootballPushesPageFragment extends PushesPageBaseFragment {

    @Override
    protected int getPreferencesRes() {
        return R.xml.preferences_push_football;
    }

    @Override
    protected long getCategoryId() {
        return Categories.FOOTBALL.id;
    }
}
