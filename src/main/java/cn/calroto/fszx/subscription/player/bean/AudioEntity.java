/*
 * Holds one audio track: its URI, titles, length, category data, cover image, extras and a played
 * flag. It hands these to player code through the CategorizedPlayItem getters. Fields come from
 * one of the two constructors or from setters afterward. Entities are matched by URI alone through
 * equals(PlayItem).
 */
package cn.calroto.fszx.subscription.player.bean;

import android.text.TextUtils;

import cn.calroto.fszx.subscription.player.inf.CategorizedPlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayItem;
import cn.calroto.fszx.util.DurationFormatter;

import java.io.Serializable;

/**
 * An entity of audio
 */
public class AudioEntity implements CategorizedPlayItem, Serializable {
    String uri;
    String title;
    String subTitle;
    long totalLength;
    int id;
    int categoryId;
    int categoryType;
    String coverImg;
    /**
     * Serializing an entity also serializes extras, so anything stored here must itself be
     * Serializable or writing the object throws NotSerializableException.
     */
    Object extras;
    String categoryTitle;

    public String getParentTitle() {
        return parentTitle;
    }

    /**
     * Neither constructor sets this, so it stays null until setParentTitle is called.
     */
    private String parentTitle;

    public void setParentTitle(String parentTitle) {
        this.parentTitle = parentTitle;
    }

    boolean hasPlayed;

    public AudioEntity() {

    }

    public AudioEntity(int id, String uri, String title, String subTitle, long totalLength, int categoryId, int categoryType, String coverImg, String categoryTitle) {
        super();
        this.uri = uri;
        this.title = title;
        this.subTitle = subTitle;
        this.totalLength = totalLength;
        this.id = id;
        this.categoryId = categoryId;
        this.categoryType = categoryType;
        this.coverImg = coverImg;
        this.categoryTitle = categoryTitle;
    }

    /**
     * For items built without category data, categoryId and categoryType stay 0 and coverImg stays
     * null.
     */
    public AudioEntity(int id, String uri, String title, String subTitle, long totalLength, String categoryTitle) {
        super();
        this.uri = uri;
        this.title = title;
        this.subTitle = subTitle;
        this.totalLength = totalLength;
        this.id = id;
        this.categoryTitle = categoryTitle;
    }

    @Override
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    @Override
    public long getTotalLength() {
        return totalLength;
    }

    @Override
    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    /**
     * Passes the stored totalLength to the formatter as is, so the unit given to the constructor
     * or setTotalLength is the unit it receives.
     */
    public String makeTimeString() {
        return "时长 " + DurationFormatter.formatDuration(totalLength);
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    /**
     * Compares URIs only, ignoring ids, titles and lengths, so entities with ids 1 and 2 and the
     * same uri are equal. A null or empty uri on this side gives false even when the other uri is
     * empty too. Any PlayItem that is not an AudioEntity is never equal.
     */
    public boolean equals(PlayItem playItem) {
        if (playItem == null || !(playItem instanceof AudioEntity)) {
            return false;
        }
        AudioEntity enty = (AudioEntity) playItem;
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        return uri.equals(enty.uri);
    }

    public boolean hasPlayed() {
        return hasPlayed;
    }

    public void setPlayed(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public Object getExtras() {
        return extras;
    }

    public void setExtras(Object extras) {
        this.extras = extras;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getCategoryId() {
        return categoryId;
    }

    @Override
    public int getCategoryType() {
        return categoryType;
    }

    @Override
    public String getCoverImg() {
        return coverImg;
    }

    @Override
    public String getCategoryTitle() {
        return categoryTitle;
    }
}
