/*
 * Adds a shared Page to BasePresenter: getPageParams sends its limit and page number as decimal
 * strings.
 */
package cn.calroto.fszx.base;

import cn.calroto.fszx.model.Page;

import java.util.HashMap;
import java.util.Map;

public abstract class PagedPresenter<V extends PresenterView> extends BasePresenter<V> {

    protected Page page = new Page();

    protected Map<String, String> getPageParams() {
        Map<String, String> params = new HashMap<>();
        params.put("page_size", "" + page.getLimit());
        params.put("page", "" + page.getPage());
        return params;
    }

    @Override
    protected void onRequestFinished(String url) {
        // Runs after every request ends, error or success, passing the subclass's index range, 0
        // and 0 by default.
        page.stop(getStartIndex(), getEndIndex());
    }

    protected int getStartIndex() {
        return 0;
    }

    protected int getEndIndex() {
        return 0;
    }
}
