/*
 * Opens one gallery feed as its own screen. start packs the item's Feed and the page to begin at
 * into the intent, and onCreate reads them back to set the title and create the gallery fragment
 * with the feed's id and that position.
 */
package ru.pelrorex.ui.activities.feed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tribuna.ua.R;

import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.ui.activities.base.ToolbarActivity;
import ru.pelrorex.ui.fragments.feed.PhotoGalleryFragment;
import ru.pelrorex.ui.items.feed.FeedItem;

/**
 * The photos of one gallery, one a page, from the given one on.
 */
public class PhotoGalleryActivity extends ToolbarActivity {

    /**
     * The Feed goes as a Parcelable extra. onCreate reads it back under the same key, so the keys
     * in both methods must stay in step.
     */
    public static void start(Activity act, FeedItem item, int position) {
        Intent intent = new Intent(act, PhotoGalleryActivity.class);
        intent.putExtra("EXTRA_FEED", item.getFeed());
        intent.putExtra("EXTRA_START_POSITION", position);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar);
        Feed gallery = getIntent().getParcelableExtra("EXTRA_FEED");
        setTitle(gallery.getTitle());
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one. A missing start position means page 0.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, PhotoGalleryFragment.newInstance(gallery.getId(),
                            getIntent().getIntExtra("EXTRA_START_POSITION", 0)))
                    .commit();
        }
    }
}
