/*
 * Lets the user set one TextSizeKind's size, from 12 to 28 sp, with a slider, showing the number
 * and a sample text at that size. The kind comes from the arguments that create writes, so the
 * fragment must be made through create. Each user move stores the size under the kind's preference
 * key and posts TextSizeChangedEvent, and TeamProfileFragment, for one, redraws on the title kind.
 */
package ru.pelrorex.ui.fragments.preferences.fonts;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tribuna.ua.R;

import javax.inject.Inject;

import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.events.EventManager;
import ru.pelrorex.events.TextSizeChangedEvent;
import ru.pelrorex.ui.fragments.base.BaseFragment;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.user.AppPreferences;
import ru.pelrorex.user.TextSizeKind;

/**
 * Picks the text size of one kind with a slider over a sample text; each change is stored and
 * announced with TextSizeChangedEvent, so open screens redraw.
 */
public class FontPreferencesFragment extends BaseFragment {
    @Inject protected AppPreferences appPreferences;
    @Inject protected EventManager eventManager;

    /**
     * The slider runs from 0 to MAX_SIZE - MIN_SIZE = 16, and progress p stands for size 12 + p;
     * for example, p = 5 gives 17 sp.
     */
    private static final int MIN_SIZE = 12;
    private static final int MAX_SIZE = 28;

    private TextSizeKind kind;

    public static FontPreferencesFragment create(TextSizeKind kind) {
        Bundle args = new Bundle();
        args.putSerializable("extra_size_kind", kind);
        FontPreferencesFragment fragment = new FontPreferencesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the arguments set by create, getArguments is null and this throws.
        kind = (TextSizeKind) getArguments().getSerializable("extra_size_kind");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_font_preferences, container, false);
        TextView sample = Views.find(v, R.id.sample);
        TextView size = Views.find(v, R.id.size);
        SeekBar seekBar = Views.find(v, R.id.seek_bar);

        int current = appPreferences.getTextSize(kind);
        showSize(sample, size, current);
        seekBar.setMax(MAX_SIZE - MIN_SIZE);
        // SeekBar clamps progress to 0..16, so a stored size outside the range leaves the thumb at
        // the nearer end.
        seekBar.setProgress(current - MIN_SIZE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // setProgress above also fires this listener with fromUser false, and this check
                // keeps that call from storing or posting anything.
                if (fromUser) {
                    int newSize = MIN_SIZE + progress;
                    showSize(sample, size, newSize);
                    appPreferences.set(kind.preferenceKey, newSize);
                    eventManager.post(new TextSizeChangedEvent(kind));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        return v;
    }

    private void showSize(TextView sample, TextView size, int value) {
        // Sizes are given in sp, so the sample follows the system font scale.
        sample.setTextSize(TypedValue.COMPLEX_UNIT_SP, value);
        size.setText(String.valueOf(value));
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }
}
