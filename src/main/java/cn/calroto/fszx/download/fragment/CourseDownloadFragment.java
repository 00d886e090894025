/*
 * Lists the stored user's downloaded lessons, one row per lesson title, and lets the user select
 * rows and delete their files. onCreateView binds the views and calls registerListeners, which
 * builds the adapter, loads rows from the LitePal table and subscribes to file-downloader and
 * EventBus changes; onDestroy undoes those subscriptions. Each change notice goes through
 * scheduleRefresh, which reloads the list one second later on the main thread through
 * refreshHandler. Deletion asks for confirmation, then strips the URLs from the play list and
 * deletes them through DownloadManager on a worker thread.
 */
package cn.calroto.fszx.download.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event.config.LessonDownloadsChangedEvent;
import cn.calroto.fszx.common.base.BaseFragment;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.PlayerListHelper;
import cn.calroto.fszx.download.adapter.LessonDownloadAdapter;
import cn.calroto.fszx.download.bean.DeletedUrlsBean;
import cn.calroto.fszx.download.bean.LessonDisplay;
import cn.calroto.fszx.download.bean.LessonDownload;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.SpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;

/**
 * 下载好的课程
 */

public class CourseDownloadFragment extends BaseFragment implements OnDownloadFileChangeListener{

    /**
     * These bound fields stay package-private because the generated binding class assigns them
     * directly.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_tip)
    RelativeLayout rl_tip;
    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;
    @BindView(R.id.tv_choose_select_all)
    TextView tv_choose_select_all;
    @BindView(R.id.tv_choose_delete)
    TextView tv_choose_delete;
    LessonDownloadAdapter adapter;
    List<LessonDisplay> displays;
    /**
     * True while rows show selection boxes; only toggleEditMode flips it and passes it on to the
     * adapter.
     */
    private boolean selectMode;
    /**
     * Set while a delayed reload is waiting, so further change notices within that second start no
     * second thread.
     */
    private boolean refreshPending;
    private ProgressDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context must be set first, because registerListeners and the adapter both read it.
        context = getActivity();
        View view = View.inflate(context, R.layout.fragment_lesson_download, null);
        ButterKnife.bind(this, view);
        // Runs on each view creation and also does the first load, so the list is filled before
        // the view is returned.
        registerListeners();
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops file, adapter and EventBus callbacks that would otherwise keep scheduling reloads
        // into this fragment.
        unregisterListeners();
        super.onDestroy();
    }

    private void registerListeners() {
        //设置删除字体颜色
        tv_choose_delete.setTextColor(Color.parseColor("#FF0000"));
        // From here on each file create or delete callback schedules a reload.
        FileDownloader.registerDownloadFileChangeListener(this);
        initRecyclerView();
        // Needs the adapter and rl_tip, so it must come after view binding and initRecyclerView.
        loadDownloads();
        // EventBus rejects a second registration of the same subscriber, so the check lets this
        // run again when the view is recreated.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void initRecyclerView() {
        displays = new ArrayList<>();
        // The adapter starts with an empty list; rows arrive later through setLessons.
        adapter = new LessonDownloadAdapter(context, displays);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.registerListener();
        tv_choose_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapter!=null){
                    adapter.toggleAllItems();
                }
            }
        });
    }

    public void toggleEditMode() {
        // An empty list has nothing to select, so select mode is not entered.
        if(adapter.getItemCount()==0)
            return;
        selectMode = !selectMode;
        adapter.setSelectMode(selectMode);
        ll_choose.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Before the bar has been laid out its height reads 0, so the DensityUtil.dp2px(context,
        // 50) value is used instead; the bottom margin keeps the last rows from sitting under the
        // bar.
        int height =ll_choose.getHeight()==0?DensityUtil.dp2px(context,50):ll_choose.getHeight();
        ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).setMargins(0, 0, 0, selectMode ? height : 0);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread constructing the fragment, so code
     * 101 runs loadDownloads there and not on the sleeping worker thread.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 101) {
                loadDownloads();
            }
        }
    };

    /**
     * Trailing delay without merging: the first notice starts a thread that sleeps one second and
     * then posts one reload, and notices during that second are dropped because refreshPending is
     * still true. E.g. notices at 0 s and 0.4 s give one reload at about 1 s; a notice at 1.2 s
     * starts a new cycle.
     */
    private void scheduleRefresh(){
        if(!refreshPending){
            refreshPending = true;
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(1000);
                        // Cleared before posting, so a notice arriving while the reload is queued
                        // opens a fresh one-second wait.
                        refreshPending = false;
                        refreshHandler.sendEmptyMessage(101);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    @OnClick(R.id.tv_choose_delete)
    public void delete() {
        if (adapter != null) {
            Set<String> set = adapter.getSelectedItems();
            // A null or empty selection returns without showing the dialog.
            if(set==null||set.size()==0){
                return;
            }
            confirmDelete(set);
        }
    }

    /**
     * The work after confirmation runs on a new thread, so the dialog closes without waiting;
     * nothing in this method reloads the list, which is left to the change callbacks.
     */
    private void confirmDelete(final Set<String> urls) {
        //弹出确认删除对话框
        DialogUtil.showConfirm(getActivity(),"是否确认删除这" + urls.size() + "个缓存？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        // Takes the URLs out of the play list before the downloads are deleted.
                        PlayerListHelper.removeUrlsFromPlayList(urls,0);
                        String id = SpHelper.getUserId(context);
                        // An empty stored id becomes -1; any other value must parse as an int, or
                        // parseInt throws on this worker thread.
                        int userId = TextUtils.isEmpty(id)?-1:Integer.parseInt(id);
                        DownloadManager.getInstance().deleteUrls(urls,userId);
                    }
                }.start();
            }
        });
    }

    /**
     * Deletes with the course type code, then leaves select mode; toggleEditMode touches views, so
     * this must run on the main thread, as it does when reached from messageHandler.
     */
    private void deleteUrls(Set<String> urls){
        String id_2 = SpHelper.getUserId(context);
        int userId = TextUtils.isEmpty(id_2)?-1:Integer.parseInt(id_2);
        DownloadManager.getInstance().deleteUrlsWithType(urls,userId,DeletedUrlsBean.TYPE_COURSE);
        toggleEditMode();
    }

    private boolean toastShown = false;
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Case labels need compile-time constants, which stateNone and stateDone are only
                // because they are final with literal initialisers.
                case stateNone:
                    if(deleteDone){
                        scheduleRefresh();
                        dismissProgress();
                        // toastShown is never reset, so the completion toast appears at most once
                        // per fragment instance.
                        if(!toastShown){
                            Toast.makeText(context, "删除完成", Toast.LENGTH_SHORT).show();
                            toastShown = true;
                        }
                        if(timer!=null){
                            timer.cancel();
                            timer = null;
                        }
                        if(timerTask!=null){
                            timerTask.cancel();
                            timerTask = null;
                        }
                    }else {
                        deleteDone = true;
                    }
                    break;
                case stateDone:
                    //启动删除
                    Set<String> urls = (Set<String>) msg.obj;
                    deleteUrls(urls);
                    break;
            }
        }
    };

    private Timer timer;
    private TimerTask timerTask;
    private boolean deleteDone=false;
    private void dismissProgress() {
        // Does nothing when no dialog has been created.
        if(progressDialog!=null)
            progressDialog.cancel();
    }
    private final int stateNone = 0;
    private final int stateDone = 1;

    /**
     * Delivered on the main thread; any lesson download change just schedules the delayed reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LessonDownloadsChangedEvent event){
        scheduleRefresh();
    }

    private void unregisterListeners() {
        FileDownloader.unregisterDownloadFileChangeListener(this);
        if(adapter!=null)
            adapter.unregisterListener();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Scratch state for groupByLesson, cleared at the start of each call; the returned list is
     * displayList itself, so the same object is emptied and refilled on every load.
     */
    private HashMap<String, Integer> titleCounts = new HashMap<>();
    private HashMap<String, List<String>> titleUrls = new HashMap<>();
    private List<LessonDisplay> displayList = new ArrayList<>();
    /**
     * Reads every LessonDownload row whose userId matches the stored id, groups them into one row
     * per title, hands them to the adapter and shows the empty tip when no row results.
     */
    private void loadDownloads() {
        String id = SpHelper.getUserId(context);
        List<LessonDownload> originList = DataSupport.where("userId=?",id).find(LessonDownload.class);
        List<LessonDisplay> list = groupByLesson(originList);
        if (adapter != null) {
            adapter.setLessons(list);
        }
        if(list.size()==0)
            rl_tip.setVisibility(View.VISIBLE);
        else
            rl_tip.setVisibility(View.GONE);
    }

    /**
     * 将课程名称成员转为集合，以便操作
     */
    private List<LessonDisplay> groupByLesson(List<LessonDownload> originList){
        titleCounts.clear();
        titleUrls.clear();
        displayList.clear();
        // E.g. records (A, url1), (B, url2), (A, url3) give rows A then B in first-seen order, A
        // with count 2 and URLs [url1, url3], B with count 1 and [url2].
        for(LessonDownload l : originList){
            String title = l.getLessonTitle();
            if(titleUrls.containsKey(title)){
                List<String> strings = titleUrls.get(title);
                strings.add(l.getUrl());
                titleUrls.put(title,strings);
            }else {
                List<String> strings = new ArrayList<>();
                strings.add(l.getUrl());
                titleUrls.put(title,strings);
            }
            if(!titleCounts.containsKey(title)){
                titleCounts.put(title, 1);
                String lessonId = l.getLessonId();
                // Only the first record of a title sets lessonId, icon, downloaded flag and size;
                // status 5 makes the flag 1 and shows that record's file size, else both are 0.
                // Later records add only to the count and URL list.
                int isDown = l.getStatus()== 5? 1 : 0;
                displayList.add(new LessonDisplay(0,"-1",lessonId,l.getLessonTitle(),isDown,isDown==1?l.getFileSize():0,l.getLessonIconUrl(),false));
            }else {
                int count = titleCounts.get(title);
                titleCounts.put(title, ++count);
            }
        }
        // Counts and URL lists are attached after the loop because they are complete only once
        // every record has been seen.
        for(int i=0;i<displayList.size();i++){
            int count = titleCounts.get(displayList.get(i).getTitle());
            displayList.get(i).setDownCountSum(count);
            List<String> strings = titleUrls.get(displayList.get(i).getTitle());
            displayList.get(i).setList(strings);
        }
        return displayList;
    }

    @Override
    public void onDownloadFileCreated(DownloadFileInfo fileInfo) {
        scheduleRefresh();
    }

    /**
     * Progress and state updates are ignored; only creation and deletion schedule a reload.
     */
    @Override
    public void onDownloadFileUpdated(DownloadFileInfo fileInfo, Type type) {

    }

    @Override
    public void onDownloadFileDeleted(DownloadFileInfo fileInfo) {
        scheduleRefresh();
    }

    /**
     * Flips the adapter's select-all state, then shows the bar and margin whenever the adapter
     * reports select mode; hiding uses INVISIBLE, which keeps the bar's space in layout, unlike
     * GONE in toggleEditMode.
     */
    public void showChooseBar() {
        if(adapter!=null){
            adapter.toggleSelectAll();
            boolean show = adapter.isSelectMode();
            ll_choose.setVisibility(show ?View.VISIBLE:View.INVISIBLE);
            int height =ll_choose.getHeight()==0?DensityUtil.dp2px(context,50):ll_choose.getHeight();
            ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).setMargins(0, 0, 0, show ? height : 0);
        }
    }

    /**
     * Clears the selection and hides the bar, leaving selectMode and the list's bottom margin as
     * they are.
     */
    public void hideChooseBar() {
        if(adapter!=null){
            adapter.deselectAll();
            ll_choose.setVisibility(View.INVISIBLE);
        }
    }
}
