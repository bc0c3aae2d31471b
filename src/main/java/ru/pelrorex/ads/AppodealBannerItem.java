/*
 * List item whose view type is the Appodeal banner layout resource id.
 */
package ru.pelrorex.ads;

import com.tribuna.ua.R;

import ru.pelrorex.ui.items.Item;

public class AppodealBannerItem extends Item {
    @Override
    public int getViewType() {
        return R.layout.item_appodeal_banner;
    }
}
