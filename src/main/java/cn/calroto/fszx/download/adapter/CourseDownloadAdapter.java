/*
 * Lists downloaded and downloading lessons in a RecyclerView, one row per lesson with title, type
 * icon, progress circle, sizes, share button and selection mark. Full binds draw each row from the
 * stored LessonDownload. Once registered with FileDownloader, the library's status callbacks find
 * the row by URL and post a Payload as a partial update; bindProgress renders it by status.
 * Deletion choices live in selectedUrls, are measured against allUrls and are reported to a
 * DeleteChooseChangeListener, while a separate allSelected flag drives each row's CheckBoxView.
 * Tapping a finished row plays audio through the shared AudioPlayer or opens video in a dialog.
 */
package cn.calroto.fszx.download.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.manager.PlaylistFactory;
import cn.calroto.fszx.download.DeleteChooseChangeListener;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.SelectableRows;
import cn.calroto.fszx.download.PlayerListHelper;
import cn.calroto.fszx.download.activity.CourseDownloadActivity;
import cn.calroto.fszx.download.bean.LessonDownload;
import cn.calroto.fszx.download.fragment.VideoPlayFragment;
import cn.calroto.fszx.download.view.DownloadCircleView;
import cn.calroto.fszx.model.PlayTimeTrackInfo;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayItem2;
import cn.calroto.fszx.ui.widget.CheckBoxView;
import cn.calroto.fszx.util.FileSizeUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.StringUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * Progress callbacks only reach rows after registerListener or reattachListener has registered
 * this adapter with FileDownloader.
 */
public class CourseDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnFileDownloadStatusListener, SelectableRows {

    /**
     * The item currently in the player. Its URI is compared with each lesson's local path and
     * remote URL to highlight the playing row; while it is null no row is highlighted.
     */
    private PlayItem player;
    private List<LessonDownload> lessons = new ArrayList<>();
    private Context context;
    private DeleteChooseChangeListener chooseListener;
    /**
     * URLs marked by the user. This set decides each row's iv_checkbox state on bind and the
     * counts passed to chooseListener. Because it is a set, a URL shared by several lessons counts
     * once.
     */
    private HashSet<String> selectedUrls = new HashSet<>();
    /**
     * Built by setLessons, which the constructor also calls; select-all and the choice counts
     * compare against it.
     */
    private HashSet<String> allUrls = new HashSet<>();
    /**
     * Root view of every holder made by onCreateViewHolder, added there and never removed in this
     * class. Bulk selection changes walk this list so rows already on screen update without a
     * rebind.
     */
    private ArrayList<CheckBoxView> checkboxes = new ArrayList<>();
    private int textSize = 7;
    /**
     * Makes onBindViewHolder call check() or uncheck() on each row's CheckBoxView. It is separate
     * from selectedUrls, which selectAll and deselectAll both empty before setting it.
     */
    boolean allSelected = false;

    /**
     * Calls setLessons so allUrls is filled from the start. The list passed in is stored as is,
     * not copied.
     */
    public CourseDownloadAdapter(Context context, List<LessonDownload> lessons) {
        this.context = context;
        setLessons(lessons);
    }

    public void setChooseChangeListener(DeleteChooseChangeListener listener) {
        this.chooseListener = listener;
    }

    /**
     * A full refresh, so every row works out its title color and audio icon again against the new
     * item.
     */
    public void setPlayer(PlayItem item) {
        this.player = item;
        notifyDataSetChanged();
    }

    /**
     * Empties selectedUrls first, which reports NoneChoose if a listener is set. It then sets the
     * flag, checks each created row's CheckBoxView and unmarks its selection image.
     */
    private void selectAll() {
        clearAllSelection();
        allSelected = true;
        for (CheckBoxView v : checkboxes) {
            if (v == null) {
                break;
            }
            v.check();
            ((ImageView) v.findViewById(R.id.iv_checkbox)).setSelected(false);
        }
    }

    /**
     * Same clearing as selectAll, but the flag goes false and each created row's CheckBoxView is
     * unchecked.
     */
    private void deselectAll() {
        clearAllSelection();
        allSelected = false;
        for (CheckBoxView v : checkboxes) {
            if (v == null) {
                continue;
            }
            v.uncheck();
            ((ImageView) v.findViewById(R.id.iv_checkbox)).setSelected(false);
        }
    }

    /**
     * Does nothing for an empty list, so allSelected cannot turn true with no rows. Otherwise it
     * switches between selectAll and deselectAll based on the current flag.
     */
    public void toggleSelectAll() {
        if (lessons.size() == 0) {
            return;
        }
        if (allSelected) {
            deselectAll();
        } else {
            selectAll();
        }
    }

    /**
     * Returns to the unselected state: allSelected is false, every created row is unchecked and
     * selectedUrls is empty.
     */
    public void resetSelection() {
        deselectAll();
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    /**
     * Compares set sizes. With fewer URLs chosen than exist (for example 2 of 5) it selects them
     * all. Once the sizes match, or when allUrls is empty (0 < 0 is false), it clears the
     * selection.
     */
    public void toggleSelection() {
        if (selectedUrls.size() < allUrls.size()) {
            selectAllUrls();
        } else {
            clearAllSelection();
        }
    }

    /**
     * Returns the live set, so callers see later changes, and anything they change alters the
     * adapter's selection.
     */
    public Set<String> getSelectedUrls() {
        return selectedUrls;
    }

    /**
     * Empties the set and reports NoneChoose. iv_checkbox views already on screen keep their look
     * until their next bind.
     */
    public void clearSelectedUrls() {
        selectedUrls.clear();
        notifyChoiceChanged();
    }

    /**
     * One row's download state, sent through notifyItemChanged as a partial update payload.
     * bindProgress reads its status, URL, sizes and fail reason. Callbacks that have no value for
     * speed, time or retries pass -1.
     */
    public class Payload {
        private int status = 0;

        private String url;
        private float downloadSpeed; // 下载速度
        private long remainingTime; // 剩余时间
        private int retryTimes;
        private String failReason;
        private long fileSize; // 文件总大小
        private long downloadedSize; // 已下载大小

        public Payload(int status, String url, float downloadSpeed, long remainingTime,
                int retryTimes, String failReason, long fileSize, long downloadedSize) {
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

        /**
         * The only field set after construction. bindProgress writes the status-based message here
         * before it draws the row.
         */
        public void setFailReason(String reason) {
            this.failReason = reason;
        }
    }

    /**
     * Tapping the lesson that is already playing (matched by URL or local path) toggles pause and
     * resume on the shared AudioPlayer controller. Any other lesson starts a new playlist, built
     * off the main thread.
     */
    private void playLesson(final LessonDownload lesson) {
        if (PlayerListHelper.isCurrentPlaying(lesson.getUrl(), lesson.getPath())) {
            if (AudioPlayer.getInstance().getController().getPlayStatus() == AudioPlayController.PlayStatus.playing) {
                AudioPlayer.getInstance().getController().pause();
            } else {
                AudioPlayer.getInstance().getController().resume();
            }
            return;
        }
        // The playlist is built on a new thread, and playDownloadedLesson passes the result back
        // to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                playDownloadedLesson(lesson);
            }
        }).start();

    }

    /**
     * Builds a playlist from the whole current lesson list and the tapped lesson. The context must
     * be an Activity for runOnUiThread. Playback starts there, and in a BaseAudioActivity the
     * sheet is also expanded and the scroll listener attached.
     */
    private void playDownloadedLesson(LessonDownload lesson) {
        final PlayItem2 list = PlaylistFactory.buildLessonDownloadList(lessons, lesson);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AudioPlayer.getInstance().getController().startPlay(list);
                if (context instanceof BaseAudioActivity) {
                    ((BaseAudioActivity) context).expandSheet();
                    ((BaseAudioActivity) context).attachScrollListener();
                }
            }
        });
    }

    /**
     * Rebuilds allUrls from scratch but leaves selectedUrls as it is, so URLs chosen before the
     * swap stay in the set.
     */
    public void setLessons(List<LessonDownload> lessons) {
        allUrls.clear();
        this.lessons = lessons;
        for (LessonDownload d : this.lessons) {
            allUrls.add(d.getUrl());
        }
        notifyDataSetChanged();
    }

    /**
     * Must be called before download status callbacks reach this adapter. reattachListener does
     * the same registration.
     */
    public void registerListener() {
        FileDownloader.registerDownloadStatusListener(this);
    }

    public void reattachListener() {
        FileDownloader.registerDownloadStatusListener(this);
    }

    /**
     * The generated binding fills these fields through ButterKnife.bind. They are package-private
     * so that binding can assign them.
     */
    public class SubHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.progress_download)
        DownloadCircleView progress_download;
        @BindView(R.id.tv_progress)
        TextView tv_progress;
        @BindView(R.id.ll_progress)
        LinearLayout ll_progress;
        @BindView(R.id.tv_error)
        TextView tv_error;
        @BindView(R.id.ll_sub)
        LinearLayout ll_sub;
        @BindView(R.id.tv_downloaded_size)
        TextView tv_downloaded_size;
        @BindView(R.id.tv_file_size)
        TextView tv_file_size;
        @BindView(R.id.iv_share)
        ImageView iv_share;
        @BindView(R.id.checkbox)
        CheckBoxView checkbox;
        @BindView(R.id.iv_checkbox)
        ImageView iv_checkbox;
        @BindView(R.id.img_icon)
        ImageView iv_icon;

        public SubHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Display grouping of the library's numeric status, chosen in bindProgress.
     */
    enum DownloadStatus {
        COMPLETED,
        PAUSE,
        DOWNLOADING,
        ERROR
    }

    /**
     * Maps payload.status to a display state: 1 to 4 and 9 are downloading, 5 is completed, 6 is
     * paused, and 0, 7, 8 and any other value are errors. It then writes the percent and size
     * texts and sets, for that state, the visibility, circle state and tap action of the progress
     * area. Holders that are not SubHolder are ignored.
     */
    private void bindProgress(RecyclerView.ViewHolder vholder, final Payload payload) {
        if (!(vholder instanceof SubHolder)) {
            return;
        }
        DownloadStatus ds;
        // Default message for statuses the switch does not match. Cases 0, 7 and 8 put in their
        // own text.
        String errpr_reason = "请重试";
        switch (payload.status) {
            case 0:
                ds = DownloadStatus.ERROR;
                errpr_reason = "下载状态异常";
                break;
            case 1:
                ds = DownloadStatus.DOWNLOADING;
                break;
            case 2:
                ds = DownloadStatus.DOWNLOADING;
                break;
            case 3:
                ds = DownloadStatus.DOWNLOADING;
                break;
            case 4:
                ds = DownloadStatus.DOWNLOADING;
                break;
            case 5:
                ds = DownloadStatus.COMPLETED;
                break;
            case 6:
                ds = DownloadStatus.PAUSE;
                break;
            case 7:
                ds = DownloadStatus.ERROR;
                errpr_reason = "下载状态异常";
                break;
            case 8:
                ds = DownloadStatus.ERROR;
                errpr_reason = "下载文件不存在";
                break;
            case 9:
                ds = DownloadStatus.DOWNLOADING;
                break;
            default:
                ds = DownloadStatus.ERROR;
                break;
        }
        payload.setFailReason(errpr_reason);
        final SubHolder holder = ((SubHolder) vholder);
        long downloadedSize = payload.downloadedSize;
        long fileSize = payload.fileSize;
        // The float percent is cut down to an int: 512000 of 2048000 bytes gives 0.25 * 100 = 25,
        // shown as "25%". With fileSize 0 and nothing downloaded, the division gives NaN, which
        // casts to 0.
        int percent = (int) (downloadedSize * 1.0f / fileSize * 100);
        holder.tv_progress.setText(percent + "%");
        // Together these read as the downloaded size followed by "/total". The completed branch
        // rewrites the total without the slash and hides the downloaded part.
        holder.tv_file_size.setText("/" + FileSizeUtil.formatFileSize(fileSize));
        holder.tv_downloaded_size.setText(FileSizeUtil.formatFileSize(downloadedSize));
        holder.tv_progress.setTextSize(textSize);
        holder.tv_progress.setTextColor(Color.parseColor("#FF8533"));
        // Each branch sets the share, progress area and error visibility itself, because recycled
        // holders keep whatever the previous row left.
        switch (ds) {
            // Only completed rows show the share button, and they hide the progress circle.
            case COMPLETED:
                holder.iv_share.setVisibility(View.VISIBLE);
                holder.ll_progress.setVisibility(View.GONE);
                holder.tv_error.setVisibility(View.GONE);
                holder.tv_file_size.setText(FileSizeUtil.formatFileSize(fileSize));
                holder.tv_downloaded_size.setVisibility(View.GONE);
                break;
            case PAUSE:
                holder.iv_share.setVisibility(View.GONE);
                holder.ll_progress.setVisibility(View.VISIBLE);
                holder.tv_error.setVisibility(View.GONE);
                // Replaces the percent text with a paused label, while the circle still shows the
                // percent. State 2 is shared with the error branch.
                holder.tv_progress.setText("暂停中");
                holder.progress_download.setState(2);
                holder.progress_download.setProgress(percent);
                // Tapping a paused row starts its task again through DownloadManager, found by
                // URL.
                holder.ll_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().startTask(payload.url);
                    }
                });
                holder.tv_downloaded_size.setVisibility(View.VISIBLE);
                break;
            case DOWNLOADING:
                holder.iv_share.setVisibility(View.GONE);
                holder.ll_progress.setVisibility(View.VISIBLE);
                holder.tv_error.setVisibility(View.GONE);
                holder.progress_download.setState(1);
                holder.progress_download.setProgress(percent);
                // Tapping a downloading row pauses its task.
                holder.ll_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().pauseTask(payload.url);
                    }
                });
                holder.tv_downloaded_size.setVisibility(View.VISIBLE);
                break;
            case ERROR:
                holder.iv_share.setVisibility(View.GONE);
                holder.ll_progress.setVisibility(View.VISIBLE);
                holder.tv_error.setText(payload.failReason);
                holder.tv_error.setVisibility(View.VISIBLE);
                holder.progress_download.setState(2);
                holder.progress_download.setProgress(percent);
                // In the error state a tap on the progress area retries the task by URL.
                holder.ll_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().startTask(payload.url);
                    }
                });
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent and cast to CheckBoxView, so the item layout's root must be
        // one. Each root is added to checkboxes for bulk selection updates.
        CheckBoxView root = (CheckBoxView) View.inflate(context, R.layout.item_my_download, null);
        checkboxes.add(root);
        return new SubHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vholder, final int position) {
        // The lesson is read before the holder type check, so position must be valid for lessons.
        final LessonDownload lesson = lessons.get(position);

        if (!(vholder instanceof SubHolder)) {
            return;
        }

        // Every view state below is set again on each bind because holders are recycled across
        // positions.
        final SubHolder holder = ((SubHolder) vholder);

        // checkbox状态初始化
        if (allSelected) {
            holder.checkbox.check();
        } else {
            holder.checkbox.uncheck();
        }
        // title颜色初始化
        boolean isplaying = player != null &&
                (player.getUri().equals(lesson.getPath()) || player.getUri().equals(lesson.getUrl()));
        // The title takes the accent color only when the player's URI equals this lesson's local
        // path or URL. With no player set, every title uses the plain color.
        holder.tv_title.setTextColor(Color.parseColor(isplaying ? "#FF8533" : "#8A000000"));

        // checkbox处理，检查checkbox是否选中，根据结果填充相关资料
        boolean isChecked = selectedUrls.contains(lesson.getUrl());
        // The selection mark comes from selectedUrls, so a row scrolled back into view shows its
        // earlier choice.
        holder.iv_checkbox.setSelected(isChecked);
        holder.iv_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleItemSelection(holder, lesson);
            }
        });

        int resId;
        // Only the exact type "audio" gets a sound icon, the active one while playing. Every other
        // type gets the video icon.
        if (lesson.getResource_type().equals("audio")) {
            resId = (isplaying) ? R.drawable.icon_sound_active: R.drawable.icon_course_sound;
        } else {
            resId = R.drawable.icon_course_video;
        }
        // Glide loads the drawable by its resource id.
        Glide.with(context).load(Integer.valueOf(resId)).into(holder.iv_icon);

        // Sharing needs the context to be a CourseDownloadActivity, and both ids must parse as
        // ints, or the tap throws.
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CourseDownloadActivity) context).shareLesson(Integer.parseInt(lesson.getContentsId()),
                        Integer.parseInt(lesson.getLessonId()));
            }
        });

        holder.ll_sub.setVisibility(View.VISIBLE);
        // A row tap is handled in this order. When the CheckBoxView status is 1, the tap toggles
        // this row's selection. Otherwise, a lesson whose status is not 5 (the value bindProgress
        // treats as completed) shows a toast. A finished video opens in a dialog, and any other
        // type goes to playLesson.
        holder.ll_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkbox.getStatus() == 1) {
                    toggleItemSelection(holder, lesson);
                    return;
                }
                if (lesson.getStatus() != 5) {
                    // 任务未下载完成，提示用户
                    if (toast == null) {
                        // Made once and kept in a field, so repeated taps show the same toast
                        // again instead of making new ones.
                        toast = Toast.makeText(context, "下载未完成", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                    return;
                }
                if (lesson.getResource_type().equals("video")) {
                    // Arguments go to VideoPlayFragment by key, with ids converted by
                    // StringUtils.parseId. The fragment is shown as a dialog, so the context must
                    // be a support FragmentActivity.
                    VideoPlayFragment f = new VideoPlayFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("PATH_KEY", lesson.getPath());
                    bundle.putString("IMAGE_KEY", lesson.getIconUrl());
                    bundle.putString("TYPE_KEY", "订阅");
                    bundle.putSerializable("INFO_KEY", new PlayTimeTrackInfo(
                            lesson.getTitle(),
                            lesson.getLessonTitle(),
                            0,
                            StringUtils.parseId(lesson.getContentsId()),
                            StringUtils.parseId(lesson.getLessonId()),
                            10 * 1000L,
                            0
                    ));
                    f.setArguments(bundle);
                    f.show(((android.support.v4.app.FragmentActivity) context).getSupportFragmentManager(), "DIALOG");
                } else {
                    playLesson(lesson);
                }
            }
        });
        holder.tv_title.setText(lesson.getTitle());

        // Full binds draw progress from the stored lesson, with speed, time and retries at zero
        // and no reason.
        Payload payload1 = new Payload(lesson.getStatus(), lesson.getUrl(),
                0, 0, 0, null, lesson.getFileSize(), lesson.getDownloadedSize());
        bindProgress(vholder, payload1);
    }

    /**
     * The image's selected state is taken as the current choice and flipped, then the set is
     * updated to match. For example, choosing the third of five rows with two already chosen
     * reports SomeChoose with 3.
     */
    private void toggleItemSelection(SubHolder holder, LessonDownload lesson) {
        boolean isSelected = holder.iv_checkbox.isSelected();
        holder.iv_checkbox.setSelected(!isSelected);
        if (isSelected) {
            selectedUrls.remove(lesson.getUrl());
        } else {
            selectedUrls.add(lesson.getUrl());
        }
        notifyChoiceChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vholder, int position, List<Object> payloads) {
        super.onBindViewHolder(vholder, position, payloads);
        if (!(vholder instanceof SubHolder)) {
            return;
        }
        SubHolder holder = (SubHolder) vholder;
        Payload payload = null;
        // Scans from the end so the most recent notifyItemChanged payload wins. Entries that are
        // not a Payload fail the cast, are logged and skipped.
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
        // A plain notifyItemChanged with no Payload leaves the full bind from super as the result.
        if (payload == null) {
            return;
        }
        // The copy has remaining time and retries set to zero; bindProgress reads neither.
        Payload payload1 = new Payload(payload.status, payload.url,
                payload.downloadSpeed, 0l, 0, payload.failReason, payload.fileSize, payload.downloadedSize);
        bindProgress(holder, payload1);
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    /**
     * Each status callback below finds the row by URL and ignores URLs not in the list. It posts a
     * Payload built from the library's current status and sizes, with -1 in the fields that
     * callback does not supply.
     */
    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        int index = indexOfDownload(downloadFileInfo);
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        notifyItemChanged(index, new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                -1, -1L, -1, null, downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()));
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        int index = indexOfDownload(downloadFileInfo);
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        notifyItemChanged(index, new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                -1, -1L, -1, null, downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()));
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        int index = indexOfDownload(downloadFileInfo);
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        notifyItemChanged(index, new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                -1, -1L, -1, null, downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()));
    }

    /**
     * The only callback that passes the real speed and remaining time into its Payload.
     */
    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        int index = indexOfDownload(downloadFileInfo);
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        notifyItemChanged(index, new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                downloadSpeed, remainingTime, -1, null, downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()));
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        int index = indexOfDownload(downloadFileInfo);
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        notifyItemChanged(index, new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                -1, -1L, -1, null, downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()));
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        int index = indexOfDownload(downloadFileInfo);
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        notifyItemChanged(index, new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                -1, -1L, -1, null, downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()));
    }

    /**
     * A null info is only logged. Otherwise the fail type picks a message from string resources,
     * with the generic download error as the default; without a context the literal fallback text
     * is kept. The message is logged with the URL and then posted to the matching row.
     */
    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
        if (null == downloadFileInfo){
            LogUtil.logInfo("123",failReason.toString());
            return;
        }
        String error_text = "下载异常";
        if (context != null) {
            error_text = context.getString(R.string.advanced_use__download_error);
            if (failReason != null) {
                String failType = failReason.getType();
                if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                    error_text = context.getString(R.string.advanced_use__check_network);
                } else if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                    error_text = context.getString(R.string.advanced_use__url_illegal);
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                    error_text = context.getString(R.string.advanced_use__network_timeout);
                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                    error_text = context.getString(R.string.advanced_use__storage_space_is_full);
                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_CAN_NOT_WRITE.equals(failType)) {
                    error_text = context.getString(R.string.advanced_use__storage_space_can_not_write);
                } else if (FileDownloadStatusFailReason.TYPE_FILE_NOT_DETECT.equals(failType)) {
                    error_text = context.getString(R.string.advanced_use__file_not_detect);
                } else if (FileDownloadStatusFailReason.TYPE_BAD_HTTP_RESPONSE_CODE.equals(failType)) {
                    error_text = context.getString(R.string.advanced_use__http_bad_response_code);
                } else if (FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST.equals(failType)) {
                    error_text = context.getString(R.string.advanced_use__http_file_not_exist);
                } else if (FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST.equals(failType)) {
                    error_text = context.getString(R.string.advanced_use__save_file_not_exist);
                }
            }
            LogUtil.logInfo("123",error_text + "，url：" + url);
        }
        int index = indexOfDownload(downloadFileInfo);
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        notifyItemChanged(index, new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                -1, -1L, -1, error_text, downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong()));
    }

    /**
     * A straight scan that returns the first lesson whose URL equals the info's URL. Null lessons
     * and empty URLs are skipped, and -1 means no match or a null info. When URLs repeat, only the
     * first such row gets updates.
     */
    private int indexOfDownload(DownloadFileInfo fileInfo) {
        if (fileInfo == null) {
            return -1;
        }
        for (int i = 0; i < lessons.size(); i++) {
            LessonDownload d = lessons.get(i);
            if (d == null || TextUtils.isEmpty(d.getUrl())) {
                continue;
            }

            if (d.getUrl().equals(fileInfo.getUrl())) {
                return i;
            }
        }
        return -1;
    }

    private Toast toast;

    /**
     * Adds every known URL and marks the selection image of each created row. Rows not yet created
     * pick this up from selectedUrls when bound.
     */
    private void selectAllUrls() {
        selectedUrls.addAll(allUrls);
        for (CheckBoxView v : checkboxes) {
            if (v == null) {
                continue;
            }
            ImageView iv_checkbox = (ImageView) v.findViewById(R.id.iv_checkbox);
            if (iv_checkbox != null) {
                iv_checkbox.setSelected(true);
            }
        }
        notifyChoiceChanged();
    }

    /**
     * Empties the selection and unmarks each created row's image. selectAll and deselectAll also
     * call it before they change allSelected.
     */
    private void clearAllSelection() {
        selectedUrls.clear();
        for (CheckBoxView v : checkboxes) {
            if (v == null) {
                continue;
            }
            ImageView iv_checkbox = (ImageView) v.findViewById(R.id.iv_checkbox);
            if (iv_checkbox != null) {
                iv_checkbox.setSelected(false);
            }
        }
        notifyChoiceChanged();
    }

    /**
     * Reports the selection against allUrls. 0 gives NoneChoose with 0, fewer than all (3 of 5)
     * gives SomeChoose with 3, and equal or more gives AllChoose with the count. Nothing is
     * reported while no listener is set.
     */
    private void notifyChoiceChanged() {
        if (chooseListener == null || selectedUrls == null || allUrls == null) {
            return;
        }
        int select = selectedUrls.size();
        int all = allUrls.size();
        if (select == 0) {
            chooseListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.NoneChoose, 0);
        } else if (select < all) {
            chooseListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.SomeChoose, select);
        } else {
            chooseListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.AllChoose, select);
        }
    }
}
