/*
 * Shows a subscription category's audio entries as a RecyclerView list where each row can be
 * downloaded, paused, deleted or played, or, in edit mode, checked for batch download. On
 * construction each entity gets a DownloadBean, built from its stored download record or created
 * fresh as idle, and the adapter registers for the file downloader's status callbacks and for
 * EventBus; unregisterListeners undoes both. Downloader callbacks and events find the matching
 * bean by audio URL, update it and redraw the row at the bean's position. The selection count and
 * total size live in two fields changed by row clicks, selectAll and setEditMode, and each change
 * is announced with SubscriptionDownloadEvent(0).
 */
package cn.calroto.fszx.subscription.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.manager.PlaylistFactory;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.bean.DownloadBean;
import cn.calroto.fszx.download.bean.SubscriptionDownload;
import cn.calroto.fszx.event.account.SubscriptionDownloadDeletedEvent;
import cn.calroto.fszx.event2.SubscriptionHolder;
import cn.calroto.fszx.event.config.SubscriptionDownloadEvent;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayItem2;
import cn.calroto.fszx.ui.widget.DownloadCircleView;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.DurationFormatter;
import cn.calroto.fszx.util.FileSizeUtil;

import com.github.ybq.android.spinkit.SpinKitView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class SubscribeDownloadAdapter extends RecyclerView.Adapter<SubscribeDownloadAdapter.ViewHolder>  implements OnFileDownloadStatusListener {
    private Context context;
    /**
     * Taken from category.getEntities(). Each bean stores its index in this list as its position,
     * and that index is what notifyItemChanged receives when the bean changes.
     */
    private List<SubscriptionEntity> entities;
    private CategoryEntity category;
    /**
     * When true, rows show checkbox icons and clicks toggle selection. When false, rows show
     * download state, clicks start, pause or delete downloads, and the play area starts playback.
     */
    private boolean editMode;

    /**
     * Drawables placed in iv_select: delete for finished downloads, three checkbox states for edit
     * mode, and the download icon for idle rows.
     */
    private int deleteIconRes = R.drawable.nav_icon_delete;
    private int checkedIconRes = R.drawable.icon_course_checkbox_pressed;
    private int uncheckedIconRes = R.drawable.icon_course_checkbox_nor;
    private int disabledIconRes = R.drawable.icon_course_checkbox_disabled;
    private int downloadIconRes = R.drawable.icon_course_download_single;

    /**
     * Built from all entities and the category on the first play click, then reused for later
     * clicks.
     */
    PlayItem2 playlist;

    public SubscribeDownloadAdapter(Context context, CategoryEntity category) {
        this.context = context;
        this.category = category;
        this.entities = category.getEntities();
        // States load before listeners register, so every entity already has a bean when the first
        // callback or event searches for one.
        loadDownloadStates();
        registerListeners();
    }

    private void registerListeners() {
        FileDownloader.registerDownloadStatusListener(this);
        EventBus.getDefault().register(this);
    }

    /**
     * The owner calls this when the list is discarded; otherwise the downloader and EventBus keep
     * calling this adapter. The isRegistered check lets a repeated call pass on the EventBus side.
     */
    public void unregisterListeners() {
        FileDownloader.unregisterDownloadStatusListener(this);
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and returns the row to idle and unchecked so it can be downloaded or
     * checked again. The event's name is compared with audio URLs, so only a name equal to an
     * entity's audio URL matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleted(SubscriptionDownloadDeletedEvent msg) {
        DownloadBean bean = findBean(msg.getName());
        if (bean == null) return;

        bean.setStatus(DownloadBean.DownloadStatus.IDIE);
        bean.setChooseStatus(DownloadBean.ChooseStatus.unselected);
        notifyItemChanged(bean.getPosition());
    }

    /**
     * applyDownloadState builds a new bean from the event's record and replaces the entity's bean,
     * after which the row is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bind(SubscriptionHolder msg) {
        DownloadBean bean = findBean(msg.getDownload().getUrl());
        if (bean == null) return;
        int position = bean.getPosition();
        applyDownloadState(msg.getDownload(), position);
        notifyItemChanged(position);
    }

    /**
     * Both directions zero the selection counters. Only leaving edit mode turns selected beans
     * back to unselected; unableSelected beans are left as they are.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!this.editMode) {
            forEachEntity(new EntityVisitor() {
                @Override
                public void visit(SubscriptionEntity entity) {
                    DownloadBean downloadBean = entity.getDownloadBean();
                    if (downloadBean.getChooseStatus() == DownloadBean.ChooseStatus.selected) {
                        downloadBean.setChooseStatus(DownloadBean.ChooseStatus.unselected);
                    }
                }
            });
        }
        selectedCount = 0;
        selectedSize = 0L;
    }

    /**
     * The loop index becomes each bean's position, matching the adapter position of that row.
     */
    private void loadDownloadStates() {
        for (int i = 0; i < entities.size(); i++) {
            SubscriptionEntity entity = entities.get(i);
            SubscriptionDownload download = DownloadManager.getInstance().findUserSubscription(entity.getAudioUrl());
            if (download != null) {
                applyDownloadState(download, i);
            }
            else {
                // Entities with no stored record get an idle bean whose size comes from the
                // entity's audio_size.
                DownloadBean bean = new DownloadBean(entity.getAudioUrl(), i);
                bean.setStatus(DownloadBean.DownloadStatus.IDIE);
                bean.setFileSize(entity.getAudio_size());

                entity.setDownloadBean(bean);
            }
        }
    }

    /**
     * Any entity that has a stored record is marked unableSelected, so batch selection can never
     * pick an item that was already queued or downloaded. A null record changes nothing.
     */
    private void applyDownloadState(SubscriptionDownload download, int position) {
        if (download == null) return;

        SubscriptionEntity entity = entities.get(position);
        DownloadBean bean = new DownloadBean(entity.getAudioUrl(), position);
        bean.setChooseStatus(DownloadBean.ChooseStatus.unableSelected);
        bean.setDownloadedSize(download.getDownloadedSize());
        bean.setFileSize(download.getFileSize());

        // map the stored download status code to the list item status
        DownloadBean.DownloadStatus status = DownloadBean.DownloadStatus.IDIE;
        // Codes outside 0 to 9 fall to idle. For example, code 4 gives loading, 6 gives pause, and
        // 1, 2, 3 and 9 all give waiting.
        switch (download.getStatus()) {
            default: status = DownloadBean.DownloadStatus.IDIE; break;
            case 0: status = DownloadBean.DownloadStatus.error; break;
            case 1: status = DownloadBean.DownloadStatus.waiting; break;
            case 2: status = DownloadBean.DownloadStatus.waiting; break;
            case 3: status = DownloadBean.DownloadStatus.waiting; break;
            case 4: status = DownloadBean.DownloadStatus.loading; break;
            case 5: status = DownloadBean.DownloadStatus.finish; break;
            case 6: status = DownloadBean.DownloadStatus.pause; break;
            case 7: status = DownloadBean.DownloadStatus.error; break;
            case 8: status = DownloadBean.DownloadStatus.error; break;
            case 9: status = DownloadBean.DownloadStatus.waiting; break;
        }
        bean.setStatus(status);
        // Replaces the record's file size with the entity's audio_size. The bean ends up with the
        // catalog size and the downloaded size from the record.
        bean.setFileSize(entity.getAudio_size());
        entity.setDownloadBean(bean);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row without attaching it; RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_download_batch, parent, false);
        return new ViewHolder(view);
    }

    public void bindItemViewHolder(final ViewHolder holder, final int position) {
        final SubscriptionEntity entity = entities.get(position);
        holder.tv_title.setText(entity.getTitle());
        // The duration is multiplied by 1000 before formatting, so 90 becomes 90000 when passed to
        // DurationFormatter.
        holder.tv_size.setText("时长:" + DurationFormatter.format(entity.getAudio_duration() * 1000L) + "   " + FileSizeUtil.formatFileSize(entity.getAudio_size()));

        final DownloadBean bean = entity.getDownloadBean();
        // Without a bean the method stops here, so a recycled row keeps the icons, click listener
        // and play marker from its previous binding.
        if (bean == null) return;

        boolean showProgress = false, showProgressBar = false;
        // In edit mode only the checkbox icon is chosen. showProgress stays false, so the ring and
        // spinner are hidden and iv_select is shown.
        if (editMode) {
            switch (bean.getChooseStatus()) {
            case selected: holder.iv_select.setImageResource(checkedIconRes); break;
            case unableSelected: holder.iv_select.setImageResource(disabledIconRes); break;
            case unselected:
            default: holder.iv_select.setImageResource(uncheckedIconRes);break;
            }
        }
        else {
            // Paused and failed rows show ring state 2, and downloading rows show state 1. Waiting
            // rows show only the spinner. Idle and finished rows show an icon in place of the
            // ring.
            switch (bean.getStatus()) {
            case pause: holder.progress_download.setState(2); showProgress = true; break;
            case loading: holder.progress_download.setState(1); showProgress = true; break;
            case error: holder.progress_download.setState(2); showProgress = true; break;

            case IDIE:
            default: holder.iv_select.setImageResource(downloadIconRes); break;
            case waiting: showProgress = true; showProgressBar = true; break;

            case finish: holder.iv_select.setImageResource(deleteIconRes); break;
            }
        }

        holder.iv_downloaded.setVisibility(bean.getStatus() == DownloadBean.DownloadStatus.finish ? View.VISIBLE : View.GONE);
        holder.progress_download.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        holder.iv_select.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        // Waiting overrides the two lines above and hides both the ring and the icon, leaving only
        // the spinner.
        if (showProgressBar) {
            holder.progress_download.setVisibility(View.GONE);
            holder.iv_select.setVisibility(View.GONE);
        }
        holder.progressBar.setVisibility(showProgressBar ? View.VISIBLE : View.GONE);
        if (showProgress) {
            long fileSize = bean.getFileSize(), downloadSize = bean.getDownloadedSize();
            // The percentage comes from FileSizeUtil.percentOf, using the downloaded size over the
            // file size last written to the bean.
            int progress = FileSizeUtil.percentOf(downloadSize, fileSize);
            holder.progress_download.setProgress(progress);
        }

        // A new listener replaces the old one on each bind, capturing this bind's entity, bean and
        // position.
        holder.fl_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every click is logged before branching, including clicks on rows that cannot be
                // selected.
                Analytics.trackEventWithParams(new String[]{
                        "专栏-听音频-下载-批量下载",
                        "ID", String.valueOf(entity.getId()),
                        "标题", entity.getTitle()
                });

                if (editMode) {
                    switch (bean.getChooseStatus()) {
                    case selected:
                        bean.setChooseStatus(DownloadBean.ChooseStatus.unselected);

                        // Counters change by the bean's file size, which mirrors the adjustment in
                        // the other branch, and each change posts the selection event.
                        --selectedCount; selectedSize -= bean.getFileSize();
                        postSelectionChanged();
                        break;

                    // Rows with a download record cannot be checked. The click changes nothing,
                    // but the row is still redrawn below.
                    case unableSelected: break;
                    case unselected:
                    default:
                        bean.setChooseStatus(DownloadBean.ChooseStatus.selected);

                        ++selectedCount; selectedSize += bean.getFileSize();
                        postSelectionChanged();
                        break;
                    }
                    notifyItemChanged(position);
                }
                else {
                    // Paused, failed and idle rows queue the download. Downloading and waiting
                    // rows are paused. Finished rows are deleted. The row is not redrawn here; it
                    // changes when a downloader callback or event reports the new state.
                    switch (bean.getStatus()) {
                    case pause: downloadEntity(entity); break;
                    case loading: cancelDownload(bean); break;
                    case error: downloadEntity(entity); break;

                    case finish: deleteDownload(bean); break;
                    case waiting: cancelDownload(bean); break;

                    case IDIE:
                    default:
                        downloadEntity(entity); break;
                    }
                }
            }
        });

        //设置播放标志
        PlayItem playItem = AudioPlayer.getInstance().getController().getCurrentItem();
        // TextUtils.equals treats two nulls as equal and one null as different, so an entity
        // without an audio URL is marked only if the current item's URI is also null.
        boolean playing = playItem != null && TextUtils.equals(playItem.getUri(), entity.getAudioUrl());

        if (playing) {//播放中
            holder.iv_play.setImageResource(R.drawable.ic_audio_playing);
        } else {
            holder.iv_play.setImageResource(R.drawable.ic_audio_play);
        }
    }

    private void downloadEntity(SubscriptionEntity entity) {
        // The record uses the logged-in user id, or "-1" when there is none, a size of 0, and the
        // entity and category ids converted to strings.
        SubscriptionDownload download = new SubscriptionDownload(
                UserManager.getUserIdOrDefault(context, "-1"),
                entity.getTitle(), entity.getImageUrl(),
                0, entity.getAudioUrl(),
                "" + entity.getId(), category.getAuthor(), entity.getPublished(),
                "" + category.getId(), category.getName(), category.getTitle(), category.getImage_url()
        );

        DownloadManager.getInstance().addSubscription(download);
    }

    private void cancelDownload(DownloadBean bean) {
        // Pauses the task rather than removing it, so a later click resumes the download through
        // downloadEntity.
        DownloadManager.getInstance().pauseTask(bean.getUrl());
    }

    private void deleteDownload(DownloadBean bean) {
        Set<String> urls = new HashSet<>();
        urls.add(bean.getUrl());
        // The user id is parsed with Integer.parseInt, which throws NumberFormatException if the
        // id string is not an integer. The "-1" default parses to -1.
        DownloadManager.getInstance().deleteUrls(urls, Integer.parseInt(UserManager.getUserIdOrDefault(context, "-1")));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return entities == null ? 0 : entities.size();
    }

    /**
     * Changed step by step by row clicks, rebuilt by recountSelection, zeroed by setEditMode. The
     * host reads them through the getters after each SubscriptionDownloadEvent(0).
     */
    private int selectedCount;
    private long selectedSize;
    public int getSelectedCount() {
        return this.selectedCount;
    }

    public long getSelectedSize() {
        return this.selectedSize;
    }

    /**
     * Rebuilds both counters from scratch. For example, two selected entities with audio sizes
     * 3000 and 5000 give a count of 2 and a size of 8000.
     */
    private void recountSelection() {
        selectedCount = 0;
        selectedSize = 0;
        forEachEntity(new EntityVisitor() {
            @Override
            public void visit(SubscriptionEntity entity) {
                if (entity.getDownloadBean().getChooseStatus() == DownloadBean.ChooseStatus.selected) {
                    ++selectedCount; selectedSize += entity.getAudio_size();
                }
            }
        });
    }

    /**
     * Queues every selected entity. The SubscriptionDownloadEvent(1) event is posted only when selectedCount is
     * nonzero, and that count relies on the counters being in sync.
     */
    public void downloadSelected() {
        getSelectedCount();

        forEachEntity(new EntityVisitor() {
            @Override
            public void visit(SubscriptionEntity entity) {
                // Only beans still marked selected are queued. They stay selected until a
                // downloader callback switches them to unableSelected.
                if (entity.getDownloadBean().getChooseStatus() == DownloadBean.ChooseStatus.selected) {
                    downloadEntity(entity);
                }
            }
        });

        if(selectedCount != 0) {
            // Event code 1 signals that a batch was queued, as distinct from code 0, which signals
            // a selection change.
            EventBus.getDefault().post(new SubscriptionDownloadEvent(1));
        }
    }

    /**
     * Only toggles between selected and unselected, so unableSelected rows are never checked. It
     * then recounts, announces the change and redraws every row.
     */
    public void selectAll(boolean selected) {
        forEachEntity(new EntityVisitor() {
            @Override
            public void visit(SubscriptionEntity entity) {
                DownloadBean downloadBean = entity.getDownloadBean();
                if (selected) {
                    if (downloadBean.getChooseStatus() == DownloadBean.ChooseStatus.unselected)
                        downloadBean.setChooseStatus(DownloadBean.ChooseStatus.selected);
                }
                else {
                    if (downloadBean.getChooseStatus() == DownloadBean.ChooseStatus.selected)
                        downloadBean.setChooseStatus(DownloadBean.ChooseStatus.unselected);
                }
            }
        });

        recountSelection();
        postSelectionChanged();

        notifyDataSetChanged();
    }

    private void postSelectionChanged() {
        // Posted with code 0 after every change to the selection counters.
        EventBus.getDefault().post(new SubscriptionDownloadEvent(0));
    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        // Waiting, preparing and prepared all map to waiting, so the spinner shows until bytes
        // start arriving.
        updateStatus(downloadFileInfo, DownloadBean.DownloadStatus.waiting);
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        updateStatus(downloadFileInfo, DownloadBean.DownloadStatus.waiting);
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        updateStatus(downloadFileInfo, DownloadBean.DownloadStatus.waiting);
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        updateStatus(downloadFileInfo, DownloadBean.DownloadStatus.loading);
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        updateStatus(downloadFileInfo, DownloadBean.DownloadStatus.pause);
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        updateStatus(downloadFileInfo, DownloadBean.DownloadStatus.finish);
    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
        updateStatus(downloadFileInfo, DownloadBean.DownloadStatus.error);
    }

    /**
     * Copies both sizes from the downloader's info, locks the bean as unableSelected and redraws
     * its row. Unknown URLs and null info are ignored.
     */
    private void updateStatus(DownloadFileInfo download, DownloadBean.DownloadStatus status) {
        if (download == null) return;

        DownloadBean bean = findBean(download.getUrl());
        if (bean == null) return;

        bean.setStatus(status);
        bean.setFileSize(download.getFileSizeLong());
        bean.setDownloadedSize(download.getDownloadedSizeLong());
        bean.setChooseStatus(DownloadBean.ChooseStatus.unableSelected);

        notifyItemChanged(bean.getPosition());
    }

    /**
     * Linear search that returns the first entity whose audio URL matches. A null or empty URL
     * returns null. If that entity has no bean, a fresh bean at index i is returned without being
     * attached to the entity.
     */
    private DownloadBean findBean(String url) {
        if (TextUtils.isEmpty(url)) return null;

        for (int i = 0; i < entities.size(); i++) {
            SubscriptionEntity e = entities.get(i);
            if (url.equals(e.getAudioUrl())) {
                DownloadBean downloadBean = e.getDownloadBean();
                if (downloadBean == null) downloadBean = new DownloadBean(e.getAudioUrl(), i);
                return downloadBean;
            }
        }
        return null;
    }

    private void forEachEntity(EntityVisitor consumer) {
        // A null visitor is ignored; otherwise entities are visited in list order.
        if (consumer == null) return;
        for (int i = 0; i < entities.size(); i++) {
            SubscriptionEntity entity = entities.get(i);
            consumer.visit(entity);
        }
    }

    private interface EntityVisitor {
        void visit(SubscriptionEntity entity);
    }

    /**
     * A non-static inner class, so it reads the adapter's editMode, playlist, entities and
     * category directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only ll_play_choose is wired to playback here; fl_click gets its listener on each
            // bind.
            ll_play_choose.setOnClickListener(this);
        }

        @BindView(R.id.iv_play) ImageView iv_play;
        @BindView(R.id.tv_title) TextView tv_title;
        @BindView(R.id.iv_downloaded) ImageView iv_downloaded;
        @BindView(R.id.tv_size) TextView tv_size;
        @BindView(R.id.iv_select) ImageView iv_select;
        @BindView(R.id.progress_download) DownloadCircleView progress_download;
        @BindView(R.id.fl_click) FrameLayout fl_click;
        @BindView(R.id.progressBar) SpinKitView progressBar;
        @BindView(R.id.ll_play_choose) LinearLayout ll_play_choose;
        @BindView(R.id.tv_playing) TextView tv_playing;

        @Override
        public void onClick(View v) {
            // Play clicks are ignored while in edit mode.
            if(editMode) return;
            if(playlist == null) {
                playlist = PlaylistFactory.buildSubscriptionEntityList(entities, category);
            }

            int position = getAdapterPosition();
            // getAdapterPosition returns a negative value when the holder has no current position,
            // and the range check also covers a list that has shrunk.
            if(position < 0 || position >= entities.size()) return;

            // The shared playlist is pointed at this row's URL, and the whole list starts from
            // there.
            playlist.setCurrentPlayUrl(entities.get(position).getAudioUrl());
            AudioPlayer.getInstance().getController().startPlay(playlist);

            // Only hosts that are BaseAudioActivity get expandSheet and attachScrollListener;
            // other contexts just start playback.
            if(context instanceof BaseAudioActivity) {
                ((BaseAudioActivity)context).expandSheet();
                ((BaseAudioActivity)context).attachScrollListener();
            }
        }
    }

    /**
     * These overrides delegate to createItemViewHolder and bindItemViewHolder.
     */
    @Override
    public SubscribeDownloadAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SubscribeDownloadAdapter.ViewHolder holder, int position) {
        this.bindItemViewHolder(holder, position);
    }
}
