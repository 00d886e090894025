/*
 * Configures an article-style search section through overridden hooks that give BaseArticleSection
 * its icon drawable, title string, type code "13" and tab index 8. The no-argument constructor
 * passes a null item list.
 */
package cn.calroto.fszx.search.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.search.model.SearchLawDicBean;

import java.util.List;

public class HeadlineSection extends BaseArticleSection {


    public HeadlineSection() {
        this(null);
    }

    public HeadlineSection(List<SearchLawDicBean> items) {
        super(items);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.search_headline_icon;
    }

    @Override
    protected String getType() {
        return "13";
    }

    @Override
    protected int getTitleRes() {
        return R.string.headline;
    }

    @Override
    protected int getTabIndex() {
        return 8;
    }
}
