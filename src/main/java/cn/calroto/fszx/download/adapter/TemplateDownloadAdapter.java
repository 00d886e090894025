/*
 * Shows the list of downloaded templates in a RecyclerView and keeps each row in step with the
 * file downloader. setTemplates supplies the TemplateDownload list and the set of its URLs. A full
 * bind draws a row from its saved record. Once registerStatusListener has been called, status
 * callbacks from FileDownloader find the row by URL and call notifyItemChanged with a Payload, so
 * the partial bind redraws only the progress views. An edit mode shows per-row checkboxes whose
 * selection is kept as URLs in selectedUrls, and every change is reported to the
 * DeleteChooseChangeListener. Rows can also open the file in another app, share it by intent or
 * post a share event.
 */
package cn.calroto.fszx.download.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.QA.util.CustomToast;
import cn.calroto.fszx.R;
import cn.calroto.fszx.event.config.DownloadEvent;
import cn.calroto.fszx.download.DeleteChooseChangeListener;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.EditableRows;
import cn.calroto.fszx.download.ItemActionListener;
import cn.calroto.fszx.download.bean.TemplateDownload;
import cn.calroto.fszx.download.view.DownloadCircleView;
import cn.calroto.fszx.ui.widget.CheckBoxView;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.FileSizeUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * 文档适配器
 */

public class TemplateDownloadAdapter extends RecyclerView.Adapter<TemplateDownloadAdapter.ViewHolder> implements OnFileDownloadStatusListener, EditableRows {

    /**
     * Used to inflate rows, read strings and colours, and start the share and open intents.
     */
    private Context context;
    private DeleteChooseChangeListener deleteChangeListener;    // 删除是否选择改变监听器
    private ItemActionListener downloadCallback;          // 下载状态回调

    // 文档集合
    private List<TemplateDownload> templates = new ArrayList<>();

    // 选中的下载项的 url
    private HashSet<String> selectedUrls = new HashSet<>();
    // 每一项的 CheckBoxView
    private ArrayList<CheckBoxView> checkBoxViews = new ArrayList<>();
    // item 中的所有url
    private HashSet<String> allUrls = new HashSet<>();

    /**
     * Read by onBindViewHolder, so rows bound after a mode change show or hide their checkbox to
     * match.
     */
    boolean editMode = false;

    /**
     * 文档的下载状态
     */
    enum DownloadState {
        COMPLETED, PAUSE, DOWNLOADING, ERROR
    }

    private DownloadState state = DownloadState.COMPLETED;

    public TemplateDownloadAdapter(Context context, List<TemplateDownload> templates) {
        this.context = context;
        setTemplates(templates);
    }

    // 设置选择状态监听
    public void setDeleteChangeListener(DeleteChooseChangeListener deleteChangeListener) {
        this.deleteChangeListener = deleteChangeListener;
    }

    // 刷新条目选中状态
    private void notifyChooseStatus() {
        // Nothing is reported while no listener is set.
        if (deleteChangeListener == null || selectedUrls == null || allUrls == null) return;

        // The counts map onto three states: with 3 distinct URLs, 2 selected gives SomeChoose with
        // count 2, 3 gives AllChoose and 0 gives NoneChoose. allUrls is a set, so duplicate URLs
        // in the list count once.
        int selectededCount = selectedUrls.size();
        int all = allUrls.size();

        if (selectededCount == 0) {
            deleteChangeListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.NoneChoose, 0);
        } else if (selectededCount < all) {
            deleteChangeListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.SomeChoose, selectededCount);
        } else {
            deleteChangeListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.AllChoose, selectededCount);
        }
    }

    // 设置下载状态监听器
    public void setDownloadCallback(ItemActionListener downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    // 全部不选
    private void clearSelection() {
        // The URL set is cleared first, then the tick of every created row view is turned off,
        // including rows currently off screen, and finally NoneChoose is reported.
        selectedUrls.clear();
        for (CheckBoxView c_box : checkBoxViews) {
            if (c_box != null) {
                ImageView iv_checkbox = (ImageView) c_box.findViewById(R.id.iv_checkbox);
                if (iv_checkbox != null) iv_checkbox.setSelected(false);
            }
        }
        notifyChooseStatus();
    }

    // 全部选中
    private void selectAll() {
        // Adds every URL collected by setTemplates, which the constructor also calls.
        selectedUrls.addAll(allUrls);
        // Ticks every row view created so far; rows created later pick up the tick from
        // selectedUrls when they are bound.
        for (CheckBoxView c_box : checkBoxViews) {
            if (c_box != null) {
                ImageView iv_checkbox = (ImageView) c_box.findViewById(R.id.iv_checkbox);
                if (iv_checkbox != null) iv_checkbox.setSelected(true);
            }
        }
        notifyChooseStatus();
    }

    // 显示复选框（编辑模式）
    private void showCheckBoxes() {
        // Clearing first means entering edit mode always starts with nothing selected.
        clearSelection();
        editMode = true;
        for (CheckBoxView c_box : checkBoxViews) {
            if (c_box == null) return;
            c_box.showCheckBox();
            ImageView iv_checkbox = (ImageView) c_box.findViewById(R.id.iv_checkbox);
            iv_checkbox.setSelected(false);
        }
    }

    // 隐藏复选框
    private void hideCheckBoxes() {
        // Leaving edit mode also drops the whole selection and reports NoneChoose.
        clearSelection();
        editMode = false;
        for (CheckBoxView c_box : checkBoxViews) {
            if (c_box != null) {
                c_box.hideCheckBox();
                ImageView iv_checkbox = (ImageView) c_box.findViewById(R.id.iv_checkbox);
                iv_checkbox.setSelected(false);
            }
        }
    }

    // 切换 编辑模式
    public void toggleEditMode() {
        // With an empty list the mode is left unchanged.
        if (templates.size() == 0) return;
        if (editMode) {
            hideCheckBoxes();
        } else {
            showCheckBoxes();
        }
    }

    // 退出编辑模式
    public void exitEditMode() {
        hideCheckBoxes();
    }

    // 状态
    public boolean isEditMode() {
        return editMode;
    }

    // 切换全选
    public void toggleSelectAll() {
        // Fewer selected than available selects all, otherwise the selection is cleared: 2 of 3
        // selects all, while 3 of 3 clears, and so does 0 of 0.
        if (selectedUrls.size() < allUrls.size()) {
            selectAll();
        } else {
            clearSelection();
        }
    }

    // 获取选择的文档的 URL
    public Set<String> getSelectedUrls() {
        // Returns the adapter's own set, so a caller that changes it changes the selection without
        // any listener call.
        return selectedUrls;
    }

    // 清除选中的条目
    public void clearSelectedUrls() {
        // Empties the set only; row ticks stay as they are and the listener is not told.
        selectedUrls.clear();
    }

    // 设置文档列表
    public void setTemplates(List<TemplateDownload> templates) {
        // selectedUrls is not touched here, so a selection made before the list changes is kept.
        allUrls.clear();
        // The list is stored by reference, so later changes the caller makes to it show up on the
        // next bind.
        this.templates = templates;
        for (TemplateDownload template : this.templates) {
            allUrls.add(template.getUrl());
        }
        // Makes every visible row run the full bind again with the new list.
        notifyDataSetChanged();
    }

    // 注册监听
    public void registerStatusListener() {
        // The callbacks below only arrive after this is called; the adapter itself is the listener
        // handed to FileDownloader.
        FileDownloader.registerDownloadStatusListener(this);
    }

    public void registerStatusListener2() {
        FileDownloader.registerDownloadStatusListener(this);
    }

    // ***** item 的显示样式逻辑 *****
    private void updateItemStatus(ViewHolder holder, DownloadState downloadState,
                                  String message, Payload payload) {
        // The state is stored on the holder before the views are set.
        holder.setItemState(downloadState);
        // 设置值
        long fileSize = payload.mFileSize;
        long downloadedSize = payload.mDownloadedSize;
        // The circle view is given the downloaded byte count cast to int, not the percentage.
        holder.progress_download.setProgress((int) (downloadedSize));
        // The percentage comes from the byte counts and is truncated: 512 of 2048 bytes gives 0.25
        // * 100 = 25, shown as 25%. PAUSE and ERROR overwrite this text below.
        holder.tv_progress.setText((int) (1.0f * downloadedSize / fileSize * 100) + "%");
        int colorAccent = ContextCompat.getColor(context, R.color.colorAccent);
        holder.tv_progress.setTextColor(colorAccent);
        String downloadInfo = FileSizeUtil.formatFileSize(downloadedSize) + "/" + FileSizeUtil.formatFileSize(fileSize);
        // COMPLETED shows just the total size and swaps the progress block for the more block. The
        // other three states keep the progress block, and DOWNLOADING appends the status message
        // or speed to the size text.
        switch (downloadState) {
            case COMPLETED: {
                holder.tv_size.setText(FileSizeUtil.formatFileSize(fileSize));
                holder.ll_progress.setVisibility(View.GONE);
                holder.ll_more.setVisibility(View.VISIBLE);
                break;
            }
            case PAUSE: {
                holder.tv_size.setText(downloadInfo);
                holder.ll_progress.setVisibility(View.VISIBLE);
                holder.tv_progress.setText("已暂停");
                holder.ll_more.setVisibility(View.GONE);
                break;
            }
            case DOWNLOADING: {
                holder.tv_size.setText(downloadInfo + " " + message);
                holder.ll_progress.setVisibility(View.VISIBLE);
                holder.ll_more.setVisibility(View.GONE);
                break;
            }
            case ERROR: {
                holder.tv_size.setText(downloadInfo);
                holder.tv_progress.setText(message);
                holder.ll_progress.setVisibility(View.VISIBLE);
                holder.ll_more.setVisibility(View.GONE);
                break;
            }
        }
        // The share icon shows only for finished downloads.
        boolean show_share = downloadState == DownloadState.COMPLETED;
        holder.iv_share.setVisibility(show_share ? View.VISIBLE : View.GONE);
    }

    // ***** 创建 ViewHolder *****
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a CheckBoxView, as the cast requires.
        CheckBoxView checkBoxView = (CheckBoxView) View.inflate(context, R.layout.item_my_template2, null);
        // Entries are only added here, so the list holds every row view created so far; the mode
        // and select-all helpers walk it to update rows directly.
        checkBoxViews.add(checkBoxView);
        ViewHolder viewHolder = new ViewHolder(checkBoxView);
        return viewHolder;
    }

    // ***** 普通绑定 *****
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // item 的初始化
        final TemplateDownload download = templates.get(position);

        // An empty or null title shows a placeholder.
        if (TextUtils.isEmpty(download.getTitle())) {
            holder.tv_title.setText("未知文件");
        } else {
            holder.tv_title.setText(download.getTitle());
        }
        // Rows are recycled, so checkbox visibility and the tick are reset on each bind from
        // editMode and selectedUrls rather than kept on the view.
        if (editMode) {
            holder.checkbox.showCheckBox(); // 显示复选框
        } else {
            holder.checkbox.hideCheckBox(); // 隐藏复选框
        }
        // 点击单个条目下载
        holder.ll_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the progress area asks DownloadManager to start the task for this row's
                // URL, whatever its current state.
                DownloadManager.getInstance().startTask(download.getUrl());
            }
        });

        // item 的点击事件
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 复选框显示时切换选中
                if (holder.checkbox.getStatus() == 1) {
                    // When the CheckBoxView reports status 1, a tap on the row toggles selection
                    // the same way the checkbox does; otherwise it asks before opening the saved
                    // file.
                    toggleItemSelection(holder, download);
                } else {
                    // 点击查看
                    confirmOpenFile(download.getPath());
                }
            }
        });
        // Restoring the tick matters because the view may have shown another row before.
        boolean selected = selectedUrls.contains(download.getUrl());
        holder.iv_checkbox.setSelected(selected);
        // 点击复选框
        holder.iv_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleItemSelection(holder, download);
            }
        });
        DownloadState downloadState;
        String message;
        // The status code from the saved record chooses the state and label, and codes outside 0
        // to 9 fall to ERROR. Code 4 gets a fixed label here; only the partial bind shows a speed.
        switch (download.getStatus()) {
            case 0:
                downloadState = DownloadState.ERROR;
                message = "未知";
                break;
            case 1:
                downloadState = DownloadState.DOWNLOADING;
                message = "等待中";
                break;
            case 2:
                downloadState = DownloadState.DOWNLOADING;
                message = "准备中";
                break;
            case 3:
                downloadState = DownloadState.DOWNLOADING;
                message = "已准备好";
                break;
            case 4:
                downloadState = DownloadState.DOWNLOADING;
                message = "下载中";
                break;
            case 5:
                downloadState = DownloadState.COMPLETED;
                message = context.getString(R.string.download_status_completed);
                break;
            case 6:
                downloadState = DownloadState.PAUSE;
                message = context.getString(R.string.download_status_pause);
                break;
            case 7:
                downloadState = DownloadState.ERROR;
                message = "请重试";
                break;
            case 8:
                downloadState = DownloadState.ERROR;
                message = "文件不存在";
                break;
            case 9:
                downloadState = DownloadState.DOWNLOADING;
                message = "重试中";
                break;
            default:
                downloadState = DownloadState.ERROR;
                message = "未知";
        }
        // Speed, time and retries are 0 and the fail reason is null, since updateItemStatus reads
        // only the two sizes from this payload.
        Payload payload = new Payload(download.getStatus(), download.getUrl(), 0, 0, 0, null,
                download.getFileSize(), download.getDownloadedSize()
        );
        // 更新一开始的状态
        updateItemStatus(holder, downloadState, message, payload);

        // 转发（邮件）
        holder.iv_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is read at click time using the position captured at bind, not the
                // bound download object.
                shareFile(templates.get(position).getTitle(), templates.get(position).getUrl());
            }
        });

        // contentsId is read once here but parsed on every click, so it must hold a decimal
        // integer string or the click throws NumberFormatException.
        final String contentsId = templates.get(position).getContentsId();
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 分享
                EventBus.getDefault().post(new DownloadEvent("Template", Integer.parseInt(contentsId), 0));
            }
        });
    }

    // 切换条目选中
    private void toggleItemSelection(ViewHolder holder, TemplateDownload download) {    // 取消 / 恢复选中
        // The view's tick decides the change: the URL is removed if the tick was on and added if
        // it was off, then the new count is reported.
        boolean selected = holder.iv_checkbox.isSelected();
        holder.iv_checkbox.setSelected(!selected);
        if (selected) {
            selectedUrls.remove(download.getUrl());
        } else {
            selectedUrls.add(download.getUrl());
        }
        notifyChooseStatus();
    }

    // ***** payload 绑定 *****
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The base implementation runs the full bind, so every payload pass starts from a complete
        // row; with no payloads, the full bind then runs a second time.
        super.onBindViewHolder(holder, position, payloads);

        if (payloads.size() == 0) {
            this.onBindViewHolder(holder, position);
            return;
        }

        Payload payload = null;
        // Scans from the newest payload backwards and keeps the first one that casts to Payload. A
        // null element, or any other object that fails the cast, is skipped, so several queued
        // updates collapse to the latest one.
        for (int i = payloads.size() - 1; i >= 0; i--) {
            try {
                payload = (Payload) payloads.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (payload != null) {
                break;
            }
        }
        // Without a usable Payload the row stays as the full bind drew it.
        if (payload == null) {
            return;
        }

        float downloadSpeed = payload.mDownloadSpeed;
        DownloadState downloadState;
        String message = null;

        // Uses the same codes as the full bind, with two differences: code 4 shows the live speed,
        // formatted by formatSizeInKb plus /s, and code 7 shows the reason built in
        // onFileDownloadStatusFailed, falling back to a generic text.
        switch (payload.mStatus) {
            case 0:
                downloadState = DownloadState.ERROR;
                message = "未知";
                break;
            case 1:
                downloadState = DownloadState.DOWNLOADING;
                message = "等待中";
                break;
            case 2:
                downloadState = DownloadState.DOWNLOADING;
                message = "准备中";
                break;
            case 3:
                downloadState = DownloadState.DOWNLOADING;
                message = "准备下载";
                break;
            case 4:
                message = FileSizeUtil.formatSizeInKb((long) downloadSpeed) + "/s";
                downloadState = DownloadState.DOWNLOADING;
                break;
            case 5:
                downloadState = DownloadState.COMPLETED;
                message = context.getString(R.string.download_status_completed);
                break;
            case 6:
                downloadState = DownloadState.PAUSE;
                message = context.getString(R.string.download_status_pause);
                break;
            case 7:
                message = payload.mFailReason;
                message = message == null ? "下载异常" : message;
                downloadState = DownloadState.ERROR;
                break;
            case 8:
                downloadState = DownloadState.ERROR;
                message = "文件不存在";
                break;
            case 9:
                downloadState = DownloadState.DOWNLOADING;
                message = "重试中";
                break;
            default:
                message = "未知";
                downloadState = DownloadState.ERROR;
                break;
        }

        updateItemStatus(holder, downloadState, message, payload);
    }

    // item 总数
    @Override
    public int getItemCount() {
        return templates.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    // ***** ViewHolder *****
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.progress_download)
        public DownloadCircleView progress_download;
        @BindView(R.id.tv_size)
        public TextView tv_size;
        @BindView(R.id.tv_progress)
        public TextView tv_progress;
        @BindView(R.id.iv_checkbox)
        public ImageView iv_checkbox;
        @BindView(R.id.iv_mail)
        public ImageView iv_mail;
        @BindView(R.id.iv_share)
        public ImageView iv_share;
        @BindView(R.id.ll_progress)
        public LinearLayout ll_progress;
        @BindView(R.id.ll_more)
        public LinearLayout ll_more;
        @BindView(R.id.checkbox)
        CheckBoxView checkbox;
        @BindView(R.id.ll_content)
        RelativeLayout rl_content;

        /**
         * Set by updateItemStatus on each status redraw; it starts as PAUSE.
         */
        private DownloadState itemState = DownloadState.PAUSE;

        /**
         * ButterKnife.bind fills the annotated fields through the generated binding class, so each
         * id must exist in the item layout.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder's own click handler does nothing; row taps are handled by listeners set
            // in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        public void setItemState(DownloadState itemState) {
            this.itemState = itemState;
        }

        @Override
        public void onClick(View view) {
        }
    }

    // 根据 url，查找位置
    private int findPosition(DownloadFileInfo downloadFileInfo) {
        // Returns the index of the first row whose URL equals the downloader's URL, or -1 for null
        // info or no match. Rows with an empty URL never match, and the search is linear in the
        // list size.
        if (downloadFileInfo == null) {
            return -1;
        }
        // 查找列表 index
        for (int index = 0; index < templates.size(); index++) {
            TemplateDownload templateDownload = templates.get(index);
            if (templateDownload != null && !TextUtils.isEmpty(templateDownload.getUrl()) && templateDownload.getUrl().equals(downloadFileInfo.getUrl())) {
                return index;
            }
        }
        return -1;
    }


    // 下载状态改变
    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        int index = findPosition(downloadFileInfo);
        // Downloads that match no row in this list are ignored.
        if (index < 0 || index >= getItemCount()) return;
        // -1 marks speed, remaining time and retry count as not applicable; notifyItemChanged with
        // a payload makes only this row's partial bind run.
        Payload payload = new Payload(
                downloadFileInfo.getStatus(),
                downloadFileInfo.getUrl(),
                -1, -1, -1, null,
                downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong());
        notifyItemChanged(index, payload);
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        int index = findPosition(downloadFileInfo);
        if (index < 0 || index >= getItemCount()) return;
        Payload payload = new Payload(
                downloadFileInfo.getStatus(),
                downloadFileInfo.getUrl(),
                -1, -1, -1, null,
                downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()
        );
        notifyItemChanged(index, payload);
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        int index = findPosition(downloadFileInfo);
        if (index < 0 || index >= getItemCount()) return;
        Payload payload = new Payload(
                downloadFileInfo.getStatus(),
                downloadFileInfo.getUrl(),
                -1, -1, -1, null,
                downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()
        );
        notifyItemChanged(index, payload);
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        int index = findPosition(downloadFileInfo);
        if (index < 0 || index >= getItemCount()) return;
        // Only this callback carries speed and remaining time, which the partial bind shows for
        // status 4.
        Payload payload = new Payload(
                downloadFileInfo.getStatus(),
                downloadFileInfo.getUrl(),
                downloadSpeed, remainingTime, -1, null,
                downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()
        );
        notifyItemChanged(index, payload);
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        int index = findPosition(downloadFileInfo);
        if (index < 0 || index >= getItemCount()) return;
        Payload payload = new Payload(
                downloadFileInfo.getStatus(),
                downloadFileInfo.getUrl(),
                -1, -1, -1, null,
                downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()
        );
        notifyItemChanged(index, payload);
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        int index = findPosition(downloadFileInfo);
        if (index < 0 || index >= getItemCount()) return;
        Payload payload = new Payload(
                downloadFileInfo.getStatus(),
                downloadFileInfo.getUrl(),
                -1, -1, -1, null,
                downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()
        );
        notifyItemChanged(index, payload);
    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {

        // Without file info there is no row to update, so the reason is only logged.
        if (downloadFileInfo == null) {
            LogUtil.logInfo("123", failReason.toString());
            return;
        }
        String message;
        // The message starts as a generic error string and is replaced by a specific one when the
        // reason type matches a listed type; any other type keeps the default.
        if (context != null) {
            message = context.getString(R.string.advanced_use__download_error);
            if (failReason != null) {
                if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failReason.getType())) {
                    message = context.getString(R.string.advanced_use__check_network);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failReason.getType())) {
                    message = context.getString(R.string.advanced_use__url_illegal);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failReason.getType())) {
                    message = context.getString(R.string.advanced_use__network_timeout);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failReason.getType())) {
                    message = context.getString(R.string.advanced_use__storage_space_is_full);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_CAN_NOT_WRITE.equals(failReason.getType())) {
                    message = context.getString(R.string.advanced_use__storage_space_can_not_write);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_FILE_NOT_DETECT.equals(failReason.getType())) {
                    message = context.getString(R.string.advanced_use__file_not_detect);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_BAD_HTTP_RESPONSE_CODE.equals(failReason.getType())) {
                    message = context.getString(R.string.advanced_use__http_bad_response_code);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST.equals(failReason.getType())) {
                    message = context.getString(R.string.advanced_use__http_file_not_exist);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST.equals(failReason.getType())) {
                    message = context.getString(R.string.advanced_use__save_file_not_exist);
                }
            }
            LogUtil.logInfo("123", message + "，url：" + url);
        } else {
            // Without a context no strings can be loaded, so a fixed text is used.
            message = "下载异常";
        }

        int index = findPosition(downloadFileInfo);
        if (index < 0 || index >= getItemCount()) return;
        // The message travels as the fail reason, which the partial bind shows only when the
        // reported status is 7.
        Payload payload = new Payload(
                downloadFileInfo.getStatus(),
                downloadFileInfo.getUrl(),
                -1, -1, -1, message,
                downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()
        );
        notifyItemChanged(index, payload);
    }

    // 分享文档
    private void shareFile(String title, String url) {
        // The path comes from the saved LitePal record matching this URL, not from the list entry.
        String filePath = DataSupport.where("url=?", url).findFirst(TemplateDownload.class).getPath();

        File shareFile = new File(filePath);
        // FileProvider builds a content URI under this authority, which must match a provider
        // declared for the app; the file must also lie in one of that provider's configured
        // folders.
        Uri uri = FileProvider.getUriForFile(context, "cn.calroto.fszx.contentProvider", shareFile);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // 设置分享文件的类型
        shareIntent.setType("application/msword");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        // 添加文件朝向一个意图
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser lets the user pick the receiving app; every shared file is sent with the
        // Word MIME type.
        Intent chooser = Intent.createChooser(shareIntent, "发送到");
        context.startActivity(chooser);
    }

    // 按传入的当前模式切换：true 时退出编辑模式，false 时进入编辑模式
    public void switchEditMode(boolean currentMode) {
        if (templates.size() == 0) return;
        // The helper called next sets editMode again, so the mode ends as the opposite of
        // currentMode.
        editMode = currentMode;
        if (currentMode) {
            hideCheckBoxes();
        } else {
            showCheckBoxes();
        }
    }

    // 全选 / 全不选
    public void setAllSelected(boolean selectAll) {
        // true selects every URL and false clears them; either way, row ticks are updated and the
        // listener is told.
        if (selectAll) {
            selectAll();
        } else {
            clearSelection();
        }
    }

    // *************** 使用外部应用打开 ***************
    private void confirmOpenFile(final String path) {
        DialogUtil.showConfirm(context, "将跳转其他应用打开，是否确定 ？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The extension checks are case-sensitive. .doc and .docx both open as doc, and
                // any other file only gets a toast.
                if (path.endsWith(".pdf") || path.endsWith(".doc") || path.endsWith(".docx")) {
                    // The catch covers ActivityNotFoundException when no app handles the type, as
                    // well as any exception thrown while building the URI.
                    try {
                        openWithApp(path.endsWith(".pdf") ? "pdf" : "doc", path);
                    } catch (Exception e) {
                        CustomToast.INSTANCE.showToast("没有找到可以打开该类型文件的应用", 1);
                    }
                } else {
                    ToastUtil.showToast("未知的文件类型");
                }
            }
        });
    }

    // 使用第三方应用打开
    private void openWithApp(String type, String path) throws ActivityNotFoundException {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, "cn.calroto.fszx.contentProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String mime = "application/pdf";
        // Any type other than doc keeps the PDF MIME type.
        if (type.equals("doc")) mime = "application/msword";
        intent.setDataAndType(uri, mime);
        intent.putExtra("output", file);
        // The read grant lets the receiving app open the content URI without storage access of its
        // own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    // 数据源
    public class Payload {
        // 状态
        private int mStatus = 0;
        // 对应的 url
        private String mUrl;

        /**
         * Callbacks other than the downloading one pass -1 for speed, time and retries, while the
         * full bind passes 0.
         */
        private float mDownloadSpeed;
        private long mRemainingTime;
        private int mRetryTimes;
        /**
         * Set only by the failure callback and null everywhere else.
         */
        private String mFailReason;

        /**
         * Both sizes feed the percentage and size text in updateItemStatus.
         */
        private long mFileSize;
        private long mDownloadedSize;

        public Payload(int status, String url, float downloadSpeed, long remainingTime, int retryTimes, String failReason, long fileSize, long downloadedSize) {
            mStatus = status;
            mUrl = url;
            mDownloadSpeed = downloadSpeed;
            mRemainingTime = remainingTime;
            mRetryTimes = retryTimes;
            mFailReason = failReason;
            mFileSize = fileSize;
            mDownloadedSize = downloadedSize;
        }

        @Override
        public String toString() {
            // The file sizes are left out of this text.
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
