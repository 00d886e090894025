/*
 * Wraps a list of play items as one playlist, carrying category id and title, a cover image, a
 * type code and the URL now playing. Player code matches lists with equals(PlayItem2) and asks
 * containUrl whether a URL belongs to the list. It duplicates a list through cloneAction, which
 * goes through clone. copy moves one AudioList's contents into another by clearing and refilling
 * the destination's existing ArrayList, so anyone holding that list object sees the new items.
 */
package cn.calroto.fszx.subscription.player.bean;

import android.text.TextUtils;

import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayItem2;

import java.io.Serializable;
import java.util.ArrayList;

public class AudioList<T extends PlayItem> implements PlayItem2, Serializable, Cloneable {
    private ArrayList<T> playList;
    private int categoryId;
    private String categoryTitle;
    private String currentPlayUrl;

    @Override
    public String getCoverImg() {
        return coverImg;
    }

    private String coverImg;
    /**
     * Every new list starts at 1, and copy carries the value over to the destination.
     */
    private int type = 1;

    /**
     * Stores the given ArrayList itself, so later changes the caller makes to that list show up
     * here.
     */
    public AudioList(ArrayList<T> list) {
        super();
        this.playList = list;
    }

    @Override
    public ArrayList<T> getPlayList() {
        return playList;
    }

    public void setPlayList(ArrayList<T> playList) {
        this.playList = playList;
    }

    @Override
    public String getCurrentPlayUrl() {
        return currentPlayUrl;
    }

    @Override
    public void setCurrentPlayUrl(String currentPlayUrl) {
        this.currentPlayUrl = currentPlayUrl;
    }

    /**
     * Equal when the other object is an AudioList and ArrayList.equals finds the same size and
     * pairwise-equal elements, by equals(Object), in the same order. A null list on this side
     * always gives false.
     */
    @Override
    public boolean equals(PlayItem2 subAudioList) {
        if (!(subAudioList instanceof AudioList)) {
            return false;
        }
        AudioList list = (AudioList) subAudioList;
        if (playList == null) {
            return false;
        }
        return playList.equals(list.getPlayList());
    }

    /**
     * Linear scan comparing url with each item's getUri. A null or empty url returns false at
     * once, and items whose uri is null never match.
     */
    @Override
    public boolean containUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (playList != null) {
            for (T item : playList) {
                if (url.equals(item.getUri())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public PlayItem2 cloneAction() {
        return (PlayItem2) clone();
    }

    /**
     * Does nothing unless both arguments are AudioList instances. The destination's play list must
     * be non-null, since it is cleared and refilled in place. Copies list contents, category id,
     * cover image, current play URL and type, and leaves the receiver untouched.
     */
    public void copy(PlayItem2 destAudioList, PlayItem2 sourSubAudioList) {
        if (destAudioList == null || sourSubAudioList == null) {
            return;
        }
        if (isSubAudioList(destAudioList) && isSubAudioList(sourSubAudioList)) {
            AudioList destSubAudioList = ((AudioList) destAudioList);
            AudioList soursubSubAudioList = ((AudioList) sourSubAudioList);
            destSubAudioList.getPlayList().clear();
            destSubAudioList.getPlayList().addAll(soursubSubAudioList.getPlayList());
            destSubAudioList.setCategoryId(soursubSubAudioList.getCategoryId());
            destSubAudioList.setCoverImg(soursubSubAudioList.getCoverImg());
            destSubAudioList.setCurrentPlayUrl(soursubSubAudioList.getCurrentPlayUrl());
            destSubAudioList.setType(soursubSubAudioList.getType());
        }
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private static boolean isSubAudioList(PlayItem2 audioList) {
        return audioList instanceof AudioList;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }


    /**
     * Object.clone copies fields shallowly, so the clone shares this list's playList ArrayList.
     */
    @Override
    public Object clone() {
        AudioList o = null;
        try {
            o = (AudioList) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
