/*
 * Turns subscription, home-page, course and download records into PlayItem2 playlists for the
 * audio player. Each public builder maps its source records to AudioEntity items, wraps them in an
 * AudioList and sets list-level fields: category id, cover image, category title, and for most
 * builders a type code and the URL to start playing. The builders share no state, and the private
 * addIndexEntities helper only feeds buildIndexList. Several builders return null for null or
 * empty input, while others use their arguments directly and throw on null.
 */
package cn.calroto.fszx.common.manager;

import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.CoursePeriodListApiBean;
import cn.calroto.fszx.download.bean.LessonDownload;
import cn.calroto.fszx.download.bean.SubscriptionDownload;
import cn.calroto.fszx.model.CategoryEntity;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.SubscriptionEntity;
import cn.calroto.fszx.subscription.player.bean.AudioEntity;
import cn.calroto.fszx.subscription.player.bean.AudioList;
import cn.calroto.fszx.subscription.player.inf.CategorizedPlayItem;
import cn.calroto.fszx.subscription.player.inf.PlayItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static builders and keeps no state between calls.
 */
public class PlaylistFactory {
    /**
     * 订阅
     */
    public static PlayItem2 buildSubscriptionList(SubscriptionEntity entity, CategoryEntity category) {
        // A missing argument yields null rather than an empty list, so callers must null-check the
        // result.
        if (entity == null || category == null) {
            return null;
        }
        // The category name fills both the fourth and sixth constructor slots, and the media URL
        // used here is also set below as the list's current play URL, so this single item is the
        // one that starts.
        AudioEntity audioEntity = new AudioEntity(
                entity.getId(),
                entity.getMidiaUrl(),
                entity.getTitle(),
                category.getName(),
                entity.getAudio_duration(),
                category.getName()
        );
        ArrayList<CategorizedPlayItem> list = new ArrayList<>();
        list.add(audioEntity);
        // The list holds exactly one item, and no type code is set here, unlike buildPlaylist and
        // the lesson builders.
        AudioList<CategorizedPlayItem> audioList = new AudioList<>(list);
        audioList.setCategoryId(category.getId());
        audioList.setCoverImg(category.getPlayer_poster_url());
        audioList.setCurrentPlayUrl(entity.getMidiaUrl());
        audioList.setCategoryTitle(category.getName());
        return audioList;
    }

    /**
     * @return 播放列表
     */
    public static PlayItem2 buildPlaylist(ArrayList<AudioEntity> entities, int categoryId, String coverImg, String categoryTitle) {
        // entities goes straight into AudioList with no null or empty check, type 2 is fixed and
        // no current play URL is set.
        AudioList<AudioEntity> audioList = new AudioList<>(entities);
        audioList.setCategoryId(categoryId);
        audioList.setCoverImg(coverImg);
        audioList.setType(2);
        audioList.setCategoryTitle(categoryTitle);
        return audioList;
    }

    /**
     * 订阅-单个订阅的列表
     */
    public static PlayItem2 buildSubscriptionEntityList(List<SubscriptionEntity> periodEntities, CategoryEntity entity) {
        // Neither argument is null-checked, so a null list or category throws; an empty list
        // produces an AudioList with no items.
        ArrayList<CategorizedPlayItem> list = new ArrayList<>();
        for (int i = 0; i < periodEntities.size(); i++) {
            SubscriptionEntity subscriptionEntity = periodEntities.get(i);
            // Each item takes its URL from getPath, not from the media URL the single-subscription
            // builder uses, and its subscribe name fills both label slots.
            AudioEntity audioEntity = new AudioEntity(
                    subscriptionEntity.getId(),
                    subscriptionEntity.getPath(),
                    subscriptionEntity.getTitle(),
                    subscriptionEntity.getSubscribeName(),
                    subscriptionEntity.getAudio_duration(),
                    subscriptionEntity.getSubscribeName()
            );
            list.add(audioEntity);
        }
        // No current play URL or type is set, so both stay at whatever AudioList starts with.
        AudioList<CategorizedPlayItem> audioList = new AudioList<>(list);
        audioList.setCategoryId(entity.getId());
        audioList.setCoverImg(entity.getPlayer_poster_url());
        audioList.setCategoryTitle(entity.getName());
        return audioList;
    }

    /**
     * 首页
     */
    public static PlayItem2 buildIndexList(IndexDataBean indexDataBean, CategoryEntity entity) {
        if (indexDataBean == null || entity == null) {
            return null;
        }
        // Selected entries are appended before essence entries, so the first selected item with
        // audio comes first in the list.
        ArrayList<CategorizedPlayItem> list = new ArrayList<>();
        addIndexEntities(indexDataBean.getSelected(), list);
        addIndexEntities(indexDataBean.getEssence(), list);
        // If neither group yields an entry with audio, null is returned instead of an empty
        // playlist.
        if (list.size() == 0) {
            return null;
        }
        AudioList<CategorizedPlayItem> audioList = new AudioList<>(list);
        if (entity != null) {
            // The first collected entry's URI becomes the start point; for example, if selected
            // has no playable entries but essence has two, the first essence entry starts.
            audioList.setCurrentPlayUrl(list.get(0).getUri());
            audioList.setType(16);
            audioList.setCategoryId(entity.getId());
            audioList.setCoverImg(entity.getPlayer_poster_url());
        }
        return audioList;
    }

    /**
     * 添加-首页推荐列表
     */
    private static void addIndexEntities(List<CategoryEntity> list, ArrayList<CategorizedPlayItem> entities) {
        // Only the first category in the list is read and later categories are ignored; a null or
        // empty list adds nothing.
        if (list != null && list.size() > 0) {
            CategoryEntity originEntity = list.get(0);
            for (SubscriptionEntity entity : originEntity.getEntities()) {
                // Entries whose audio URL is null or empty are skipped, so the playlist holds only
                // items with a URL.
                if (entity.getAudioUrl() == null || entity.getAudioUrl().isEmpty()) {
                    continue;
                }
                // This longer constructor also carries the parent category's id, the constant 1
                // and the entry's own poster URL.
                AudioEntity audioEntity = new AudioEntity(entity.getId(),
                        entity.getAudioUrl(),
                        entity.getTitle(),
                        originEntity.getName(),
                        entity.getAudio_duration(),
                        originEntity.getId(),
                        1,
                        entity.getPlayer_poster_url(),
                        originEntity.getName());
                entities.add(audioEntity);
            }
        }
    }

    /**
     * 课程-单个课时
     */
    public static PlayItem2 buildSingleLessonList(CoursePeriodListApiBean.ListBean entity, CourseListApiBean apiBean) {
        if (entity == null || apiBean == null) {
            return null;
        }
        AudioEntity audioEntity = new AudioEntity(
                entity.getId(),
                entity.getMediaUrl(),
                entity.getTitle(),
                entity.getTitle(),
                entity.getAudio_duration(),
                apiBean.getTitle()
        );
        // The course's session id rides on the item as its extras value.
        audioEntity.setExtras(apiBean.getSession_id());
        ArrayList<AudioEntity> list = new ArrayList<>();
        list.add(audioEntity);
        AudioList<AudioEntity> audioList = new AudioList<>(list);
        audioList.setCategoryId(apiBean.getId());
        audioList.setType(2);
        audioList.setCoverImg(apiBean.getPlayer_poster_url());
        audioList.setCurrentPlayUrl(entity.getMediaUrl());
        audioList.setCategoryTitle(apiBean.getTitle());
        return audioList;
    }


    /**
     * 课程-课时列表
     */
    public static PlayItem2 buildLessonList(List<CoursePeriodListApiBean.ListBean> lessonEntities, CourseListApiBean apiBean) {
        // A null or empty lesson list, or a null course, returns null.
        if (lessonEntities == null || lessonEntities.isEmpty() || apiBean == null) {
            return null;
        }
        ArrayList<AudioEntity> audioEntities = new ArrayList<>();
        // Assigned only at index 0, so playback starts at the first lesson; the list is known to
        // be non-empty here, so this is always replaced.
        String currentPlayUrl = "";
        for (int i = 0; i < lessonEntities.size(); i++) {
            CoursePeriodListApiBean.ListBean entity = lessonEntities.get(i);
            if (i == 0) {
                currentPlayUrl = entity.getMediaUrl();
            }
            AudioEntity audioEntity = new AudioEntity(
                    entity.getId(),
                    entity.getMediaUrl(),
                    entity.getTitle(),
                    entity.getTitle(),
                    entity.getAudio_duration(),
                    apiBean.getTitle()
            );
            // Every lesson carries the same session id taken from the course.
            audioEntity.setExtras(apiBean.getSession_id());
            audioEntities.add(audioEntity);
        }

        AudioList<AudioEntity> audioList = new AudioList<>(audioEntities);
        audioList.setCategoryId(apiBean.getId());
        audioList.setType(2);
        audioList.setCoverImg(apiBean.getPlayer_poster_url());
        audioList.setCurrentPlayUrl(currentPlayUrl);
        audioList.setCategoryTitle(apiBean.getTitle());
        return audioList;
    }

    /**
     * 下载-课程列表
     */
    public static PlayItem2 buildLessonDownloadList(List<LessonDownload> lessonDownloads, LessonDownload downloading) {
        // downloading is dereferenced at once, so neither it nor lessonDownloads may be null.
        ArrayList<AudioEntity> audioEntities = new ArrayList<>();
        String coverUrl = "";
        String categoryId = downloading.getLessonId();
        String categoryTitle = "";
        for (LessonDownload download : lessonDownloads) {
            // Entries are grouped by lesson title, not lesson id, and a title match whose status
            // is not 5 is left out.
            if (downloading.getLessonTitle().equals(download.getLessonTitle())) { //同一节课
                if (download.getStatus() != 5) {
                    continue;
                }
                // contentsId must parse as an int or Integer.parseInt throws
                // NumberFormatException; downloaded items get a duration of 0.
                AudioEntity audioEntity = new AudioEntity(Integer.parseInt(download.getContentsId()),
                        download.getUrl(), //下载地址
                        download.getTitle(),
                        download.getLessonTitle(),
                        0L,
                        download.getLessonTitle());
                // These three are overwritten on every match, so the last matching entry decides
                // cover, id and title; with matches at indexes 1 and 4, index 4's values are used.
                coverUrl = download.getLessonIconUrl();
                categoryId = download.getLessonId();
                categoryTitle = download.getLessonTitle();
                audioEntities.add(audioEntity);
            }
        }
        // With no match the list is empty and cover and title stay empty strings, yet the current
        // play URL is still the downloading entry's URL.
        AudioList<AudioEntity> audioList = new AudioList<>(audioEntities);
        // If no entry matched, categoryId is still the downloading entry's lesson id.
        audioList.setCategoryId(Integer.parseInt(categoryId));
        audioList.setCoverImg(coverUrl);
        audioList.setType(2);
        audioList.setCurrentPlayUrl(downloading.getUrl());
        audioList.setCategoryTitle(categoryTitle);
        return audioList;
    }

    /**
     * 下载-订阅列表
     */
    public static PlayItem2 buildSubscriptionDownloadList(List<SubscriptionDownload> downloadList, SubscriptionDownload downloading) {
        ArrayList<AudioEntity> audioEntities = new ArrayList<>();
        String coverUrl = "";
        // The fallback id comes from the downloading entry and must parse as an int at
        // setCategoryId below.
        String categoryId = downloading.getCategoryId();
        String categoryTitle = "";
        for (int i = 0; i < downloadList.size(); i++) {
            SubscriptionDownload download = downloadList.get(i);
            // Grouping is by category title; each item's two label slots take the category title
            // and the category name respectively.
            if (download.getCategoryTitle().equals(downloading.getCategoryTitle())) { //同一主题
                if (download.getStatus() != 5) {
                    continue;
                }
                AudioEntity audioEntity = new AudioEntity(Integer.parseInt(download.getContentsId()),
                        download.getUrl(), //下载地址
                        download.getTitle(),
                        download.getCategoryTitle(),
                        0L,
                        download.getCategoryName());
                // As in the lesson builder, the last matching completed download supplies cover,
                // id and title.
                coverUrl = download.getIconUrl();
                categoryId = download.getCategoryId();
                categoryTitle = download.getCategoryName();
                audioEntities.add(audioEntity);
            }
        }
        AudioList<AudioEntity> audioList = new AudioList<>(audioEntities);
        // When nothing matched, categoryId is the downloading entry's category id.
        audioList.setCategoryId(Integer.parseInt(categoryId));
        audioList.setCoverImg(coverUrl);
        // Type 1 here against type 2 for lesson downloads is the only list-level difference
        // between the two download builders.
        audioList.setType(1);
        audioList.setCurrentPlayUrl(downloading.getUrl());
        audioList.setCategoryTitle(categoryTitle);
        return audioList;

    }

}
