/*
 * Tracks paging for a list request: the page number and size sent to the server, the reported
 * total, and the lowest and highest item ids. A request cycle starts with initPage or refresh for
 * a reload, or with loadPage for the next page. It ends with stop, which returns to idle and
 * records the id bounds. isRefresh and isStop tell callers which phase is active.
 */
package cn.calroto.fszx.model;

import cn.calroto.fszx.util.LogUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Page implements Serializable {
    private static final int STATE_NONE = 0;     // 空闲状态
    private static final int STATE_REFRESH = 1;  // 请求刷新状态
    private static final int STATE_LOAD_MORE = 2;// 请求加载更多

    private int mState = STATE_NONE;

    @SerializedName("page")
    private int page = 1;                        // 加载的页
    @SerializedName("page_size")
    private int limit = 10;                      // 每次加载数量
    @SerializedName("total")
    private int total;                           // 数据列表数量

    private int min_id;                          // 最小 ID
    private int max_id;                          // 最大 ID

    public void addOnePage() {
        page++;
        LogUtil.logWarn("Page", "page:" + page);
    }

    public int getPage() {
        LogUtil.logWarn("Page", "getPage:" + page);
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getMinId() {
        return min_id;
    }

    public void setMinId(int min_id) {
        this.min_id = min_id;
    }

    public int getMaxId() {
        return max_id;
    }

    public void setMaxId(int max_id) {
        this.max_id = max_id;
    }

    /**
     * Unlike init, this leaves the state at refresh, so isRefresh stays true until stop is called.
     */
    public void initPage() {
        this.mState = STATE_REFRESH;
        this.page = 1;
        min_id = 0;
        max_id = 0;
    }

    public void init() {
        this.mState = STATE_NONE;
        page = 1;
        min_id = 0;
        max_id = 0;
    }

    public void refresh() {
        // Marks the state only; page and id bounds keep their values.
        mState = STATE_REFRESH;
    }

    public void loadPage() {
        mState = STATE_LOAD_MORE;
        // Advances before the request is made, so starting from page 1 the next getPage returns 2.
        addOnePage();
    }

    public void stop(int min_id, int max_id) {
        mState = STATE_NONE;
        this.min_id = min_id;
        this.max_id = max_id;
    }

    public boolean isRefresh() {
        return mState == STATE_REFRESH;
    }

    public boolean isStop() {
        return mState == STATE_NONE;
    }

}
