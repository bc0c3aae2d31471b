/*
 * Shows the chat of the current match. The history comes from a MatchChatTask, live messages come
 * through the match page's chat delegate, and the user's own messages go out through a
 * SendMessageTask. onMatchLoaded starts the history load and subscribes to the live channel. The
 * subscription is dropped in onStop and taken again in onStart once a match is known, tracked by
 * the subscribed flag. History and live messages share one adapter, and ids are checked before
 * adding, so a message that is already listed is not added again.
 */
package ru.pelrorex.ui.fragments.match;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tribuna.ua.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.pelrorex.api.model.chat.ChatPacket;
import ru.pelrorex.di.components.AppComponent;
import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.service.ChatService;
import ru.pelrorex.task.match.MatchChatTask;
import ru.pelrorex.task.match.SendMessageTask;
import ru.pelrorex.ui.activities.ProfileActivity;
import ru.pelrorex.ui.adapter.match.MatchChatAdapter;
import ru.pelrorex.ui.items.chat.MessageItem;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.text.StringUtils;

/**
 * The chat tab: the messages so far, new ones live from the chat socket while the tab is shown,
 * and a line to write one (signed-in users only).
 */
public class MatchChatFragment extends BaseMatchFragment implements ChatService.Listener {

    @Inject protected Provider<MatchChatTask> chatTasks;
    @Inject protected Provider<SendMessageTask> sendMessageTasks;

    private MatchChatAdapter adapter;
    private RecyclerView list;
    private EditText input;
    private View sendButton;
    /**
     * True while registered with the chat delegate. It prevents subscribing twice and
     * unsubscribing when not subscribed.
     */
    private boolean subscribed;
    /**
     * Tokens of the last history load and the last send; events with other tokens are dropped.
     */
    private int chatTaskToken, sendTaskToken;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment rather than per view, so the rows outlive re-creation of the
        // view.
        adapter = new MatchChatAdapter(resources);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        list = Views.find(view, R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps a short chat at the bottom, next to the input.
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        input = Views.find(view, R.id.chat_input);
        sendButton = Views.find(view, R.id.chat_send);
        sendButton.setOnClickListener(v -> send());
        // The base call, which may run onMatchLoaded right away, comes after the views are set up.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onMatchLoaded(MatchOnline match) {
        // Each new match reloads the history. subscribe is skipped when the fragment is already
        // subscribed.
        chatTaskToken = executor.execute(chatTasks.get().withParams(match.getId()));
        subscribe();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Before the first match there is no id to subscribe with; onMatchLoaded subscribes then.
        // onStart only resubscribes and does not reload the history.
        if (match != null) {
            subscribe();
        }
    }

    @Override
    public void onStop() {
        // Live messages stop while the tab is stopped.
        if (subscribed) {
            getCallback().getChatDelegate().unsubscribe(match.getId());
            subscribed = false;
        }
        super.onStop();
    }

    private void subscribe() {
        if (!subscribed) {
            getCallback().getChatDelegate().subscribe(match.getId(), this);
            subscribed = true;
        }
    }

    public void onEventMainThread(MatchChatTask.Event event) {
        // Stale events are ignored, and nothing more is done when handleEvent returns true.
        if (event.getToken() != chatTaskToken || handleEvent(event)) {
            return;
        }
        // Messages that came live while the history loaded are kept after it.
        List<MessageItem> live = new ArrayList<>();
        // Copies the current rows before setItems replaces them.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            live.add(adapter.getItem(i));
        }
        adapter.setItems(event.getValue());
        // Live rows whose ids the history lacks are appended. If live ids 7 and 9 are shown and
        // the history brings 5, 6 and 7, the list ends as 5, 6, 7, 9.
        for (MessageItem item : live) {
            if (!contains(item.getId())) {
                adapter.addItems(Collections.singletonList(item));
            }
        }
        // The zero view shows only when both the history and the live messages are empty.
        updateZeroView(adapter.getItemCount() > 0);
        scrollToEnd();
    }

    public void onEventMainThread(SendMessageTask.Event event) {
        // Ignores stale sends and events that arrive after the fragment is detached.
        if (event.getToken() != sendTaskToken || !isAdded()) {
            return;
        }
        // Re-enabled on both outcomes, since send disabled it.
        sendButton.setEnabled(true);
        if (event.isError()) {
            showErrorDialog(R.string.error_try_later);
        } else {
            input.setText(null);
            // The sent message is added like a live one. If the socket delivered it first, the id
            // check in onMessage skips it.
            onMessage(event.getValue());
        }
    }

    @Override
    public void onSubscribed(String channel) {
    }

    @Override
    public void onMessage(ChatPacket.Message msg) {
        // Without a view there is nothing to update. A known id means the message is already
        // listed, such as one sent here and echoed by the socket.
        if (getView() == null || contains(msg.getId())) {
            return;
        }
        // The server gives the time in milliseconds, as in MatchChatTask.
        long timestamp = msg.getTime();
        // Only the time of day is shown, following the device's locale and 12- or 24-hour setting.
        String time = DateUtils.formatDateTime(getContext(), timestamp, DateUtils.FORMAT_SHOW_TIME);
        // The last argument marks the user's own messages by comparing the sender's id with the
        // signed-in user's id.
        adapter.addItems(Collections.singletonList(new MessageItem(msg.getId(), msg.getUserName(), msg.getText(),
                timestamp, time, msg.getUserId() == authManager.getId())));
        updateZeroView(true);
        scrollToEnd();
    }

    private void send() {
        // Trimming means text of only spaces is not sent. A signed-out user is sent to the profile
        // screen instead, whatever the text.
        String text = input.getText().toString().trim();
        if (authManager.isNotAuthorized()) {
            ProfileActivity.start(getActivity());
        } else if (StringUtils.notEmpty(text) && testNetworkConnection()) {
            // The button stays disabled until the send's event arrives, so a double tap cannot
            // send the text twice.
            sendButton.setEnabled(false);
            sendTaskToken = executor.execute(sendMessageTasks.get().withParams(match.getId(), text));
        }
    }

    private void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            list.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private boolean contains(long id) {
        // A linear scan of every row, run for each live message.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getId() == id) {
                return true;
            }
        }
        return false;
    }
}
