/*
 * Feeds a RecyclerView of subscription downloads, one SubHolder row per SubscriptionDownload, and
 * keeps each row's progress, pause/resume control and error text in step with the file downloader.
 * Full binds draw from the stored download records. The downloader's status callbacks find the row
 * by URL and send a Payload through notifyItemChanged, and the payload bind then redraws the state
 * part from the newest Payload. The delete-selection mode shares state across methods:
 * selectAllMode opens or closes row checkboxes, selectedUrls holds the chosen URLs, and allUrls
 * holds every URL so that notifySelectionChanged can report none, some or all chosen. Tapping a
 * finished row plays it through AudioPlayer, toggles pause if it is already playing, or opens a
 * video dialog.
 */
package cn.calroto.fszx.download.adapter;

import android.app.Activity;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.manager.PlaylistFactory;
import cn.calroto.fszx.download.DeleteChooseChangeListener;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.SelectableRows;
import cn.calroto.fszx.download.ItemActionListener;
import cn.calroto.fszx.download.PlayerListHelper;
import cn.calroto.fszx.download.activity.SubDownloadActivity;
import cn.calroto.fszx.download.bean.SubscriptionDownload;
import cn.calroto.fszx.download.fragment.VideoPlayFragment;
import cn.calroto.fszx.download.view.DownloadCircleView;
import cn.calroto.fszx.model.PlayTimeTrackInfo;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.inf.AudioPlayController;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayItem2;
import cn.calroto.fszx.ui.widget.CheckBoxView;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.FileSizeUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class SubDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnFileDownloadStatusListener, SelectableRows {

    /**
     * One Toast is made on first need and reused, so repeated taps on unfinished rows show it
     * again rather than creating new ones.
     */
    private Toast toast;
    /**
     * Playback casts this to Activity for runOnUiThread, and sharing casts it to
     * SubDownloadActivity, so both need a context of that kind.
     */
    private Context context;
    /**
     * Kept by reference from setDownloads; row positions index straight into this list, and
     * findPosition matches downloader callbacks to rows by its URLs.
     */
    private List<SubscriptionDownload> downloads = new ArrayList<>();

    /**
     * Keyed by URL, so rows sharing a URL show the same tick after a rebind; setDownloads does not
     * touch this set.
     */
    private HashSet<String> selectedUrls = new HashSet<>();  // 已选中的 URL 集合
    /**
     * Built by setDownloads, which the constructor also calls; toggleSelection and the All/Some
     * counts compare against it.
     */
    private HashSet<String> allUrls = new HashSet<>();       // 所有 URL 的集合，用于检查是否全选
    /**
     * Root view of each row created in onCreateViewHolder, never removed in this class, so bulk
     * select and deselect reach recycled off-screen rows as well as visible ones.
     */
    private ArrayList<CheckBoxView> checkBoxViews = new ArrayList<>();
    /**
     * Applied to tv_progress on every state bind; setTextSize(float) reads it as sp.
     */
    private int textSize = 7;
    private boolean selectAllPending = false;

    /**
     * True while rows show their checkboxes; onBindViewHolder reads it so that rows bound later
     * open or close to match.
     */
    boolean selectAllMode = false;

    private ItemActionListener itemClickListener;

    public void setDeleteChooseListener(DeleteChooseChangeListener listener) {
        this.deleteChooseListener = listener;
    }

    private DeleteChooseChangeListener deleteChooseListener;

    /**
     * Current play item; its URI is compared with each row's local path and URL to mark the
     * playing row, and null marks no row.
     */
    private PlayItem playController;

    // 设置当前播放的PlayItem
    public void setPlayController(PlayItem playController) {
        this.playController = playController;
        // A full refresh is needed because any row may gain or lose the playing colour and icon.
        notifyDataSetChanged();
    }



    /**
     * Enters selection mode with nothing chosen: the selection is cleared first, then each created
     * row's checkbox is opened with its tick cleared. The loop stops at the first null entry
     * instead of skipping it.
     */
    private void selectAll() {
        // 先清空已选择的 URL
        deselectAllItems();
        selectAllMode = true;
        for(CheckBoxView checkBoxView:checkBoxViews){
            if(checkBoxView==null)break;
            checkBoxView.open();
            ImageView imageView=checkBoxView.findViewById(R.id.iv_checkbox);
            imageView.setSelected(false);
        }
    }

    /**
     * Leaves selection mode: clears the chosen URLs, then closes and unticks every non-null row
     * checkbox; deselectAllItems has already reported NoneChoose to the listener.
     */
    private void deselectAll() {
        // 先清空已选择的 URL
        deselectAllItems();
        selectAllMode = false;

        for(CheckBoxView checkBoxView:checkBoxViews){
            if(checkBoxView!=null){
                checkBoxView.close();
                ImageView imageView=checkBoxView.findViewById(R.id.iv_checkbox);
                imageView.setSelected(false);

            }

        }
    }

    /**
     * Flips selection mode; with an empty list it does nothing, so the mode cannot be entered
     * without rows.
     */
    public void toggleAll() {
        if(downloads.size()==0){
            return;
        }
        if (selectAllMode) {
            deselectAll();
        } else {
            selectAll();
        }
    }

    public void clearSelection() {
        deselectAll();
    }

    public boolean isSelectAll() {
        return selectAllMode;
    }

    /**
     * Ticks every URL unless all are already ticked, in which case it unticks them all. Example:
     * with 3 distinct URLs and 2 selected, 2 < 3, so all 3 become selected, and a second call
     * clears them. selectAllMode is not changed.
     */
    public void toggleSelection() {
        if (selectedUrls.size() < allUrls.size()) {
            selectAllItems();
        } else {
            deselectAllItems();
        }
    }

    /**
     * Returns the adapter's own set, not a copy, so callers see later changes, and any change they
     * make shows in row ticks on the next bind.
     */
    public Set<String> getSelectedUrls() {
        return selectedUrls;
    }

    /**
     * Clears the chosen URLs and reports NoneChoose, but the row tick images keep their state
     * until the rows are rebound.
     */
    public void clearSelectedUrls() {
        selectedUrls.clear();
        notifySelectionChanged();
    }

    public SubDownloadAdapter(Context context, List<SubscriptionDownload> downloads) {
        this.context = context;
        // Routing the first list through setDownloads fills allUrls from the start.
        setDownloads(downloads);
    }


    //正在播放的条目切换暂停/继续，否则播放下载列表
    private void playOrDownload(final SubscriptionDownload download) {
        // If this row is the player's current item, a tap only toggles pause or resume based on
        // the controller's status; otherwise a new playlist is built off the main thread.
        if (PlayerListHelper.isCurrentPlaying(download.getUrl(), download.getPath())) {
            if (AudioPlayer.getInstance().getController().getPlayStatus() == AudioPlayController.PlayStatus.playing) {
                AudioPlayer.getInstance().getController().pause();

            } else {
                AudioPlayer.getInstance().getController().resume();
            }

        } else {
            // playDownloaded runs on this background thread and posts the actual start back to the
            // UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    playDownloaded(download);
                }
            }).start();

        }
    }


    private void playDownloaded(final SubscriptionDownload download) {
        // The playlist is built from the whole downloads list with the tapped item as its start.
        // The player start and the bottom-sheet expansion then run through runOnUiThread, and the
        // sheet is expanded only when the context is a BaseAudioActivity.
        PlayItem2 playlist = PlaylistFactory.buildSubscriptionDownloadList(downloads, download);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AudioPlayer.getInstance().getController().startPlay(playlist);
                //展开播放器底栏
                if (context instanceof BaseAudioActivity) {
                    ((BaseAudioActivity) context).expandSheet();
                    ((BaseAudioActivity) context).attachScrollListener();
                }
            }
        });
    }

    /**
     * Replaces the list by reference and rebuilds allUrls from its URLs. Duplicate URLs count
     * once, so allUrls can be smaller than the row count, and selectedUrls is not pruned, so URLs
     * of removed rows stay selected.
     */
    public void setDownloads(List<SubscriptionDownload> downloads) {
        this.allUrls.clear();
        this.downloads = downloads;
        for (SubscriptionDownload download : this.downloads) {
            allUrls.add(download.getUrl());
        }
        notifyDataSetChanged();
    }


    /**
     * Subscribes this adapter to the downloader's status callbacks; reregisterStatusListener makes
     * the same call.
     */
    public void registerStatusListener() {
        FileDownloader.registerDownloadStatusListener(this);
    }


    public void reregisterStatusListener() {
        FileDownloader.registerDownloadStatusListener(this);
    }


    /**
     * Display states that bindDownloadState folds the numeric downloader status into.
     */
    enum DownloadStatus {
        COMPLETED, PAUSE, DOWNLOADING, ERROR
    }





    /**
     * Redraws one row's download part from a Payload. The numeric status is mapped first: 5 to
     * completed, 6 to paused, 1 to 4 and 9 to downloading, and 0, 7, 8 or any other code to an
     * error with its own message. That message is written into the payload, replacing any reason
     * it arrived with, and the ERROR branch shows it.
     */
    private void bindDownloadState(RecyclerView.ViewHolder holder, Payload payload) {
        if(!(holder instanceof SubHolder)) return;
        DownloadStatus status = DownloadStatus.ERROR;
        String err = "请重试";

        switch (payload.mStatus) {
            ///////////////////////////////////// 已完成
            case 5:
                status = DownloadStatus.COMPLETED;
                break;

            ///////////////////////////////////// 暂停
            case 6:
                status = DownloadStatus.PAUSE;
                break;
            ///////////////////////////////////// 下载中
            case 1:
                status = DownloadStatus.DOWNLOADING;
                break;
            case 2:
                status = DownloadStatus.DOWNLOADING;
                break;
            case 3:
                status = DownloadStatus.DOWNLOADING;
                break;
            case 4:
                status = DownloadStatus.DOWNLOADING;
                break;
            case 9:
                status = DownloadStatus.DOWNLOADING;
                break;


            ///////////////////////////////////// 异常
            case 0:
                status = DownloadStatus.ERROR;
                err = "下载状态异常";
                break;

            case 7:
                status = DownloadStatus.ERROR;
                err = "下载状态异常";
                break;

            case 8:
                status = DownloadStatus.ERROR;
                err = "下载文件不存在";
                break;

            default:
                status = DownloadStatus.ERROR;
                break;
        }
        payload.setFailReason(err);

        SubHolder subHolder = (SubHolder) holder;

        //设置状态
        long downloadedSize = payload.mDownloadedSize;
        long fileSize = payload.mFileSize;

        // Example: 512 of 2048 bytes gives 0.25 * 100, so "25%". Because the division is in float,
        // a zero fileSize yields NaN (cast to 0) when nothing is downloaded, or Infinity (cast to
        // Integer.MAX_VALUE) otherwise.
        int progress = (int) (downloadedSize * 1.0f / fileSize * 100);
        subHolder.tv_progress.setText(progress + "%");
        subHolder.tv_file_size.setText("/"+ FileSizeUtil.formatFileSize(fileSize));
        subHolder.tv_downloaded_size.setText(FileSizeUtil.formatFileSize(downloadedSize));


        // Size and colour are set on each state bind before the branches; PAUSE then replaces the
        // percentage text with its own label.
        subHolder.tv_progress.setTextSize(textSize);
        subHolder.tv_progress.setTextColor(Color.parseColor("#FF8533"));
        switch (status) {
            // Completed rows show only the share button and the full size, without the leading
            // slash; the progress control and the downloaded size are hidden.
            case COMPLETED:
                subHolder.iv_share.setVisibility(View.VISIBLE);
                subHolder.ll_progress.setVisibility(View.GONE);
                subHolder.tv_error.setVisibility(View.GONE);
                subHolder.tv_file_size.setText(FileSizeUtil.formatFileSize(fileSize));
                subHolder.tv_downloaded_size.setVisibility(View.GONE);
                break;
            case PAUSE:
                subHolder.iv_share.setVisibility(View.GONE);
                subHolder.ll_progress.setVisibility(View.VISIBLE);
                subHolder.tv_error.setVisibility(View.GONE);
                subHolder.tv_progress.setText("暂停中");
                // Circle state 2 is set for paused and error rows, and state 1 for downloading
                // ones.
                subHolder.progress_download.setState(2);
                subHolder.progress_download.setProgress(progress);
                // Tapping the progress area of a paused row restarts the task by URL. The listener
                // is replaced on every bind, so it always uses the newest payload's URL.
                subHolder.ll_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().startTask(payload.mUrl);
                    }
                });
                subHolder.tv_downloaded_size.setVisibility(View.VISIBLE);
                break;
            case DOWNLOADING:
                subHolder.iv_share.setVisibility(View.GONE);
                subHolder.ll_progress.setVisibility(View.VISIBLE);
                subHolder.tv_error.setVisibility(View.GONE);
                subHolder.progress_download.setState(1);
                subHolder.progress_download.setProgress(progress);
                // While downloading, the same area pauses the task instead.
                subHolder.ll_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().pauseTask(payload.mUrl);
                    }
                });
                subHolder.tv_downloaded_size.setVisibility(View.VISIBLE);
                break;
            // Error rows keep the progress circle, show the message chosen by the mapping above,
            // and start the task again on tap.
            case ERROR:
                subHolder.iv_share.setVisibility(View.GONE);
                subHolder.ll_progress.setVisibility(View.VISIBLE);
                subHolder.tv_error.setText(payload.mFailReason);
                subHolder.tv_error.setVisibility(View.VISIBLE);
                subHolder.progress_download.setState(2);
                subHolder.progress_download.setProgress(progress);
                subHolder.ll_progress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadManager.getInstance().startTask(payload.mUrl);
                    }
                });
                break;
            default:
                break;
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a CheckBoxView, since it is cast here, and each root is
        // also kept in checkBoxViews for bulk selection changes.
        CheckBoxView checkBoxView = (CheckBoxView) View.inflate(context, R.layout.item_my_download, null);
        checkBoxViews.add(checkBoxView);
        return new SubHolder(checkBoxView);
    }

    /**
     * On click it looks up the download at its layout position and passes that item's contents id
     * to itemClickListener; adapter is read without a null check, so it must be set before a
     * click.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected CategoryHolder() {
            super(null);
        }

        @BindView(R.id.tv_title)
        public TextView tv_title;

        @BindView(R.id.tv_downloaded_size)
        TextView tv_downloaded_size;


        @BindView(R.id.tv_file_size)

        TextView tv_file_size;


        SubDownloadAdapter adapter;

        @Override
        public void onClick(View v) {
            if (adapter.itemClickListener != null) {
                int contentId = getLayoutPosition();
                adapter.itemClickListener.onItemAction(v, adapter.downloads.get(contentId).getContentsId());
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SubscriptionDownload download = downloads.get(position);
        if(!(holder instanceof SubHolder)) return;
        final SubHolder subHolder = (SubHolder) holder;

        // A row counts as playing when the play item's URI equals either its local path or its
        // remote URL, so both file and stream playback highlight it.
        boolean isPlaying = false;
        //判断是否正在播
        if (playController != null) {
            if (playController.getUri().equals(download.getPath()) || playController.getUri().equals(download.getUrl())) {
                isPlaying = true;
            }
        }

        subHolder.tv_title.setTextColor(Color.parseColor(isPlaying? "#FF8533" : "#8A000000"));



        // Checkbox state follows selectAllMode, so rows bound after a mode change match the rows
        // that selectAll or deselectAll updated.
        if(selectAllMode){
            subHolder.checkbox.open();
        }else {
            subHolder.checkbox.close();
        }

        // The tick comes from selectedUrls, not from the view, so a recycled row shows its own
        // item's selection.
        boolean isSelected = selectedUrls.contains(download.getUrl());
        subHolder.iv_checkbox.setSelected(isSelected);
        // 点击选择
        subHolder.iv_checkbox.setOnClickListener(new View.OnClickListener() {
            // The tick icon toggles this row's selection without checking whether selection mode
            // is open.
            @Override
            public void onClick(View v) {
                toggleItemSelection(subHolder, download);
            }
        });


        // Sharing parses the contents and category ids as int, so a non-numeric id throws
        // NumberFormatException, and the cast needs a SubDownloadActivity context.
        subHolder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SubDownloadActivity) context).share(Integer.parseInt(download.getContentsId()), Integer.parseInt(download.getCategoryId()));
            }
        });


        subHolder.ll_sub.setVisibility(View.VISIBLE);
        // The order of checks matters: in selection mode (checkbox status 1) a tap only toggles
        // selection; otherwise an unfinished download (status not 5) shows the toast and stops, so
        // only finished downloads reach playback.
        subHolder.ll_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除模式
                if(subHolder.checkbox.getStatus() == 1){
                    toggleItemSelection(subHolder, download);
                    return;
                }

                //下载未完成
                if (download.getStatus() != 5) {
                    if (toast == null)
                        toast = Toast.makeText(context, "下载未完成", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
                
                // Rows in the "MEET FO" category open a video dialog when the context is a
                // FragmentActivity; every other finished row goes to audio playback, including
                // such a row under any other kind of context.
                if (download.getCategoryName().equals("MEET FO") && context instanceof FragmentActivity) {
                    //视频
                    VideoPlayFragment videoPlayFragment = new VideoPlayFragment();
                    // The dialog receives the local path, the icon URL, a type label and a
                    // PlayTimeTrackInfo built from the title, the category and the ids converted
                    // with StringUtils.toInt.
                    Bundle arg = new Bundle();
                    arg.putString("PATH_KEY", download.getPath());
                    arg.putString("IMAGE_KEY", download.getIconUrl());
                    arg.putString("TYPE_KEY", "订阅");
                    arg.putSerializable("INFO_KEY", new PlayTimeTrackInfo(download.getTitle(), download.getCategoryName(), 0,
                            StringUtils.toInt(download.getContentsId()),StringUtils.toInt(download.getCategoryId()), 10000L,0));
                    
                    videoPlayFragment.setArguments(arg);
                    videoPlayFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "DIALOG");
                } else {
                    playOrDownload(download);
                }
            }
        });


        // Video rows always get the video icon; audio rows get the active sound icon only while
        // they are playing.
        int imageResource = R.drawable.icon_course_sound;
        if (download.getCategoryName().equals("MEET FO")) {
            imageResource = R.drawable.icon_course_video;
        } else {
            if (!isPlaying) {
                // 使用你的默认图标
                imageResource = R.drawable.icon_course_sound;
            } else {
                // 使用你的声音图标
                imageResource = R.drawable.icon_sound_active;
            }

        }

        // After the icon and title, the state part is drawn from the stored record with speed,
        // time and retries at 0 and no fail reason, since bindDownloadState derives the message
        // from the status.
        Glide.with(context)
                .load(imageResource)
                .into(subHolder.iv_icon);

        //设置标题
        subHolder.tv_title.setText(download.getTitle());

        //设置状态
        bindDownloadState(subHolder, new Payload(download.getStatus(),
                download.getUrl(),
                0,
                0,
                0,
                null,
                download.getFileSize(),
                download.getDownloadedSize()
        ));
    }

    /**
     * Reads the current tick from the view, flips it, adds or removes the URL to match, then
     * reports the new count. This relies on the view agreeing with selectedUrls, which
     * onBindViewHolder sets up.
     */
    private void toggleItemSelection(SubHolder holder, SubscriptionDownload download) {
        boolean isSelected = holder.iv_checkbox.isSelected();
        holder.iv_checkbox.setSelected(!isSelected);
        if (isSelected) {
            selectedUrls.remove(download.getUrl());
        } else {
            selectedUrls.add(download.getUrl());
        }
        notifySelectionChanged();
    }

    /**
     * ButterKnife.bind in the constructor fills the fields below from itemView, so they are ready
     * before the first bind.
     */
    public class SubHolder extends RecyclerView.ViewHolder {
        public SubHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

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

        @BindView(R.id.ll_now)
        LinearLayout ll_now;

        @BindView(R.id.iv_share)
        ImageView iv_share;

        @BindView(R.id.checkbox)
        CheckBoxView checkbox;

        @BindView(R.id.iv_checkbox)
        ImageView iv_checkbox;

        @BindView(R.id.img_icon)
        ImageView iv_icon;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView's default three-argument bind calls the two-argument onBindViewHolder, so
        // every partial update also runs a full bind before the payload is applied.
        super.onBindViewHolder(holder, position, payloads);
        if(!(holder instanceof SubHolder)) return;
        SubHolder subHolder = (SubHolder) holder;
        Payload payload = null;
        int n = payloads.size();
        // Scans from the newest payload backwards and uses the first Payload found. An entry of
        // another type fails the cast, is logged and leaves payload null, so the scan goes on; an
        // empty list or no Payload at all ends the method after the full bind.
        for (int i = n - 1; i >= 0; i--) {
            try {
                payload = (Payload) payloads.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (payload != null) {
                break;
            }
        }
        if (payload == null) return;

        // A copy is passed with remaining time and retries set to zero, and bindDownloadState
        // overwrites its fail reason.
        bindDownloadState(subHolder, new Payload(payload.mStatus
                , payload.mUrl
                , payload.mDownloadSpeed
                , 0
                , 0
                , payload.mFailReason
                , payload.mFileSize
                , payload.mDownloadedSize));


    }

    //获取构造方法里面的集合长度
    @Override
    public int getItemCount() {
        return downloads.size();
    }



    @Override

    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        // Each status callback follows this pattern: find the row by URL, ignore updates for URLs
        // not in the list, then send a Payload with the downloader's status and sizes, with -1 for
        // fields that callback has no value for.
        int downloadPosition = findPosition(downloadFileInfo);
        if (downloadPosition < 0 || downloadPosition >= getItemCount()) return;
        notifyItemChanged(downloadPosition, new Payload(downloadFileInfo.getStatus()
                , downloadFileInfo.getUrl()
                , -1
                , -1
                , -1
                , null
                , downloadFileInfo.getFileSizeLong()
                , downloadFileInfo.getDownloadedSizeLong())
        );

    }



    @Override
    //准备下载(初始化连接)
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {

        int downloadPosition = findPosition(downloadFileInfo);
        if (downloadPosition < 0 || downloadPosition >= getItemCount()) return;
        notifyItemChanged(downloadPosition, new Payload(downloadFileInfo.getStatus()
                , downloadFileInfo.getUrl()
                , -1
                , -1
                , -1
                , null
                , downloadFileInfo.getFileSizeLong()
                , downloadFileInfo.getDownloadedSizeLong())
        );


    }


    @Override
    //文件准备完毕
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {

        int downloadPosition = findPosition(downloadFileInfo);
        if (downloadPosition < 0 || downloadPosition >= getItemCount()) return;
        notifyItemChanged(downloadPosition, new Payload(downloadFileInfo.getStatus()
                , downloadFileInfo.getUrl()
                , -1
                , -1
                , -1
                , null
                , downloadFileInfo.getFileSizeLong()
                , downloadFileInfo.getDownloadedSizeLong())
        );


    }

    @Override
    //文件下载中
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        // Only this callback fills speed and remaining time, but bindDownloadState still draws
        // just the percentage and sizes.
        int downloadPosition = findPosition(downloadFileInfo);
        if (downloadPosition < 0 || downloadPosition >= getItemCount()) return;
        Payload payload = new Payload(downloadFileInfo.getStatus()
                , downloadFileInfo.getUrl()
                , downloadSpeed
                , remainingTime
                , -1
                , null
                , downloadFileInfo.getFileSizeLong()
                , downloadFileInfo.getDownloadedSizeLong());

        notifyItemChanged(downloadPosition, payload);

    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        int downloadPosition = findPosition(downloadFileInfo);
        if (downloadPosition < 0 || downloadPosition >= getItemCount()) return;
        notifyItemChanged(downloadPosition, new Payload(downloadFileInfo.getStatus()
                , downloadFileInfo.getUrl()
                , -1
                , -1
                , -1
                , null
                , downloadFileInfo.getFileSizeLong()
                , downloadFileInfo.getDownloadedSizeLong())
        );
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        int downloadPosition = findPosition(downloadFileInfo);
        if (downloadPosition < 0 || downloadPosition >= getItemCount()) return;
        notifyItemChanged(downloadPosition, new Payload(downloadFileInfo.getStatus()
                , downloadFileInfo.getUrl()
                , -1
                , -1
                , -1
                , null
                , downloadFileInfo.getFileSizeLong()
                , downloadFileInfo.getDownloadedSizeLong())
        );

    }


    //下载失败
    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
        // Without file info the row cannot be found, so the reason is only logged.
        if (downloadFileInfo == null) {
            LogUtil.logInfo("123", failReason.toString());
            return;
        }
        String failType = "下载异常";
        // A reason text is chosen only when a context exists; otherwise the built-in default
        // stays. Each recognised fail type maps to one string resource, and any other type keeps
        // the generic download-error string.
        if (this.context != null) {
            //根据失败类型取对应的提示
            failType = this.context.getString(R.string.advanced_use__download_error);

            if (failReason != null) {
                if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failReason.getType())) {
                    failType = this.context.getString(R.string.advanced_use__check_network);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failReason.getType())) {
                    failType = this.context.getString(R.string.advanced_use__url_illegal);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failReason.getType())) {
                    failType = this.context.getString(R.string.advanced_use__network_timeout);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failReason.getType())) {
                    failType = this.context.getString(R.string.advanced_use__storage_space_is_full);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_CAN_NOT_WRITE.equals(failReason.getType())) {
                    failType = this.context.getString(R.string.advanced_use__storage_space_can_not_write);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_FILE_NOT_DETECT.equals(failReason.getType())) {
                    failType = this.context.getString(R.string.advanced_use__file_not_detect);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_BAD_HTTP_RESPONSE_CODE.equals(failReason.getType())) {
                    failType = this.context.getString(R.string.advanced_use__http_bad_response_code);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST.equals(failReason.getType())) {
                    failType = this.context.getString(R.string.advanced_use__http_file_not_exist);
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST.equals(failReason.getType())) {
                    failType = this.context.getString(R.string.advanced_use__save_file_not_exist);
                }
            }
            LogUtil.logInfo("123", failType + "，url：" + url);
        }
        int downloadPosition = findPosition(downloadFileInfo);
        if (downloadPosition < 0 || downloadPosition >= getItemCount()) return;
        // failType travels in the payload, but bindDownloadState replaces it with the text for the
        // status code, so the logged text and the row text can differ.
        notifyItemChanged(downloadPosition, new Payload(downloadFileInfo.getStatus()
                , downloadFileInfo.getUrl()
                , -1
                , -1
                , -1
                , failType
                , downloadFileInfo.getFileSizeLong()
                , downloadFileInfo.getDownloadedSizeLong())
        );

    }


    /**
     * Linear search that returns the first index whose URL matches, or -1; null entries and
     * entries with empty URLs are skipped. With duplicate URLs only the first row receives
     * callbacks.
     */
    private int findPosition(DownloadFileInfo downloadFileInfo) {
        if (downloadFileInfo == null) return -1;
        for (int i = 0; i < downloads.size(); i++) {
            final SubscriptionDownload download = downloads.get(i);
            if (download == null || TextUtils.isEmpty(download.getUrl())) continue;
            if (download.getUrl().equals(downloadFileInfo.getUrl()))
                return i;
        }
        return -1;
    }


    /**
     * One row update. Its fields are private, yet the adapter reads them directly, which Java
     * allows for a nested class; -1 marks values a callback had none for.
     */
    public class Payload {

        public Payload(int status, String url, float downloadSpeed, long remainingTime, int retryTimes, String failReason, long fileSize, long downloadedSize) {
            this.mStatus = status;
            this.mUrl = url;
            this.mDownloadSpeed = downloadSpeed;
            this.mRemainingTime = remainingTime;
            this.mRetryTimes = retryTimes;
            this.mFailReason = failReason;
            this.mFileSize = fileSize;
            this.mDownloadedSize = downloadedSize;
        }

        private int mStatus = 0;

        private long mFileSize;
        private long mDownloadedSize;

        /**
         * bindDownloadState uses this to store the mapped message, which is the text an error row
         * shows.
         */
        public void setFailReason(String failReason) {
            this.mFailReason = failReason;
        }

        private String mUrl;
        private float mDownloadSpeed;
        private long mRemainingTime;
        private int mRetryTimes;
        private String mFailReason;


        @Override
        public String toString() {
            // The two sizes are not part of this text.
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


    /**
     * Marks every known URL as chosen and ticks each created row, off-screen ones included, then
     * reports AllChoose, or NoneChoose if allUrls is empty.
     */
    private void selectAllItems() {
        selectedUrls.addAll(allUrls);  // 将所有 URL 添加到 selectedUrls 中
        for (CheckBoxView checkBoxView : checkBoxViews) {
            if (checkBoxView != null) {
                ImageView imageView = checkBoxView.findViewById(R.id.iv_checkbox);
                if (imageView != null) {
                    imageView.setSelected(true);
                }
            }
        }
        notifySelectionChanged();
    }

    /**
     * Clears all choices and each created row's tick, then reports NoneChoose; selectAll and
     * deselectAll both call this first.
     */
    private void deselectAllItems() {
        selectedUrls.clear();  // 清空 selectedUrls
        for (CheckBoxView checkBoxView : checkBoxViews) {
            if (checkBoxView != null) {
                ImageView imageView = checkBoxView.findViewById(R.id.iv_checkbox);
                if (imageView != null) {
                    imageView.setSelected(false);
                }
            }
        }
        notifySelectionChanged();
    }

    private void notifySelectionChanged() {
        // Maps the counts to a status: 0 gives NoneChoose, fewer than allUrls gives SomeChoose
        // with the count, and equal or more gives AllChoose. Example: 2 of 5 reports SomeChoose
        // with 2, and 5 of 5 reports AllChoose with 5. Nothing is sent while no listener is set.
        if (deleteChooseListener != null && selectedUrls != null && allUrls != null) {
            int selectedCount = selectedUrls.size();
            int allCount = allUrls.size();
            if (selectedCount == 0) {
                deleteChooseListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.NoneChoose, 0);
            } else if (selectedCount < allCount) {
                deleteChooseListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.SomeChoose, selectedCount);
            } else {
                deleteChooseListener.onChooseChanged(DeleteChooseChangeListener.ChooseStatus.AllChoose, selectedCount);
            }
        }
    }

}
