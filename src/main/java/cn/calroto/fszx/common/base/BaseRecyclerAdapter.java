/*
 * Feeds a raw item list to a RecyclerView, with an optional header row at position 0 and an
 * optional footer row at the end. All added header views share one header row, and while any
 * exist, data positions shift by one. The int state decides whether the footer row exists and
 * which text it shows: loading, no more, or load error. Creation and binding are routed by view
 * type, 258 for the header, 257 for the footer, and any other value to the abstract
 * createItemView, createItemViewHolder and bindItemViewHolder. Click listeners are wired when a
 * holder is created and report adapter positions, and changes to items, headers or state refresh
 * the list with notifyDataSetChanged.
 */
package cn.calroto.fszx.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calroto.fszx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持header,footer
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    protected Context context;
    /**
     * Footer mode read by getItemCount, hasFooter and bindFooter: 1, 2 and 4 add a footer row
     * showing loading, no-more or load-error text, while 3 (the starting value) and any other
     * value add none.
     */
    private int state = 3; //用于集合的Footer
    /**
     * setItems may replace this with the caller's list; getItems, addItems, addItemsAt and addItem
     * recreate it when null, but clearItems and getDataCount expect it to be non-null.
     */
    protected List items = new ArrayList();
    /**
     * One header row exists whenever this list is non-empty, and it holds all of these views.
     */
    private List<View> headers = new ArrayList<>();
    private int noMoreTextRes;
    private int loadingTextRes;
    private ListProvider loadMoreConfig;
    private LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context) {
        super();
        this.context = context;
        loadingTextRes = R.string.loading;
        noMoreTextRes = R.string.loading_no_more;
    }

    protected LayoutInflater getInflater(Context context) {
        if (inflater == null) {
            // Cached on first use from whichever Context is passed, and later calls reuse it even
            // if they pass a different Context; the literal is the standard layout inflater
            // service name.
            inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        }
        return inflater;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from createBaseViewHolder, whose holders are all
        // BaseViewHolder subtypes.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    /**
     * Listeners are held strongly by the adapter, so a listener with no other strong reference
     * stays in place while it is set.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnItemLongClickListener itemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    private OnFooterClickListener footerClickListener;

    public void setOnFooterClickListener(OnFooterClickListener footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    @Override
    public int getItemCount() {
        // Data rows plus the header (both from getDataCount), plus one footer row in states 1, 2
        // and 4; for example, 10 items with a header in state 1 give 12.
        switch (getState()) {
            case 4:
            case 2:
            case 1:
                return getDataCount() + 1;
            case 3:
                return getDataCount();
            default: {
                return getDataCount();
            }
        }
    }

    public int getDataCount () {
        int size = items.size();
        // Counts the header row with the data: 5 items with a header give 6.
        return hasHeader() ? size + 1 : size;
    }

    public Object getItem(int position) {
        // Takes an adapter position, so with a header, position 1 maps to items[0] and position 0
        // gives null; positions past the list, including the footer, also give null.
        if (hasHeader()) position--;
        if (position < 0) return null;
        return items.size() > position ? items.get(position):null;
    }

    public Object getItemAt(int position) {
        return getItem(position);
    }

    public Object getItem2(int position) {
        return getItem(position);
    }

    public List getData() {
        return getItems();
    }

    public void clear() {
        clearItems();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public int getState() {
        return state;
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List getItems() {
        if (items == null) {
            items = new ArrayList();
        }
        return items;
    }

    public void addItemsAt(int location, List items) {
        if(this.items == null){
            this.items = new ArrayList();
        }
        // A null list is ignored with no refresh. location indexes items, not adapter positions,
        // and must lie in 0..size or addAll throws.
        if (items == null)return;
        this.items.addAll(location,items);
        notifyDataSetChanged();
    }
    public void addItems(List items) {
        if(this.items == null){
            this.items = new ArrayList();
        }
        if (items == null)return;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(Object item) {
        if(this.items == null){
            this.items = new ArrayList();
        }
        this.items.add(item);
        notifyDataSetChanged();
    }
    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }
    public void addHeader(View view) {
        // A new header is placed in front, so adding A and then B gives [B, A] and the latest
        // header is shown on top; in that case a new list is built.
        if(!headers.isEmpty()){
            List<View> headers = new ArrayList<>();
            headers.add(view);
            headers.addAll(this.headers);
            this.headers = headers;
        } else {
            this.headers.add(view);
        }
        notifyDataSetChanged();
    }

    public boolean hasHeader() {
        return !headers.isEmpty();
    }

    private boolean hasFooter() {

        switch (getState()) {
            case 4:
            case 2:
            case 1:
                return true;
            default: {
                return false;
            }
        }
    }

    // 258: header, 257: footer
    @Override
    public int getItemViewType(int position) {
        // The header test comes first: with a header, a footer and no items, position 0 is the
        // header and position 1 is the footer.
        if(position == 0 && hasHeader()){
            return 258;
        }
        if(position == getItemCount() - 1 && hasFooter()){
            return 257;
        }
        return getBaseItemViewType(position);
    }

    /**
     * Subclasses return their own types for data rows and must avoid 257 and 258, which would be
     * treated as footer or header.
     */
    protected int getBaseItemViewType(int position) {
        return 0;
    }

    public BaseViewHolder createBaseViewHolder(final ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Assumes the parent is the RecyclerView itself, which is needed to turn a clicked view
        // into its adapter position.
        final RecyclerView recycler = (RecyclerView) parent;
        if (viewType == 257) {
            View view = getInflater(parent.getContext()).inflate(R.layout.item_footer, null, false);
            // The click handler is installed only if a footer listener exists when this holder is
            // created; because it rereads the field, clearing the listener later turns clicks into
            // no-ops.
            if (view != null && footerClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final OnFooterClickListener listener = footerClickListener;
                        if (listener != null) {
                            listener.onFooterClick(parent, v, recycler.getChildAdapterPosition(v));
                        }
                    }
                });
            }

            holder = new FooterViewHolder(view);
        } else if (viewType == 258) {
            View view = getInflater(parent.getContext()).inflate(R.layout.item_header, null, false);
            holder = new HeaderViewHolder(view);

        } else {
            // createItemView may return null; then no listeners are attached and the null view is
            // passed to createItemViewHolder.
            View view = createItemView(parent, viewType);
            if (view != null) {
                if (itemClickListener != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final OnItemClickListener listener = itemClickListener;
                            if (listener != null) {
                                listener.onItemClick(parent, v, recycler.getChildAdapterPosition(v));
                            }
                        }
                    });
                }

                if (itemLongClickListener != null) {
                    view.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            final OnItemLongClickListener listener = itemLongClickListener;
                            // With no listener the long click returns false, so the event is not
                            // consumed.
                            return listener != null && listener.onItemLongClick(parent, v, recycler.getChildAdapterPosition(v));
                        }
                    });
                }
            }
            holder = createItemViewHolder(view, viewType);
        }

        return holder;
    }
    protected abstract BaseViewHolder createItemViewHolder(View view, int viewType);
    protected abstract View createItemView(ViewGroup parent, int viewType);

    protected abstract void bindItemViewHolder(BaseViewHolder holder, int position);


    public void bindViewHolder(BaseViewHolder holder, int position) {
        // Because && binds tighter than ||, a row binds as header when its type and position match
        // or when the holder is a HeaderViewHolder, and the footer case works the same way. Other
        // rows get the raw adapter position, so subclasses use getItem to handle the header
        // offset.
        if (getItemViewType(position) == 258 && position == 0 || holder instanceof HeaderViewHolder) {
            bindHeader(holder, position);
        } else if (getItemViewType(position) == 257 && position == getItemCount() - 1 || holder instanceof FooterViewHolder) {
            bindFooter(holder, position);
        } else{
            bindItemViewHolder(holder, position);
        }
    }


    protected void bindFooter(BaseViewHolder holder, int position) {
        FooterViewHolder vh = (FooterViewHolder) holder;
        // Requires ll_group to sit in a RelativeLayout, or this cast fails; the width is forced to
        // match the parent on every bind.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vh.footerContainer.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vh.footerContainer.setLayoutParams(lp);
        switch (getState()) {
            case 4:
                vh.footerContainer.setVisibility(View.VISIBLE);
                vh.footerProgress.setVisibility(View.GONE);
                vh.footerText.setVisibility(View.VISIBLE);
                setTextRes(vh.footerText, R.string.load_error);
                break;
            case 2:
                vh.footerContainer.setVisibility(View.VISIBLE);
                vh.footerProgress.setVisibility(View.GONE);
                vh.footerText.setVisibility(View.VISIBLE);
                setTextRes(vh.footerText, noMoreTextRes);
                break;
            case 1:
                vh.footerContainer.setVisibility(View.VISIBLE);
                vh.footerProgress.setVisibility(View.VISIBLE);
                vh.footerText.setVisibility(View.VISIBLE);
                setTextRes(vh.footerText, loadingTextRes);
                break;
            default:{
                vh.footerContainer.setVisibility(View.GONE);
                vh.footerProgress.setVisibility(View.GONE);
                vh.footerText.setVisibility(View.GONE);
                break;
            }
        }
    }
    private void setTextRes(TextView textView, int id) {
        // Ids of 0 or below clear the text instead of looking up a string.
        if (id <= 0) {
            textView.setText("");
        } else {
            textView.setText(textView.getContext().getString(id));
        }
    }
    protected void bindHeader(BaseViewHolder holder, int position) {
        HeaderViewHolder vh = (HeaderViewHolder) holder;
        // Removing the views first keeps a rebind from adding them twice, because every bind adds
        // each header again.
        vh.headerContainer.removeAllViews();
        if(!headers.isEmpty()){
            for(View header : headers){
                vh.headerContainer.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
    public ListProvider getLoadMoreConfig() {
        return loadMoreConfig;
    }

    public void setLoadMoreConfig(ListProvider loadMoreConfig) {
        this.loadMoreConfig = loadMoreConfig;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The generic return lets callers assign the result without a cast.
         */
        public <T extends View> T findViewById(int res) {
            return this.itemView.findViewById(res);
        }
    }

    public static class HeaderViewHolder extends BaseViewHolder {
        public LinearLayout headerContainer;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The inflated item_header root is itself the container, so that layout's root must be
            // a LinearLayout.
            this.headerContainer = (LinearLayout) itemView;
        }
    }
    public static class FooterViewHolder extends BaseViewHolder {
        public TextView footerText;
        public LinearLayout footerContainer;
        public ProgressBar footerProgress;
        public FooterViewHolder(View itemView) {
            super(itemView);
            this.footerText = findViewById(R.id.text);
            this.footerContainer = findViewById(R.id.ll_group);
            this.footerProgress = findViewById(R.id.progressbar);
        }
    }

    /**
     * 点击事件回调
     */
    public interface OnItemClickListener {

        /**
         * position comes from getChildAdapterPosition, so it includes the header offset and can be
         * RecyclerView.NO_POSITION while a row is being removed.
         */
        void onItemClick(ViewGroup parent, View view, int position);
    }

    /**
     * 长按事件回调
     */
    public interface OnItemLongClickListener {

        boolean onItemLongClick(ViewGroup parent, View view, int position);
    }
    /**
     * 底部点击事件回调
     */
    public interface OnFooterClickListener {

        void onFooterClick(ViewGroup parent, View view, int position);
    }
}
