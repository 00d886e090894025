/*
 * Groups four sections of downloaded content, namely videos, templates, subscriptions and lessons,
 * each as an inner bean holding its own list and a fold flag. The outer object creates all four
 * sections up front, so each getter returns a non-null section until a setter replaces it. Every
 * section starts unfolded with an empty ArrayList, and its getter returns that same list, so
 * callers that add to it change the bean directly.
 */
package cn.calroto.fszx.study.bean;

import cn.calroto.fszx.download.bean.LessonDisplay;
import cn.calroto.fszx.download.bean.SubscriptionDisplay;
import cn.calroto.fszx.download.bean.TemplateDownload;
import cn.calroto.fszx.download.bean.VideoDownload;

import java.util.ArrayList;
import java.util.List;

public class DownloadNewBean {

    /**
     * Section type codes 1 to 4; nothing in this class reads them.
     */
    public static final int TYPE_SUB = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_COURSE = 3;
    public static final int TYPE_TEMPLATE = 4;
    private VideoBean videoBean = new VideoBean();
    private TemplateBean templateBean = new TemplateBean();
    private SubBean subBean = new SubBean();
    private LessonBean lessonBean = new LessonBean();

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public TemplateBean getTemplateBean() {
        return templateBean;
    }

    public void setTemplateBean(TemplateBean templateBean) {
        this.templateBean = templateBean;
    }

    public SubBean getSubBean() {
        return subBean;
    }

    public void setSubBean(SubBean subBean) {
        this.subBean = subBean;
    }

    public LessonBean getLessonBean() {
        return lessonBean;
    }

    public void setLessonBean(LessonBean lessonBean) {
        this.lessonBean = lessonBean;
    }

    /**
     * The inner classes are not static, so creating one outside this class needs an existing
     * DownloadNewBean instance, as in outer.new VideoBean().
     */
    public class VideoBean {
        private boolean isUnfold = true;
        private List<VideoDownload> mVideoList = new ArrayList<>();

        public boolean isUnfold() {
            return isUnfold;
        }

        public void setUnfold(boolean unfold) {
            isUnfold = unfold;
        }

        public List<VideoDownload> getVideoList() {
            return mVideoList;
        }

        /**
         * Replaces the list reference as given, null included; no copy is taken.
         */
        public void setVideoList(List<VideoDownload> mVideoList) {
            this.mVideoList = mVideoList;
        }
    }

    /**
     * Same fields and defaults as VideoBean, holding TemplateDownload items.
     */
    public class TemplateBean {
        private boolean isUnfold = true;
        private List<TemplateDownload> mTemplateList = new ArrayList<>();

        public boolean isUnfold() {
            return isUnfold;
        }

        public void setUnfold(boolean unfold) {
            isUnfold = unfold;
        }

        public List<TemplateDownload> getTemplateList() {
            return mTemplateList;
        }

        public void setTemplateList(List<TemplateDownload> mTemplateList) {
            this.mTemplateList = mTemplateList;
        }
    }

    /**
     * Same fields and defaults as VideoBean, holding SubscriptionDisplay items.
     */
    public class SubBean {
        private boolean isUnfold = true;
        private List<SubscriptionDisplay> mSubList = new ArrayList<>();

        public boolean isUnfold() {
            return isUnfold;
        }

        public void setUnfold(boolean unfold) {
            isUnfold = unfold;
        }

        public List<SubscriptionDisplay> getSubList() {
            return mSubList;
        }

        public void setSubList(List<SubscriptionDisplay> mSubList) {
            this.mSubList = mSubList;
        }
    }

    /**
     * Same fields and defaults as VideoBean, holding LessonDisplay items.
     */
    public class LessonBean {
        private boolean isUnfold = true;
        private List<LessonDisplay> mLessonList = new ArrayList<>();

        public boolean isUnfold() {
            return isUnfold;
        }

        public void setUnfold(boolean unfold) {
            isUnfold = unfold;
        }

        public List<LessonDisplay> getLessonList() {
            return mLessonList;
        }

        public void setLessonList(List<LessonDisplay> mLessonList) {
            this.mLessonList = mLessonList;
        }
    }
}
