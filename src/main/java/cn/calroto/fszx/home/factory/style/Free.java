/*
 * Builds the home page's free section: a title, a list of free items from indexData's selected and
 * essence categories, a play-all button and a daily-update tip. bindViews hides the section when
 * both categories are empty; otherwise it sets up HomeFreeColumnAdapter with a listener that opens
 * a more page, opens a video page or plays audio. Playback builds a playlist from indexData
 * through createPlayer, starts it on the shared AudioPlayer and expands the bottom player sheet.
 * The more path, the audio path and the play-all button store today's number through saveLastRead,
 * and bindViews compares against that number to decide whether the tip shows.
 */
package cn.calroto.fszx.home.factory.style;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.manager.PlaylistFactory;
import cn.calroto.fszx.home.adapter.HomeFreeColumnAdapter;
import cn.calroto.fszx.home.adapter.ItemClickAdapter;
import cn.calroto.fszx.home.factory.BaseHomeStyle;
import cn.calroto.fszx.live.activity.VideoNewsActivity;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.subscription.activity.SubscribedActivity;
import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.inf.PlayItem2;
import cn.calroto.fszx.ui.recyclerview.CustomLinearLayoutManager;
import cn.calroto.fszx.util.DateUtil;
import cn.calroto.fszx.util.SpHelper;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.WeekListUtil;

import java.util.List;

/**
 * Description:首页免费专区
 */
public class Free extends BaseHomeStyle{
    @BindView(R.id.rl_free_column)
    RelativeLayout rl_free_column;
    @BindView(R.id.rv_home_free_column)
    RecyclerView rv_home_free_column;
    @BindView(R.id.tv_free_column_play)
    TextView tv_free_column_play;
    @BindView(R.id.tv_free_column_title)
    TextView tv_free_column_title;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @Override
    public void bindViews(){
        if(indexData == null){
            return;
        }

        //设置标题
        if(layoutBean != null
                && !TextUtils.isEmpty(layoutBean.getTitle())
                && layoutBean.getShow_title() == 1){
            // This line runs only when the title is non-empty and show_title is 1; otherwise the
            // title view is left as it was.
            tv_free_column_title.setText(layoutBean.getTitle());
        }

        // The section is shown if either category list has items.
        boolean has = WeekListUtil.isNotEmpty(indexData.getSelected()) || WeekListUtil.isNotEmpty(indexData.getEssence());
        rl_free_column.setVisibility(has ? View.VISIBLE : View.GONE);
        if(!has){
            return;
        }
        rv_home_free_column.setLayoutManager(new CustomLinearLayoutManager(context));
        final HomeFreeColumnAdapter adapter = new HomeFreeColumnAdapter(context, indexData, layoutBean);
        rv_home_free_column.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, ItemClickAdapter.TrackItem trackItem){
                // selected marks the more entry, and itemType chooses which subscribed list to
                // open.
                if(trackItem.selected){//点击更多
                    track("\u9996\u9875-\u514d\u8d39\u4e13\u533a-" + trackItem.title + "-\u66f4\u591a");
                    SubscribedActivity.startWithAudioDefault(context, trackItem.itemType, false);
                } else{
                    //如果播放地址为空,直接跳转
                    if(trackItem.subtitle == null || trackItem.subtitle.isEmpty()){
                        // subtitle holds the audio URL; an item without one opens as a video
                        // category page and returns before saveLastRead, so the stored date is not
                        // updated on this path.
                        VideoNewsActivity.startWithCategory(context, trackItem.id, trackItem.itemType);
                        return;
                    } else{
                        //创建对应的播放列表，播放url对应的音频
                        PlayItem2 list = createPlayer();
                        // The playlist jumps to the tapped URL only if it contains it; otherwise
                        // it is played as built.
                        if(list.containUrl(trackItem.subtitle)){
                            list.setCurrentPlayUrl(trackItem.subtitle);
                        }
                        //播放
                        AudioPlayer.getInstance().getController().startPlay(list);
                        //通知底部正在播放的更新状态
                        notifyPlayerUpdate();
                        //统计
                        trackWithInfo(trackItem.hasCover ?
                                "\u9996\u9875-\u514d\u8d39\u4e13\u533a-" + adapter.getDailyTitle() :
                                "\u9996\u9875-\u514d\u8d39\u4e13\u533a-" + adapter.getQaTitle(), trackItem);
                    }
                }
                // Reached from the more branch and the audio branch only.
                saveLastRead();
            }
        });

        //没有数据时隐藏
        int totalSize = adapter.getItemCount();
        // Sets the visibility again from the adapter's own count, which overrides the value set
        // above, so the section is hidden whenever the adapter produces no rows.
        rl_free_column.setVisibility(totalSize == 0 ? View.GONE : View.VISIBLE);

        // Today's date is turned into an int so it can be compared with the stored value.
        int todayDigits = StringUtils.toInt(DateUtil.formatCurrentDefault());
        //上次查看的日期
        int lastRead = SpHelper.getInt(context, "SP_HOME_FREE_NEW", 0);
        int todayRenew = layoutBean != null ? layoutBean.getToday_renew() : 0;
        // The tip needs both a positive update count and a date newer than the last read. With
        // todayRenew 3 and lastRead still at its default of 0, the tip shows as long as today's
        // number is positive. Once saveLastRead stores today's number, the two are equal and the
        // tip hides.
        boolean showTip = todayRenew > 0 && todayDigits > lastRead;
        tv_tip.setVisibility(showTip ? View.VISIBLE : View.GONE);
        // The text is set even when the tip is hidden; todayRenew is 0 when layoutBean is null.
        tv_tip.setText("\u4eca\u65e5\u66f4\u65b0" + todayRenew + "\u6761");
    }

    /**
     * 保存更新时间戳
     */
    private void saveLastRead(){
        // Stores the number under the same key that bindViews reads, then calls refresh.
        SpHelper.putInt(context, "SP_HOME_FREE_NEW", StringUtils.toInt(DateUtil.formatCurrentDefault()));
        refresh();
    }

    @OnClick(R.id.tv_free_column_play)
    public void playFreeColumn(){
        //创建对应的播放列表
        PlayItem2 list = createPlayer();
        // A null playlist skips playback and the sheet update, but tracking and saveLastRead still
        // run.
        if(list != null){
            //播放
            AudioPlayer.getInstance().getController().startPlay(list);
            //通知底部正在播放的更新状态
            notifyPlayerUpdate();
        }
        //统计
        track("\u9996\u9875-\u514d\u8d39\u4e13\u533a-\u64ad\u653e\u5168\u90e8");
        saveLastRead();
    }

    /**
     * 通知底部正在播放的更新变化
     */
    private void notifyPlayerUpdate(){
        // The sheet is expanded only when the host is a BaseAudioActivity; other contexts get no
        // player update.
        if(context instanceof BaseAudioActivity){
            ((BaseAudioActivity)context).expandSheet();
        }
    }

    private PlayItem2 createPlayer(){
        // Passes the first available category, which is null when indexData is null or both lists
        // are empty.
        return PlaylistFactory.buildIndexList(indexData, getFirstCategory());
    }

    private CategoryEntity getFirstCategory(){
        if(indexData != null){
            CategoryEntity selFirst = firstOrNull(indexData.getSelected());
            CategoryEntity essFirst = firstOrNull(indexData.getEssence());
            // Selected comes before essence: the first selected item is used if there is one,
            // otherwise the first essence item, otherwise null.
            return selFirst == null ? essFirst : selFirst;
        }
        return null;
    }

    private <T> T firstOrNull(List<T> list){
        // A null list and an empty list both give null.
        if(list == null || list.size() == 0){
            return null;
        } else{
            return list.get(0);
        }
    }

    @Override
    public int getLayoutId(){
        return R.layout.include_home_free_column;
    }
}
