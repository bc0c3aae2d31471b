package ru.pelrorex.ui.items.match;

import java.util.ArrayList;
import java.util.List;

import ru.pelrorex.domain.model.LiveMessage;

/**
 * Live broadcast rows, newest first. After the first update the rows added at the top are marked
 * new.
 */
public class LiveMessageItemProvider implements MatchViewItemProvider {

    private List<LiveMessageItem> items = new ArrayList<>();
    private boolean updated;

    public void update(List<LiveMessage> messages) {
        // The first update marks nothing new. After that, the growth counts as new rows at the
        // top: 5 rows then 8 marks the first 3. If the list shrinks, the count is negative and
        // nothing is marked.
        int newCount = updated ? messages.size() - items.size() : 0;
        List<LiveMessageItem> result = new ArrayList<>(messages.size());
        for (int i = 0; i < messages.size(); i++) {
            result.add(new LiveMessageItem(messages.get(i), i < newCount));
        }
        items = result;
        // Set only after the first full update, so it alone decides whether rows may be marked
        // new.
        updated = true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LiveMessageItem get(int position) {
        return items.get(position);
    }
}
