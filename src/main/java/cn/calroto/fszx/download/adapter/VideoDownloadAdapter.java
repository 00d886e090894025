/*
 * Shows a list of downloaded and downloading videos with per-row progress, pause and resume,
 * playback of finished files, and an edit mode for choosing rows to delete. Rows are bound in full
 * from VideoDownload entries. Once registerDownloadStatusListener has added the adapter to
 * FileDownloader, each download callback finds its row by URL and posts a DownloadPayload through
 * notifyItemChanged; that reaches the payload overload of onBindViewHolder and then bindStatus.
 * Selection is kept as URL strings in selectedUrls, measured against allUrls, and checkbox images
 * are driven through the CheckBoxView roots collected in onCreateViewHolder. Every selection
 * change reports its count to the DeleteChooseChangeListener.
 */
package cn.calroto.fszx.download.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.calroto.fszx.download.bean.VideoDownload;
import cn.calroto.fszx.download.fragment.VideoPlayFragment;
import cn.calroto.fszx.download.view.DownloadCircleView;
import cn.calroto.fszx.live.activity.VideoActivity;
import cn.calroto.fszx.model.PlayTimeTrackInfo;
import cn.calroto.fszx.ui.widget.CheckBoxView;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.FileSizeUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * Acts as the FileDownloader status listener, so download events redraw rows directly; those
 * callbacks change only the views, not the entries in videos.
 */
public class VideoDownloadAdapter extends RecyclerView.Adapter<VideoDownloadAdapter.ViewHolder> implements OnFileDownloadStatusListener, EditableRows {
    /**
     * Used to inflate rows, read strings and load the icon; the play action casts it to
     * FragmentActivity, so it must be one for that click to work.
     */
    private Context context;

    /**
     * Positions in this list are the adapter positions used by findPosition, the click handlers
     * and getItemCount.
     */
    private List<VideoDownload> videos = new ArrayList<>();

    private ItemActionListener downloadListener;
    private DeleteChooseChangeListener deleteChooseListener;

    /**
     * Keyed by URL, so two rows that share a URL are selected and counted as one.
     */
    private HashSet<String> selectedUrls = new HashSet<>(); // 批量删除时已选择的项目对应的url
    /**
     * Grows by one for each created holder and is never trimmed, so it also reaches holders
     * waiting in the recycle pool.
     */
    private ArrayList<CheckBoxView> checkBoxViews = new ArrayList<>(); // 所有的CheckBoxView,用于统一操作CheckBox选中状态
    /**
     * Built by setVideos, which the constructor also calls; "select all" adds these URLs.
     */
    private HashSet<String> allUrls = new HashSet<>(); // 点击全选按钮时，把所有item对应的url加入selectedUrls
    /**
     * Also read by onBindViewHolder, so rows bound after a mode change show or hide their checkbox
     * to match.
     */
    boolean editMode = false; // 是否是编辑模式
    private DownloadState status = DownloadState.COMPLETED;

    /**
     * Goes through setVideos so allUrls is filled from the start; a null list throws in that loop.
     */
    public VideoDownloadAdapter(Context context, List<VideoDownload> videos) {
        this.context = context;
        setVideos(videos);
    }

    public void setDownloadListener(ItemActionListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setDeleteChooseListener(DeleteChooseChangeListener deleteChooseListener) {
        this.deleteChooseListener = deleteChooseListener;
    }

    /**
     * Compares distinct selected URLs with all URLs. With 5 in allUrls, 0 selected reports
     * NoneChoose with 0, 3 reports SomeChoose with 3, and 5 reports AllChoose with 5. Nothing is
     * reported when no listener is set.
     */
    private void notifyChooseStatus() {
        if (deleteChooseListener != null && selectedUrls != null && allUrls != null) {
            int selectedSize = selectedUrls.size();
            int allSize = allUrls.size();
            if (selectedSize == 0) {
                deleteChooseListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.NoneChoose, 0);
            } else if (selectedSize < allSize) {
                deleteChooseListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.SomeChoose, selectedSize);
            } else {
                deleteChooseListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.AllChoose, selectedSize);
            }
        }
    }

    /**
     * Empties the set and unchecks the image in every known row, visible or recycled, then reports
     * the empty selection.
     */
    private void deselectAll() {
        selectedUrls.clear();
        for (CheckBoxView checkBoxView : checkBoxViews) {
            if (checkBoxView != null) {
                ImageView img = (ImageView) checkBoxView.findViewById(R.id.iv_checkbox);
                if (img != null) {
                    img.setSelected(false);
                }
            }

        }
        notifyChooseStatus();
    }

    /**
     * Adds every URL from allUrls to the set, marks each known row's checkbox image, then reports
     * the new count.
     */
    private void selectAll() {
        selectedUrls.addAll(allUrls);
        for (CheckBoxView checkBoxView : checkBoxViews) {
            if (checkBoxView != null) {
                ImageView img = (ImageView) checkBoxView.findViewById(R.id.iv_checkbox);
                if (img != null) {
                    img.setSelected(true);
                }
            }

        }
        notifyChooseStatus();
    }

    /**
     * Starts from an empty selection so a new edit session never inherits earlier picks, then
     * shows each row's checkbox unchecked.
     */
    private void enterEditMode() {
        deselectAll();
        editMode = true;
        for (CheckBoxView checkBoxView : checkBoxViews) {
            if (checkBoxView == null) {
                break;
            }
            checkBoxView.showCheckBox();
            ((ImageView)checkBoxView.findViewById(R.id.iv_checkbox)).setSelected(false);
        }

    }

    /**
     * 隐藏编辑区域
     */
    private void exitEditMode() {
        // 清空所有已经选择的个体
        deselectAll();
        // Cleared after deselectAll so rows bound from now on hide their checkbox; the loop below
        // hides it in rows that already exist.
        editMode = false;
        for (CheckBoxView checkBoxView : checkBoxViews) {
            if (checkBoxView != null) {
                checkBoxView.hideCheckBox();
                ((ImageView)checkBoxView.findViewById(R.id.iv_checkbox)).setSelected(false);
            }

        }
    }


    /**
     * Does nothing on an empty list, so edit mode cannot be entered with no rows; otherwise it
     * flips between the two modes.
     */
    public void toggleEditMode() {
        if (videos.size() == 0) {
            return;
        }
        if (editMode) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    /**
     * Leaves edit mode even on an empty list and drops any selection.
     */
    public void cancelEditMode() {
        exitEditMode();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Example: with 5 URLs in allUrls, 2 selected leads to select all and 5 selected leads to
     * clear all. On an empty list both sizes are 0, so it clears.
     */
    public void toggleSelectAll() {
        if (selectedUrls.size() < allUrls.size()) {
            selectAll();
        } else {
            deselectAll();
        }
    }

    /**
     * Returns the field itself, so a caller that changes the set changes the adapter's selection
     * without updating checkbox images or the listener.
     */
    public Set<String> getSelectedUrls() {
        return selectedUrls;
    }

    /**
     * Unlike deselectAll, this only empties the set; checkbox images and the choose listener are
     * left unchanged.
     */
    public void clearSelectedUrls() {
        selectedUrls.clear();
    }

    /**
     * Rebuilds allUrls from the new list and redraws every row, leaving selectedUrls as it is. A
     * null entry throws here because getUrl is called on each video.
     */
    public void setVideos(List<VideoDownload> videos) {
        allUrls.clear();
        this.videos = videos;
        for (VideoDownload video : this.videos) {
            allUrls.add(video.getUrl());
        }
        notifyDataSetChanged();
    }

    /**
     * Until this runs no download callbacks reach the adapter, and rows change only on a full
     * bind.
     */
    public void registerDownloadStatusListener() {
        FileDownloader.registerDownloadStatusListener(this);
    }

    public void registerStatusListenerAgain(){
        FileDownloader.registerDownloadStatusListener(this);
    }

    /**
     * Shared by both bind paths. It sets the holder status that its click handler reads, draws the
     * progress and size texts, then shows the views and wires the progress-area click for the
     * given state.
     */
    private void bindStatus(ViewHolder viewHolder, final DownloadState status, String indicator, final DownloadPayload payload) {
        viewHolder.setStatus(status);
        long fileSize = payload.fileSize;
        long downloadedSize = payload.downloadedSize;
        // Clamps so the percentage cannot pass 100 when the downloaded count overshoots the
        // reported size.
        if (downloadedSize > fileSize) {
            downloadedSize = fileSize;
        }
        // Example: 30 MB of 120 MB gives 0.25 × 100 = 25; the int cast drops any fraction, so 99.9
        // shows as 99.
        int progress = (int)((downloadedSize*1.0f/fileSize) *100);
        viewHolder.progress_download.setProgress(progress);

        String fileProgress = FileSizeUtil.formatFileSize(downloadedSize) + "/";
        String fileSizeStr = FileSizeUtil.formatFileSize(fileSize);

        viewHolder.tv_progress.setText(progress+"%");
        viewHolder.tv_downloaded_size.setText(fileProgress);
        // Made visible before the switch because a recycled row may have had it hidden by the
        // COMPLETED branch.
        viewHolder.tv_file_size.setVisibility(View.VISIBLE);
        viewHolder.tv_file_size.setText(fileSizeStr);

        switch (status) {
            // A finished row swaps the progress block for the share button.
            case COMPLETED:
                viewHolder.ll_progress.setVisibility(View.GONE);
                viewHolder.iv_share.setVisibility(View.VISIBLE);
                viewHolder.tv_error.setVisibility(View.GONE);
                viewHolder.tv_downloaded_size.setVisibility(View.GONE);
                viewHolder.tv_file_size.setVisibility(View.GONE);
                viewHolder.tv_progress.setTextColor(Color.parseColor("#FF8533"));
                break;
            // Tapping the progress area resumes this URL's task through DownloadManager, and the
            // percentage text is replaced by the paused label.
            case PAUSE:
                viewHolder.ll_progress.setVisibility(View.VISIBLE);
                viewHolder.iv_share.setVisibility(View.GONE);
                viewHolder.tv_error.setVisibility(View.GONE);
                viewHolder.progress_download.setState(2);
                viewHolder.ll_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().startTask(payload.url);
                    }
                });
                viewHolder.tv_progress.setTextColor(Color.parseColor("#FF8533"));
                viewHolder.tv_progress.setText("已暂停");
                viewHolder.ll_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().startTask(payload.url);
                    }
                });
                break;
            // Tapping the progress area pauses this URL's task, and the percentage text set above
            // stays visible.
            case DOWNLOADING:
                viewHolder.ll_progress.setVisibility(View.VISIBLE);
                viewHolder.tv_error.setVisibility(View.GONE);
                viewHolder.iv_share.setVisibility(View.GONE);
                viewHolder.progress_download.setState(1);
                viewHolder.ll_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().pauseTask(payload.url);
                    }
                });
                viewHolder.tv_progress.setTextColor(Color.parseColor("#FF8533"));
                viewHolder.ll_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().pauseTask(payload.url);
                    }
                });
                break;
            // Shows the payload's fail reason, which only onFileDownloadStatusFailed fills;
            // tapping the progress area restarts the task the same way as a paused one.
            case ERROR:
                viewHolder.ll_progress.setVisibility(View.VISIBLE);
                viewHolder.tv_error.setText(payload.failReason);
                viewHolder.tv_error.setVisibility(View.VISIBLE);
                viewHolder.iv_share.setVisibility(View.GONE);
                viewHolder.progress_download.setState(2);
                viewHolder.ll_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().startTask(payload.url);
                    }
                });
                viewHolder.tv_progress.setTextColor(Color.parseColor("#FF8533"));
                viewHolder.ll_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().startTask(payload.url);
                    }
                });
                break;
        }

    }

    /**
     * The row layout's root must be a CheckBoxView or the cast throws. Each root is kept in
     * checkBoxViews so mode and select-all changes reach rows created earlier.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBoxView checkBoxView =  (CheckBoxView) View.inflate(context, R.layout.item_my_download, null);
        checkBoxViews.add(checkBoxView);
        return new ViewHolder(checkBoxView);
    }

    /**
     * Full bind from the VideoDownload entry: icon, title, checkbox, click handlers, selection
     * state and status. Handlers are set again on every bind because the holder may now show
     * another position.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final VideoDownload video = videos.get(position); // item对应的视频实体
        // 0. 设置视频图标
        Glide.with(context).load(R.drawable.icon_course_video).into(holder.img_icon);

        // 1.设置视频标题
        if (TextUtils.isEmpty(video.getTitle())) {
            // Empty or null titles fall back to a fixed label.
            holder.tv_title.setText("未知文件");
        } else {
            holder.tv_title.setText(video.getTitle());
        }

        // 2.设置CheckBox显示与隐藏
        if (editMode) {
            holder.checkbox.showCheckBox();
        } else {
            holder.checkbox.hideCheckBox();
        }


        // 3.分享按钮的点击事件
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video id must parse as an int, or this click throws NumberFormatException.
                EventBus.getDefault().post(new DownloadEvent("Video", Integer.parseInt(video.getVideoId()), 0));
            }
        });

        // 4.设置选中状态
        final boolean isSelected = selectedUrls.contains(video.getUrl());
        // Taken from the URL set rather than the view, because a recycled holder still shows the
        // previous row's checked state.
        holder.iv_checkbox.setSelected(isSelected);

        // 5. 给CHECKBOX添加点击事件
        holder.iv_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set in every mode, so tapping a visible checkbox always changes
                // the selection.
                toggleItemSelection(holder, video);
            }
        });

        // 6. 点击item,切换该item的选择的状态
        holder.ll_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is read from the row's CheckBoxView, not from the editMode field.
                if (holder.checkbox.getStatus() == 1) { // 是编辑模式
                    toggleItemSelection(holder, video);
                } else { // 不是编辑模式
                    // Only rows whose stored status is 5, the code mapped to COMPLETED below, open
                    // the player; any other row shows a toast.
                    if (video.getStatus() != 5) { // 未下载完
                        CustomToast.INSTANCE.showToast("下载未完成");
                        return;
                    }
                    // 点击交给Fragment进行播放
                    VideoPlayFragment playFragment = new VideoPlayFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("PATH_KEY", video.getPath());
                    bundle.putString("IMAGE_KEY", video.getIconUrl());
                    bundle.putString("TYPE_KEY","视频回看");
                    bundle.putSerializable("INFO_KEY", new PlayTimeTrackInfo(video.getTitle(), video.getTitle(),
                            5, StringUtils.parseId(video.getVideoId()) , StringUtils.parseId(video.getVideoId()),
                            10000L, 0));
                    playFragment.setArguments(bundle);
                    // Shown through the activity's support FragmentManager, so context must be a
                    // FragmentActivity or the cast throws.
                    playFragment.show(((FragmentActivity)context).getSupportFragmentManager(),"DIALOG");
                }
            }
        });
        final DownloadState status;
        String tmp;
        // Maps the stored status code to one of four display states: 1 to 4 and 9 become
        // DOWNLOADING, 5 COMPLETED, 6 PAUSE, and 0, 7, 8 or any other value ERROR. The payload
        // overload repeats this mapping.
        switch (video.getStatus()){
            case 0:
                tmp = "未知";
                status = DownloadState.ERROR;
                break;
            case 1:
                tmp = "等待中";
                status = DownloadState.DOWNLOADING;
                break;
            case 2:
                tmp = "准备中";
                status = DownloadState.DOWNLOADING;
                break;
            case 3:
                tmp = "已准备好";
                status = DownloadState.DOWNLOADING;
                break;
            case 4:
                tmp = "下载中";
                status = DownloadState.DOWNLOADING;
                break;
            case 5:
                tmp = context.getResources().getString(R.string.download_status_completed);
                status = DownloadState.COMPLETED;
                break;
            case 6:
                tmp = context.getResources().getString(R.string.download_status_pause);
                status = DownloadState.PAUSE;
                break;
            case 7:
                tmp = "请重试";
                status = DownloadState.ERROR;
                break;
            case 8:
                tmp = "文件不存在";
                status = DownloadState.ERROR;
                break;
            case 9:
                tmp = "重试中";
                status = DownloadState.DOWNLOADING;
                break;
            default:
                tmp = "未知";
                status = DownloadState.ERROR;
                break;
        }
        // Speed, remaining time and retry count are 0 and no fail reason is passed, so an ERROR
        // row bound here shows empty error text until a failure callback supplies one.
        bindStatus(holder, status, tmp, new DownloadPayload(video.getStatus(),
                video.getUrl(), 0, 0L, 0, null,
                video.getFileSize(), video.getDownloadedSize()));
    }

    /**
     * Treats the checkbox image's current state as the truth and flips it together with the set,
     * then reports the count. For example, tapping an unchecked row adds its URL and 2 selected
     * becomes 3.
     */
    private void toggleItemSelection(ViewHolder holder, VideoDownload video) {
        final boolean isSelected = holder.iv_checkbox.isSelected();
        holder.iv_checkbox.setSelected(!isSelected);
        if (isSelected) {
            selectedUrls.remove(video.getUrl());
        } else {
            selectedUrls.add(video.getUrl());
        }
        notifyChooseStatus();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The superclass version calls the two-argument onBindViewHolder, so a full bind from the
        // stored entry runs first and the payload then overrides the status views.
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list, as sent by a change notice without a payload, falls back to the
        // full bind.
        if (payloads.size() == 0) {
            this.onBindViewHolder(holder, position);
            return;
        }
        // 回传的对象可能有多个，应该查看有效对象
        DownloadPayload payload = null;
        // Scans from the newest payload backwards so the latest status wins when several updates
        // were merged. An item that is not a DownloadPayload fails the cast, is logged and
        // skipped.
        for (int i = payloads.size() - 1; i >= 0; i--) {
            try {
                payload = (DownloadPayload) payloads.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (payload != null) {
                break;
            }
        }
        // With no usable payload the row stays as the full bind drew it.
        if (payload == null) {
            return;
        }
        final float downloadSpeed = payload.downloadSpeed;
        String tmp;
        final DownloadState status;
        // Same code-to-state mapping as the full bind, applied to the status carried in the
        // payload.
        switch (payload.status){
            case 0:
                tmp = "未知";
                status = DownloadState.ERROR;
                break;
            case 1:
                tmp = "等待中";
                status = DownloadState.DOWNLOADING;
                break;
            case 2:
                tmp = "准备中";
                status = DownloadState.DOWNLOADING;
                break;
            case 3:
                tmp = "准备下载";
                status = DownloadState.DOWNLOADING;
                break;
            case 4:
                tmp = FileSizeUtil.formatSizeInKb((long) downloadSpeed)+"/s";
                status = DownloadState.DOWNLOADING;
                break;
            case 5:
                tmp = context.getResources().getString(R.string.download_status_completed);
                status = DownloadState.COMPLETED;
                break;
            case 6:
                tmp = context.getResources().getString(R.string.download_status_pause);
                status = DownloadState.PAUSE;
                break;
            case 7:
                tmp = payload.failReason;
                if (tmp == null) {
                    tmp = "下载异常";
                }
                status = DownloadState.ERROR;
                break;
            case 8:
                tmp = "文件不存在";
                status = DownloadState.ERROR;
                break;
            case 9:
                tmp = "重试中";
                status = DownloadState.DOWNLOADING;
                break;
            default:
                tmp = "未知";
                status = DownloadState.ERROR;
                break;
        }
        bindStatus(holder, status, tmp, payload);
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    /**
     * Each status callback finds the row by URL, skips the event if the row is absent, and posts a
     * payload with the current sizes. The value -1 is passed for speed, remaining time and retry
     * count wherever the event does not carry them.
     */
    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        int pos = findPosition(downloadFileInfo);
        if (pos >= 0 && pos < getItemCount()) {
            DownloadPayload payload = new DownloadPayload(
                    downloadFileInfo.getStatus(),
                    downloadFileInfo.getUrl(),
                    -1, -1L, -1, null, downloadFileInfo.getFileSizeLong(),
                    downloadFileInfo.getDownloadedSizeLong());
            // Posting a payload asks RecyclerView for a partial rebind of only this row, which
            // lands in the payload overload of onBindViewHolder.
            notifyItemChanged(pos, payload);
        }
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        int pos = findPosition(downloadFileInfo);
        if (pos >= 0 && pos < getItemCount()) {
            DownloadPayload payload = new DownloadPayload(
                    downloadFileInfo.getStatus(),
                    downloadFileInfo.getUrl(),
                    -1, -1L, -1, null, downloadFileInfo.getFileSizeLong(),
                    downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(pos, payload);
        }
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        int pos = findPosition(downloadFileInfo);
        if (pos >= 0 && pos < getItemCount()) {
            DownloadPayload payload = new DownloadPayload(
                    downloadFileInfo.getStatus(),
                    downloadFileInfo.getUrl(),
                    -1, -1L, -1, null, downloadFileInfo.getFileSizeLong(),
                    downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(pos, payload);
        }
    }

    /**
     * Unlike the other callbacks, this one puts the live speed and remaining time into the
     * payload.
     */
    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo,
                                                float downloadSpeed,
                                                long remainingTime) {
        int pos = findPosition(downloadFileInfo);
        if (pos >= 0 && pos < getItemCount()) {
            DownloadPayload payload = new DownloadPayload(
                    downloadFileInfo.getStatus(),
                    downloadFileInfo.getUrl(),
                    downloadSpeed,
                    remainingTime,
                    -1, null,downloadFileInfo.getFileSizeLong(),
                    downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(pos, payload);
        }

    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        int pos = findPosition(downloadFileInfo);
        if (pos >= 0 && pos < getItemCount()) {
            DownloadPayload payload = new DownloadPayload(
                    downloadFileInfo.getStatus(),
                    downloadFileInfo.getUrl(),
                    -1, -1L, -1, null, downloadFileInfo.getFileSizeLong(),
                    downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(pos, payload);
        }

    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        int pos = findPosition(downloadFileInfo);
        if (pos >= 0 && pos < getItemCount()) {
            DownloadPayload payload = new DownloadPayload(
                    downloadFileInfo.getStatus(),
                    downloadFileInfo.getUrl(),
                    -1, -1L, -1, null, downloadFileInfo.getFileSizeLong(),
                    downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(pos, payload);
        }
    }

    /**
     * Turns the library's fail type into a user-facing string resource. It keeps the generic
     * download-error string when the type is null or matches none of the checks, and passes the
     * text as the payload's failReason for tv_error.
     */
    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo,
                                           OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
        // Without file info the row cannot be found by URL, so nothing is updated.
        if (downloadFileInfo == null ) {
            return;
        }
        String failType = "下载异常";
        if (context != null) {
            failType = context.getResources().getString(R.string.advanced_use__download_error);
            if (failReason != null) {
                if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failReason.getType())) {
                    failType = context.getResources().getString(R.string.advanced_use__check_network);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failReason.getType())) {
                    failType = context.getResources().getString(R.string.advanced_use__url_illegal);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failReason.getType())) {
                    failType = context.getResources().getString(R.string.advanced_use__network_timeout);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failReason.getType())) {
                    failType = context.getResources().getString(R.string.advanced_use__storage_space_is_full);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_CAN_NOT_WRITE.equals(failReason.getType())) {
                    failType = context.getResources().getString(R.string.advanced_use__storage_space_can_not_write);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_FILE_NOT_DETECT.equals(failReason.getType())) {
                    failType = context.getResources().getString(R.string.advanced_use__file_not_detect);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_BAD_HTTP_RESPONSE_CODE.equals(failReason.getType())) {
                    failType = context.getResources().getString(R.string.advanced_use__http_bad_response_code);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST.equals(failReason.getType())) {
                    failType = context.getResources().getString(R.string.advanced_use__http_file_not_exist);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST.equals(failReason.getType())) {
                    failType = context.getResources().getString(R.string.advanced_use__save_file_not_exist);
                }
            }
            LogUtil.logInfo("123", failType + "，url：" + url);
        } else {
            // With no context no resources can be read, so a fixed message is used.
            failType = "下载异常";
        }

        int pos = findPosition(downloadFileInfo);
        if (pos >= 0 && pos < getItemCount()) {
            DownloadPayload payload = new DownloadPayload(
                    downloadFileInfo.getStatus(),
                    downloadFileInfo.getUrl(),
                    -1, -1L, -1, failType, downloadFileInfo.getFileSizeLong(),
                    downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(pos, payload);
        }
    }

    /**
     * 通过给定的文件下载信息找到video在列表中的位置
     */
    private int findPosition(DownloadFileInfo downloadFileInfo) {
        if (downloadFileInfo == null) {
            return -1;
        }
        int pos = -1;
        VideoDownload video;
        // A linear scan that returns the first row whose non-empty URL equals the download's URL,
        // or -1; with duplicate URLs only the first such row is updated.
        for (int i = 0; i < videos.size(); i++) {
            video = videos.get(i);
            if (video != null && !TextUtils.isEmpty(video.getUrl())
                    && video.getUrl().equals(downloadFileInfo.getUrl())) {
                return i;
            }
        }
        return pos;
    }

    /**
     * 以给定的状态为当前状态切换编辑模式：为true时退出编辑模式，否则进入编辑模式
     */
    public void toggleEditMode(boolean editMode) {
        if (videos.size() == 0) {
            return;
        }
        // The assignment is overwritten by exitEditMode or enterEditMode, so editMode ends as the
        // opposite of the argument; passing true ends with false.
        this.editMode = editMode;
        if (editMode) {
            exitEditMode();
        } else {
            enterEditMode();
        }
    }

    /**
     * Explicit form of toggleSelectAll; both branches report the result to the choose listener.
     */
    public void setAllSelected(boolean selected) {
        if (selected) {
            selectAll();
        } else {
            deselectAll();
        }
    }

    /**
     * 下载状态回调时传给onBindViewHolder的payload
     */
    public class DownloadPayload {
        /**
         * Status code in the same numbering that the payload bind maps to a DownloadState.
         */
        private int status = 0;
        private String url;
        /**
         * Set from the downloading callback; the other callbacks pass -1 and a full bind passes 0.
         */
        private float downloadSpeed;
        private long remainingTime;
        private int retryTimes;
        /**
         * Null except in payloads built by the failure callback.
         */
        private String failReason;
        /**
         * Both sizes feed the percentage and size texts in bindStatus.
         */
        private long fileSize;
        private long downloadedSize;

        public DownloadPayload(int status, String url, float downloadSpeed, long remainingTime,
                               int retryTimes, String failReason, long fileSize,
                               long downloadedSize) {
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
            return "Payload{" +
                    "mStatus=" + status +
                    ", mUrl='" + url + '\'' +
                    ", mDownloadSpeed=" + downloadSpeed +
                    ", mRemainingTime=" + remainingTime +
                    ", mRetryTimes=" + retryTimes +
                    ", mFailReason=" + failReason +
                    '}';
        }
    }

    /**
     * Groups the status codes into the four layouts that bindStatus draws.
     */
    enum DownloadState {
        COMPLETED,
        PAUSE,
        DOWNLOADING,
        ERROR
    }

    /**
     * 一个item对应的ViewHolder类
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_checkbox)
        public ImageView iv_checkbox;
        @BindView(R.id.tv_title)
        public TextView tv_title;
        @BindView(R.id.tv_downloaded_size)
        public TextView tv_downloaded_size;
        @BindView(R.id.tv_file_size)
        public TextView tv_file_size;
        @BindView(R.id.progress_download)
        public DownloadCircleView progress_download;
        @BindView(R.id.tv_progress)
        public TextView tv_progress;
        @BindView(R.id.ll_progress)
        public LinearLayout ll_progress;
        @BindView(R.id.tv_error)
        public TextView tv_error;
        @BindView(R.id.iv_share)
        public ImageView iv_share;

        @BindView(R.id.checkbox)
        public CheckBoxView checkbox;

        @BindView(R.id.img_icon)
        public ImageView img_icon;

        @BindView(R.id.ll_sub)
        public LinearLayout ll_sub;

        /**
         * Updated by bindStatus on each bind and read by onClick.
         */
        private DownloadState status = DownloadState.PAUSE; // 默认状态是暂停

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; a missing id throws here.
            ButterKnife.bind(this, itemView);
            // Whole-row clicks go to onClick below; taps inside ll_sub are handled by the listener
            // set on it in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        public void setStatus(DownloadState status) {
            this.status = status;
        }

        @Override
        public void onClick(View v) {

            // Opens VideoActivity only for finished rows, and only once a download listener has
            // been set; getLayoutPosition indexes videos directly.
            if (downloadListener != null && status == DownloadState.COMPLETED) {
                int position = getLayoutPosition();
                VideoActivity.start(context, videos.get(position).getVideoId());
            }
        }
    }
}
