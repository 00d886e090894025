/*
 * Shows a course's lessons in a RecyclerView, with an optional header row, and lets the user
 * start, pause, resume or delete each lesson's download or, in edit mode, tick lessons for a batch
 * download. Download records for the current user are read from the LitePal table into downloads,
 * and buildItemState matches a lesson's media URL against them to get a display state that
 * applyItemState draws and wires clicks for. FileDownloader file-change events reload the whole
 * list, while status events are mapped to a row by indexOfFile and sent as a Payload through
 * notifyItemChanged, so only that row's download widgets are redrawn. Ticks live in selected,
 * indexed by lesson, and each change passes through notifySelectionChanged, which pushes the count
 * and size to the hosting CourseDownActivity. registerListeners and unregisterListeners bracket
 * the time the adapter receives download events.
 */
package cn.calroto.fszx.course.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.activity.CourseDownActivity;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.bean.LessonDownload;
import cn.calroto.fszx.download.view.DownloadCircleView;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.FileSizeUtil;
import cn.calroto.fszx.util.LogUtil;
import cn.calroto.fszx.util.SpHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class CourseCatalogueDownAdapter extends RecyclerView.Adapter<CourseCatalogueDownAdapter.MineHolder>
        implements OnDownloadFileChangeListener, OnFileDownloadStatusListener {
    /**
     * States that hide the progress ring and percentage text and show the right-hand icon instead;
     * filled once by initHiddenStates before the first bind.
     */
    Set<DownloadState> hiddenStates;
    /**
     * View type of the header row; only position 0 gets it, and only when a header view is set.
     */
    private int typeHeader = 0;
    private int typeItem = 1;
    private Context context;
    private int courseId;
    /**
     * Adapter position equals lesson index plus headerCount.
     */
    private List<CoursePeriodListApiBean.ListBean> periods; //章节列表
    private int courseType;
    private View headerView;
    /**
     * One flag per lesson, indexed like periods. It is reallocated all false by setEditMode and
     * selectAll, so its length follows periods.size() at that moment.
     */
    private boolean[] selected;
    private boolean editMode = false;
    private String courseName;
    private String courseCategory;
    private String schoolName;
    private List<LessonDownload> downloads; // 下载列表
    /**
     * selectedCount and selectedSize are caches that only notifySelectionChanged updates; the
     * getters return the values from its last run.
     */
    private int selectedCount = 0; // 已选课程数量
    private int selectedSize = 0;

    /**
     * Bottom margin in pixels given to the last lesson row's ll_item.
     */
    int bottomPadding = 0;
    /**
     * Offset between adapter position and lesson index: 0 without a header, 1 once setHeaderView
     * has been called.
     */
    int headerCount = 0;
    /**
     * Resource type of the first lesson, recorded when that row is bound and used as the icon type
     * for lessons whose own type is empty. Before that row is bound it is "", which selects the
     * video icons.
     */
    String lastResourceType = "";
    int deleteIconRes = R.drawable.nav_icon_delete;
    int checkedIconRes = R.drawable.icon_course_checkbox_pressed;
    int uncheckedIconRes = R.drawable.icon_course_checkbox_nor;
    int disabledIconRes = R.drawable.icon_course_checkbox_disabled;

    /**
     * periods must be non-null because its size fixes the length of selected. Context must be a
     * CourseDownActivity, as notifySelectionChanged casts it. The constructor already queries the
     * download table and notifies the adapter on the calling thread.
     */
    public CourseCatalogueDownAdapter(Context context, List<CoursePeriodListApiBean.ListBean> periods, int courseType, String courseName, String courseCategory, String schoolName, int courseId) {
        this.courseId = courseId;
        this.periods = periods;
        this.context = context;
        this.courseType = courseType;
        selected = new boolean[periods.size()];
        this.courseName = courseName;
        this.courseCategory = courseCategory;
        this.schoolName = schoolName;
        // A null school name is replaced by a fixed default, so records built by
        // createLessonDownload always carry one.
        if (schoolName == null) {
            this.schoolName = "示例书院";
        }
        hiddenStates = new HashSet<>();
        // The hidden states must exist before reloadDownloads triggers the first bind.
        initHiddenStates();
        reloadDownloads();
    }

    @Override
    public MineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MineHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * RecyclerView passes here the payloads given to notifyItemChanged; an empty list means a full
     * bind.
     */
    @Override
    public void onBindViewHolder(MineHolder holder, int position, List<Object> payloads) {
        bindItemWithPayloads(holder, position, payloads);
    }

    /**
     * Any created, updated or deleted file reloads every record from the database and redraws all
     * rows, unlike the per-row updates from the status callbacks.
     */
    @Override
    public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {
        reloadDownloads();
    }

    @Override
    public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {
        reloadDownloads();
    }

    @Override
    public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
        reloadDownloads();
    }

    /**
     * Until unregisterListeners is called, FileDownloader keeps delivering both kinds of event to
     * this adapter.
     */
    public void registerListeners() {
        FileDownloader.registerDownloadStatusListener(this);
        FileDownloader.registerDownloadFileChangeListener(this);
    }

    public void unregisterListeners() {
        FileDownloader.unregisterDownloadStatusListener(this);
        FileDownloader.unregisterDownloadFileChangeListener(this);
    }

    /**
     * Replaces downloads with the LessonDownload rows whose userId column equals the stored user
     * id, then redraws every row. The query runs synchronously on the caller's thread.
     */
    public void reloadDownloads() {
        downloads = DataSupport.where("userId=?", SpHelper.getUserId(context)).find(LessonDownload.class);
        notifyDataSetChanged();
    }

    /**
     * Linear scan returning the first record with an equal URL. A null or empty URL returns null,
     * so a lesson without a media URL never counts as downloaded.
     */
    private LessonDownload findDownloadByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (downloads != null) {
            for (LessonDownload lDownload : downloads) {
                if (url.equals(lDownload.getUrl())) {
                    return lDownload;
                }
            }
        }
        return null;
    }

    /**
     * 构建状态
     */
    private ItemState buildItemState(String url) {
        // Without a record the state is IDIE, with status -1 and the lesson's declared media size.
        // With a record the stored status picks the state: 1 gives WAITING, 2 to 4 LOADING, 5
        // COMPLETED, 6 PAUSE and any other value ERROR. For example, a record with status 6,
        // 4,000,000 bytes downloaded of 8,000,000 yields PAUSE with those sizes, which
        // applyItemState draws as 50%.
        ItemState state = new ItemState();
        DownloadState dState;
        LessonDownload lDownload = findDownloadByUrl(url);
        if (lDownload == null) {
            dState = DownloadState.IDIE;
            state.setStatus(-1);
            // A null URL leaves the size at 0, which FileSizeUtil then formats for the IDIE text.
            if (url != null) {
                int size = 0;
                // The size is taken from the first lesson with the same media URL, since the URL
                // is the only key passed in.
                for (CoursePeriodListApiBean.ListBean cp : periods) {
                    if (url.equals(getMediaUrl(cp))) {
                        size = getMediaSize(cp);
                        break;
                    }
                }
                state.setSize((long) size);
            }
        } else {
            int status = lDownload.getStatus();
            // The default message is what an ERROR row shows; only WAITING replaces it.
            state.setMessage("请重试");
            switch (status) {
                case 2:
                case 3:
                case 4:
                    dState = DownloadState.LOADING;
                    break;
                case 6:
                    dState = DownloadState.PAUSE;
                    break;
                case 5:
                    dState = DownloadState.COMPLETED;
                    break;
                case 1:
                    dState = DownloadState.WAITING;
                    state.setMessage("等待中");
                    break;
                default:
                    dState = DownloadState.ERROR;
            }
            state.setDownloadedSize(lDownload.getDownloadedSize());
            state.setSize(lDownload.getFileSize());
            state.setStatus(status);
        }
        state.setUrl(url);
        state.setState(dState);
        return state;
    }

    /**
     * Only an exact "audio" type selects the audio URL; any other type, including null, selects
     * the video URL. getMediaSize applies the same rule, so a lesson's URL and size always come
     * from the same media.
     */
    private String getMediaUrl(CoursePeriodListApiBean.ListBean cp) {
        if (cp == null) {
            return null;
        }
        return "audio".equals(cp.getResource_type()) ? cp.getAudio_url() : cp.getVideo_url();
    }

    private int getMediaSize(CoursePeriodListApiBean.ListBean cp) {
        if (cp == null) {
            return 0;
        }
        return "audio".equals(cp.getResource_type()) ? cp.getAudio_size() : cp.getVideo_size();
    }

    /**
     * Uses the same status-to-state mapping as buildItemState, but the sizes come from the live
     * FileDownloader event rather than the database. The message is the payload's failReason,
     * which is null for every event except a failure, and WAITING replaces it as above.
     */
    private ItemState buildItemStateFromPayload(Payload payload) {
        DownloadState dState;
        int status = payload.status;
        ItemState state = new ItemState();
        state.setMessage(payload.failReason);
        switch (status) {
            case 2:
            case 3:
            case 4:
                dState = DownloadState.LOADING;
                break;
            case 6:
                dState = DownloadState.PAUSE;
                break;
            case 5:
                dState = DownloadState.COMPLETED;
                break;
            case 1:
                dState = DownloadState.WAITING;
                state.setMessage("等待中");
                break;
            default:
                dState = DownloadState.ERROR;
        }
        state.setUrl(payload.url);
        state.setSize(payload.fileSize);
        state.setDownloadedSize(payload.downloadedSize);
        state.setState(dState);
        state.setStatus(status);
        return state;
    }

    /**
     * After this call position 0 shows the given view and every lesson moves down one position.
     */
    public void setHeaderView(View view) {
        headerView = view;
        headerCount = 1;
        notifyDataSetChanged();
    }

    /**
     * Reloads records so the checkbox choice reflects current downloads, clears all ticks, reports
     * zero count and size to the activity, then redraws every row.
     */
    public void setEditMode(boolean edit) {
        this.editMode = edit;
        reloadDownloads();
        selected = new boolean[periods.size()];
        notifySelectionChanged();
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only started lessons (started == 1) without a download record get ticked, the same condition
     * under which bindItem shows a checkbox. For example, with lessons [started, no record],
     * [started, downloaded] and [not started], selectAll(true) ticks only index 0;
     * selectAll(false) clears everything.
     */
    public void selectAll(boolean checked) {
        selected = new boolean[periods.size()];
        if (checked) {
            for (int i = 0; i < periods.size(); i++) {
                CoursePeriodListApiBean.ListBean cp = periods.get(i);
                int started = cp.getStarted();
                if (findDownloadByUrl(getMediaUrl(cp)) == null && started == 1) {
                    selected[i] = true;
                }
            }
        }
        notifySelectionChanged();
        notifyDataSetChanged();
    }

    /**
     * Recomputes both caches before calling the activity, so the getters and the callback report
     * the same numbers.
     */
    private void notifySelectionChanged() {
        selectedCount = countSelected();
        selectedSize = sumSelectedSize();
        ((CourseDownActivity) (context)).onSelectionChanged(selectedCount, selectedSize);
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public int getSelectedSize() {
        return selectedSize;
    }

    /**
     * Builds a new, unsaved LessonDownload for each ticked lesson, in lesson order.
     */
    public List<LessonDownload> getSelectedDownloads() {
        List<LessonDownload> result = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                CoursePeriodListApiBean.ListBean cp = periods.get(i);
                result.add(createLessonDownload(cp));
            }
        }
        return result;
    }

    private int countSelected() {
        int count = 0;
        for (boolean b : selected) {
            count += b ? 1 : 0;
        }
        return count;
    }

    /**
     * Sums the declared media size of each ticked lesson as an int; null lessons add nothing.
     */
    private int sumSelectedSize() {
        int total = 0;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                CoursePeriodListApiBean.ListBean cp = periods.get(i);
                if (cp != null) {
                    total += getMediaSize(cp);
                }
            }
        }
        return total;
    }

    /**
     * Takes effect only when the last row is next bound; nothing is notified here.
     */
    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every position is an item; with one, only position 0 is the header.
        return headerView == null ? typeItem : position == 0 ? typeHeader : typeItem;
    }

    public MineHolder createHolder(ViewGroup parent, int viewType) {
        // The header view is wrapped as given, and the MineHolder constructor skips view binding
        // for it.
        if (headerView != null && viewType == typeHeader) {
            return new MineHolder(headerView);
        }
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies layout params.
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_course_catalogue_item_down, parent, false);
        return new MineHolder(root);
    }

    /**
     * Builds the row's download state, adjusts it for edit mode and lesson start, draws it through
     * applyItemState, then sets the timeline margins, title, label, circle, text states and media
     * icon. Header rows are left untouched.
     */
    public void bindItem(final MineHolder holder, final int position) {
        if (getItemViewType(position) == typeHeader) {
            return;
        }
        // Index into periods and selected, with the header offset removed.
        final int pos = position - headerCount;
        final CoursePeriodListApiBean.ListBean cp = periods.get(pos);
        String mediaUrl = getMediaUrl(cp);
        final ItemState itemState = buildItemState(mediaUrl);
        final DownloadState dState = itemState.getState();
        // In edit mode a started lesson without a record shows a checkbox matching selected[pos],
        // a started completed lesson shows COMPLETED_TEXT, any other started lesson shows
        // LOADING_TEXT, and a lesson not started shows no icon. For example, a started lesson
        // paused at 30% appears as LOADING_TEXT, the disabled checkbox.
        if (editMode) {
            if ((dState == DownloadState.IDIE) && cp.getStarted() == 1) {
                if (selected[pos]) {
                    itemState.setState(DownloadState.SELECTED);
                } else {
                    itemState.setState(DownloadState.UNSELECTED);
                }
            } else if (dState == DownloadState.COMPLETED && cp.getStarted() == 1) {
                itemState.setState(DownloadState.COMPLETED_TEXT);
            } else {
                if (cp.getStarted() == 1) {
                    itemState.setState(DownloadState.LOADING_TEXT);
                } else {
                    itemState.setState(DownloadState.NONE);
                }
            }
        } else {
            // Outside edit mode a lesson not yet started shows no download control, whatever its
            // record says.
            if (cp.getStarted() != 1) {
                itemState.setState(DownloadState.NONE);
            }
        }
        // ui绑定
        applyItemState(holder, itemState);
        // The first lesson's dashed line starts 57 pixels down and its title is fixed; it also
        // records the fallback resource type. With a single lesson this branch is taken, so the
        // last-row handling below is skipped.
        if (pos == 0) {
            lastResourceType = cp.getResource_type();
            setViewMargins(holder.course_catalogue_view_dashed, 0, 57, 0, 0);
            setLinearMargins(holder.ll_item, 0, 0, 0, 0);
            holder.course_catalogue_tv_title.setText("试学");
        } else if (pos == getItemCount() - 1 - headerCount) {  //判断为最后一个的话
            // Measuring with 0 specs (unspecified) gives the row's natural height. The dashed
            // line's bottom margin becomes that height minus 57, so with a height of 120 the line
            // stops 63 pixels above the bottom.
            holder.ll_item.measure(0, 0);
            int mHeight = holder.ll_item.getMeasuredHeight();   //获取测量后的高度
            setViewMargins(holder.course_catalogue_view_dashed, 0, 0, 0, mHeight - 57);
            setLinearMargins(holder.ll_item, 0, 0, 0, bottomPadding);
            holder.course_catalogue_tv_title.setText("第" + cp.getDayWeird() + "课");
        } else {
            // Margins are reset because recycled holders may carry the first or last row's values.
            setViewMargins(holder.course_catalogue_view_dashed, 0, 0, 0, 0);
            setLinearMargins(holder.ll_item, 0, 0, 0, 0);
            holder.course_catalogue_tv_title.setText("第" + cp.getDayWeird() + "课");
        }
        holder.course_catalogue_tv_content.setText(cp.getTitle());
        // Lessons with day 0 show the label image.
        if (cp.getDay() == 0) {
            holder.course_catalogue_tv_label.setVisibility(View.VISIBLE);
        } else {
            holder.course_catalogue_tv_label.setVisibility(View.GONE);
        }

        if (cp.getStarted() == 0) {
            // 未到开课日期：
            holder.course_catalogue_view_circle.setBackgroundResource(R.drawable.course_border_circle1);
        } else if (cp.getStarted() == 1) {
            // 已开课：
            if (cp.getDay() == 0) {
                // 试听课：
                holder.course_catalogue_view_circle.setBackgroundResource(R.drawable.course_border_circle);
            } else {
                // 正式课
                if (cp.getStudy_type() == 0) {
                    // 未学习：(study_type=0)
                    if (courseType == 1) {
                        // For course type 1, a started lesson not yet studied gets the same circle
                        // as a lesson not started; other course types get the normal circle.
                        holder.course_catalogue_view_circle.setBackgroundResource(R.drawable.course_border_circle1);
                    } else {
                        holder.course_catalogue_view_circle.setBackgroundResource(R.drawable.course_border_circle);
                    }
                } else if (cp.getStudy_type() == 1) {
                    // 已学习 (study_type=1)
                    holder.course_catalogue_view_circle.setBackgroundResource(courseType == 1 ? R.drawable.course_border_circle_green : R.drawable.course_border_circle);
                } else if (cp.getStudy_type() == 2) {
                    // 已完成 (study_type=2)
                    holder.course_catalogue_view_circle.setBackgroundResource(courseType == 1 ? R.drawable.course_border_circle_green : R.drawable.course_border_circle);
                }
            }
        }
        // 正在学习:
        boolean today = cp.getToday() == 1 && courseType == 2;
        // 未开课且不是试听课
        boolean learning = !today && cp.getStarted() != 1 && cp.getDay() != 0;

        // The second circle and the b1 background appear only for today's lesson in a type 2
        // course; this background is set last, so it overrides the choice made above.
        holder.course_catalogue_view_circle2.setVisibility(today == true ? View.VISIBLE : View.GONE);
        if (today) {
            holder.course_catalogue_view_circle.setBackgroundResource(R.drawable.course_border_circle_b1);
        }

        // Only today's row has its three text views selected.
        holder.course_catalogue_tv_title.setSelected(today);
        holder.course_catalogue_tv_time.setSelected(today);
        holder.course_catalogue_tv_content.setSelected(today);

        // The texts are enabled only for lessons that are not today's, not started and not trial
        // lessons (day != 0).
        holder.course_catalogue_tv_title.setEnabled(learning);
        holder.course_catalogue_tv_time.setEnabled(learning);
        holder.course_catalogue_tv_content.setEnabled(learning);

        // itemview左侧小图标
        String type = cp.getResource_type();
        // A null or empty resource type falls back to lastResourceType.
        if (TextUtils.isEmpty(type)) {
            // The fallback applies only to this icon; getMediaUrl still reads the lesson's own
            // type.
            type = lastResourceType;
        }

        boolean isAudioType = "audio".equals(type);

        // Started lessons get the selected icon when they are today's lesson in a type 2 course
        // and the normal icon otherwise; lessons not started get the disabled icon.
        if (cp.getStarted() == 1) {
            if (cp.getToday() == 1 && courseType == 2) {
                if (isAudioType) {
                    // 音频选中
                    holder.course_catalogue_img_type.setImageResource(R.drawable.icon_course_audio_selected);
                } else {
                    // 视频选中
                    holder.course_catalogue_img_type.setImageResource(R.drawable.icon_course_video_selected);
                }
            } else {
                if (isAudioType) {
                    holder.course_catalogue_img_type.setImageResource(R.drawable.icon_course_audio_nor);
                } else {
                    holder.course_catalogue_img_type.setImageResource(R.drawable.icon_course_video_nor);
                }
            }
        } else {
            if (isAudioType) {
                // 音频未解锁
                holder.course_catalogue_img_type.setImageResource(R.drawable.icon_course_audio_disabled);
            } else {
                // 视频未解锁
                holder.course_catalogue_img_type.setImageResource(R.drawable.icon_course_video_disabled);
            }
        }
    }

    /**
     * With no payloads the row is fully rebound. Otherwise the list is scanned from the newest
     * entry and the first entry that casts to Payload is used; entries that fail the cast are
     * printed and skipped. If none casts, nothing is redrawn.
     */
    public void bindItemWithPayloads(final MineHolder holder, final int position, List<Object> payloads) {
        if (payloads.size() == 0) {
            this.bindItem(holder, position);
            return;
        }
        Payload payload = null;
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
        if (payload == null) {
            return;
        }
        final ItemState itemState = buildItemStateFromPayload(payload);
        // In edit mode the download widgets are left alone so the checkbox stays visible, but a
        // completion (status 5) still shows tv_download_status.
        if (!editMode) {
            applyItemState(holder, itemState);
        }
        if (payload.status == 5) {
            holder.tv_download_status.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回RecyclerView的item条目个数
     */
    @Override
    public int getItemCount() {
        // Lessons plus one when a header is set.
        return headerView == null ? periods.size() : periods.size() + 1;
    }

    /**
     * target's layout params must be RelativeLayout.LayoutParams or the cast throws
     * ClassCastException; margins are in pixels. setLinearMargins below has the same rule for
     * LinearLayout.LayoutParams.
     */
    private void setViewMargins(View target, int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
        mParams.setMargins(left, top, right, bottom);
        target.setLayoutParams(mParams);
    }

    private void setLinearMargins(View target, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) target.getLayoutParams();
        mParams.setMargins(left, top, right, bottom);
        target.setLayoutParams(mParams);
    }

    /**
     * Draws one row's download widgets from an ItemState and installs its click handler. States in
     * hiddenStates make the ring and text INVISIBLE, keeping their space, and show the right-hand
     * icon; every other state does the reverse.
     */
    private void applyItemState(final MineHolder holder, final ItemState itemState) {
        final DownloadState state = itemState.getState();
        boolean shouldHided = hiddenStates.contains(state);
        holder.progress.setVisibility(shouldHided ? View.INVISIBLE : View.VISIBLE);
        holder.course_catalogue_tv_down.setVisibility(shouldHided ? View.INVISIBLE : View.VISIBLE);
        holder.course_catalogue_img_down.setVisibility(shouldHided ? View.VISIBLE : View.INVISIBLE);
        final long fileSize = itemState.getSize();
        // The size guard avoids dividing by zero. For example, 2,500,000 of 10,000,000 bytes gives
        // 0.25 * 100 = 25.
        int progress = fileSize == 0 ? 0 : (int) ((itemState.getDownloadedSize() * 1.0 / fileSize) * 100);
        // Colour and tip are reset first because the holder may still show a previous row's
        // values.
        holder.course_catalogue_tv_down.setTextColor(Color.parseColor("#FF8533"));
        holder.tv_tip.setText("");
        // tv_download_status depends only on the raw status, so a completed row shows it even in
        // edit mode, where its state is COMPLETED_TEXT.
        if (itemState.getStatus() == 5) {
            holder.tv_download_status.setVisibility(View.VISIBLE);
        } else {
            holder.tv_download_status.setVisibility(View.GONE);
        }
        switch (state) {
            case IDIE:
                // A lesson not yet downloaded shows its size in place of the progress text.
                holder.course_catalogue_tv_down.setText(FileSizeUtil.formatFileSize(itemState.getSize()));
                holder.progress.setState(0);
                break;
            case LOADING:
                holder.progress.setState(1);
                holder.progress.setProgress(progress);
                holder.course_catalogue_tv_down.setTextColor(Color.parseColor("#FF8533"));
                holder.course_catalogue_tv_down.setText(progress + "%");
                break;
            case WAITING:
                holder.progress.setState(1);
                holder.progress.setProgress(progress);
                holder.course_catalogue_tv_down.setTextColor(Color.parseColor("#FF8533"));
                // WAITING shows the fixed waiting text; ERROR below shows the database default
                // message or the failure text chosen in onFileDownloadStatusFailed.
                holder.course_catalogue_tv_down.setText(itemState.getMessage());
                break;
            case PAUSE:
                holder.progress.setState(2);
                holder.progress.setProgress(progress);
                holder.course_catalogue_tv_down.setTextColor(Color.parseColor("#FF8533"));
                holder.course_catalogue_tv_down.setText("已暂停");
                break;
            case ERROR:
                holder.progress.setState(2);
                holder.progress.setProgress(progress);
                holder.course_catalogue_tv_down.setTextColor(Color.parseColor("#FF8533"));
                holder.course_catalogue_tv_down.setText(itemState.getMessage());
                break;
            case COMPLETED:
                // A finished download shows the delete icon and its size in tv_tip.
                holder.course_catalogue_img_down.setImageResource(deleteIconRes);
                holder.tv_tip.setText(FileSizeUtil.formatFileSize(itemState.getSize()));
                break;
            case SELECTED:
                holder.course_catalogue_img_down.setImageResource(checkedIconRes);
                break;
            case UNSELECTED:
                holder.course_catalogue_img_down.setImageResource(uncheckedIconRes);
                break;
            case NONE:
                holder.course_catalogue_img_down.setImageDrawable(null);
                break;
            case COMPLETED_TEXT:
                holder.course_catalogue_img_down.setImageResource(disabledIconRes);
                break;
            case LOADING_TEXT:
                holder.course_catalogue_img_down.setImageResource(disabledIconRes);
                break;
        }
        // Lesson index captured from the holder's layout position at the time of drawing; the
        // click handler toggles selected at this index.
        final int index = holder.getLayoutPosition() - headerCount;
        // Each draw replaces the listener, so a click acts on the state from the most recent draw.
        holder.course_catalogue_rl_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode the click depends on the state: ERROR or PAUSE restarts,
                // LOADING or WAITING pauses, COMPLETED asks before deleting, and IDIE builds a
                // record and queues it. Other states do nothing, and the row is redrawn later by
                // the download callbacks.
                if (!editMode) {
                    final String url = itemState.getUrl();
                    DownloadManager manager = DownloadManager.getInstance();
                    if (state == DownloadState.ERROR || state == DownloadState.PAUSE) {
                        manager.startTask(url);
                    } else if (state == DownloadState.LOADING || state == DownloadState.WAITING) {
                        manager.pauseTask(url);
                    } else if (state == DownloadState.COMPLETED) {
                        Set<String> urls = new HashSet<>();
                        urls.add(url);
                        confirmDelete(urls);
                    } else if (state == DownloadState.IDIE) {
                        LessonDownload down = createDownloadForUrl(url);
                        if (down != null) {
                            DownloadManager.getInstance().addLesson(down);
                        }
                    }
                } else {
                    // In edit mode only checkbox rows react: the tick is flipped, the totals are
                    // pushed to the activity, and only this row is redrawn, which also installs a
                    // new listener.
                    if (state == DownloadState.UNSELECTED || state == DownloadState.SELECTED) {
                        if (selected[index]) {
                            itemState.setState(DownloadState.UNSELECTED);
                            selected[index] = false;
                            notifySelectionChanged();
                            applyItemState(holder, itemState);
                        } else {
                            itemState.setState(DownloadState.SELECTED);
                            selected[index] = true;
                            notifySelectionChanged();
                            applyItemState(holder, itemState);
                        }
                    }
                }
            }
        });
    }

    /**
     * Deletion runs only when the user confirms the dialog. The stored user id is parsed as an
     * int, -1 when it is empty; Integer.parseInt throws NumberFormatException on a non-numeric id.
     */
    private void confirmDelete(final Set<String> downloadUrls) {
        DialogUtil.showConfirm(context, "是否确认删除该缓存？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String userId = SpHelper.getUserId(context);
                int userIdInt = -1;
                if (!TextUtils.isEmpty(userId)) {
                    userIdInt = Integer.parseInt(userId);
                }
                DownloadManager.getInstance().deleteUrls(downloadUrls, userIdInt);
            }
        });
    }

    /**
     * Uses the first lesson whose media URL equals url; with no match it returns null and the
     * click queues nothing.
     */
    private LessonDownload createDownloadForUrl(String url) {
        CoursePeriodListApiBean.ListBean πLessonPeriod = null;
        for (CoursePeriodListApiBean.ListBean cp : periods) {
            if (url.equals(getMediaUrl(cp))) {
                πLessonPeriod = cp;
                break;
            }
        }
        return createLessonDownload(πLessonPeriod);
    }

    /**
     * Builds an unsaved record for the current user from the lesson's title, media URL, id, day
     * and resource type plus the course and school values given to the constructor. The other
     * numeric fields start at zero, and a null lesson gives null.
     */
    private LessonDownload createLessonDownload(CoursePeriodListApiBean.ListBean πLessonPeriod) {
        LessonDownload down = null;
        if (πLessonPeriod != null) {
            String url = getMediaUrl(πLessonPeriod);
            down = new LessonDownload(SpHelper.getUserId(context), 0,
                    πLessonPeriod.getTitle(), 0, 0L, 0L,
                    url, null,
                    "" + πLessonPeriod.getId(), schoolName, "", String.valueOf(courseId),
                    courseName, courseCategory,
                    πLessonPeriod.getDay(),
                    πLessonPeriod.getResource_type());
        }
        return down;
    }

    /**
     * Exactly six states show only the right-hand icon: both checkbox states, NONE, COMPLETED and
     * the two disabled markers.
     */
    private void initHiddenStates() {
        hiddenStates.add(DownloadState.UNSELECTED);
        hiddenStates.add(DownloadState.SELECTED);
        hiddenStates.add(DownloadState.NONE);
        hiddenStates.add(DownloadState.COMPLETED);
        hiddenStates.add(DownloadState.COMPLETED_TEXT);
        hiddenStates.add(DownloadState.LOADING_TEXT);
    }

    /**
     * Each status callback finds the row of the event's file and posts a Payload with its current
     * status and sizes, which bindItemWithPayloads then draws. Events whose file matches no row
     * (index -1) are dropped.
     */
    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
        int index = indexOfFile(downloadFileInfo);
        if (index >= 0 && index < getItemCount()) {
            Payload payload = new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                    -1, -1, -1, null, downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(index, payload);
        }
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {
        int index = indexOfFile(downloadFileInfo);
        if (index >= 0 && index < getItemCount()) {
            Payload payload = new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                    -1, -1, -1, null, downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(index, payload);
        }
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {
        int index = indexOfFile(downloadFileInfo);
        if (index >= 0 && index < getItemCount()) {
            Payload payload = new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                    -1, -1, -1, null, downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(index, payload);
        }
    }

    /**
     * Only this callback fills speed and remaining time, which the payload carries but no
     * rendering code reads.
     */
    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        int index = indexOfFile(downloadFileInfo);
        if (index >= 0 && index < getItemCount()) {
            Payload payload = new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                    downloadSpeed, remainingTime, -1, null, downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(index, payload);
        }
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        int index = indexOfFile(downloadFileInfo);
        if (index >= 0 && index < getItemCount()) {
            Payload payload = new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                    -1, -1, -1, null, downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(index, payload);
        }
    }

    /**
     * The completion payload has status 5 for the row to show its downloaded marker, as
     * bindItemWithPayloads checks that value.
     */
    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        int index = indexOfFile(downloadFileInfo);
        if (index >= 0 && index < getItemCount()) {
            Payload payload = new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                    -1, -1, -1, null, downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(index, payload);
        }
    }

    /**
     * A null file info is only logged, since no row can be found for it. Otherwise the fail type
     * picks a string resource, with a generic download error as the default, or a fixed text when
     * there is no context. The chosen text travels as failReason and is what the ERROR row
     * displays.
     */
    @Override
    public void onFileDownloadStatusFailed(String s, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason fileDownloadStatusFailReason) {
        String failUrl = s;
        String message;
        if (downloadFileInfo == null) {
            LogUtil.logInfo("123", String.valueOf(fileDownloadStatusFailReason));
            return;
        }
        if (context != null) {
            message = context.getString(R.string.advanced_use__download_error);
            if (fileDownloadStatusFailReason != null) {
                String failType = fileDownloadStatusFailReason.getType();
                if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                    message = context.getString(R.string.advanced_use__check_network);
                } else if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                    message = context.getString(R.string.advanced_use__url_illegal);
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                    message = context.getString(R.string.advanced_use__network_timeout);
                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                    message = context.getString(R.string.advanced_use__storage_space_is_full);
                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_CAN_NOT_WRITE.equals(failType)) {
                    message = context.getString(R.string.advanced_use__storage_space_can_not_write);
                } else if (FileDownloadStatusFailReason.TYPE_FILE_NOT_DETECT.equals(failType)) {
                    message = context.getString(R.string.advanced_use__file_not_detect);
                } else if (FileDownloadStatusFailReason.TYPE_BAD_HTTP_RESPONSE_CODE.equals(failType)) {
                    message = context.getString(R.string.advanced_use__http_bad_response_code);
                } else if (FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST.equals(failType)) {
                    message = context.getString(R.string.advanced_use__http_file_not_exist);
                } else if (FileDownloadStatusFailReason.TYPE_SAVE_FILE_NOT_EXIST.equals(failType)) {
                    message = context.getString(R.string.advanced_use__save_file_not_exist);
                }
            }
            LogUtil.logInfo("123", message + "，" + "url：" + failUrl);
        } else {
            message = "下载异常";
        }
        int index = indexOfFile(downloadFileInfo);
        if (index >= 0 && index < getItemCount()) {
            Payload payload = new Payload(downloadFileInfo.getStatus(), downloadFileInfo.getUrl(),
                    -1, -1, -1, message, downloadFileInfo.getFileSizeLong(), downloadFileInfo.getDownloadedSizeLong());
            notifyItemChanged(index, payload);
        }
    }

    /**
     * Returns an adapter position, header included, or -1. Only each lesson's audio URL is
     * compared; lessons with an empty audio URL are skipped, so a file matching only a video URL
     * gets -1 and no per-row update. For example, with a header and a match at lesson 2 the result
     * is 3.
     */
    private int indexOfFile(DownloadFileInfo downloadFileInfo) {
        if (downloadFileInfo == null) {
            return -1;
        }
        for (int i = 0; i < periods.size(); i++) {
            CoursePeriodListApiBean.ListBean chapter = periods.get(i);
            if (chapter == null) {
                continue;
            }
            if (TextUtils.isEmpty(chapter.getAudio_url())) {
                continue;
            }
            if (chapter.getAudio_url().equals(downloadFileInfo.getUrl())) {
                return (i + headerCount);
            }
        }
        return -1;
    }

    /**
     * 状态
     */
    enum DownloadState {
        /**
         * 未下载
         */
        IDIE,
        /**
         * 下载中
         */
        LOADING,
        /**
         * 已暂停
         */
        PAUSE,
        /**
         * 已完成
         */
        COMPLETED,
        /**
         * 错误
         */
        ERROR,
        /**
         * 等待
         */
        WAITING,
        /**
         * UNSELECTED and SELECTED are the two edit-mode checkbox states; only these react to
         * clicks in edit mode.
         */
        UNSELECTED,
        SELECTED,
        /**
         * No right-hand icon: a lesson not yet started.
         */
        NONE,
        /**
         * COMPLETED_TEXT and LOADING_TEXT mark, in edit mode, started lessons that are already
         * downloaded or have any other record; both draw the disabled checkbox.
         */
        COMPLETED_TEXT,
        LOADING_TEXT,
    }

    /**
     * Per-row display model built anew on each bind or payload; bindItem and the click handler
     * change its state after it is built.
     */
    public class ItemState {

        private DownloadState state;
        private long size;
        private long downloadedSize;
        private String message;
        private String url;
        /**
         * Raw status code from the database record or the download event, -1 when the lesson has
         * no record; only the value 5 is tested directly.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public DownloadState getState() {
            return state;
        }

        public void setState(DownloadState state) {
            this.state = state;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public long getDownloadedSize() {
            return downloadedSize;
        }

        public void setDownloadedSize(long downloadedSize) {
            this.downloadedSize = downloadedSize;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Inner class so the constructor can compare against the adapter's header view.
     */
    class MineHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_catalogue_view_dashed)
        View course_catalogue_view_dashed; // 虚线
        @BindView(R.id.course_catalogue_view_circle)
        View course_catalogue_view_circle; // 圆圈
        @BindView(R.id.course_catalogue_view_circle2)
        View course_catalogue_view_circle2; // 圆圈
        @BindView(R.id.course_catalogue_tv_title)
        TextView course_catalogue_tv_title; // 第几课
        @BindView(R.id.course_catalogue_tv_content)
        TextView course_catalogue_tv_content; // 课程名
        @BindView(R.id.course_catalogue_tv_time)
        TextView course_catalogue_tv_time; // 时间
        @BindView(R.id.course_catalogue_tv_down)
        TextView course_catalogue_tv_down; // 下载进度
        @BindView(R.id.course_catalogue_tv_label)
        ImageView course_catalogue_tv_label; // 标签

        @BindView(R.id.course_catalogue_img_type)
        ImageView course_catalogue_img_type; // 类型icon
        @BindView(R.id.course_catalogue_img_down)
        ImageView course_catalogue_img_down; // 下载icon
        @BindView(R.id.course_catalogue_rl_down)
        RelativeLayout course_catalogue_rl_down; // 可下载内容
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        @BindView(R.id.progress)
        DownloadCircleView progress;
        @BindView(R.id.tv_tip)
        TextView tv_tip; // 标签
        @BindView(R.id.tv_download_status)
        TextView tv_download_status;

        public MineHolder(View itemView) {
            super(itemView);
            // The header view is not bound, so its view fields stay null; bindItem returns early
            // for header rows and never touches them.
            if (itemView == headerView) {
                return;
            }
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Snapshot of one FileDownloader event, passed from a status callback to bindItemWithPayloads
     * through notifyItemChanged.
     */
    public class Payload {
        private int status = 0;
        private String url;
        private float speed;
        private long remainingTime;
        private int retryTimes;
        private String failReason;
        private long fileSize;
        private long downloadedSize;

        /**
         * Callbacks pass -1 for speed, remaining time and retry count when the event has none.
         */
        public Payload(int status, String url, float downloadSpeed, long remainingTime, int retryTimes, String failReason, long fileSize, long downloadedSize) {
            super();
            this.status = status;
            this.url = url;
            this.speed = downloadSpeed;
            this.remainingTime = remainingTime;
            this.retryTimes = retryTimes;
            this.failReason = failReason;
            this.fileSize = fileSize;
            this.downloadedSize = downloadedSize;
        }

        @Override
        public String toString() {
            // Lists the status, URL, speed, remaining time, retry count and failure reason, but
            // not the two sizes.
            return "Payload{mStatus=" + status + ", mUrl='" + url + "', mDownloadSpeed=" + speed + ", mRemainingTime="
                    + remainingTime + ", mRetryTimes=" + retryTimes + ", mFailReason=" + failReason + "}";
        }

    }
}
