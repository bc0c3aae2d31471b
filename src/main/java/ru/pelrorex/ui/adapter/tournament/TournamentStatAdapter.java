/*
 * Turns a list of tournament statistics items, a football fouls table and several hockey
 * categories, into RecyclerView rows. Each item's view type is a layout resource id.
 * onCreateViewHolder inflates that layout and picks a holder class from it. onBindViewHolder reads
 * the item at the position, switches on the same id and casts both holder and item to the matching
 * types. Layouts it does not list become plain holders whose content is filled by the callback's
 * bindHeader.
 */
package ru.pelrorex.ui.adapter.tournament;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.base.TableAdapter;
import ru.pelrorex.ui.holders.FootballTournamentPlayerViewHolder;
import ru.pelrorex.ui.holders.LegendViewHolder;
import ru.pelrorex.ui.holders.RowViewHolder;
import ru.pelrorex.ui.holders.SectionViewHolder;
import ru.pelrorex.ui.holders.SimpleViewHolder;
import ru.pelrorex.ui.holders.TournamentPlayerViewHolderBase;
import ru.pelrorex.ui.holders.tournament.HockeyTournamentPlayerViewHolder;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.SectionItem;
import ru.pelrorex.ui.items.tournament.FootballTournamentStatItem;
import ru.pelrorex.ui.items.tournament.HockeyTournamentStatPlayerItem;

public class TournamentStatAdapter extends TableAdapter {
    /**
     * Handed to every football and hockey player holder, and used by onBindViewHolder for layouts
     * that have no holder of their own.
     */
    private final Callback callback;
    private final LayoutInflater inflater;

    /**
     * Resolved once in the constructor and passed to every hockey header holder; football headers
     * do not receive it.
     */
    private int headerTextColor;
    /**
     * A single TextStyle instance, built once here, is shared by all hockey player holders.
     */
    private RowViewHolder.TextStyle hockeyPlayerStyle;

    public TournamentStatAdapter(Context ctx, Callback callback) {
        this.inflater = LayoutInflater.from(ctx);
        this.callback = callback;

        // RecyclerView throws if stable ids are changed once observers are registered, so this is
        // set in the constructor, before the adapter can be attached.
        setHasStableIds(false);

        Resources res = ctx.getResources();
        headerTextColor = res.getColor(R.color.text_secondary_sv);
        hockeyPlayerStyle = new RowViewHolder.TextStyle(
                res.getColorStateList(R.color.column_text_selector),
                res.getDimensionPixelSize(R.dimen.text_primary)
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType doubles as the layout resource to inflate, so every case below gets exactly the
        // layout it names; attachToRoot is false because RecyclerView adds the view itself.
        View root = inflater.inflate(viewType, parent, false);

        switch (viewType) {
            case R.layout.item_tournament_stat_player_fouls: {
                return new FootballTournamentPlayerViewHolder(root, callback);
            }
            // Football headers get a section holder with its own text colour, while the hockey
            // headers below pass headerTextColor.
            case R.layout.item_tournament_stat_header:
            case R.layout.item_tournament_stat_header_fouls: {
                return new SectionViewHolder(root);
            }

            case R.layout.hockey_item_tournament_stat_header_scorer:
            case R.layout.hockey_item_tournament_stat_header_save:
            case R.layout.hockey_item_tournament_stat_header_utility:
            case R.layout.hockey_item_tournament_stat_header_violation:
            case R.layout.hockey_item_tournament_stat_header_whitewash:
            case R.layout.hockey_item_tournament_stat_header_time: {
                return new SectionViewHolder(root, headerTextColor);
            }
            case R.layout.hockey_item_tournament_stat_save:
            case R.layout.hockey_item_tournament_stat_whitewash:
            case R.layout.hockey_item_tournament_stat_time:
            case R.layout.hockey_item_tournament_stat_violation:
            case R.layout.hockey_item_tournament_stat_scorer:
            case R.layout.hockey_item_tournament_stat_utility: {
                return new HockeyTournamentPlayerViewHolder(root, callback, hockeyPlayerStyle);
            }

            case R.layout.item_legend: {
                return new LegendViewHolder(root);
            }

            // Any layout not listed gets a holder with no binding logic; onBindViewHolder hands
            // such rows to callback.bindHeader.
            default: return new SimpleViewHolder(root);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is taken from the item, not from the holder, so the casts below hold only when
        // the holder was created for this same layout id; the case lists here mirror those in
        // onCreateViewHolder.
        Item item = getItem(position);
        int viewType = item.getViewType();
        switch (viewType) {

            case R.layout.hockey_item_tournament_stat_header_scorer:
            case R.layout.hockey_item_tournament_stat_header_save:
            case R.layout.hockey_item_tournament_stat_header_utility:
            case R.layout.hockey_item_tournament_stat_header_violation:
            case R.layout.hockey_item_tournament_stat_header_whitewash:
            case R.layout.hockey_item_tournament_stat_header_time:
            case R.layout.item_tournament_stat_header:
            case R.layout.item_tournament_stat_header_fouls: {
                bind((SectionViewHolder) holder, (SectionItem) item);
                break;
            }
            case R.layout.hockey_item_tournament_stat_save:
            case R.layout.hockey_item_tournament_stat_whitewash:
            case R.layout.hockey_item_tournament_stat_time:
            case R.layout.hockey_item_tournament_stat_violation:
            case R.layout.hockey_item_tournament_stat_scorer:
            case R.layout.hockey_item_tournament_stat_utility: {
                bind((HockeyTournamentPlayerViewHolder) holder, item);
                break;
            }
            case R.layout.item_tournament_stat_player_fouls: {
                bind((FootballTournamentPlayerViewHolder) holder, item);
                break;
            }

            case R.layout.item_legend: {
                bind((LegendViewHolder) holder, item);
                break;
            }
            // Every other type, including rows created as SimpleViewHolder, is filled by the
            // callback, which gets the layout id to tell which row it is.
            default: callback.bindHeader(holder.itemView, viewType);
        }
    }

    /**
     * An item whose layout is the fouls row must be a FootballTournamentStatItem, or this cast
     * throws ClassCastException.
     */
    private void bind(FootballTournamentPlayerViewHolder holder, Item item) {
        holder.bind((FootballTournamentStatItem) item);
    }

    /**
     * Same rule for hockey: an item with any hockey player layout must be a
     * HockeyTournamentStatPlayerItem.
     */
    private void bind(HockeyTournamentPlayerViewHolder holder, Item item) {
        holder.bind((HockeyTournamentStatPlayerItem) item);
    }

    /**
     * Extends the player holder callback, so one object serves both the player rows and the header
     * rows bound outside this adapter.
     */
    public interface Callback extends TournamentPlayerViewHolderBase.Callback {
        void bindHeader(View view, int viewType);
    }
}
