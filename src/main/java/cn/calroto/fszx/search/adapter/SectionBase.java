/*
 * Base for one titled section of a sectioned RecyclerView adapter. It holds the item list, builds
 * the shared header, footer and empty layouts, and binds the header title, icon and divider. The
 * footer shows optional text and an arrow; when more is enabled, a click posts a SwitchTabEvent
 * carrying getTabIndex over EventBus. Views get itemView tags: true for the header and the last
 * item, null for other items, false for the footer. Subclasses supply item layouts and binding and
 * should call super.onBindItemViewHolder to keep the tags.
 */
package cn.calroto.fszx.search.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.search.model.SwitchTabEvent;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public abstract class SectionBase<T> extends Section {
    /**
     * When null, onBindFooterViewHolder leaves the footer text and background as they were.
     */
    private String footerText;
    /**
     * Read at click time; when false, the footer listener is still attached but does nothing.
     */
    private boolean moreEnabled = true;
    private boolean showFooterArrow = true;
    /**
     * May be null, in which case getContentItemsTotal reports 0; subclasses index into it
     * directly.
     */
    protected List<T> items;

    private boolean showDivider;
    private int headerTextRes;
    private int headerIconRes;

    public SectionBase(SectionParameters parameters, List<T> items) {
        super(parameters);
        this.items = items;
    }

    /**
     * Only the item layout differs between sections; header, footer and empty layouts are shared
     * by all of them.
     */
    protected static SectionParameters createConfig(int itemResourceId) {
        return SectionParameters.builder()
                .itemResourceId(itemResourceId)
                .headerResourceId(R.layout.header_search_item)
                .footerResourceId(R.layout.footer_search_item)
                .emptyResourceId(R.layout.layout_search_empty_view)
                .build();
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * If no list is held yet, the given list itself is adopted, so later calls append into the
     * caller's list; a null argument is otherwise ignored.
     */
    public void addItems(List<T> items) {
        if (this.items == null) {
            this.items = items;
        } else if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Empties the held list in place, which also empties any list a caller passed to setItems or
     * the constructor, because neither copies it.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Both ids are only read in onBindHeaderViewHolder, so they must be set before the header is
     * bound.
     */
    public void setHeaderRes(int res, int iconRes) {
        this.headerTextRes = res;
        this.headerIconRes = iconRes;
    }

    @Override
    public int getContentItemsTotal() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder baseViewHolder, final int position) {
        // Recycled views keep old tags, so every bind sets or clears them. With 3 items, position
        // 2 gets true and positions 0 and 1 get null.
        if (position == getContentItemsTotal() - 1) {
            baseViewHolder.itemView.setTag(true);
        } else {
            baseViewHolder.itemView.setTag(null);
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder baseViewHolder) {
        HeaderViewHolder holder = (HeaderViewHolder) baseViewHolder;
        TextView textView = holder.titleText;
        textView.setText(headerTextRes);
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), headerIconRes);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        if (showDivider) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        // The header carries the same true tag as the last item.
        baseViewHolder.itemView.setTag(true);
    }

    @Override
    public void onBindEmptyViewHolder(RecyclerView.ViewHolder baseViewHolder) {
        super.onBindEmptyViewHolder(baseViewHolder);
        // Forces the empty view visible after the library's own binding.
        baseViewHolder.itemView.setVisibility(View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder baseViewHolder) {
        FooterViewHolder holder = (FooterViewHolder) baseViewHolder;
        // The footer's false tag sets it apart from the header's and the last item's true tags.
        baseViewHolder.itemView.setTag(false);
        if (footerText != null) {
            holder.moreText.setText(footerText);
            // Custom footer text also makes the row background transparent (color 0).
            baseViewHolder.itemView.setBackgroundColor(0);
        }
        if (showFooterArrow) {
            holder.moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_more_arrow, 0);
        } else {
            holder.moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The listener is re-attached on each bind and checks moreEnabled when clicked, so
        // setMoreEnabled takes effect without a rebind.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreEnabled) {
                    onMoreClicked(v);
                }
            }
        });
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * 切换到本分区对应的tab
     */
    protected void onMoreClicked(View v) {
        // getTabIndex gives the tab value carried by the event: 1 by default, overridden by each
        // section.
        EventBus.getDefault().post(new SwitchTabEvent(getTabIndex()));
    }

    /**
     * Stored only; the footer changes on its next bind.
     */
    public void setFooter(String text, boolean showArrow) {
        this.footerText = text;
        this.showFooterArrow = showArrow;
    }

    public void setMoreEnabled(boolean moreEnabled) {
        this.moreEnabled = moreEnabled;
    }

    /**
     * Default tab value for the SwitchTabEvent; subclasses return their own.
     */
    protected int getTabIndex() {
        return 1;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final View divider;

        HeaderViewHolder(View view) {
            super(view);
            this.titleText = (TextView) view.findViewById(R.id.text);
            this.divider = view.findViewById(R.id.view_divider);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private TextView moreText;

        FooterViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.moreText = (TextView) view.findViewById(R.id.text);
        }
    }
}
