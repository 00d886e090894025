/*
 * Runs the page shown before a search: a flow layout of hot words, a search-history list, and a
 * fuzzy-match list that replaces both while the user types. Data comes in through onDataReceived
 * and onSearchResult, keyed by a type code, after the listener given to setListener is asked to
 * load it. Taps on a hot word, a history row or a match footer post a SearchEvent with code 1 and
 * the word on the default EventBus; a received hot-word list posts code 0 with its default word.
 * Adapters stay in fields when the view is recreated, so initViews builds a fresh page only when
 * neither the hot-word nor the history adapter exists, and otherwise reattaches them.
 */
package cn.calroto.fszx.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.search.adapter.HistoryAdapter;
import cn.calroto.fszx.search.adapter.MatchAdapter;
import cn.calroto.fszx.search.adapter.SimpleTextAdapter;
import cn.calroto.fszx.search.contract.RecordPageContract;
import cn.calroto.fszx.search.model.HotWordBean;
import cn.calroto.fszx.search.model.HotWordList;
import cn.calroto.fszx.search.model.SearchEvent;
import cn.calroto.fszx.ui.recyclerview.ConfigurableDividerDecoration;
import cn.calroto.fszx.util.LogUtil;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class RecordPageFragment extends BaseFragment implements RecordPageContract.RecordPageView {
    @BindView(R.id.tf_hot_word)
    TagFlowLayout mHotWordTf;
    @BindView(R.id.rv_history_record)
    RecyclerView mHisRecRv;
    @BindView(R.id.rv_match)
    RecyclerView mMatchRv;
    @BindView(R.id.ll_hot_word_title)
    View mHisTitleView;
    @BindView(R.id.iv_his_delete)
    View mHisDeleteView;
    @BindView(R.id.tv_hot_search_title)
    View mHotTitleView;
    private HistoryAdapter historyAdapter;
    private MatchAdapter matchAdapter;
    private RecordPageContract.HistoryClickListener listener;
    private LayoutInflater inflater;
    private TagAdapter<HotWordBean> hotWordAdapter;
    /**
     * Set when showMatchView runs before the match list is bound, so a later initViews that
     * reattaches cached adapters shows the match list.
     */
    private boolean matchPending;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(savedInstanceState);
        return view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        inflater = LayoutInflater.from(getContext());
        mHisRecRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mHisRecRv.addItemDecoration(new ConfigurableDividerDecoration(getContext(), 1, true));
        mMatchRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mMatchRv.addItemDecoration(new ConfigurableDividerDecoration(getContext(), 1));

        // First creation: build the match adapter, hide history until data arrives, and ask the
        // listener for data.
        if (hotWordAdapter == null && historyAdapter == null) {
            matchAdapter = new MatchAdapter(getContext());
            mMatchRv.setAdapter(matchAdapter);
            matchAdapter.setOnItemClickListener(createHistoryClickListener(matchAdapter));
            matchAdapter.setOnFooterClickListener(createMatchItemListener(matchAdapter));
            mHisRecRv.setVisibility(View.GONE);
            mHisTitleView.setVisibility(View.GONE);

            // Hot words and history are loaded only when a listener has been set.
            if (listener != null) {
                listener.loadHotWords(getArguments().getInt("type"));
                listener.loadHistory();
            }
            if (listener != null && listener.getState() == 1) {
                showMatchView();
            }
        } else {
            // View recreated with cached adapters: reattach them to the new views and show a match
            // list requested while unbound.
            restoreState();
            if (matchPending) {
                showMatchView();
                mMatchRv.setAdapter(matchAdapter);
            }
        }
    }

    /**
     * The type is read back in initViews and restoreState to choose which hot words to load.
     */
    public static RecordPageFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        RecordPageFragment fragment = new RecordPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reattaches the cached hot-word adapter with a new tag listener, reloads hot words while the
     * flow layout is not visible, and shows cached history only if it still has rows. The listener
     * must be set, because loadHotWords is called on it directly.
     */
    private void restoreState() {
        //热词
        if (mHotWordTf != null) {
            if (hotWordAdapter != null) {
                mHotWordTf.setAdapter(hotWordAdapter);
                mHotWordTf.setOnTagClickListener(createTagClickListener());
            }
            if (mHotWordTf.getVisibility() != View.VISIBLE) {
                listener.loadHotWords(getArguments().getInt("type"));
            }
        }
        //搜索记录
        if (historyAdapter != null) {
            historyAdapter.setOnItemClickListener(createHistoryClickListener(historyAdapter));
            LogUtil.logWarn(logTag, "restoreData setOnItemClickListener");
            if (historyAdapter.getItemCount() > 0) {
                mHisRecRv.setAdapter(historyAdapter);
            } else {
                hideViews(mHisRecRv, mHisTitleView);
            }
        } else {
            hideViews(mHisRecRv, mHisTitleView);
        }
    }

    /**
     * Refreshes the history rows and hides the history section once it is empty; showing it again
     * is left to showHistory and hideMatchView.
     */
    @Override
    public void onHistoryChanged() {
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        // A missing historyAdapter is treated as empty history.
        if (historyAdapter == null || historyAdapter.getItemCount() <= 0) {
            hideViews(mHisTitleView, mHisRecRv);
        }
    }

    @Override
    public void onQueryChanged(String query) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must be set before the views are created; initViews and restoreState load data through it,
     * and showHistory also passes it to the history adapter as its delete listener.
     */
    public void setListener(RecordPageContract.HistoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record;
    }

    @OnClick(R.id.iv_his_delete)
    void onHisDeleteClick() {
        listener.clearHistory();
    }

    @OnClick(R.id.iv_his_delete)
    void onClearHisClick() {
        listener.clearHistory();
    }

    /**
     * Only type 2, a list of matches for keyword, is handled. The work is queued on the hot-word
     * layout, and results arriving while unbinder is null are dropped.
     */
    @Override
    public void onSearchResult(final Object results, int type, final String keyword) {
        if (unbinder == null) {
            return;
        }
        if (type == 2) {     //模糊匹配
            postToHotWords(new Runnable() {
                @Override
                public void run() {
                    showMatches((ArrayList) results, keyword);
                }
            });
        }
    }

    /**
     * Type 1 is history and is shown at once, type 3 is ignored, and any other type is cast to
     * HotWordList and shown through the hot-word layout's queue.
     */
    @Override
    public void onDataReceived(final Object results, int type) {
        if (unbinder == null) {
            return;
        }
        switch (type) {
            case 1:        //搜索记录
                showHistory((ArrayList) results);
                break;
            case 3:
                break;
            default:
                postToHotWords(new Runnable() {
                    @Override
                    public void run() {
                        showHotWords((HotWordList) results);
                    }
                });
                break;
        }
    }

    /**
     * View.post runs the work on the UI thread after pending layout; when the flow layout field is
     * null the work is dropped.
     */
    private void postToHotWords(Runnable runnable) {
        if (mHotWordTf == null) {
            return;
        }
        mHotWordTf.post(runnable);
    }

    /**
     * Creates the match adapter or reattaches it if the list has none, then passes it the keyword
     * and the new matches.
     */
    private void showMatches(ArrayList results, String keyword) {
        if (matchAdapter == null) {
            matchAdapter = new MatchAdapter(getContext());
            mMatchRv.setAdapter(matchAdapter);
        }

        if (mMatchRv.getAdapter() == null) {
            mMatchRv.setAdapter(matchAdapter);
        }

        matchAdapter.setKeyword(keyword);
        matchAdapter.addItems(results);
    }

    /**
     * A null or empty list returns early and earlier hot words stay. Otherwise it shows the title
     * and layout, posts the default word as a code 0 SearchEvent, and installs a new TagAdapter.
     */
    private void showHotWords(HotWordList hotWordList) {
        if (hotWordList == null || hotWordList.words == null || hotWordList.words.size() == 0) {
            return;
        }

        if (mHotTitleView.getVisibility() != View.VISIBLE) {
            mHotTitleView.setVisibility(View.VISIBLE);
            mHotWordTf.setVisibility(View.VISIBLE);
        }

        //默认值
        EventBus.getDefault().post(new SearchEvent(0, hotWordList.default_word));

        // Each tag is inflated from item_simple_text; words with is_default == 1 get a different
        // text color from the others.
        hotWordAdapter = new TagAdapter<HotWordBean>(hotWordList.words) {
            @Override
            public View getView(FlowLayout parent, int position, HotWordBean hotWordBean) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_simple_text, parent, false);
                tv.setText(hotWordBean.word);
                if (hotWordBean.is_default == 1) {
                    tv.setTextColor(0xFFFA7070);
                } else {
                    tv.setTextColor(0xFF666666);
                }
                return tv;
            }
        };

        mHotWordTf.setAdapter(hotWordAdapter);
        mHotWordTf.setOnTagClickListener(createTagClickListener());
    }

    private TagFlowLayout.OnTagClickListener createTagClickListener() {
        return new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // hotWordAdapter is read when the tag is tapped, so the listener always uses the
                // adapter most recently set by showHotWords.
                EventBus.getDefault().post(new SearchEvent(1, hotWordAdapter.getItem(position).word));
                return true;
            }
        };
    }

    /**
     * The adapter is created once, and each later list goes to addItems. The history section is
     * shown or hidden by whether this list is empty, and its visibility changes only when it
     * differs from the target.
     */
    private void showHistory(final ArrayList historyData) {
        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter(getContext());
            LogUtil.logWarn(logTag, "init setOnItemClickListener");
            mHisRecRv.setAdapter(historyAdapter);
            historyAdapter.setDeleteListener(listener);
            historyAdapter.setOnItemClickListener(createHistoryClickListener(historyAdapter));
        }
        historyAdapter.addItems(historyData);

        if (historyData == null || historyData.isEmpty()) {
            if (mHisRecRv.getVisibility() != View.GONE) {
                hideViews(mHisRecRv, mHisTitleView);
            }
        } else {
            if (mHisRecRv.getVisibility() != View.VISIBLE) {
                showViews(mHisRecRv, mHisTitleView);
            }
        }
    }

    /**
     * Shared by the history and match adapters; a tap searches for the tapped item's toString
     * text.
     */
    private BaseRecyclerAdapter.OnItemClickListener createHistoryClickListener(final SimpleTextAdapter adapter) {
        return new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                EventBus.getDefault().post(new SearchEvent(1, adapter.getItem(position).toString()));
            }
        };
    }

    /**
     * A footer tap searches for the text stored in the footer view's tag; an untagged footer does
     * nothing.
     */
    private BaseRecyclerAdapter.OnFooterClickListener createMatchItemListener(SimpleTextAdapter adapter) {
        return new BaseRecyclerAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick(ViewGroup parent, View view, int position) {
                Object object = view.getTag();
                if (object == null) {
                    return;
                }
                EventBus.getDefault().post(new SearchEvent(1, object.toString()));
            }
        };
    }

    /**
     * Shows the match list and hides history and hot words, or only sets matchPending when views
     * are unbound; nothing changes if the list is already visible.
     */
    @Override
    public void showMatchView() {
        if (mMatchRv != null && mMatchRv.getVisibility() != View.VISIBLE) {
            mMatchRv.setVisibility(View.VISIBLE);
            hideViews(mHisRecRv, mHisTitleView, mHotWordTf, mHotTitleView);
        } else if (mMatchRv == null) {
            matchPending = true;
        }
    }

    private void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    private void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses showMatchView: hot words always return, history only if its adapter has rows; does
     * nothing when the match list is already gone or unbound.
     */
    @Override
    public void hideMatchView() {
        if (mMatchRv != null && mMatchRv.getVisibility() != View.GONE) {
            mMatchRv.setVisibility(View.GONE);
            showViews(mHotWordTf, mHotTitleView);
            if (historyAdapter != null && historyAdapter.getItemCount() > 0) {
                showViews(mHisRecRv, mHisTitleView);
            }
        }
    }
}
