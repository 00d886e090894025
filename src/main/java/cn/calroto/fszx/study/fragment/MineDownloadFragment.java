/*
 * Shows the current user's offline downloads in four groups: subscriptions, videos, lessons and
 * templates. reloadData reads them from the LitePal tables by user id and folds subscription and
 * lesson files into one display entry per column or course. It runs at start and whenever
 * FileDownloader reports a file created or deleted. Edit mode shows a bottom bar with select-all
 * and delete; delete confirms, removes the selected urls from the play list and from
 * DownloadManager, then leaves edit mode. The listener registered in initViews is removed in
 * onDestroy.
 */
package cn.calroto.fszx.study.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.PlayerListHelper;
import cn.calroto.fszx.download.bean.LessonDisplay;
import cn.calroto.fszx.download.bean.LessonDownload;
import cn.calroto.fszx.download.bean.SubscriptionDisplay;
import cn.calroto.fszx.download.bean.SubscriptionDownload;
import cn.calroto.fszx.download.bean.TemplateDownload;
import cn.calroto.fszx.download.bean.VideoDownload;
import cn.calroto.fszx.study.adapter.DownloadNewAdapter;
import cn.calroto.fszx.study.bean.DownloadNewBean;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.SpHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.crud.DataSupport;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;

/**
 * 我的下载：订阅、回看、课程、模板四组，编辑模式下可多选删除
 */
public class MineDownloadFragment extends LazyFragment implements OnDownloadFileChangeListener {
    RecyclerView recyclerView;
    View rl_tip;
    LinearLayout ll_choose;
    TextView tv_choose_select_all;

    private DownloadNewAdapter adapter;
    /**
     * editMode controls the bottom choose bar. allSelected is the select-all state and is reset to
     * false on every mode change.
     */
    private boolean editMode;
    private boolean allSelected;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_download;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        rl_tip = rootView.findViewById(R.id.rl_tip);
        ll_choose = (LinearLayout) rootView.findViewById(R.id.ll_choose);
        tv_choose_select_all = (TextView) rootView.findViewById(R.id.tv_choose_select_all);
        // Each click flips the state: the first click selects all, the next one clears the
        // selection.
        rootView.findViewById(R.id.tv_choose_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll();
            }
        });
        rootView.findViewById(R.id.tv_choose_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        // Starts with an empty bean; the reloadData call at the end of initViews replaces it with
        // the database contents.
        adapter = new DownloadNewAdapter(context, new DownloadNewBean());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Registered after the adapter exists, because the callbacks call reloadData, which does
        // nothing while the adapter is null.
        FileDownloader.registerDownloadFileChangeListener(this);
        reloadData();
    }

    /** Reads this user's downloads of all four kinds from the database. */
    public void reloadData() {
        // Guards calls made before initViews has created the adapter.
        if (adapter == null) {
            return;
        }
        // Every query below filters by this user id, so downloads of other accounts on the device
        // are not listed.
        String userId = SpHelper.getUserId(context);
        DownloadNewBean bean = new DownloadNewBean();
        List<SubscriptionDownload> subs = DataSupport.where("userId=?", userId).find(SubscriptionDownload.class);
        List<VideoDownload> videos = DataSupport.where("userId=?", userId).find(VideoDownload.class);
        List<LessonDownload> lessons = DataSupport.where("userId=?", userId).find(LessonDownload.class);
        List<TemplateDownload> templates = DataSupport.where("userId=?", userId).find(TemplateDownload.class);
        // Subscriptions and lessons are grouped per column or course; videos and templates are
        // passed on as single rows.
        bean.getSubBean().setSubList(groupSubscriptions(subs));
        bean.getVideoBean().setVideoList(videos);
        bean.getLessonBean().setLessonList(groupLessons(lessons));
        bean.getTemplateBean().setTemplateList(templates);
        adapter.setDownloadBean(bean);
        // The tip shows only when all four queries return no rows.
        boolean empty = subs.isEmpty() && videos.isEmpty() && lessons.isEmpty() && templates.isEmpty();
        rl_tip.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** One display per column (category name), with its file count and urls. */
    private List<SubscriptionDisplay> groupSubscriptions(List<SubscriptionDownload> downloads) {
        // Keyed by category name, with first-seen order kept. Example: files with names A, B, A
        // give two entries, A with a count of 2 and B with a count of 1.
        Map<String, SubscriptionDisplay> displays = new LinkedHashMap<>();
        for (SubscriptionDownload d : downloads) {
            SubscriptionDisplay display = displays.get(d.getCategoryName());
            if (display == null) {
                // The entry takes its id, name, title and icon from the first file seen for the
                // name. Later files only add their url.
                display = new SubscriptionDisplay(0, d.getCategoryId(), d.getCategoryName(), d.getCategoryTitle(),
                        0, 0, d.getCategoryIconUrl());
                display.setList(new ArrayList<String>());
                displays.put(d.getCategoryName(), display);
            }
            display.getList().add(d.getUrl());
            // The count is the size of the url list, so it rises by one per file.
            display.setDownCountSum(display.getList().size());
        }
        return new ArrayList<>(displays.values());
    }

    /** One display per course (lesson title), with its file count and urls. */
    private List<LessonDisplay> groupLessons(List<LessonDownload> downloads) {
        // Keyed by lesson title, with first-seen order kept, in the same way as
        // groupSubscriptions.
        Map<String, LessonDisplay> displays = new LinkedHashMap<>();
        for (LessonDownload d : downloads) {
            LessonDisplay display = displays.get(d.getLessonTitle());
            if (display == null) {
                // Only the first file of a course sets isDown and the size: status 5 gives 1 and
                // that file's size, while any other status gives 0 and 0.
                int isDown = d.getStatus() == 5 ? 1 : 0;
                display = new LessonDisplay(0, "-1", d.getLessonId(), d.getLessonTitle(), isDown,
                        isDown == 1 ? d.getFileSize() : 0, d.getLessonIconUrl(), false);
                display.setList(new ArrayList<String>());
                displays.put(d.getLessonTitle(), display);
            }
            display.getList().add(d.getUrl());
            display.setDownCountSum(display.getList().size());
        }
        return new ArrayList<>(displays.values());
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering or leaving edit mode always starts with nothing selected and select-all off.
        allSelected = false;
        if (adapter != null) {
            adapter.clearSelected();
            // The child adapters take the current mode: false shows the checkboxes, true hides them.
            adapter.setAllUnfold(!editMode);
            adapter.notifyDataSetChanged();
        }
        if (ll_choose != null) {
            ll_choose.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // The label resets together with allSelected.
            tv_choose_select_all.setText("全选");
        }
    }

    public void toggleEditMode() {
        setEditMode(!editMode);
    }

    public void cancelEditMode() {
        setEditMode(false);
    }

    /** Whether the downloads are being edited. */
    public boolean isEditMode() {
        return editMode;
    }
    /**
     * Flips allSelected, passes it to the adapter's setEditMode and swaps the label between 全选 and
     * 取消全选. Uses the adapter and the label without a null check, so it needs initViews to have
     * run.
     */
    public void selectAll() {
        allSelected = !allSelected;
        adapter.setEditMode(allSelected);
        tv_choose_select_all.setText(allSelected ? "取消全选" : "全选");
    }
    public void delete() {
        // Copied into a set, so the urls stay as they were when delete was tapped while the dialog
        // is open, and duplicates count once. With nothing selected, no dialog opens.
        final Set<String> urls = new HashSet<>(adapter.getSelectedIds());
        if (urls.isEmpty()) {
            return;
        }
        // The message counts distinct urls; for example, three selected give 是否确认删除这3个缓存？.
        DialogUtil.showConfirm(getActivity(), "是否确认删除这" + urls.size() + "个缓存？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Play-list entries are removed first; then DownloadManager deletes the urls for
                // this user.
                PlayerListHelper.removeUrlsFromPlayList(urls, 0);
                String id = SpHelper.getUserId(context);
                // An empty stored user id becomes -1; a non-empty one must be numeric for
                // parseInt.
                int userId = TextUtils.isEmpty(id) ? -1 : Integer.parseInt(id);
                DownloadManager.getInstance().deleteUrls(urls, userId);
                // Leaving edit mode clears the selection and hides the bar. The list refreshes
                // through onDownloadFileDeleted when FileDownloader reports the deletion.
                setEditMode(false);
            }
        });
    }

    @Override
    public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {
        reloadData();
    }

    /**
     * Progress updates are ignored; only creation and deletion reload the list.
     */
    @Override
    public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {
    }

    @Override
    public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
        reloadData();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initViews, so callbacks stop reloading this fragment once
        // it is destroyed.
        FileDownloader.unregisterDownloadFileChangeListener(this);
        super.onDestroy();
    }
}
