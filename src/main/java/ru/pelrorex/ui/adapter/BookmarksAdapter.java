/*
 * Adapter for bookmarked items in which each item's view type is a layout resource id that is
 * inflated directly. Binding fills the text fields and loads an optional image with Glide. An
 * article row hides its bottom spacer when the next row has a different positive view type.
 * removeBookmark finds an entry by id and doc type and drops it through the base adapter.
 */
package ru.pelrorex.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tribuna.ua.R;

import ru.pelrorex.api.params.DocType;
import ru.pelrorex.ui.adapter.base.BaseItemAdapter;
import ru.pelrorex.ui.items.BookmarkItem;
import ru.pelrorex.ui.util.ViewUtils;
import ru.pelrorex.ui.util.Views;
import ru.pelrorex.util.text.StringUtils;

public class BookmarksAdapter extends BaseItemAdapter<BookmarkItem> {
    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is itself the layout id to inflate.
        View v = inflater.inflate(viewType, parent, false);
        BookmarkViewHolder holder = new BookmarkViewHolder(v);
        setOnItemClickListenerInViewHolder(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkViewHolder bookmarkVh = (BookmarkViewHolder) holder;
        BookmarkItem item = items.get(position);
        bookmarkVh.time.setText(item.getTime());
        bookmarkVh.title.setText(item.getTitle());
        bookmarkVh.category.setText(item.getCategoryName());
        // blogTitle and image are null-checked, so row layouts that lack those views can use this
        // holder.
        if(StringUtils.notEmpty(item.getBlogTitle()) && bookmarkVh.blogTitle != null) {
            bookmarkVh.blogTitle.setText(item.getBlogTitle());
        } else if (bookmarkVh.blogTitle != null) {
            // Clearing the text stops a recycled row from showing the previous item's blog title.
            bookmarkVh.blogTitle.setText(null);
        }
        if(StringUtils.notEmpty(item.getImage()) && bookmarkVh.image != null) {
            // The placeholder shows until Glide finishes loading into the image view.
            Glide.with(bookmarkVh.itemView.getContext())
                    .load(item.getImage())
                    .placeholder(R.drawable.img_placeholder)
                    .into(bookmarkVh.image);

        } else if (bookmarkVh.image != null) {
            // A recycled row drops the earlier item's picture and its pending load.
            Glide.clear(bookmarkVh.image);
            bookmarkVh.image.setImageDrawable(null);
        }
        if(getItemViewType(position) == R.layout.item_article){
            // For the last row this asks for position+1; nextViewType > 0 only skips types that
            // are not positive.
            int nextViewType = getItemViewType(position+1);
            // The spacer is hidden only before a row of another kind. For example, article then
            // section hides it, and article then article shows it.
            if(nextViewType > 0 && nextViewType != R.layout.item_article ){
                ViewUtils.hide(bookmarkVh.bottomSpacer);
            } else {
                ViewUtils.show(bookmarkVh.bottomSpacer);
            }
        }
    }

    public void removeBookmark(long id, DocType docType) {
        BookmarkItem itemToRemove = null;
        // The loop does not stop at the first match, so with duplicates the last matching entry is
        // removed, and only one entry.
        for (BookmarkItem bookmark : items) {
            if (bookmark.getId() == id && bookmark.getDocType() == docType) {
                itemToRemove = bookmark;
            }
        }
        if (itemToRemove != null) {
            removeItem(itemToRemove);
        }
    }

    /**
     * Holds the row's views, which are looked up once per inflated layout.
     */
    public class BookmarkViewHolder extends RecyclerView.ViewHolder {

        protected TextView time, title, category, blogTitle;
        protected ImageView image;
        protected View bottomSpacer;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            time = Views.find(itemView, R.id.time);
            image = Views.find(itemView, R.id.image);
            title = Views.find(itemView, R.id.title);
            category = Views.find(itemView, R.id.category);
            blogTitle = Views.find(itemView, R.id.blog_title);
            bottomSpacer = Views.find(itemView, R.id.bottom_spacer);

        }
    }
}
