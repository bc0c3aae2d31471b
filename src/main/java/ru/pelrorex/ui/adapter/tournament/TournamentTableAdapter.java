/*
 * Shows a tournament standings table in a RecyclerView: header sections, team rows, a tournament
 * title row with a logo, an ad slot and a legend. As in the statistics adapter, each item's view
 * type is its layout id, used both to inflate the view and to choose the holder. Binding switches
 * on the item's type and casts holder and item to match. Team rows are bound with the two team ids
 * set through setHighlightTeams, and unlisted layouts are filled through the callback.
 */
package ru.pelrorex.ui.adapter.tournament;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.adapter.base.TableAdapter;
import ru.pelrorex.ui.glide.ImageLoader;
import ru.pelrorex.ui.holders.LegendViewHolder;
import ru.pelrorex.ui.holders.SectionViewHolder;
import ru.pelrorex.ui.holders.SimpleViewHolder;
import ru.pelrorex.ui.holders.table.TournamentTeamRow;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.match.MatchTournamentItem;
import ru.pelrorex.ui.items.table.TournamentHeaderItem;
import ru.pelrorex.ui.items.table.TournamentTeamItem;
import ru.pelrorex.ui.util.Views;

public class TournamentTableAdapter extends TableAdapter {
    private final ImageLoader imageLoader;
    private final Callback callback;

    /**
     * Both ids stay 0 until setHighlightTeams is called; they are read at bind time and passed to
     * every team row.
     */
    private long homeTeamId;
    private long guestTeamId;

    public TournamentTableAdapter(Callback callback, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.callback = callback;

        setHasStableIds(false);
    }

    /**
     * Only stores the ids. No notify call is made here, so rows already on screen keep their old
     * highlighting until they are rebound.
     */
    public void setHighlightTeams(long homeTeamId, long guestTeamId) {
        this.homeTeamId = homeTeamId;
        this.guestTeamId = guestTeamId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context on each call rather than being kept in a
        // field.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(viewType, parent, false);

        switch (viewType) {
            case R.layout.item_tournament_header: {
                return new SectionViewHolder(root);
            }
            case R.layout.item_tournament_row: {
                return new TournamentTeamRow(root, callback, imageLoader);
            }
            case R.layout.item_match_tournament: {
                return new TournamentViewHolder(root);
            }
            // The ad slot gets a plain holder; its content is filled in onBindViewHolder through
            // the callback.
            case R.layout.item_appodeal_banner: {
                return new SimpleViewHolder(root);
            }
            case R.layout.item_legend: {
                return new LegendViewHolder(root);
            }
            default: return new SimpleViewHolder(root);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = getItem(position);
        int viewType = item.getViewType();
        switch (viewType) {
            case R.layout.item_tournament_header: {
                bind((SectionViewHolder) holder, (TournamentHeaderItem) item);
                break;
            }
            case R.layout.item_tournament_row: {
                bind((TournamentTeamRow) holder, (TournamentTeamItem) item);
                break;
            }
            case R.layout.item_match_tournament: {
                bind((TournamentViewHolder) holder, (MatchTournamentItem) item);
                break;
            }
            case R.layout.item_appodeal_banner: {
                // The cast needs the ad layout's root view to be a FrameLayout.
                callback.bindAd((FrameLayout) holder.itemView);
                // ad rows are passed on to bindHeader as well
                callback.bindHeader(holder.itemView, viewType);
                break;
            }
            case R.layout.item_legend: {
                bind((LegendViewHolder) holder, item);
                break;
            }
            default: callback.bindHeader(holder.itemView, viewType);
        }
    }

    /**
     * Passes the current highlight ids along, so the row itself decides how the home and guest
     * teams are marked.
     */
    private void bind(TournamentTeamRow row, TournamentTeamItem item) {
        row.bind(item, homeTeamId, guestTeamId);
    }

    /**
     * Loads the logo through the shared image loader and sets the name directly. The holder keeps
     * both views, so no view lookup happens on each bind.
     */
    private void bind(TournamentViewHolder holder, MatchTournamentItem item) {
        imageLoader.loadTournamentLogo(item.logoUrl, holder.logoImage);
        holder.nameText.setText(item.name);
    }

    /**
     * Adds header and ad binding to the team row callback, which the team rows receive directly.
     */
    public interface Callback extends TournamentTeamRow.Callback {
        void bindHeader(View view, int viewType);
        void bindAd(FrameLayout adView);
    }

    /**
     * Holds the logo and name views of the tournament title row, looked up once when the holder is
     * created.
     */
    private static class TournamentViewHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        TextView nameText;

        public TournamentViewHolder(View itemView) {
            super(itemView);

            logoImage = Views.find(itemView, R.id.match_tournament_icon);
            nameText = Views.find(itemView, R.id.match_tournament_name);
        }
    }
}
