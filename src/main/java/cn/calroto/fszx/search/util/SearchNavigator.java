/*
 * Builds the SearchBean for a search screen and opens SearchActivity with BaseSearchFragment.
 * Every entry point ends in openSearchPage. It sets the query path and SearchResultPresenter as
 * the presenter, and chooses multi-section mode for type 1 or a single section class for other
 * types.
 */
package cn.calroto.fszx.search.util;

import android.content.Context;
import android.os.Parcelable;

import cn.calroto.fszx.search.SectionFactory;
import cn.calroto.fszx.search.activity.SearchActivity;
import cn.calroto.fszx.search.fragment.BaseSearchFragment;
import cn.calroto.fszx.search.model.SearchBean;
import cn.calroto.fszx.search.presenter.SearchResultPresenter;

/**
 * 搜索跳转逻辑,统一管理
 */
public final class SearchNavigator {

    /**
     * Type 1 is the combined multi-section search, opened on its first page with no keyword.
     */
    public static void openSearch(Context context) {
        openSearchByType(context, 1);
    }

    public static void openSearchWithKeyword(Context context, String keyword) {
        openSearchPage(context, 1, keyword, true);
    }

    public static void openSearchByType(Context context, int type) {
        openSearchPage(context, type, null, true);
    }


    public static void openSearchPage(Context context, int type, String keyword, boolean isFirstPage) {
        SearchBean searchBean = new SearchBean();
        searchBean.path = "search/search/query";
        searchBean.type = type;
        searchBean.presenterName = SearchResultPresenter.class.getName();
        searchBean.isFirstPage = isFirstPage;
        // Type 1 has no single section class and sets isMul instead. Any other type must be known
        // to SectionFactory, because its section class name is read from the returned info.
        if (type != 1) {
            SectionFactory.SectionInfo info = SectionFactory.createSection(type);
            searchBean.sectionName = info.sectionClass.getName();
        } else {
            searchBean.isMul = true;
        }
        // On the first page the type doubles as the starting tab index, so type 3 opens tab 3;
        // otherwise tab 0 is used.
        int startTab = isFirstPage ? type : 0;
        openSearchActivity(context, BaseSearchFragment.class.getName(), startTab, searchBean, keyword);
    }


    /**
     * 打开一个搜索界面
     *
     * @param fragClassName 要打开的fragment的名字
     * @param startTab      要从哪个tab开始打开
     * @param bean          搜索结果实体
     * @param keyword       搜索关键字
     */
    public static void openSearchActivity(Context context, String fragClassName, int startTab, Parcelable bean, String keyword) {
        SearchActivity.start(context, fragClassName, startTab, bean, keyword);
    }
}
