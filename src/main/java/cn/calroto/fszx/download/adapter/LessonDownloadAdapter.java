/*
 * Drives a RecyclerView list of downloaded-lesson groups, each row showing a title and a count,
 * with a delete-selection mode in which rows show checkboxes. Selection is tracked by title in
 * selectedTitles and compared with allTitles, which setLessons fills, to report none, some or all
 * chosen to the change listener. Every row view that is created is also kept in checkBoxViews, so
 * mode changes can show, hide or clear checkboxes on those views directly without a rebind. After
 * registerListener, download-status callbacks find the row whose lesson url matches the download
 * and send a Payload for that row; unregisterListener undoes the subscription.
 */
package cn.calroto.fszx.download.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.download.DeleteChooseChangeListener;
import cn.calroto.fszx.download.activity.CourseDownloadActivity;
import cn.calroto.fszx.download.bean.DownRecordIsGone;
import cn.calroto.fszx.download.bean.LessonDisplay;
import cn.calroto.fszx.ui.widget.CheckBoxView;
import cn.calroto.fszx.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class LessonDownloadAdapter extends RecyclerView.Adapter implements OnFileDownloadStatusListener {
    /**
     * Positions in this list are adapter positions; replace it through setLessons so allTitles
     * stays in step.
     */
    private List<LessonDisplay> lessons;
    private Context context;
    /**
     * Entries are matched by title in toggleRecordGone.
     */
    private List<DownRecordIsGone> records;

    /**
     * When true, bound rows show their checkbox; the field is package-visible.
     */
    boolean selectMode = false;
    /**
     * Chosen titles; one title stands for its whole lesson group, and lessons with equal titles
     * share one entry.
     */
    private HashSet<String> selectedTitles = new HashSet<>();
    /**
     * Titles of the current list, rebuilt only by setLessons; the constructor leaves it empty, so
     * the some/all counts use zero until setLessons runs.
     */
    private HashSet<String> allTitles = new HashSet<>();
    /**
     * Receives the none/some/all updates; notifyChooseChanged reports nothing while it is null.
     */
    private DeleteChooseChangeListener changeListener;
    /**
     * Grows by one in each onCreateViewHolder; recycled views stay listed, so bulk operations
     * reach every row view created, including those currently off-screen.
     */
    private ArrayList<CheckBoxView> checkBoxViews = new ArrayList<>();

    /**
     * allTitles is not filled here, so call setLessons before relying on select-all counts.
     */
    public LessonDownloadAdapter(Context context, List<LessonDisplay> lessons) {
        this.context = context;
        this.lessons = lessons;
        records = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }
    @Override
    public int getItemViewType(int position) {
        // setAllSelected selects only type 0 entries; onCreateViewHolder inflates the same layout
        // whatever the type.
        return lessons.get(position).getType();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a CheckBoxView or the cast throws; it is inflated without a
        // parent.
        CheckBoxView checkboxView = (CheckBoxView) View.inflate(context, R.layout.item_download_lesson_class_two, null);
        checkBoxViews.add(checkboxView);
        return new ClassViewHolder(checkboxView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LessonDisplay display = lessons.get(position);
        final ClassViewHolder itemHolder = (ClassViewHolder) holder;
        itemHolder.tv_name.setText(display.getTitle());
        // For example, a group with 3 downloads shows "共 3个".
        String scoreStr = "共 " + display.getDownCountSum() + "个";
        itemHolder.tv_schedule.setText(scoreStr);

        // Visibility follows selectMode on every bind, so a notifyDataSetChanged after a mode
        // change brings recycled rows in line.
        if (selectMode) {
            itemHolder.checkbox.showCheckBox();
        } else {
            itemHolder.checkbox.hideCheckBox();
        }
        // A new listener is set on each bind and captures this row's holder and display, replacing
        // the listener from the holder's previous binding.
        itemHolder.rl_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 状态 1 表示处于删除选择状态
                if (itemHolder.checkbox.getStatus() == 1) {
                    // In selection state, a tap on the row body toggles selection like the
                    // checkbox; otherwise it opens the download page for the category and flips
                    // the record flag for the title.
                    toggleSelect(itemHolder, display);
                } else {
                    CourseDownloadActivity.start(context, display.getCategoryId(), display.getTitle());
                    toggleRecordGone(display.getTitle());
                }
            }
        });

        // 如果selectedTitles中包含当前课程的标题，说明该课程被选中
        boolean contains = selectedTitles.contains(display.getTitle());
        // The tick comes from selectedTitles rather than from the recycled view, so a reused
        // holder does not keep another row's state.
        itemHolder.iv_checkbox.setSelected(contains);
        // 设置checkbox的点击事件
        itemHolder.iv_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelect(itemHolder, display);
            }
        });
    }

    private void toggleSelect(final ClassViewHolder itemHolder, final LessonDisplay display) {
        // The view's current state decides the toggle, and the set is then changed to match: for
        // example, a view that was selected becomes unselected and its title is removed.
        boolean isSelected = itemHolder.iv_checkbox.isSelected();
        itemHolder.iv_checkbox.setSelected(!isSelected);
        // 如果方法开始时checkbox是未选中的，则将当前课程的标题添加到selectedTitles中
        if (isSelected) {
            selectedTitles.remove(display.getTitle());
        } else {
            selectedTitles.add(display.getTitle());
        }
        notifyChooseChanged();
    }

    /**
     * Flips the gone flag of only the first record with an equal title, then redraws the whole
     * list even when no record matched.
     */
    public void toggleRecordGone(String title) {
        for (int i = 0; i < records.size(); i++) {
            DownRecordIsGone gone = records.get(i);
            if (gone.getTitle().equals(title)) {
                records.get(i).setGone(!gone.isGone());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Selecting adds only the titles of type 0 entries; deselecting clears the set (once per
     * entry, with the same result). Each entry's own select flag is set either way, and the change
     * listener is not called.
     */
    public void setAllSelected(boolean isSelectedAll) {
        for (int i = 0; i < lessons.size(); i++) {
            if (isSelectedAll) {
                if (lessons.get(i).getType() == 0) {
                    selectedTitles.add(lessons.get(i).getTitle());
                }
            } else {
                selectedTitles.clear();
            }
            lessons.get(i).setSelect(isSelectedAll);
        }
        notifyDataSetChanged();
    }
    /**
     * Gathers into one set the getList contents of every lesson whose title is chosen, so lessons
     * sharing a title are all included and repeated entries collapse.
     */
    public Set<String> getSelectedItems() {
        Set<String> urls = new HashSet<>();
        for (LessonDisplay display : lessons) {
            if (selectedTitles.contains(display.getTitle())) {
                urls.addAll(display.getList());
            }
        }
        return urls;
    }
    /**
     * Only empties the set; checkbox views keep their look and the listener is not told.
     */
    public void clearSelection() {
        selectedTitles.clear();
    }

    /**
     * Rebuilds allTitles from the new list so the counts in notifyChooseChanged and toggleAllItems
     * use the new total.
     */
    public void setLessons(List<LessonDisplay> lessons) {
        allTitles.clear();
        this.lessons = lessons;
        for (LessonDisplay display : this.lessons) {
            allTitles.add(display.getTitle());
        }
        notifyDataSetChanged();
    }

    /**
     * Subscribes this adapter to FileDownloader status events; pair it with unregisterListener.
     */
    public void registerListener() {
        FileDownloader.registerDownloadStatusListener(this);
    }
    public void unregisterListener() {
        FileDownloader.unregisterDownloadStatusListener(this);
    }

    /**
     * Compares counts, not contents: 2 chosen of 5 titles gives SomeChoose with 2, and 5 of 5
     * gives AllChoose. While allTitles is empty, any nonzero count reports AllChoose.
     */
    private void notifyChooseChanged() {
        if (changeListener != null) {
            if (selectedTitles == null || allTitles == null) {
                return;
            }
            int chooseCount = selectedTitles.size();
            int allCount = allTitles.size();
            if (chooseCount == 0) {
                changeListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.NoneChoose, 0);
            } else if (chooseCount < allCount) {
                changeListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.SomeChoose, chooseCount);
            } else {
                changeListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.AllChoose, chooseCount);
            }
        }
    }

    /**
     * Does nothing on an empty list; otherwise flips the mode and clears any selection on the way
     * in or out.
     */
    public void toggleSelectAll() {
        if (lessons.size() == 0) {return;}
        if (selectMode) {
            deselectAllViews(); // 如果已经处于选择模式，则退出选择模式
        } else {
            selectAllViews(); // 如果未处于选择模式，则进入选择模式
        }
    }
    /**
     * Clearing first means that entering the mode starts with nothing chosen and the listener
     * hears NoneChoose; the loop stops at the first null entry.
     */
    private void selectAllViews() {
        clearViewSelection();
        selectMode = true;
        for (CheckBoxView checkBoxView : checkBoxViews) {
            if (checkBoxView != null) {
                checkBoxView.showCheckBox(); // 显示CheckBoxView
                ImageView checkboxImage = (ImageView) checkBoxView.findViewById(R.id.iv_checkbox);
                checkboxImage.setSelected(false); // 将checkbox设置为未选中状态
            } else {
                break;
            }
        }
    }
    /**
     * Unlike selectAllViews, this loop skips null entries and carries on.
     */
    private void deselectAllViews() {
        clearViewSelection();
        selectMode = false;
        for (CheckBoxView checkBoxView : checkBoxViews) {
            if (checkBoxView != null) {
                checkBoxView.hideCheckBox(); // 隐藏CheckBoxView
                ImageView checkboxImage = (ImageView) checkBoxView.findViewById(R.id.iv_checkbox);
                checkboxImage.setSelected(false); // 将checkbox设置为未选中状态
            }
        }
    }
    /**
     * Changes the stored views directly, without notifyDataSetChanged, so rows on screen update at
     * once.
     */
    private void clearViewSelection() {
        selectedTitles.clear();
        for (CheckBoxView checkBoxView : checkBoxViews) {
            if (checkBoxView != null) {
                ImageView checkboxImage = (ImageView) checkBoxView.findViewById(R.id.iv_checkbox);
                if (checkboxImage != null) {
                    checkboxImage.setSelected(false);
                }
            }
        }
        notifyChooseChanged(); // 在清空选择状态后调用
    }

    /**
     * Takes titles from allTitles, so it is complete only after setLessons; each stored checkbox
     * is ticked, even on a row that is off-screen.
     */
    private void selectAllItems() {
        selectedTitles.addAll(allTitles); // 将所有课程标题添加到选中标题集合
        for (CheckBoxView checkBoxView : checkBoxViews) {
            if (checkBoxView != null) {
                ImageView checkboxImage = (ImageView) checkBoxView.findViewById(R.id.iv_checkbox);
                if (checkboxImage != null) {
                    checkboxImage.setSelected(true);
                }
            }
        }
        notifyChooseChanged(); // 在选中所有项目后调用
    }

    public void deselectAll() {deselectAllViews();}
    public boolean isSelectMode() {return selectMode;}
    /**
     * If fewer titles are chosen than exist, everything is selected; otherwise the selection is
     * cleared, so repeated calls alternate.
     */
    public void toggleAllItems() {
        if (selectedTitles.size() < allTitles.size()) {
            selectAllItems();
        } else {
            clearViewSelection();
        }
    }

    /**
     * The status callbacks share one pattern: find the row by url, ignore downloads that match no
     * row, and send a Payload to notifyItemChanged for that position. Only the downloading
     * callback passes speed and remaining time; the others pass -1 there, and all of them pass -1
     * for the retry count.
     */
    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        int position = findPosition(downloadFileInfo);
        // A negative position means no lesson url matched.
        if (position < 0 || position >= getItemCount()) {return;}
        notifyItemChanged(position, new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                -1.0f, -1, -1, null,
                downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()));
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        int position = findPosition(downloadFileInfo);
        if (position < 0 || position >= getItemCount()) {return;}
        notifyItemChanged(position, new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                -1.0f, -1, -1, null,
                downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()));
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        int position = findPosition(downloadFileInfo);
        if (position < 0 || position >= getItemCount()) {return;}
        notifyItemChanged(position, new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                -1.0f, -1, -1, null,
                downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()));
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        int position = findPosition(downloadFileInfo);
        if (position < 0 || position >= getItemCount()) {return;}
        notifyItemChanged(position, new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                downloadSpeed, remainingTime, -1, null,
                downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()));
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        int position = findPosition(downloadFileInfo);
        if (position < 0 || position >= getItemCount()) {return;}
        notifyItemChanged(position, new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                -1.0f, -1, -1, null,
                downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()));
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        int position = findPosition(downloadFileInfo);
        if (position < 0 || position >= getItemCount()) {return;}
        notifyItemChanged(position, new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                -1.0f, -1, -1, null,
                downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()));
    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
        // With no info, the download cannot be tied to a row, so only the reason is logged.
        if (downloadFileInfo == null) {
            LogUtil.logInfo("123", failReason.toString());
            return;
        }
        String failMsg;
        if (context != null) {
            // Starts from a generic error text, which is replaced when the reason type matches one
            // of the listed kinds; other types keep the generic text.
            failMsg = context.getString(R.string.advanced_use__download_error);

            if (failReason != null) {
                if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failReason.getType())) {
                    // 网络错误
                    failMsg = context.getString(R.string.advanced_use__check_network);
                } else if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failReason.getType())) {
                    // 地址错误
                    failMsg = context.getString(R.string.advanced_use__url_illegal);
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failReason.getType())) {
                    // 网络超时
                    failMsg = context.getString(R.string.advanced_use__network_timeout);
                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failReason.getType())) {
                    // 空间已满
                    failMsg = context.getString(R.string.advanced_use__storage_space_is_full);
                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_CAN_NOT_WRITE.equals(failReason.getType())) {
                    // 无法写入
                    failMsg = context.getString(R.string.advanced_use__storage_space_can_not_write);
                } else if (FileDownloadStatusFailReason.TYPE_FILE_NOT_DETECT.equals(failReason.getType())) {
                    // 文件不存在
                    failMsg = context.getString(R.string.advanced_use__file_not_detect);
                } else if (FileDownloadStatusFailReason.TYPE_BAD_HTTP_RESPONSE_CODE.equals(failReason.getType())) {
                    // http 响应错误
                    failMsg = context.getString(R.string.advanced_use__http_bad_response_code);
                } else if (FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST.equals(failReason.getType())) {
                    // http 文件不存在
                    failMsg = context.getString(R.string.advanced_use__http_file_not_exist);
                } else if (FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST.equals(failReason.getType())) {
                    // 保存的文件不存在
                    failMsg = context.getString(R.string.advanced_use__save_file_not_exist);
                }
            }
            LogUtil.logInfo("123", failMsg + "，url：" + url);
        } else {
            // Without a context no string resources can be read, so a fixed text is used and
            // nothing is logged.
            failMsg = "下载异常";
        }

        int position = findPosition(downloadFileInfo);
        if (position < 0 || position >= getItemCount()) {return;}
        // Passes the chosen message as the fail reason so the row's payload carries it.
        notifyItemChanged(position, new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                -1.0f, -1, -1, failMsg,
                downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()));
    }

    /**
     * A linear scan that returns the first lesson whose non-empty url equals the download's url;
     * null entries and empty urls are skipped, and -1 means no match.
     */
    private int findPosition(DownloadFileInfo downloadFileInfo) {
        if (downloadFileInfo == null) {return -1;}
        for (int index = 0; index < lessons.size(); index++) {
            LessonDisplay display = lessons.get(index);
            if (display != null && !TextUtils.isEmpty(display.getUrl())) {
                if (display.getUrl().equals(downloadFileInfo.getUrl())) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Ignored on an empty list; the helper it calls sets selectMode itself and clears the
     * selection, and a full rebind follows.
     */
    public void setSelectMode(boolean selectMode) {
        if (lessons.size() == 0) {return;}
        this.selectMode = selectMode;
        if (selectMode) {
            deselectAllViews();
        } else {
            selectAllViews();
        }
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields in the constructor through the matching view binding,
     * which writes to them directly.
     */
    class ClassViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.iv_icon)         ImageView iv_icon;

        @BindView(R.id.tv_name)         TextView tv_name;

        @BindView(R.id.tv_schedule)     TextView tv_schedule;
        @BindView(R.id.rl_info)         RelativeLayout rl_info;

        @BindView(R.id.iv_checkbox)     ImageView iv_checkbox;
        @BindView(R.id.checkbox)        CheckBoxView checkbox;

        public ClassViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Whole-row clicks are accepted but do nothing; the taps that take effect are those on
         * rl_info and iv_checkbox, set in onBindViewHolder.
         */
        @Override
        public void onClick(View v) {}
    }

    /**
     * Holds one download's state and is passed as the change payload for a single row; the sizes
     * are the values DownloadFileInfo reports.
     */
    public class Payload {
        private int mStatus = 0;
        private String mUrl;
        private float mDownloadSpeed;
        private long mRemainingTime;
        private int mRetryTimes;
        private String mFailReason;
        private long mFileSize;
        private long mDownloadedSize;

        public Payload(int status, String url,
                       float downloadSpeed, long remainingTime, int retryTimes,
                       String failReason,
                       long fileSize, long downloadedSize) {
            this.mStatus = status;
            this.mUrl = url;

            this.mDownloadSpeed = downloadSpeed;
            this.mRemainingTime = remainingTime;
            this.mRetryTimes = retryTimes;

            this.mFailReason = failReason;

            this.mFileSize = fileSize;
            this.mDownloadedSize = downloadedSize;
        }

        @Override
        public String toString() {
            return "Payload{" +
                    "mStatus=" + mStatus +
                    ", mUrl='" + mUrl + '\'' +
                    ", mDownloadSpeed=" + mDownloadSpeed +
                    ", mRemainingTime=" + mRemainingTime +
                    ", mRetryTimes=" + mRetryTimes +
                    ", mFailReason=" + mFailReason +
                    '}';
        }
    }
}
