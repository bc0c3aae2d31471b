package ru.pelrorex.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.analytics.Event;
import ru.pelrorex.api.internal.Categories;
import ru.pelrorex.api.model.player.PlayerInfo;
import ru.pelrorex.core.Observable;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.model.Amplua;
import ru.pelrorex.domain.model.Favorite;
import ru.pelrorex.domain.model.FavoriteFactory;
import ru.pelrorex.extensions.FlagExtensions;
import ru.pelrorex.task.fav.FavoriteTask;
import ru.pelrorex.task.player.PlayerInfoTask;
import ru.pelrorex.ui.activities.base.TagActivityBase;
import ru.pelrorex.ui.fragments.base.TabFragmentBase;
import ru.pelrorex.ui.fragments.player.PlayerCareerFragment;
import ru.pelrorex.ui.fragments.player.PlayerFeedFragment;
import ru.pelrorex.ui.fragments.player.PlayerFragmentBase;
import ru.pelrorex.ui.fragments.player.PlayerStatFragment;
import ru.pelrorex.ui.util.AssetHelper;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.CollectionUtils;

/**
 * Player tag screen: the tabs are built at once and observe the PlayerInfo, which is loaded once
 * and kept across configuration changes.
 */
public class PlayerActivity extends TagActivityBase implements PlayerFragmentBase.Callback {

    public static Intent newIntent(Context context, long tagId) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra(KEY_TAG_ID, tagId);
        return intent;
    }

    @Inject protected AssetHelper assetHelper;
    @Inject protected Provider<PlayerInfoTask> infoTasks;

    private Observable<PlayerInfo> playerInfo;
    private long tagId;
    private int infoTaskToken;
    private boolean binded;

    @Override
    public long getTagId() {
        return tagId;
    }

    @Override
    public long getCategoryId() {
        PlayerInfo info = playerInfo.get();
        return info != null ? info.getSportId() : 0;
    }

    @Override
    public Observable<PlayerInfo> getPlayerInfo() {
        return playerInfo;
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return playerInfo.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        tagId = getIntent().getLongExtra(KEY_TAG_ID, -1);
        // Restored pages observe the info during super.onCreate, so it exists before.
        playerInfo = new Observable<>((PlayerInfo) getLastCustomNonConfigurationInstance());

        super.onCreate(savedInstanceState);
        setTitle(R.string.player);
        // The team screen's layout: the same header (name, position, flag) over tabs.
        setContentView(R.layout.activity_team);
        TabFragmentBase[] fragments = CollectionUtils.array(
                new PlayerFeedFragment(),
                new PlayerStatFragment(),
                new PlayerCareerFragment());
        initTabsAndPager(buildAdapter(fragments), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerInfo.get() != null) {
            trackScreenOnResume();
        }
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void loadDataOnStart() {
        PlayerInfo info = playerInfo.get();
        if (info == null) {
            infoTaskToken = executor.execute(infoTasks.get().withParams(tagId));
        } else if (!binded) {
            bind(info);
        }
    }

    @Override
    protected void prepareFavoriteTask(FavoriteTask task) {
        task.withParams(4, tagId);
    }

    @Override
    protected Favorite buildFavorite() {
        PlayerInfo info = playerInfo.get();
        return FavoriteFactory.newInstance(4, info.getSportId(), info.getId(), info.getName(),
                FlagExtensions.toIds(info.getFlags()), info.getTagId(), info.getLogo());
    }

    @Override
    protected String getAnalyticsFavoriteEvent() {
        return Event.getAddFavoriteEvent(4);
    }

    public void onEventMainThread(PlayerInfoTask.Event event) {
        if (infoTaskToken != event.getToken() || event.isError()) {
            return; // not mine or error
        }
        PlayerInfo info = event.getValue();
        if (info != null) {
            // The pages observing the info load their data now.
            playerInfo.set(info);
            bind(info);
            trackScreenOnResume();
        }
    }

    private void bind(PlayerInfo info) {
        binded = true;
        onDataLoaded();
        View header = findViewById(R.id.collapsing_toolbar);
        if (header != null) {
            TextView titleText = Views.find(header, R.id.header_title);
            titleText.setText(info.getName());

            Amplua amplua = Amplua.get(info.getSportId(), info.getAmplua());
            TextView subtitleText = Views.find(header, R.id.header_subtitle);
            subtitleText.setText(amplua != null ? getString(amplua.getNameResId()) : null);

            ImageView logoImage = Views.find(header, R.id.header_logo);
            imageLoader.loadBigPlayerLogo(info.getLogo(), logoImage);

            ImageView bgImage = Views.find(header, R.id.header_background);
            int placeholder = Categories.isHockey(info.getSportId()) ? R.drawable.bg_hockey_team : R.drawable.bg_football_tag;
            loadBackground(bgImage, info.getBgImage(), placeholder);

            // The flag of the first country the player plays for.
            if (!CollectionUtils.isEmpty(info.getFlags())) {
                Bitmap bitmap = assetHelper.readFlag(info.getFlags()[0].getId());
                if (bitmap != null) {
                    ImageView flagImage = Views.find(header, R.id.header_flag);
                    flagImage.setImageBitmap(bitmap);
                }
            }
        }
    }
}
