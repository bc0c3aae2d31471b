/*
 * Binds a team header of a match line-up. The name comes from the item, while the callback loads
 * the logo and learns only whether the team is the home or guest side.
 */
package ru.pelrorex.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.match.MatchLineUpTeamItem;
import ru.pelrorex.ui.util.Views;

public class MatchSetUpTeamViewHolder extends RecyclerView.ViewHolder {
    private final Callback callback;

    private ImageView logoView;
    private TextView nameView;

    public MatchSetUpTeamViewHolder(View itemView, Callback callback) {
        super(itemView);
        this.callback = callback;
        logoView = Views.find(itemView, R.id.team_logo);
        nameView = Views.find(itemView, R.id.team_name);
    }

    public void bind(MatchLineUpTeamItem item) {
        callback.loadTeamLogo(item.isHome, logoView);
        nameView.setText(item.teamName);
    }

    /**
     * The holder passes no URL, so the implementer must resolve the logo from the side alone.
     */
    public interface Callback {
        void loadTeamLogo(boolean isHome, ImageView target);
    }
}
