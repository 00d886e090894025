/*
 * Configures an article-style search section through overridden hooks that give BaseArticleSection
 * its model icon, template title string, type code "10" and tab index 7. The no-argument
 * constructor passes a null list.
 */
package cn.calroto.fszx.search.adapter;

import cn.calroto.fszx.R;
import cn.calroto.fszx.search.model.SearchLawDicBean;

import java.util.List;

public class TemplateSection extends BaseArticleSection {


    public TemplateSection() {
        this(null);
    }

    public TemplateSection(List<SearchLawDicBean> items) {
        super(items);
    }

    @Override
    protected int getIconRes() {
        return R.drawable.search_model_icon;
    }

    @Override
    protected String getType() {
        return "10";
    }

    @Override
    protected int getTitleRes() {
        return R.string.template;
    }

    @Override
    protected int getTabIndex() {
        return 7;
    }
}
