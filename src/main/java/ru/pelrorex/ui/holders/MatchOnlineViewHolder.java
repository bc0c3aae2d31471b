package ru.pelrorex.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import ru.pelrorex.domain.model.MatchOnline;
import ru.pelrorex.domain.model.MatchOnlineState;

/**
 * Holder of a static row of the match online list; binding goes to the row's view controller.
 */
public class MatchOnlineViewHolder extends RecyclerView.ViewHolder {

    /**
     * The row's controller owns its views; this holder only forwards binds to it.
     */
    private final Bindable bindable;

    public MatchOnlineViewHolder(View itemView, Bindable bindable) {
        super(itemView);
        this.bindable = bindable;
    }

    public void bind(MatchOnline match, MatchOnlineState state) {
        // Forwarded on every bind, so a recycled row shows the latest state instead of the one it
        // was first bound with.
        bindable.bind(match, state);
    }

    /**
     * A static row that shows the latest state of the match.
     */
    public interface Bindable {
        void bind(MatchOnline match, MatchOnlineState state);
    }
}
