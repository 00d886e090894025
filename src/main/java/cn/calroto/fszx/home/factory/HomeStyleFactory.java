/*
 * Maps a home page slice name to a section style and inflates its view. createView gets a cached
 * or newly reflected BaseHomeStyle instance through getStyle, passes in the slice's layout bean
 * and the shared index data, then inflates. The cache and the index data are static, so one style
 * instance per slice name is reused across calls. Each createView re-inflates that same instance
 * and replaces its root view. setIndexData must run before createView for the data to reach the
 * style.
 */
package cn.calroto.fszx.home.factory;

import android.content.Context;
import android.view.View;

import cn.calroto.fszx.home.factory.style.Centerad;
import cn.calroto.fszx.home.factory.style.Free;
import cn.calroto.fszx.home.factory.style.HotLesson;
import cn.calroto.fszx.home.factory.style.BoutiqueLesson;
import cn.calroto.fszx.home.factory.style.Lesson;
import cn.calroto.fszx.home.factory.style.LessonType;
import cn.calroto.fszx.home.factory.style.NewBottom;
import cn.calroto.fszx.home.factory.style.NewLesson;
import cn.calroto.fszx.home.factory.style.Subscribe;
import cn.calroto.fszx.home.factory.style.Topad;
import cn.calroto.fszx.home.factory.style.Type0Lesson;
import cn.calroto.fszx.home.factory.style.Type1Lesson;
import cn.calroto.fszx.home.factory.style.VipSection;
import cn.calroto.fszx.home.factory.style.style2020.Agency;
import cn.calroto.fszx.home.factory.style.style2020.CenterAd2;
import cn.calroto.fszx.home.factory.style.style2020.CenterAd3;
import cn.calroto.fszx.home.factory.style.style2020.Essence;
import cn.calroto.fszx.home.factory.style.style2020.FeaturedLive;
import cn.calroto.fszx.home.factory.style.style2020.LessonDebate;
import cn.calroto.fszx.home.factory.style.style2020.LessonTrainingCamp;
import cn.calroto.fszx.home.factory.style.style2020.NewNav;
import cn.calroto.fszx.home.factory.style.style2020.Selected;
import cn.calroto.fszx.home.factory.style.style2020.SeriesCourse;
import cn.calroto.fszx.home.factory.style.style2020.Story;
import cn.calroto.fszx.home.factory.style.style2020.VodV2;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.util.StringUtil;

import java.util.HashMap;

/**
 * 首页样式工厂
 */
public class HomeStyleFactory {

    /**
     * The cache is keyed by slice name. A stored null counts as missing, so a failed instantiation
     * is retried on the next lookup.
     */
    static HashMap<String, BaseHomeStyle> styleCache = new HashMap<>();

    static IndexDataBean indexData;

    public static void setIndexData(IndexDataBean indexData) {
        HomeStyleFactory.indexData = indexData;
    }

    /**
     * 传入一段首页 slice 的数据
     */
    public static View createView(Context context, String sliceName, IndexDataBean.IndexLayoutBean bean) {
        BaseHomeStyle style = getStyle(sliceName);
        // A null bean or null index data leaves whatever the cached instance held from an earlier
        // call.
        if (style != null && bean != null) {
            style.setLayoutBean(bean);
        }

        if (style != null && indexData != null) {
            style.setIndexData(indexData);
        }

        // An unknown slice name gives a null style, and createView then returns null instead of a
        // view.
        return style != null ? style.inflateView(context) : null;
    }


    public static BaseHomeStyle getStyle(String sliceName) {
        if (styleCache.get(sliceName) != null) {
            return styleCache.get(sliceName);
        }

        StyleType styleType = findStyleType(sliceName);
        if (styleType != null) {
            Class<? extends BaseHomeStyle> className = styleType.getStyleClass();
            BaseHomeStyle viewHolder = null;
            try {
                // newInstance needs an accessible no-argument constructor on each style class. If
                // it throws, the stack trace is printed and null is cached and returned.
                viewHolder = className.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            styleCache.put(sliceName, viewHolder);
            return viewHolder;
        } else {
            return null;
        }
    }

    /**
     * Scans every StyleType in order, comparing the given name with each key case-sensitively. The
     * first match wins, and no match returns null, as does a name that StringUtil.isEmpty rejects.
     */
    public static StyleType findStyleType(String keyName) {
        if (StringUtil.isEmpty(keyName)) {
            return null;
        }
        for (StyleType head : StyleType.values()) {
            if (keyName.equals(head.key)) {
                return head;
            }
        }
        return null;
    }

    /**
     * Each constant pairs a slice key with the style class instantiated for it. Lookup goes by
     * key, not by constant name, so centerAd3 is found by centerad3. Some keys map to classes with
     * other names, such as bottomad to NewBottom and vod to VodV2.
     */
    enum StyleType {
        topad("topad", Topad.class),
        nav("nav", NewNav.class),
        centerad("centerad", Centerad.class),
        free("free", Free.class),
        lesson("lesson", Lesson.class),
        subscribe("subscribe", Subscribe.class),
        bottomad("bottomad", NewBottom.class),
        vip("vip", VipSection.class),
        vod("vod", VodV2.class),
        lesson_new("lesson_new", NewLesson.class),
        lesson_hot("lesson_hot", HotLesson.class),
        lesson_boutique("lesson_boutique", BoutiqueLesson.class),
        lesson_type("lesson_type", LessonType.class),
        lesson_type0("lesson_type0", Type0Lesson.class),
        lesson_type1("lesson_type1", Type1Lesson.class),
        lesson_practice("lesson_practice", LessonTrainingCamp.class), // 训练营
        lesson_package("lesson_package", SeriesCourse.class),
        vod_essence("vod_essence", FeaturedLive.class),// 精选直播
        essence("essence", Essence.class),
        selected("selected", Selected.class),
        centerad2("centerad2", CenterAd2.class),
        agency("agency", Agency.class),
        centerAd3("centerad3", CenterAd3.class),
        story("story", Story.class),
        lesson_debate("lesson_debate", LessonDebate.class),
        ;

        String key;
        Class<? extends BaseHomeStyle> styleClass;

        StyleType(String key, Class<? extends BaseHomeStyle> styleClass) {
            this.key = key;
            this.styleClass = styleClass;
        }

        public Class<? extends BaseHomeStyle> getStyleClass() {
            return styleClass;
        }
    }

}
