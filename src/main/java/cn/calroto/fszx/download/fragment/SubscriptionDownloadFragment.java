/*
 * Lists the current user's subscription downloads grouped into one row per category name, opens a
 * category's detail screen on row action, and deletes selected downloads after confirmation.
 * onCreateView binds views, registers the file-change and adapter status listeners in initViews
 * and loads rows; onDestroy removes those listeners. File create and delete callbacks feed
 * scheduleRefresh, whose delay thread posts code 101 to refreshHandler, which runs loadDownloads
 * on the main thread.
 */
package cn.calroto.fszx.download.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseFragment;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.download.DownloadManager;
import cn.calroto.fszx.download.ItemActionListener;
import cn.calroto.fszx.download.PlayerListHelper;
import cn.calroto.fszx.download.adapter.SubscriptionDownloadAdapter;
import cn.calroto.fszx.download.bean.SubscriptionDisplay;
import cn.calroto.fszx.download.bean.SubscriptionDownload;
import cn.calroto.fszx.subscription.activity.SubscribeDetailActivity;
import cn.calroto.fszx.util.DialogUtil;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.SpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;

/**
 * 我的－下载－专栏
 */

public class SubscriptionDownloadFragment extends BaseFragment implements ItemActionListener, OnDownloadFileChangeListener{
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rl_tip)
    public RelativeLayout rl_tip;
    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;
    @BindView(R.id.tv_choose_select_all)
    TextView tv_choose_select_all;
    @BindView(R.id.tv_choose_delete)
    TextView tv_choose_delete;
    /**
     * Given to the adapter once when it is created; later rows reach it through setDisplays, not
     * through this list.
     */
    List<SubscriptionDisplay> displays = new ArrayList<>();
    /**
     * Result of the last query, replaced on every load.
     */
    List<SubscriptionDownload> downloads;
    private SubscriptionDownloadAdapter adapter;
    private boolean refreshPending;
    /**
     * Volatile because the main thread sets it while the delay thread reads and clears it.
     */
    private volatile boolean refreshAgain;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.layout_download_list_subscription, null);
        ButterKnife.bind(this, view);
        // initViews must run before loadDownloads, which calls adapter.setDisplays without a null
        // check.
        initViews();
        loadDownloads();
        return view;
    }

    private void initViews() {
        FileDownloader.registerDownloadFileChangeListener(this);
        // Created only if missing, so a recreated view keeps the existing adapter and its status
        // listener is registered only once.
        if(adapter==null){
            adapter = new SubscriptionDownloadAdapter(context,displays);
            adapter.registerDownloadStatusListener();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Returning true lets the animator rebind a changed row in its existing holder rather than
        // fading between two copies.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder holder) {
                return true;
            }
        };
        recyclerView.setItemAnimator(itemAnimator);
        // Row actions come back to onItemAction.
        adapter.setItemClickListener(this);
        tv_choose_delete.setTextColor(Color.parseColor("#FF0000"));
    }

    private void unregisterListeners() {
        FileDownloader.unregisterDownloadFileChangeListener(this);
        if (adapter != null) {
            adapter.unregisterDownloadStatusListener();
        }
    }

    /**
     * Bound to the Looper of the thread constructing the fragment; code 101 runs loadDownloads
     * there.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==101){
                loadDownloads();
            }
        }
    };
    /**
     * Unlike the course list, this reloads at once and then folds further calls within one second
     * into a single reload when that second ends.
     */
    private void scheduleRefresh(){
        if(!refreshPending){
            refreshPending = true;

            new Thread(){
                @Override
                public void run() {
                    super.run();
                    refreshHandler.sendEmptyMessage(101);
                    try {
                        Thread.sleep(1000);
                        // Cleared before the trailing reload is posted, so a notice after this
                        // point opens a new window.
                        refreshPending = false;
                        if(refreshAgain){
                            refreshAgain = false;
                            refreshHandler.sendEmptyMessage(101);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }else{
            // E.g. notices at 0 s, 0.3 s and 0.7 s give reloads at 0 s and about 1 s; the two
            // later notices only set this flag.
            refreshAgain = true;
        }
    }

    private void loadDownloads() {
        // Loads every SubscriptionDownload stored under the user id from UserManager.
        downloads = DataSupport.where("userId = ?", UserManager.getUserId(context)).find(SubscriptionDownload.class);
        List<SubscriptionDisplay> list = groupByCategory(downloads);
        // With no rows the tip shows, the bar hides and any selection is cleared, so select state
        // does not outlive the rows.
        if(list.size()==0){
            rl_tip.setVisibility(View.VISIBLE);
            ll_choose.setVisibility(View.INVISIBLE);
            if(adapter!=null)
                adapter.deselectAll();
        }else{
            rl_tip.setVisibility(View.INVISIBLE);
        }
        adapter.setDisplays(list);
    }

    private List<SubscriptionDisplay> groupByCategory(List<SubscriptionDownload> list){
        // Fresh maps and list on each call, so nothing carries over from one load to the next.
        HashMap<String,Integer> categoryCounts = new HashMap<>();
        HashMap<String,List<String>> categoryUrls = new HashMap<>();
        List<SubscriptionDisplay> displays = new ArrayList<>();
        // E.g. records (X, u1), (Y, u2), (X, u3) give rows X then Y, X with count 2 and [u1, u3],
        // Y with count 1 and [u2].
        for(SubscriptionDownload download:list){
            String name = download.getCategoryName();
            if(categoryUrls.containsKey(name)){
                List<String> strings = categoryUrls.get(name);
                strings.add(download.getUrl());
                categoryUrls.put(name,strings);
            }else {
                List<String> strings = new ArrayList<>();
                strings.add(download.getUrl());
                categoryUrls.put(name,strings);
            }
            if(!categoryCounts.containsKey(name)){
                categoryCounts.put(name,1);
                // Built from the first record of each category name, taking its id, name, title
                // and icon; the two numeric arguments start at 0 and are not changed later in this
                // method.
                SubscriptionDisplay subscriptionDisplay = new SubscriptionDisplay(0,download.getCategoryId(),download.getCategoryName(),download.getCategoryTitle(),0,0,download.getCategoryIconUrl());
                displays.add(subscriptionDisplay);
            }else {
                int count = categoryCounts.get(name)+1;
                categoryCounts.put(name,count);
            }
        }
        // Counts and URL lists are attached after the loop, once every record has been counted.
        for(int i=0;i<displays.size();i++){
            int count = categoryCounts.get(displays.get(i).getName());
            displays.get(i).setDownCountSum(count);
            List<String> strings =categoryUrls.get(displays.get(i).getName());
            displays.get(i).setList(strings);
        }
        return displays;
    }

    @OnClick(R.id.tv_choose_select_all)
    public void selectAll(){
        if(adapter!=null)
            adapter.toggleSelection();
    }

    @OnClick(R.id.tv_choose_delete)
    public void delete(){
        if(adapter!=null){
            Set<String> set = adapter.getSelectedItems();
            // A null or empty selection returns without showing the dialog.
            if(set==null||set.size()==0)
                return;
            confirmDelete(set);
        }
    }

    /**
     * After confirmation a worker thread removes the URLs from the play list and deletes them via
     * DownloadManager; an empty stored id becomes -1, any other must parse as an int.
     */
    private void confirmDelete(final Set<String> urls) {
        DialogUtil.showConfirm(getActivity(),"是否确认删除这" + urls.size() + "个缓存？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        PlayerListHelper.removeUrlsFromPlayList(urls,0);
                        String id = SpHelper.getUserId(context);
                        int userId = TextUtils.isEmpty(id)?-1:Integer.parseInt(id);
                        DownloadManager.getInstance().deleteUrls(urls,userId);
                    }
                }.start();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the file-change and adapter status listeners added in initViews.
        unregisterListeners();
    }

    public void toggleEditMode() {
        if(adapter!=null){
            // The bar and the list's bottom margin follow adapter.isAllChecked() after the toggle;
            // before the first layout the bar's height is 0 and the dp2px fallback of 50 is used.
            adapter.toggleSelectAll();
            boolean show = adapter.isAllChecked();
            ll_choose.setVisibility(show ?View.VISIBLE:View.INVISIBLE);
            int height =ll_choose.getHeight()==0?DensityUtil.dp2px(context,50):ll_choose.getHeight();
            ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).setMargins(0, 0, 0, show ? height : 0);
        }
    }

    /**
     * Clears the selection and hides the bar, leaving the list margin unchanged.
     */
    public void hideChooseBar(){
        if(adapter!=null){
            adapter.deselectAll();
            ll_choose.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDownloadFileCreated(DownloadFileInfo fileInfo) {
        scheduleRefresh();
    }

    /**
     * Progress updates do not reload; only creation and deletion do.
     */
    @Override
    public void onDownloadFileUpdated(DownloadFileInfo fileInfo, Type type) {

    }

    @Override
    public void onDownloadFileDeleted(DownloadFileInfo fileInfo) {
        scheduleRefresh();
    }

    @Override
    public void onItemAction(View v, String action) {
        // The action string is passed on as the "categoryId" extra of SubscribeDetailActivity.
        Intent intent = new Intent(context, SubscribeDetailActivity.class);
        intent.putExtra("categoryId", action);
        startActivity(intent);
    }
}
