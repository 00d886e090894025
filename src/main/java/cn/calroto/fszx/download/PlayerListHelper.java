/*
 * Helpers that act on the shared AudioPlayer controller: one tells whether the current item has
 * either of two URLs, and the other two remove deleted URLs from the player's live play list while
 * keeping the item that is playing.
 */
package cn.calroto.fszx.download;

import android.text.TextUtils;

import cn.calroto.fszx.subscription.player.AudioPlayer;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayItem2;

import java.util.ArrayList;
import java.util.Set;

public class PlayerListHelper {

    public static boolean isCurrentPlaying(String lessonUrl,String updateUrl){
        // Compares the current item's URI with both URLs using equals; returns false when the
        // player, the controller or the current item is missing.
        if (AudioPlayer.getInstance()!=null && AudioPlayer.getInstance().getController()!=null&&AudioPlayer.getInstance().getController().getCurrentItem()!=null){
            String currentPlayPath = AudioPlayer.getInstance().getController().getCurrentItem().getUri();
            if (currentPlayPath.equals(lessonUrl)||currentPlayPath.equals(updateUrl)){
                return true;
            }
        }
        return false;
    }

    /**
     * 删除播放列表中已经删除的课程（当前播放的除外）
     */
    public static void removeUrlsFromPlayList(Set<String> deletedUrls,int id){
        // Marks entries whose URI is non-empty, in deletedUrls and not the current play URL, then
        // on the last element removes the marked indexes from highest to lowest: with matches at 0
        // and 2, index 2 goes first, so it still names the right item. An empty list removes
        // nothing.
        PlayItem2 combination = AudioPlayer.getInstance().getController().getPlayList();
        if (combination==null || combination.getPlayList()==null)
            return;
        ArrayList<PlayItem> playList = combination.getPlayList();
        ArrayList<Integer> index = new ArrayList<>();
        for (int i = 0; i < playList.size(); i++) {
            String listUrl = playList.get(i).getUri();
            if (!TextUtils.isEmpty(listUrl) && deletedUrls.contains(listUrl) && !playList.get(i).getUri().equals(combination.getCurrentPlayUrl())) {
                index.add(i);//记录要删除的播放列表内容
            }
            if(i == playList.size() - 1){//如果遍历播放列表结束
                for (int j = index.size() - 1; j >= 0; j--) {//需要从最大下标开始删除  否则删除了下标为0的课程  后面的课程下标会变
                    int in = index.get(j);
                    AudioPlayer.getInstance().getController().getPlayList().getPlayList().remove(in);//同步播放列表
                }
            }
        }
    }

    /**
     * 删除播放列表中已经删除的课程（当前播放的除外）
     */
    public static void removeUrlsFromPlayList(Set<String> deletedUrls){
        // Same pruning as the overload that also takes an id.
        PlayItem2 combination = AudioPlayer.getInstance().getController().getPlayList();
        if (combination==null || combination.getPlayList()==null)
            return;
        ArrayList<PlayItem> playList = combination.getPlayList();
        ArrayList<Integer> index = new ArrayList<>();
        for (int i = 0; i < playList.size(); i++) {
            String listUrl = playList.get(i).getUri();
            if (!TextUtils.isEmpty(listUrl) && deletedUrls.contains(listUrl) && !playList.get(i).getUri().equals(combination.getCurrentPlayUrl())) {
                index.add(i);//记录要删除的播放列表内容
            }
            if(i == playList.size() - 1){//如果遍历播放列表结束
                for (int j = index.size() - 1; j >= 0; j--) {//需要从最大下标开始删除  否则删除了下标为0的课程  后面的课程下标会变
                    int in = index.get(j);
                    AudioPlayer.getInstance().getController().getPlayList().getPlayList().remove(in);//同步播放列表
                }
            }
        }
    }
}
