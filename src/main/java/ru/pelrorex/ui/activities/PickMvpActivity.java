package ru.pelrorex.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.tribuna.ua.R;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.task.mvp.MvpAllPlayersTask;
import ru.pelrorex.task.mvp.MvpVoteTask;
import ru.pelrorex.ui.activities.base.MvpActivityBase;
import ru.pelrorex.ui.adapter.MvpAdapter;
import ru.pelrorex.ui.delegates.ZeroDataDelegate;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.ConnectivityUtils;

/**
 * The best player vote of a match: the players one can vote for; a tap votes for the player, and
 * the screen closes with RESULT_OK once the vote is taken.
 */
public class PickMvpActivity extends MvpActivityBase implements MvpAdapter.Callback, ZeroDataDelegate.Callback {

    public static Intent newIntent(Context context, long matchId, long categoryId) {
        Intent intent = new Intent(context, PickMvpActivity.class);
        intent.putExtra("extra_match_id", matchId);
        intent.putExtra("extra_category_id", categoryId);
        return intent;
    }

    @Inject protected Provider<MvpVoteTask> mvpVoteTasks;

    private MvpAdapter adapter;
    private ZeroDataDelegate zeroData;
    private long matchId;
    private long categoryId;
    private int playersTaskToken, voteTaskToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matchId = getIntent().getLongExtra("extra_match_id", -1);
        categoryId = getIntent().getLongExtra("extra_category_id", 0);
        setContentView(R.layout.activity_pick_mvp);
        setTitle(R.string.match_mvp_title);

        adapter = new MvpAdapter(this, imageLoader);
        RecyclerView list = Views.find(this, R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        zeroData = new ZeroDataDelegate(factManager);
        zeroData.setCallback(this);
        zeroData.onViewCreated(Views.find(this, R.id.content));

        eventManager.register(this);
        reload();
    }

    @Override
    protected void onDestroy() {
        eventManager.unregister(this);
        zeroData.onDestroyView();
        super.onDestroy();
    }

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void reload() {
        playersTaskToken = executor.execute(mvpAllPlayersTasks.get().withParams(matchId, categoryId));
    }

    public void onEventMainThread(MvpAllPlayersTask.Event event) {
        if (event.getToken() != playersTaskToken) {
            return;
        }
        zeroData.hideProgress();
        if (!zeroData.handleEvent(event)) {
            adapter.setItems(event.getValue());
            zeroData.updateZeroView(adapter.getItemCount() > 0);
        }
    }

    public void onEventMainThread(MvpVoteTask.Event event) {
        if (event.getToken() != voteTaskToken) {
            return;
        }
        zeroData.hideProgress();
        if (event.isError()) {
            showErrorDialog(R.string.error_try_later);
        } else {
            Toast.makeText(this, R.string.mvp_vote_accepted, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPlayerClick(long playerId) {
        if (ConnectivityUtils.isConnected(this)) {
            zeroData.showProgress();
            voteTaskToken = executor.execute(mvpVoteTasks.get().withParams(matchId, playerId));
        } else {
            Toast.makeText(this, R.string.error_no_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
