/*
 * Keeps the flat row list behind a games list adapter: a leading block of head match rows, then
 * tournament rows, each followed by its match rows while it is expanded. All rows live in the
 * first count slots of items, and the array may have spare capacity. Each mutator rebuilds or
 * edits that array, hands the array and new count to the adapter with setItems, then sends the
 * matching fine-grained notification. Tournaments are appended, head matches are set, inserted or
 * removed within the leading block, and expand/collapse splice a tournament's match rows in right
 * after its row.
 */
package ru.pelrorex.ui.adapter;

import android.support.v4.util.Pair;

import com.tribuna.ua.R;

import java.util.Arrays;
import java.util.List;

import ru.pelrorex.domain.model.Match;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.center.MatchItem;
import ru.pelrorex.ui.items.center.TournamentItem;
import ru.pelrorex.util.CollectionUtils;

public class GamesAdapterController {

    private final GamesAdapter adapter;

    /**
     * Only indexes below count are live rows, and slots past count are spare capacity.
     */
    private Item[] items = {};
    private int count;

    /**
     * Orders head matches so that addHeadMatch keeps the head block sorted.
     */
    private Match.Comparator comparator = new Match.Comparator();

    public GamesAdapterController(GamesAdapter adapter) {
        this.adapter = adapter;
    }

    public Item getItem(int position) {
        // Positions at or past count yield null rather than a stale slot from spare capacity.
        return (position < count) ? items[position] : null;
    }

    public void setTournaments(List<TournamentItem> tournaments) {
        // When the array has room, the new tournaments are written in place into the array the
        // adapter already holds.
        Item[] list = this.items;

        int positionStart = count;
        int inserts = tournaments.size();
        int totalCount = positionStart + inserts;

        if (totalCount > list.length) {
            // Grows to one and a half times the needed size, e.g. 4 rows plus 6 tournaments needs
            // 10, so the new array holds 15.
            list = new Item[totalCount * 3 / 2];
            System.arraycopy(items, 0, list, 0, positionStart);
            this.items = list;
        }

        for (int i = 0; i < inserts; i++) {
            list[positionStart + i] = tournaments.get(i);
        }

        count = totalCount;
        adapter.setItems(list, totalCount);
        adapter.notifyItemRangeInserted(positionStart, inserts);
    }

    public void setHeadMatches(List<Match> headMatches) {
        MatchItem[] headItems = toItems(R.layout.item_games_head, headMatches);
        final int headInserts = headItems.length;

        // With no rows yet, the head array itself becomes the backing array, with no spare
        // capacity.
        if (count == 0) {
            items = headItems;
            count = headInserts;
            adapter.setItems(headItems, headInserts);
            adapter.notifyDataSetChanged();

        } else {
            Item[] list = this.items;

            // Only the leading run of head rows is replaced, and tournament rows after it shift by
            // headInserts minus headCount.
            final int headCount = countHeadItems(list, this.count);

            this.items = list = CollectionUtils.replace(list, Item.class, this.count, 0, headCount, headItems);
            this.count += -headCount + headInserts;
            adapter.setItems(list, this.count);

            // Rows present before and after are reported as changed and the difference as inserted
            // or removed, e.g. 3 old heads and 5 new ones give changed 0..2 and inserted 3..4,
            // while 5 old and 2 new give changed 0..1 and removed 2..4.
            if (headCount == 0) {
                adapter.notifyItemRangeInserted(0, headInserts);

            } else if (headCount <= headInserts) {
                adapter.notifyItemRangeChanged(0, headCount);
                if (headCount < headInserts) {
                    adapter.notifyItemRangeInserted(headCount, headInserts - headCount);
                }

            } else { // headCount > headInserts
                adapter.notifyItemRangeChanged(0, headInserts);
                adapter.notifyItemRangeRemoved(headInserts, headCount - headInserts);
            }
        }
    }

    public void addHeadMatch(Match match) {
        Item[] list = this.items;

        // Defaults to the end when every existing item is a head item ordered before the new match
        int position = count;

        for (int i = 0, n = count; i < n; i++) {
            Item item = list[i];
            if (item.getViewType() != R.layout.item_games_head) {
                position = i;
                break;
            }

            Match m = ((MatchItem) item).getMatch();
            // The strict comparison puts a new match after existing head matches that compare
            // equal to it.
            if (comparator.compare(m, match) > 0) {
                position = i;
                break;
            }
        }

        this.items = CollectionUtils.insert(list, Item.class, count, position,
                new Item[]{new MatchItem(R.layout.item_games_head, match)});

        adapter.setItems(this.items, ++count);
        adapter.notifyItemInserted(position);
    }

    public void removeHeadItem(long id) {
        Item[] list = this.items;

        int position = -1;

        // Only the head block is searched, and if the id is not found nothing changes and no
        // notification is sent.
        for (int i = 0, n = count; i < n; i++) {
            Item item = list[i];
            if (item.getViewType() != R.layout.item_games_head) break;

            Match m = ((MatchItem) item).getMatch();
            if (m.getId() == id) {
                position = i;
                break;
            }
        }

        if (position >= 0) {
            this.items = CollectionUtils.remove(list, count, position, 1);

            adapter.setItems(this.items, --count);
            adapter.notifyItemRemoved(position);
        }
    }

    public void setTournamentMatches(long tournamentId, List<Match> matches) {
        // This local copy shadows the field, but collapse and expand still read and update the
        // field itself.
        final int count = this.count;
        final int tournamentPos = indexOfTournament(items, count, tournamentId);
        if (tournamentPos >= 0) {
            TournamentItem tournamentItem = (TournamentItem) items[tournamentPos];
            // An open tournament first drops the rows of its old matches, so expand() inserts the
            // new ones in their place.
            collapse(tournamentItem, tournamentPos);
            tournamentItem.setItems(toItems(R.layout.item_games_match, matches));
            expand(tournamentItem, tournamentPos);
        }
    }

    public void notifyHeadItemChanged(long matchId) {
        Item[] list = this.items;
        for (int i = 0, n = count; i < n; i++) {
            Item item = list[i];
            if (item.getViewType() != R.layout.item_games_head) break;

            // Stops at the first non-head row, so a match shown only under a tournament is not
            // notified here.
            if (matchId == item.getId()) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public void notifyItemChanged(Match newMatch) {
        final long tournamentId = newMatch.getTournament().getId();

        final int count = this.count;
        final int tournamentPos = indexOfTournament(items, count, tournamentId);
        if (tournamentPos < 0) return;

        TournamentItem tournamentItem = (TournamentItem) items[tournamentPos];
        // A collapsed tournament shows no match rows, so there is nothing to refresh.
        if (!tournamentItem.isExpanded()) return;

        final long matchId = newMatch.getId();
        Item[] matches = tournamentItem.getItems();
        for (int i = 0; i < matches.length; i++) {
            if (matchId == matches[i].getId()) {
                // Match rows sit directly after their tournament row, so match 0 of a tournament
                // at position 7 is row 8.
                adapter.notifyItemChanged(tournamentPos + i + 1);
                break;
            }
        }
    }

    public Pair<Integer, Match> findHeadItem(long matchId) {
        Item[] items = this.items;
        for (int i = 0, n = this.count; i < n; i++) {
            Item item = items[i];
            if (item.getViewType() != R.layout.item_games_head) break;

            if (matchId == item.getId()) {
                return Pair.create(i, ((MatchItem) item).getMatch());
            }
        }

        return null;
    }

    public Pair<Integer, Match> findMatchItem(long matchId) {
        Item[] items = this.items;
        // Unlike the head lookups, this scans every row and matches only tournament match rows,
        // skipping head rows.
        for (int i = 0, n = this.count; i < n; i++) {
            Item item = items[i];
            int viewType = item.getViewType();

            if (viewType == R.layout.item_games_match) {
                if (matchId == item.getId()) {
                    return Pair.create(i, ((MatchItem) item).getMatch());
                }
            }
        }

        return null;
    }

    public void collapse(TournamentItem tournamentItem, int tournamentPos) {
        if (!tournamentItem.isExpanded()) return;
        tournamentItem.setExpanded(false);
        adapter.notifyItemChanged(tournamentPos);

        // The removed range is sized from the tournament's current items, so they must still be
        // the rows that were inserted on expand, which is why setTournamentMatches collapses
        // before replacing them.
        final int inserts = tournamentItem.size();
        if (inserts > 0) {
            final int positionStart = tournamentPos + 1;
            this.items = CollectionUtils.remove(
                    items, count,
                    positionStart, inserts);
            this.count -= inserts;

            adapter.setItems(items, count);
            adapter.notifyItemRangeRemoved(positionStart, inserts);
        }
    }

    public void expand(TournamentItem tournamentItem, int tournamentPos) {
        if (tournamentItem.isExpanded()) return;
        tournamentItem.setExpanded(true);
        adapter.notifyItemChanged(tournamentPos);

        final int inserts = tournamentItem.size();
        if (inserts > 0) {
            final int positionStart = tournamentPos + 1;
            this.items = CollectionUtils.insert(
                    items, Item.class, count,
                    positionStart, tournamentItem.getItems());
            this.count += inserts;

            // setItems comes before the range notification so the adapter already has the new rows
            // when it is told about them.
            adapter.setItems(items, count);
            adapter.notifyItemRangeInserted(positionStart, inserts);
        }
    }

    public void removeAllItems() {
        final Item[] items = this.items;
        final int count = this.count;

        // Clearing the used slots drops the row references while keeping the array and its
        // capacity for later inserts.
        Arrays.fill(items, 0, count, null);

        this.count = 0;
        adapter.setItems(items, 0);
        adapter.notifyDataSetChanged();
    }

    private static int indexOfTournament(Item[] items, int count, long tournamentId) {
        for (int i = 0; i < count; i++) {
            Item item = items[i];
            // Only tournament rows are compared, so a match sharing the id is not mistaken for the
            // tournament.
            if (item.getViewType() != R.layout.item_games_tournament) continue;

            if (tournamentId == item.getId()) {
                return i;
            }
        }

        return -1;
    }

    private static MatchItem[] toItems(int viewType, List<Match> matches) {
        final int n = matches.size();
        MatchItem[] items = new MatchItem[n];

        for (int i = 0; i < n; i++) {
            items[i] = new MatchItem(viewType, matches.get(i));
        }

        return items;
    }

    /**
     * Gives the length of the leading head run, which is count when every row is a head row and 0
     * when the first row is not.
     */
    private int countHeadItems(Item[] items, int count) {
        for (int i = 0; i < count; i++) {
            if (items[i].getViewType() != R.layout.item_games_head) {
                return i;
            }
        }
        return count;
    }
}
