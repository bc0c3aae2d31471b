/*
 * Lists promoted apps under group headings, built from a flat list of AppGroupItem and AppItem
 * rows held by the BaseItemAdapter base. Each view type is a layout resource id that is inflated
 * directly; item_app_group gets a GroupHolder and every other type gets an AppHolder. Binding
 * fills an app row with its name, icon, install state and two buttons, and looks at the next row
 * to decide whether to show a divider. The three callbacks passed in handle group taps, the
 * open-app button and the store button.
 */
package ru.pelrorex.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tribuna.ua.R;

import ru.pelrorex.api.model.OurApps;
import ru.pelrorex.ui.adapter.base.BaseItemAdapter;
import ru.pelrorex.ui.items.Item;
import ru.pelrorex.ui.items.apps.AppGroupItem;
import ru.pelrorex.ui.items.apps.AppItem;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.IntentUtils;
import ru.pelrorex.util.callbacks.ICallback;

public class OurAppsAdapter extends BaseItemAdapter<Item> {

    /**
     * Called with the app when its open-app button is tapped; it and onToGooglePlayClicked must be
     * non-null whenever app rows are tapped.
     */
    private ICallback<OurApps.App> onToAppClicked;
    private ICallback<AppGroupItem> onGroupClicked;
    private ICallback<OurApps.App> onToGooglePlayClicked;

    public OurAppsAdapter(ICallback<AppGroupItem> onGroupClicked, ICallback<OurApps.App> onToAppClicked, ICallback<OurApps.App> onToGooglePlayClicked) {
        super();
        this.onToAppClicked = onToAppClicked;
        this.onGroupClicked = onGroupClicked;
        this.onToGooglePlayClicked = onToGooglePlayClicked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        switch (viewType) {
            case R.layout.item_app_group:
                return new GroupHolder(v);
            default:
                // Any layout other than the group heading is treated as an app row, so a new view
                // type needs its own case here.
                return new AppHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case R.layout.item_app:
                AppItem appItem = (AppItem) getItem(position);
                // An app row closes its run when it is the last row or the next row is not an app,
                // and only then shows its divider. Example: for rows [group, app, app, group],
                // position 1 hides its divider and position 2 shows it.
                boolean drawAppDivider = (position == (getItemCount() - 1)) || (getItemViewType(position + 1) != R.layout.item_app);
                bindAppItem((AppHolder) holder, appItem.getApp(), drawAppDivider);
                break;
            case R.layout.item_app_group:
                AppGroupItem groupItem = (AppGroupItem) getItem(position);
                // A group heading draws a divider only when it is the very last row.
                boolean drawGroupDivider = position == getItemCount() - 1;
                bindGroupItem((GroupHolder) holder, groupItem, drawGroupDivider);
        }
    }

    private void bindAppItem(AppHolder appHolder, OurApps.App app, boolean drawDivider) {
        // The row's own context serves both Glide and the install check; the placeholder colour
        // shows until the icon loads.
        Context context = appHolder.itemView.getContext();
        appHolder.title.setText(app.getName());
        Glide.with(context)
                .load(app.getIcon())
                .placeholder(R.color.barely_visible)
                .into(appHolder.logo);

        // Listeners are replaced on every bind, so a recycled holder always acts on the app it now
        // shows.
        appHolder.toGooglePlay.setOnClickListener(v -> onToGooglePlayClicked.handle(app));
        appHolder.toApp.setOnClickListener(v -> onToAppClicked.handle(app));

        // The installed drawable shows when the bundle id resolves on this device; any other app
        // gets the layout's download icon back on rebind.
        if (IntentUtils.isIntentSafe(context, app.getBundleId()))
            appHolder.cloud.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cloud_installed));
        else
            appHolder.cloud.setImageResource(android.R.drawable.stat_sys_download);

        // Set on every bind, so a recycled holder does not keep the visibility of its earlier row.
        if (!drawDivider)
            ViewUtils.hide(appHolder.divider);
        else
            ViewUtils.show(appHolder.divider);
    }

    private void bindGroupItem(GroupHolder groupHolder, AppGroupItem groupItem, boolean drawDivider) {
        groupHolder.title.setText(groupItem.getAppGroup().getTitle());
        // Reset on each bind for the same reason as app rows; the null check lets the adapter work
        // without a group callback.
        groupHolder.itemView.setOnClickListener(v -> {
            if (onGroupClicked != null)
                onGroupClicked.handle(groupItem);
        });

        if (!drawDivider)
            ViewUtils.hide(groupHolder.divider);
        else
            ViewUtils.show(groupHolder.divider);
    }

    public static class AppHolder extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final TextView title;
        public final ImageView cloud;

        public final View divider;

        public final View toApp;
        public final View toGooglePlay;

        public AppHolder(View itemView) {
            super(itemView);
            logo = Views.find(itemView, R.id.logo);
            title = Views.find(itemView, R.id.title);
            cloud = Views.find(itemView, R.id.cloud);
            divider = Views.find(itemView, R.id.divider);
            toApp = Views.find(itemView, R.id.to_app);
            toGooglePlay = Views.find(itemView, R.id.to_play_view);
        }
    }

    public static class GroupHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View divider;

        public GroupHolder(View itemView) {
            super(itemView);

            title = Views.find(itemView, R.id.title);
            divider = Views.find(itemView, R.id.divider);
        }
    }
}
