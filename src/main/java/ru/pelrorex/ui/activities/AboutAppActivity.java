package ru.pelrorex.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.util.Views;

public class AboutAppActivity extends ToolbarActivity {

    /**
     * Counts app-logo taps; it lives only in this instance, so recreating the activity starts the
     * count again from 0.
     */
    private int tapCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_app);

        TextView version = Views.find(this, R.id.version);
        version.setText(getString(R.string.app_version, "4.3.1"));

        TextView about = Views.find(this, R.id.about);
        // The app_info string holds markup, and fromHtml renders it as styled text instead of
        // showing the raw tags.
        about.setText(Html.fromHtml(getString(R.string.app_info)));

        String copyright = getString(R.string.app_copyright, 2016);
        ((TextView) Views.find(this, R.id.copyright)).setText(copyright);

        Views.find(this, R.id.clever_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri link = Uri.parse("http://studio.example/");
                // ACTION_VIEW with an http Uri lets the system pick an app that can show the page;
                // startActivity throws ActivityNotFoundException if none exists.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, link);
                startActivity(viewIntent);
            }
        });

        // Ten taps on the logo open the debug screen
        Views.find(this, R.id.app_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tapCounter++;
                // Taps build up with no time limit between them, so ten slow taps also count.
                if (tapCounter >= 10) {
                    // Resetting before launching means another ten taps are needed to open the
                    // debug screen again.
                    tapCounter = 0;
                    startActivity(new Intent(AboutAppActivity.this, DebugActivity.class));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, so each return is tracked as a new screen
        // start.
        analytics.trackScreenStart("about");
    }
}
