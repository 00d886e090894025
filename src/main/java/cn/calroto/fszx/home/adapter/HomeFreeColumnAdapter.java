/*
 * Feeds a home-page RecyclerView with up to two groups of free subscription entries, each led by a
 * title row, drawn from the first selected and first essence category of the index data.
 * rebuildSections flattens the groups into a SectionedList ordered by the layout config and
 * refreshes titles and icons from the free sub items. A data observer reruns it on every
 * notifyDataSetChanged, so binds read the rebuilt sections. An AudioPlayer listener tracks the
 * playing URI and redraws rows so the matching audio entry shows as selected. Clicks go to the
 * inherited listener as TrackItem values carrying the category id of the row's group.
 */
package cn.calroto.fszx.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.IndexDataSubBean;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.SimplePlayerListener;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayerListener;
import cn.calroto.fszx.util.IndexDataUtils;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.SectionedList;
import cn.calroto.fszx.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-免费栏目
 */

public class HomeFreeColumnAdapter extends ItemClickAdapter {
    Context context;
    /**
     * Only the first element of each category list is used: its entities form one group and its id
     * is reported on clicks.
     */
    List<CategoryEntity> selectedCategories;
    List<CategoryEntity> essenceCategories;
    IndexDataBean indexData;
    SectionedList<SubscriptionEntity> sections;
    IndexDataBean.IndexLayoutBean layoutBean;

    /**
     * Defaults kept when no free sub item exists at that slot; group 0 title rows show dailyTitle
     * and group 1 rows qaTitle, whichever list each group holds.
     */
    private String dailyTitle = "每日精选";
    private String qaTitle = "问答精华";

    /**
     * Empty URLs make loadIcon fall back to bundled drawables.
     */
    private String dailyIcon = "";
    private String qaIcon = "";

    /**
     * URI of the player's current item; item rows whose audio URL equals it are drawn selected.
     * Stays null until the player reports an item.
     */
    String playingUri;
    public HomeFreeColumnAdapter(Context context, IndexDataBean indexData, IndexDataBean.IndexLayoutBean
            layoutBean) {
        this.context = context;
        if (null != indexData) {
            this.indexData = indexData;
            this.essenceCategories = indexData.getEssence();
            this.selectedCategories = indexData.getSelected();
        }
        this.layoutBean = layoutBean;
        // Runs after the fields are set because rebuildSections reads the category lists and
        // layoutBean.
        init();
    }

    private void init() {
        rebuildSections();

        // Every notifyDataSetChanged, including those from the player listener, rebuilds the
        // sections so rows bound afterwards see current lists and titles.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                rebuildSections();
            }
        });

        registerPlayerListener();

        // Picks up a track already playing when the adapter is built; the notify also reruns
        // rebuildSections through the observer registered just above.
        PlayItem meta = AudioPlayer.getInstance().getController().getCurrentItem();
        if (meta != null) {
            playingUri = meta.getUri();
            notifyDataSetChanged();
        }
    }

    private void registerPlayerListener() {
        AudioPlayer.getInstance().addListener(playerListener);
    }

    private void unregisterPlayerListener() {
        AudioPlayer.getInstance().removeListener(playerListener);
    }

    /**
     * Follows the list's window, so a list that the home page drops without detaching its adapter
     * no longer keeps this adapter registered with the player.
     */
    private final View.OnAttachStateChangeListener windowListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            registerPlayerListener();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            unregisterPlayerListener();
        }
    };

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(windowListener);
        unregisterPlayerListener();
    }

    /**
     * Pairs with onDetachedFromRecyclerView: the window and player listeners are added here and
     * removed there, so reattaching to a list resumes play highlighting.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(windowListener);
        registerPlayerListener();
    }

    /**
     * Whether group 0 shows the selected list: the config puts it first (or names no order) and it
     * is not empty, or the essence list is empty.
     */
    private boolean selectedIsGroupZero() {
        boolean hasSelected = null != selectedCategories && 0 != selectedCategories.size();
        boolean hasEssence = null != essenceCategories && 0 != essenceCategories.size();
        return hasSelected && (showSelectedFirst() || !hasEssence);
    }

    /**
     * When the first configured sub-entry has index "essence", the essence group comes first;
     * otherwise, and with an empty sub list, the selected group does.
     */
    private boolean showSelectedFirst() {
        //首页有配置，1:精选；2:问答精华
        return null == layoutBean || null == layoutBean.getSub() || 0 == layoutBean.getSub().size()
                || !"essence".equals(layoutBean.getSub().get(0).getIndex());
    }

    /**
     * Walks back from an item row to its group's title row, the nearest earlier position whose
     * group index is not -1. Example: title 0 at 0, items at 1 to 3, title 1 at 4, item at 5;
     * position 5 stops at 4 and returns 1.
     */
    private int findGroupIndex(int position) {
        int p = position;
        while (p > 0 && sections.getGroupIndex(p) == -1) {
            p--;
        }
        return sections.getGroupIndex(p);
    }

    /**
     * Sub item 0 supplies the daily title and icon, sub item 1 the Q&A ones; a missing sub item
     * leaves the earlier values in place.
     */
    private void rebuildSections() {
        sections = new SectionedList(buildSections());

        IndexDataSubBean subBean = IndexDataUtils.getFreeSubItem(indexData, 0);
        if (null != subBean) {
            dailyTitle = subBean.getTitle();
            dailyIcon = subBean.getIcon();
        }

        subBean = IndexDataUtils.getFreeSubItem(indexData, 1);
        if (null != subBean) {
            qaTitle = subBean.getTitle();
            qaIcon = subBean.getIcon();
        }
    }

    /**
     * A null or empty category list adds no group, so when only one list has data it alone becomes
     * group 0.
     */
    private List<List> buildSections() {
        ArrayList<List> arrayList = new ArrayList<>();

        if (showSelectedFirst()) {
            addSelectedSection(arrayList);
            addEssenceSection(arrayList);
        } else {
            addEssenceSection(arrayList);
            addSelectedSection(arrayList);
        }
        return arrayList;
    }

    private void addSelectedSection(ArrayList arrayList) {
        if (null != selectedCategories && 0 != selectedCategories.size()) {
            arrayList.add(selectedCategories.get(0).getEntities());
        }
    }

    private void addEssenceSection(ArrayList arrayList) {
        if (null != essenceCategories && 0 != essenceCategories.size()) {
            arrayList.add(essenceCategories.get(0).getEntities());
        }
    }

    /**
     * getItemViewType gives viewTypeTitle to header positions and viewTypeItem3 to all others;
     * onCreateViewHolder treats any type but viewTypeTitle as an item.
     */
    int viewTypeTitle = 0x00;
    int viewTypeItem3 = 0x01;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == viewTypeTitle) {
            itemView = View.inflate(context, R.layout.item_home_free_column_title, null);
            return new TitleHolder(itemView);
        } else {
            itemView = View.inflate(context, R.layout.item_home_free_column, null);
            return new ItemHolder(itemView);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_free_column_title0)
        TextView tv_free_column_title0;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;

        public TitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_free_column_item_title)
        TextView tv_free_column_item_title;
        @BindView(R.id.iv_play_icon)
        ImageView iv_play_icon;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Index 0 takes the daily icon and book drawable; any other index takes the Q&A icon and ask
     * drawable.
     */
    private void loadIcon(ImageView iv_icon, int index) {
        String icon = (index == 0) ? dailyIcon : qaIcon;
        if (StringUtils.isEmpty(icon)) {  //没有url时加载本地icon
            iv_icon.setImageResource(index == 0 ? R.drawable.home_icon_book : R.drawable.home_icon_ask);
        } else {
            ImageUtils.loadImage(context, iv_icon, icon);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TitleHolder) {
            final TitleHolder titleHolder = (TitleHolder) holder;
            if (null != sections) {
                int index = sections.getGroupIndex(position);
                // Group 0 is not always the selected list; the click handler below maps it back
                // through selectedIsGroupZero.
                final boolean isDaily = index == 0;

                String title = isDaily ? dailyTitle : qaTitle;
                titleHolder.tv_free_column_title0.setText(title);
                loadIcon(titleHolder.iv_icon, index);

                // Copied to a final local so the anonymous click listener can capture it.
                final String t = title;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            List<CategoryEntity> cates;
                            // The XNOR maps the group back to its category list: group 0 is
                            // whichever non-empty list the config put first. Example:
                            // essence first and isDaily=true gives essenceCategories when it is
                            // non-empty. The chosen list must not be empty, or get(0) fails.
                            cates = !(selectedIsGroupZero() ^ isDaily) ? selectedCategories : essenceCategories;
                            int categoryId = cates.get(0).getId();
                            listener.onItemClick(v, new TrackItem(true, 1, 0, categoryId, t, null,
                                    sections.isHeader(position)));
                        }
                    }
                });
            }
        } else {
            ItemHolder itemHolder = (ItemHolder) holder;
            if (null != sections) {
                final SubscriptionEntity item = sections.getItem(position);
                itemHolder.tv_free_column_item_title.setText(item.getTitle());

                // Both branches set visibility and selection because holders are reused, so a row
                // without audio must clear a highlight left by an earlier bind.
                String audioUrl = item.getAudioUrl();
                if (null != audioUrl && !audioUrl.isEmpty()) {
                    itemHolder.iv_play_icon.setVisibility(View.VISIBLE);
                    boolean isPlaying = StringUtils.isNotEmpty(playingUri) && playingUri.equals(audioUrl);
                    holder.itemView.setSelected(isPlaying);
                } else {
                    itemHolder.iv_play_icon.setVisibility(View.GONE);
                    holder.itemView.setSelected(false);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            // position is the one captured at bind time, so the group is found for
                            // the row as it was laid out then.
                            int index = findGroupIndex(position);
                            // A missing category becomes id 0 instead of throwing. As in the title
                            // row, the group maps back to the list the config put there.
                            int selectedId = (null == selectedCategories || 0 == selectedCategories.size()) ? 0 :
                                    selectedCategories.get(0).getId();
                            int essenceId = (null == essenceCategories || 0 == essenceCategories.size()) ? 0 :
                                    essenceCategories.get(0).getId();
                            // Example: essence first, both lists non-empty, row in group 0;
                            // selectedIsGroupZero is false and index == 0 is true, so essenceId is
                            // sent.
                            int id = ((index == 0) == selectedIsGroupZero() ? selectedId : essenceId);

                            listener.onItemClick(v, new TrackItem(false, 1, item.getId(), id, item
                                    .getTitle(), item
                                    .getAudioUrl(), sections.isHeader(position)));
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (null != sections) {
            // Header positions carry a group index, while item positions return -1.
            int index = sections.getGroupIndex(position);
            return index != -1 ? viewTypeTitle : viewTypeItem3;

        }
        return viewTypeItem3;
    }

    @Override
    public int getItemCount() {
        // Zero until sections exist, so no bind runs on a missing list.
        return null != sections ? sections.getItemCount() : 0;
    }

    /**
     * Returns the title from the last rebuild, or the default if no sub item has supplied one.
     */
    public String getDailyTitle() {
        return dailyTitle;
    }

    public String getQaTitle() {
        return qaTitle;
    }

    /**
     * Each track change stores the new URI and redraws every row, which also rebuilds the sections
     * through the data observer.
     */
    PlayerListener playerListener = new SimplePlayerListener() {
        @Override
        public void onMetaChanged(PlayItem metaInfo) {
            playingUri = metaInfo.getUri();
            notifyDataSetChanged();
        }
    };
}
