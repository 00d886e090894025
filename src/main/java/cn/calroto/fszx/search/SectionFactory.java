/*
 * Maps an integer search section type to a pair of classes: the SectionBase subclass that renders
 * the section and the IJsonToObject model class its data is parsed into. Each call returns a new
 * SectionInfo, and callers must handle null for types the switch does not list.
 */
package cn.calroto.fszx.search;

import cn.calroto.fszx.search.adapter.CourseSection;
import cn.calroto.fszx.search.adapter.HeadlineSection;
import cn.calroto.fszx.search.adapter.LawDicSection;
import cn.calroto.fszx.search.adapter.QaSection;
import cn.calroto.fszx.search.adapter.ReviewSection;
import cn.calroto.fszx.search.adapter.SectionBase;
import cn.calroto.fszx.search.adapter.ShopSection;
import cn.calroto.fszx.search.adapter.SubscriptionSection;
import cn.calroto.fszx.search.adapter.TemplateSection;
import cn.calroto.fszx.search.model.IJsonToObject;
import cn.calroto.fszx.search.model.SearchCourseBean;
import cn.calroto.fszx.search.model.SearchLawDicBean;
import cn.calroto.fszx.search.model.SearchQaBean;
import cn.calroto.fszx.search.model.SearchReviewBean;
import cn.calroto.fszx.search.model.SearchShopBean;
import cn.calroto.fszx.search.model.SearchSubBean;

public class SectionFactory {

    /**
     * Types 2 to 9 are supported; any other value, including 0, 1 and negatives, returns null. For
     * example, type 8 yields HeadlineSection with SearchLawDicBean, and type 4 yields
     * CourseSection with SearchCourseBean.
     */
    public static final SectionInfo createSection(int sectionType) {
        SectionInfo sectionInfo = new SectionInfo();
        switch (sectionType) {
            case 4:
                sectionInfo.sectionClass = CourseSection.class;
                sectionInfo.modelClass = SearchCourseBean.class;
                break;
            case 2:
                sectionInfo.sectionClass = QaSection.class;
                sectionInfo.modelClass = SearchQaBean.class;
                break;
            case 3:
                sectionInfo.sectionClass = SubscriptionSection.class;
                sectionInfo.modelClass = SearchSubBean.class;
                break;
            case 5:
                sectionInfo.sectionClass = ReviewSection.class;
                sectionInfo.modelClass = SearchReviewBean.class;
                break;
            case 6:
                sectionInfo.sectionClass = ShopSection.class;
                sectionInfo.modelClass = SearchShopBean.class;
                break;
            case 7:
                sectionInfo.sectionClass = TemplateSection.class;
                // Types 7, 8 and 9 share SearchLawDicBean as their model and differ only in the
                // section class.
                sectionInfo.modelClass = SearchLawDicBean.class;
                break;
            case 8:
                sectionInfo.sectionClass = HeadlineSection.class;
                sectionInfo.modelClass = SearchLawDicBean.class;
                break;
            case 9:
                sectionInfo.sectionClass = LawDicSection.class;
                sectionInfo.modelClass = SearchLawDicBean.class;
                break;
            default:
                return null;
        }

        return sectionInfo;
    }

    /**
     * Plain holder with public fields and no checks. createSection sets both fields together for
     * every type it accepts, so a non-null result never has one field left null.
     */
    public static class SectionInfo {
        public Class<? extends SectionBase> sectionClass;
        public Class<? extends IJsonToObject> modelClass;
    }
}
