/*
 * Runs paged keyword searches and turns each JSON response into a list for the search view.
 * search() records the keyword and sends a request with the page params plus type and keyword.
 * onRequestSuccess parses the body on an IO thread with parseResults and delivers the list on the
 * main thread. In multi mode each entry of "list" becomes a SectionBase built by createAdapter;
 * otherwise only the first entry's items are parsed into models. A page shorter than
 * page.getLimit() marks the keyword exhausted, which blocks further search() calls for it until
 * resetPage().
 */
package cn.calroto.fszx.search.presenter;

import cn.calroto.fszx.base.PagedPresenter;
import cn.calroto.fszx.search.SectionFactory;
import cn.calroto.fszx.search.adapter.SectionBase;
import cn.calroto.fszx.search.contract.SearchContract;
import cn.calroto.fszx.search.model.IJsonToObject;
import cn.calroto.fszx.search.util.ReflectUtil;
import cn.calroto.fszx.search.util.SearchTypes;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 每个分页结果具体的处理
 */
public class SearchResultPresenter extends PagedPresenter<SearchContract.SearchView> implements SearchContract.SearchPresenter<SearchContract.SearchView> {
    private volatile String lastKeyword;
    /**
     * Keyword to true once a page came back shorter than the limit; such keywords are never
     * requested again until resetPage().
     */
    private HashMap<String, Boolean> exhaustedKeywords = new HashMap<>();
    /**
     * Set through setMultiSection(); parseResults uses it to choose between a list of SectionBase
     * sections and a flat list of item models.
     */
    private boolean isMultiMode;

    @Override
    public void search(String path, String keyword, int type) {
        // 如果该关键字以及获取完毕,或者正在读取中,则不继续读取
        if (page.isRefresh() || exhaustedKeywords.containsKey(keyword)) {
            return;
        }
        page.refresh();
        Map<String, String> params = getPageParams();
        params.put("type", String.valueOf(type));
        params.put("keyword", keyword);
        // Stored only after the guard, so an ignored call does not change the keyword that the
        // next results are filed under.
        lastKeyword = keyword;
        // No type token is passed; onRequestSuccess uses the result only through toString() and
        // parses that text as JSON itself.
        request(path, params, null);
    }

    @Override
    public void setMultiSection(boolean isMultiMode) {
        this.isMultiMode = isMultiMode;
    }

    @Override
    public boolean isLastPage(String keyword) {
        // True once a short page was delivered for this keyword, whatever page number had been
        // reached.
        return exhaustedKeywords.containsKey(keyword);
    }

    @Override
    public void resetPage() {
        // Resets page through init() and drops every exhausted mark, so any keyword can be
        // searched again.
        page.init();
        exhaustedKeywords.clear();
    }

    @Override
    protected void onRequestSuccess(Object result, final String keyword, String tag) {
        // Parsing runs on the RxJava IO scheduler and the view is updated on the Android main
        // thread; exhaustedKeywords is written only in that main-thread step.
        Observable.just(result.toString())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<String, List>() {
                    @Override
                    public List call(String json) {
                        return parseResults(json);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<List>() {
                    @Override
                    public void call(List list) {
                        show(list);
                    }

                    public void show(List list) {
                        if (view != null) {
                            // The second argument is lastKeyword, the keyword recorded by
                            // search() for this request.
                            view.showResults(list, lastKeyword);
                            // A null list (no "list" array, no usable entries, or a JSON error)
                            // counts as a short page. With a limit of 10, a page of 7 marks the
                            // keyword exhausted and calls onLoadFinished(), while a page of 10
                            // leaves it open.
                            if (list == null || list.size() < page.getLimit()) {
                                exhaustedKeywords.put(lastKeyword, true);
                                view.onLoadFinished();
                            }
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        // Errors from parsing or from show() are only printed; the view gets no
                        // error callback.
                        onError((Throwable) o);
                    }

                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });

    }

    @Override
    protected void onRequestError(String errorMsg, String path) {
        // Failures go straight to the view; exhausted marks are left unchanged.
        if (view != null) {
            view.showError(errorMsg);
        }
    }

    /**
     * 解析服务器返回的json数据,并生成对应的列表
     */
    private List parseResults(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray results = jsonObject.optJSONArray("list");
            // A missing "list" array returns null before the page count is advanced; an empty
            // array still counts as one page.
            if (results == null) {
                return null;
            }
            int size = results.length();
            page.addOnePage();
            StringBuffer buffer = new StringBuffer();
            // The analytics map exists only when there is at least one entry, so the tracking
            // after the loop is skipped for an empty page.
            HashMap<String, String> event = size>0?new HashMap<String, String>():null;
            List sections = null;
            for (int i = 0; i < size; i++) {
                JSONObject json = results.optJSONObject(i);
                // In multi mode every entry is visited; entries that createAdapter cannot build
                // are dropped and add no name to the analytics text.
                if (isMultiMode) {
                    SectionBase sectionBase = createAdapter(json);
                    if (sectionBase != null) {
                        if (sections == null) {
                            sections = new ArrayList();
                            // typeNames is indexed by type minus 2, so an entry of type 4 adds
                            // typeNames[2]. The first kept section gets no divider and no
                            // separator; later ones get setShowDivider(true) and are joined with
                            // "、".
                            buffer.append(SearchTypes.typeNames[json.optInt("type") - 2]);
                        } else {
                            sectionBase.setShowDivider(true);
                            buffer.append("、" + SearchTypes.typeNames[json.optInt("type") - 2]);
                        }
                        sections.add(sectionBase);
                    }

                } else {
                    // Single mode reads only the first entry. Its items are parsed and returned at
                    // once, so later entries are ignored, and analytics is sent here with that one
                    // type name.
                    int type = json.optInt("type");
                    SectionFactory.SectionInfo info = SectionFactory.createSection(type);
                    event.put("类型", buffer.append(SearchTypes.typeNames[type - 2]).toString());
                    Analytics.track("搜索条目", event);
                    return parseItems(json.optJSONArray("items"), info.modelClass);
                }

            }
            // Sends one analytics event per page that lists the kept section types, joined in the
            // order they appeared.
            if (event != null){
                event.put("类型", buffer.toString());
                Analytics.track("搜索条目", event);
            }

            return sections;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取要显示的数据
     */
    private SectionBase createAdapter(JSONObject json) {
        // Returns null when SectionFactory has no info or model class for the type, so
        // parseResults skips the entry. Otherwise the items are parsed with the model class and
        // attached to a new instance of the section class.
        int type = json.optInt("type");
        SectionFactory.SectionInfo info = SectionFactory.createSection(type);
        if (info == null || info.modelClass == null) {
            LogUtil.logDebug("has type parse failed:" + type);
            return null;
        }
        List items = parseItems(json.optJSONArray("items"), info.modelClass);
        SectionBase sectionBase = (SectionBase) ReflectUtil.newInstance(info.sectionClass);
        sectionBase.setItems(items);
        return sectionBase;
    }

    /**
     * 解析数据,得到具体类型的数据列表
     */
    @SuppressWarnings("unchecked")
    private List parseItems(JSONArray jsonArray, Class<? extends IJsonToObject> clazz) {
        // Each element is read as a string and parsed again into a JSONObject for a fresh model
        // instance. If that parse throws, the model is still added as newInstance created it, so
        // the result holds one entry per array element.
        int size = jsonArray.length();
        List list = new ArrayList();
        for (int i = 0; i < size; i++) {
            String itemJson = jsonArray.optString(i);
            IJsonToObject model = (IJsonToObject) ReflectUtil.newInstance(clazz);
            try {
                model.toObject(new JSONObject(itemJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.add(model);
        }
        return list;
    }


    @Override
    public void detach() {
        super.detach();
        // After detach, page is null, so any later search or result callback would hit a null
        // page.
        page = null;
    }
}
