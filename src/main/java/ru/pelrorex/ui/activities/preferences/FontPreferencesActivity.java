/*
 * Shows FontPreferencesFragment for one TextSizeKind passed in the launching intent, and titles
 * the screen from that kind's titleId.
 */
package ru.pelrorex.ui.activities.preferences;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tribuna.ua.R;

import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.fragments.preferences.fonts.FontPreferencesFragment;
import ru.pelrorex.user.TextSizeKind;

public class FontPreferencesActivity extends ToolbarActivity {

    public static void start(Activity act, TextSizeKind kind) {
        Intent intent = new Intent(act, FontPreferencesActivity.class);
        // The key must match the one read in onCreate; the enum travels as a Serializable extra.
        intent.putExtra("extra_size_kind", kind);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar);
        // Requires a launch through start(); without the extra, kind is null and setTitle fails.
        TextSizeKind kind = (TextSizeKind) getIntent().getSerializableExtra("extra_size_kind");
        setTitle(kind.titleId);
        // After recreation the fragment manager restores the fragment, so adding it only on first
        // creation avoids a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, FontPreferencesFragment.create(kind), null)
                    .commit();
        }
    }

}
