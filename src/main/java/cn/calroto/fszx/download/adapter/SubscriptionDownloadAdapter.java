/*
 * Feeds a RecyclerView with one row per SubscriptionDisplay and keeps a delete-selection state
 * keyed by display title. Each row view is inflated as a CheckBoxView root and also kept in
 * checkBoxViews, so select-all and clear can act on live views directly. selectedTitles and
 * allTitles drive binding and the counts sent to the DeleteChooseChangeListener. Registered with
 * FileDownloader, the adapter maps each download status callback to a row by URL and posts a
 * Payload through notifyItemChanged, which reaches the payload form of onBindViewHolder.
 */
package cn.calroto.fszx.download.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.download.DeleteChooseChangeListener;
import cn.calroto.fszx.download.ItemActionListener;
import cn.calroto.fszx.download.activity.SubDownloadActivity;
import cn.calroto.fszx.download.bean.SubscriptionDisplay;
import cn.calroto.fszx.ui.widget.CheckBoxView;
import cn.calroto.fszx.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class SubscriptionDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnFileDownloadStatusListener {
    
    private List<SubscriptionDisplay> displays = new ArrayList<>();
    /**
     * Category ids of rows opened by a tap outside check mode; the shown code only adds to it.
     */
    private HashSet<String> clickedCategoryIds = new HashSet<>();
    private ItemActionListener clickListener;
    private Context context;
    private DeleteChooseChangeListener deleteChooseListener;
    /**
     * Whether the checkboxes are shown (select mode); it does not mean that every item is checked.
     */
    boolean selectMode = false;
    /**
     * Titles currently checked; because selection is by title, rows sharing a title are checked
     * and unchecked together.
     */
    private HashSet<String> selectedTitles = new HashSet<>();
    /**
     * Distinct titles of the current displays, rebuilt in the constructor and setDisplays;
     * duplicates collapse, so titles A, A, B give size 2 and checking A and B counts as all.
     */
    private HashSet<String> allTitles = new HashSet<>();
    /**
     * Every row view created by onCreateViewHolder, appended and never removed here; the bulk
     * check methods walk it to update checkbox images without a rebind.
     */
    private ArrayList<CheckBoxView> checkBoxViews = new ArrayList<>();
    
    /**
     * Keeps the caller's list itself, not a copy, and fills allTitles from it.
     */
    public SubscriptionDownloadAdapter(Context context, List<SubscriptionDisplay> displays) {
        this.context = context;
        this.displays = displays;
        allTitles.clear();
        for (SubscriptionDisplay d : this.displays) {
            allTitles.add(d.getTitle());
        }
    }
    
    public void setItemClickListener(ItemActionListener listener) {
        this.clickListener = listener;
    }

    public void setDeleteChooseListener(DeleteChooseChangeListener listener) {
        this.deleteChooseListener = listener;
    }
    
    @Override
    public int getItemViewType(int position) {
        // The type comes from the display, but onCreateViewHolder inflates the same layout
        // whatever the type.
        return displays.get(position).getType();
    }
    
    public void toggleSelectAll() {
        // With no rows there is nothing to show checkboxes for, so select mode stays as it is.
        if (displays.size() == 0)
            return;
        // Both branches clear every check first, so toggling select mode starts or ends with
        // nothing selected.
        if (selectMode) {
            exitSelectMode();
        } else {
            enterSelectMode();
        }
    }
    
    public void deselectAll() {
        exitSelectMode();
    }
    
    public boolean isAllChecked() {
        return selectMode;
    }
    
    public void toggleSelection() {
        // Compares against distinct titles: with 3 titles and 2 checked this selects all, with all
        // 3 checked it clears.
        if (selectedTitles.size() < allTitles.size()) {
            selectAllItems();
        } else {
            clearAllChecks();
        }
    }
    
    public void setDisplays(List<SubscriptionDisplay> displays) {
        // allTitles is rebuilt from the new list while selectedTitles is kept; getSelectedItems
        // only reads titles of displays in the new list.
        allTitles.clear();
        this.displays = displays;
        for (SubscriptionDisplay d : this.displays) {
            allTitles.add(d.getTitle());
        }
        notifyDataSetChanged();
    }
    
    /**
     * Unions getList() of each display whose title is checked; the set drops entries repeated
     * across displays, and the result is empty when no title is checked.
     */
    public Set<String> getSelectedItems() {
        Set<String> items = new HashSet<>();
        for (SubscriptionDisplay d : displays) {
            if (selectedTitles.contains(d.getTitle())) {
                items.addAll(d.getList());
            }
        }
        return items;
    }
    
    public void clearSelection() {
        // Only empties the set: checkbox images and the delete listener are not updated here.
        selectedTitles.clear();
    }
    
    public void registerDownloadStatusListener() {
        // Registers this adapter with FileDownloader so the status callbacks below fire; pair with
        // unregisterDownloadStatusListener.
        FileDownloader.registerDownloadStatusListener(this);
    }
    
    public void registerStatusListener() {
        // Makes the same registration call as registerDownloadStatusListener.
        FileDownloader.registerDownloadStatusListener(this);
    }

    public void unregisterDownloadStatusListener() {
        FileDownloader.unregisterDownloadStatusListener(this);
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout root must be a CheckBoxView, or the cast below throws ClassCastException.
        View convertView = View.inflate(context, R.layout.item_download_subscription_category_two, null);
        CheckBoxView checkBoxView = (CheckBoxView) convertView;
        // Recorded so select-all and clear can reach this view later even when it is not being
        // rebound.
        checkBoxViews.add(checkBoxView);
        return new CategoryHolder(convertView);
        
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SubscriptionDisplay display = displays.get(i);
        CategoryHolder holder = (CategoryHolder) viewHolder;
        holder.tv_name.setText(display.getName());
        holder.tv_title.setText(display.getTitle());
        // The schedule text is built from the display's getDownCountSum.
        String schedule = "共 " + display.getDownCountSum() + "个";
        // Checkbox visibility follows selectMode on every bind, so recycled views pick up a mode
        // change made while they were off screen.
        if (selectMode) {
            holder.checkbox.showCheckBox();
        } else {
            holder.checkbox.hideCheckBox();
        }
        holder.tv_schedule.setText(schedule);
        holder.ll_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the checkbox reports status 1 a row tap toggles its check; otherwise it
                // opens SubDownloadActivity, passing the display name for both arguments, and
                // records the category id.
                if (holder.checkbox.getStatus() == 1) {
                    toggleItemChecked(holder, display);
                } else {
                    SubDownloadActivity.start(context, display.getName(), display.getName());
                    clickedCategoryIds.add(display.getCategoryId());
                }
            }
        });
        // The image state is restored from selectedTitles, since a recycled holder may still show
        // the previous row's check.
        boolean isCheck = selectedTitles.contains(display.getTitle());
        holder.iv_checkbox.setSelected(isCheck);
        holder.iv_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleItemChecked(holder, display);
            }
        });
        
    }
    
    /**
     * Flips the image, then mirrors the old state in selectedTitles: a selected title is removed,
     * an unselected one added, and the listener gets the new count.
     */
    private void toggleItemChecked(CategoryHolder holder, SubscriptionDisplay display) {
        boolean oldState = holder.iv_checkbox.isSelected();
        holder.iv_checkbox.setSelected(!oldState);
        if (oldState) {
            selectedTitles.remove(display.getTitle());
        } else {
            selectedTitles.add(display.getTitle());
        }
        notifyChooseChanged();
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The default implementation delegates to the two-argument onBindViewHolder, so the full
        // bind runs first; the three text fields are then set again from the display, not from the
        // payload contents.
        super.onBindViewHolder(holder, position, payloads);
        SubscriptionDisplay display = displays.get(position);
        if (holder instanceof CategoryHolder) {
            CategoryHolder viewHolder = (CategoryHolder) holder;
            viewHolder.tv_name.setText(display.getName());
            viewHolder.tv_title.setText(display.getTitle());
            String schedule = "共 " + display.getDownCountSum() + "个";
            viewHolder.tv_schedule.setText(schedule);
        }
    }
    
    @Override
    public int getItemCount() {
        return displays.size();
    }
    
    /**
     * Holds one row's views, bound by ButterKnife, and reports whole-row clicks with the display
     * id.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_schedule)
        public TextView tv_schedule;
        @BindView(R.id.ll_category)
        LinearLayout ll_category;
        @BindView(R.id.iv_checkbox)
        ImageView iv_checkbox;
        @BindView(R.id.checkbox)
        CheckBoxView checkbox;
        
        public CategoryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The root click goes to onClick below; taps on ll_category and iv_checkbox go to
            // listeners set in onBindViewHolder.
            view.setOnClickListener(this);
        }
        
        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getLayoutPosition gives the position as currently laid out, used to look up the
                // display.
                final int position = getLayoutPosition();
                clickListener.onItemAction(view, displays.get(position).getId());
            }
        }
    }
    
    /**
     * Snapshot of one download's state sent as a notifyItemChanged payload; -1 marks speed,
     * remaining time or retries a callback does not supply, and failReason is set only on failure.
     */
    public class Payload {
        private int status = 0;
        private String url;
        private float downloadSpeed;
        private long remainingTime;
        private int retryTimes;
        private String failReason;
        private long fileSize;
        private long downloadedSize;
        
        public Payload(int status, String url, float downloadSpeed, long remainingTime, int retryTimes,
                String failReason, long fileSize, long downloadedSize) {
            this.status = status;
            this.url = url;
            this.downloadSpeed = downloadSpeed;
            this.remainingTime = remainingTime;
            this.retryTimes = retryTimes;
            this.failReason = failReason;
            this.fileSize = fileSize;
            this.downloadedSize = downloadedSize;
        }
        
        @Override
        public String toString() {
            return "Payload{" + "mStatus=" + status + ", mUrl='" + url + '\'' + ", mDownloadSpeed=" + downloadSpeed
                    + ", mRemainingTime=" + remainingTime + ", mRetryTimes=" + retryTimes + ", mFailReason="
                    + failReason + '}';
        }
    }
    
    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        // Each status callback follows this shape: locate the row by URL, skip when no row
        // matches, otherwise post a Payload for a partial rebind.
        int position = findPosition(downloadFileInfo);
        if (!(position < 0 || position >= getItemCount())) {
            Payload payload = new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(), -1, -1, -1, null,
                    downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(position, payload);
        }
    }
    
    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        int position = findPosition(downloadFileInfo);
        if (!(position < 0 || position >= getItemCount())) {
            Payload payload = new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(), -1, -1, -1, null,
                    downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(position, payload);
        }
    }
    
    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        int position = findPosition(downloadFileInfo);
        if (!(position < 0 || position >= getItemCount())) {
            Payload payload = new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(), -1, -1, -1, null,
                    downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(position, payload);
        }
    }
    
    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed,
            long remainingTime) {
        int position = findPosition(downloadFileInfo);
        if (!(position < 0 || position >= getItemCount())) {
            // Only this callback passes real speed and remaining time into the Payload.
            Payload payload = new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(), downloadSpeed,
                    remainingTime, -1, null, downloadFileInfo.getFileSizeLong(),
                    downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(position, payload);
        }
    }
    
    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        int position = findPosition(downloadFileInfo);
        if (!(position < 0 || position >= getItemCount())) {
            Payload payload = new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(), -1, -1, -1, null,
                    downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(position, payload);
        }
    }
    
    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        int position = findPosition(downloadFileInfo);
        if (!(position < 0 || position >= getItemCount())) {
            Payload payload = new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(), -1, -1, -1, null,
                    downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(position, payload);
        }
    }
    
    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo,
            OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
        // Without file info there is no URL to match a row, so the reason is only logged.
        if (downloadFileInfo == null) {
            LogUtil.logInfo("123", String.valueOf(failReason));
            return;
        }
        String msg;
        if (context != null) {
            // Starts from a generic error string and replaces it when the reason type equals one
            // of the listed types; a null reason or unlisted type keeps the generic text.
            msg = context.getString(R.string.advanced_use__download_error);
            if (failReason != null) {
                if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_DENIED
                        .equals(failReason.getType())) {
                    msg = context.getString(R.string.advanced_use__check_network);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_URL_ILLEGAL
                        .equals(failReason.getType())) {
                    msg = context.getString(R.string.advanced_use__url_illegal);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT
                        .equals(failReason.getType())) {
                    msg = context.getString(R.string.advanced_use__network_timeout);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL
                        .equals(failReason.getType())) {
                    msg = context.getString(R.string.advanced_use__storage_space_is_full);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_CAN_NOT_WRITE
                        .equals(failReason.getType())) {
                    msg = context.getString(R.string.advanced_use__storage_space_can_not_write);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_FILE_NOT_DETECT
                        .equals(failReason.getType())) {
                    msg = context.getString(R.string.advanced_use__file_not_detect);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_BAD_HTTP_RESPONSE_CODE
                        .equals(failReason.getType())) {
                    msg = context.getString(R.string.advanced_use__http_bad_response_code);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST
                        .equals(failReason.getType())) {
                    msg = context.getString(R.string.advanced_use__http_file_not_exist);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST
                        .equals(failReason.getType())) {
                    msg = context.getString(R.string.advanced_use__save_file_not_exist);
                }
            }
            LogUtil.logInfo("123", msg + "，url：" + url);
        } else {
            // Without a context no resource can be read, so a fixed message is used and nothing is
            // logged.
            msg = "下载异常";
        }
        int position = findPosition(downloadFileInfo);
        if (!(position < 0 || position >= getItemCount())) {
            Payload payload = new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(), -1, -1, -1, msg,
                    downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(position, payload);
        }
    }
    
    /**
     * Linear scan returning the first display whose non-empty URL equals the file's URL, or -1 for
     * null info or no match; URLs [empty, u1, u1] searched for u1 give 1.
     */
    private int findPosition(DownloadFileInfo downloadFileInfo) {
        if (downloadFileInfo == null) {
            return -1;
        }
        for (int i = 0; i < displays.size(); i++) {
            SubscriptionDisplay display = displays.get(i);
            if (display != null && !TextUtils.isEmpty(display.getUrl())) {
                if (display.getUrl().equals(downloadFileInfo.getUrl())) {
                    return i;
                }
            }
        }
        return -1;
    }
    
    private void notifyChooseChanged() {
        if (deleteChooseListener == null) {
            return;
        }
        if (selectedTitles == null || allTitles == null) {
            return;
        }
        // With 4 distinct titles: 0 checked sends NoneChoose with 0, 2 sends SomeChoose with 2, 4
        // sends AllChoose with 4.
        int selected = selectedTitles.size();
        int max = allTitles.size();
        if (selected == 0) {
            deleteChooseListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.NoneChoose, 0);
        } else if (selected < max) {
            deleteChooseListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.SomeChoose, selected);
        } else {
            deleteChooseListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.AllChoose, selected);
        }
    }
    
    /**
     * Clears the title set and unchecks the image in each tracked row view, skipping null entries,
     * then reports NoneChoose.
     */
    private void clearAllChecks() {
        selectedTitles.clear();
        for (CheckBoxView box : checkBoxViews) {
            if (box == null)
                continue;
            ImageView iv = box.findViewById(R.id.iv_checkbox);
            if (iv != null) {
                iv.setSelected(false);
            }
        }
        notifyChooseChanged();
    }
    
    private void selectAllItems() {
        // Adds every distinct title, so afterwards selected equals max and the listener gets
        // AllChoose.
        selectedTitles.addAll(allTitles);
        for (CheckBoxView box : checkBoxViews) {
            if (box == null)
                continue;
            ImageView iv = box.findViewById(R.id.iv_checkbox);
            if (iv != null) {
                iv.setSelected(true);
            }
        }
        notifyChooseChanged();
    }
    
    /**
     * Clears checks first, then sets selectMode and shows the checkbox on tracked views so visible
     * rows change at once; rows bound later read selectMode.
     */
    private void enterSelectMode() {
        clearAllChecks();
        selectMode = true;
        for (CheckBoxView box : checkBoxViews) {
            if (box == null)
                break;
            box.showCheckBox();
            ImageView iv = box.findViewById(R.id.iv_checkbox);
            iv.setSelected(false);
        }
    }
    
    /**
     * Clears checks, drops select mode and hides the checkbox on each tracked view.
     */
    private void exitSelectMode() {
        clearAllChecks();
        selectMode = false;
        for (CheckBoxView box : checkBoxViews) {
            if (box == null)
                continue;
            box.hideCheckBox();
            ImageView iv = box.findViewById(R.id.iv_checkbox);
            iv.setSelected(false);
        }
    }
    
    /**
     * With no rows nothing changes; otherwise true calls exitSelectMode and false calls
     * enterSelectMode, then every row is rebound.
     */
    public void setCheckMode(boolean showCheckBox) {
        if (displays.size() == 0)
            return;
        if (showCheckBox) {
            exitSelectMode();
        } else {
            enterSelectMode();
        }
        notifyDataSetChanged();
    }
    
    /**
     * true checks every distinct title and false clears them; select mode itself is not changed.
     */
    public void setAllSelected(boolean isChecked) {
        if (isChecked) {
            selectAllItems();
        } else {
            clearAllChecks();
        }
    }
}
