/*
 * Hosts a search screen whose content area swaps between a record page and a result fragment whose
 * class name arrives in the intent. The "type" extra sets the mode. A positive type starts on the
 * record page and searches only on the IME search action, a hot-word event or a preset word. Zero
 * or a negative type starts on the result fragment and forwards every text change to it. Edits
 * flow through onSearchTextChanged and performSearch into the content fragment's onKeyword and the
 * presenter. EventBus events supply hints, hot words and tab switches, with registration in
 * onCreate paired with unregistration in onDestroy.
 */
package cn.calroto.fszx.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity2;
import cn.calroto.fszx.search.KeywordListener;
import cn.calroto.fszx.search.contract.RecordPageContract;
import cn.calroto.fszx.search.fragment.RecordPageFragment;
import cn.calroto.fszx.search.model.SearchEvent;
import cn.calroto.fszx.search.model.SwitchTabEvent;
import cn.calroto.fszx.search.presenter.SearchSuggestPresenter;
import cn.calroto.fszx.search.util.SearchNavigator;
import cn.calroto.fszx.search.util.SearchTypes;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.StatusBarUtil;
import cn.calroto.fszx.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * T must be a Fragment that also implements KeywordListener, so the content fragment can sit in
 * the container and receive keywords. The instance comes from reflection and unchecked casts, so
 * the bound is not checked at runtime.
 */
public class SearchActivity<T extends Fragment & KeywordListener> extends BaseActivity2 {
    @BindView(R.id.search_content_et)
    EditText mSearchEt;
    @BindView(R.id.iv_search_del_all)
    View mDelView;
    @BindView(R.id.ll_search_layout)
    View mSearchLayout;
    @BindView(R.id.title_back_iv)
    View mBackView;
    @BindView(R.id.search_tv_cancel)
    View mCancelView;

    /**
     * May stay null when the activity starts in content mode, until showRecordFragment creates it.
     */
    private RecordPageFragment recordFragment;
    private T contentFragment;
    /**
     * Created once in bindPresenter and re-attached whenever a new record fragment is created
     * later.
     */
    private RecordPageContract.HistoryClickListener presenter;

    /**
     * Read from the "type" extra, default 1. Above 0 selects record-page mode, and 0 or below
     * selects direct content mode. Values 1, 2 and 5 also pick the analytics event names.
     */
    private int searchType;
    /**
     * Set just before the activity itself calls setText, so the next text-change callback only
     * shows the delete button and moves the cursor instead of searching again.
     */
    private boolean ignoreTextChange;
    /**
     * Set when a restored content fragment is found, so the first request to show the record page
     * after restoration is swallowed.
     */
    private boolean ignoreFragmentSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mBinder = ButterKnife.bind(this);
        searchType = getIntent().getIntExtra("type", 1);
        // Must run before initViews, because bindPresenter there hands recordFragment to the
        // presenter; swapping the two would create the presenter with a null view.
        setupFragment();
        initToolBar();

        initViews(savedInstanceState);
        Analytics.trackEvent("进入搜索");
        //EventBus
        EventBus.getDefault().register(this);
    }

    private void setupFragment() {
        // When the container already holds a fragment, as after recreation, that fragment is
        // reused instead of adding another.
        if (getSupportFragmentManager().findFragmentById(R.id.content_fragment) != null) {
            Fragment f2 = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
            if (f2 instanceof RecordPageFragment) {
                recordFragment = (RecordPageFragment) f2;
            } else {
                // restored content fragment: skip the next switch back to the record page
                ignoreFragmentSwitch = true;
                contentFragment = (T) f2;
            }
        } else {
            // Positive type: reuse a record page still registered under the tag, otherwise create
            // one for this type.
            if (searchType > 0) {
                String tag = "RecordPageFragment";
                RecordPageFragment fragment = (RecordPageFragment) getSupportFragmentManager().findFragmentByTag(tag);

                if (fragment == null) {
                    fragment = RecordPageFragment.newInstance(searchType);
                    addFragment(fragment, R.id.content_fragment, tag);
                }

                recordFragment = fragment;
            } else {
                // Zero or negative type: show the result fragment at once, give it the grade
                // parcelable from the intent as its argument, and keep the soft keyboard hidden.
                String tag = "Search_Change_TAG";
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);

                if (fragment == null) {
                    fragment = createContentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("guide_mine_grade", getIntent().getParcelableExtra("guide_mine_grade"));
                    fragment.setArguments(bundle);
                    if (getSupportFragmentManager().findFragmentById(R.id.content_fragment) == null)
                        addFragment(fragment, R.id.content_fragment, tag);
                }
                contentFragment = (T) fragment;
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.search_title_bg);
        bindPresenter();

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // A non-blank typed query is searched only on the IME search action in
                // positive-type mode. Other actions or modes return false, so the editor handles
                // the key normally.
                if (!TextUtils.isEmpty(v.getText().toString()) && !TextUtils.isEmpty(v.getText().toString().trim())) {
                    if ((actionId == EditorInfo.IME_ACTION_SEARCH) & (searchType > 0)) {
                        ensureContentFragment();
                        searchKeyword(v.getText().toString());
                        return true;
                    }
                    return false;
                }

                //输入框里可能是预览的热词和热门搜索
                final String ss = v.getHint().toString().trim();
                // When the hint is the generic placeholder or blank there is nothing to fall back
                // on, so the user is asked for a word. A whitespace-only entry gets a different
                // message.
                if (ss.equals(getString(R.string.search_hot_words)) || TextUtils.isEmpty(ss)) {
                    if (TextUtils.isEmpty(v.getText().toString())) {
                        ToastUtil.show(getString(R.string.input_key_word));
                    } else {
                        ToastUtil.show(getString(R.string.input_no_space_word));
                    }

                } else {
                    // An empty box with a real hint searches the hint itself: with hint "tax" and
                    // no text, "tax" is searched and written into the box. Whitespace-only text
                    // with a real hint is rejected.
                    if (TextUtils.isEmpty(v.getText().toString())) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("搜索词", ss);
                        if (searchType == 1) {
                            Analytics.track("首页搜索-默认关键词", params);
                        } else if (searchType == 2) {
                            Analytics.track("问答搜索-默认关键词", params);
                        } else if (searchType == 5) {
                            Analytics.track("回看-搜索", params);
                        }
                        applySearchWord(ss);
                    } else {
                        ToastUtil.show(getString(R.string.input_no_space_word));
                    }
                }

                // Every fallback path returns true, so the action counts as handled even when only
                // a toast is shown.
                return true;
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit goes through here with triggeredByEnterKey false, including setText
                // from applySearchWord and the delete button.
                SearchActivity.this.onSearchTextChanged(s, false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSearchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For positive types, tapping the box while results show goes back to the record page.
                if (searchType > 0 && !(getSupportFragmentManager().findFragmentById(R.id.content_fragment) instanceof RecordPageFragment)) {
                    showRecordOnInput();
                }
            }
        });

        // Positive types hide the back arrow, keep cancel and indent the box from the left; other
        // types hide cancel and indent from the right. The cast requires mSearchLayout's parent to
        // be a Toolbar.
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) mSearchLayout.getLayoutParams();
        if (searchType > 0) {
            params.leftMargin = (int) getResources().getDimension(R.dimen.search_padding_left);
            mBackView.setVisibility(View.GONE);
        }else{
            params.rightMargin = (int) getResources().getDimension(R.dimen.search_padding_right);
            mCancelView.setVisibility(View.GONE);
        }

        // A preset word from the intent is posted with a 200 ms delay instead of running inline
        // during onCreate.
        final String key = getIntent().getStringExtra("search_word");
        if (!TextUtils.isEmpty(key)) {
            mSearchEt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    applySearchWord(key);
                }
            }, 200);
        }
    }

    /**
     * Creates the presenter on the first call and re-attaches it to the current record fragment
     * afterwards. The fragment, when present, gets the presenter as its listener so it can call
     * back into it.
     */
    private void bindPresenter() {
        if (presenter != null) {
            presenter.attachView(recordFragment);
        } else {
            presenter = new SearchSuggestPresenter(recordFragment);
        }
        if (recordFragment != null) {
            recordFragment.setListener(presenter);
        }
    }

    /**
     * Switches to the result fragment and searches before writing the word into the box. The flag
     * is set just before setText, so the resulting text-change callback neither searches again nor
     * returns to the record page.
     */
    private void applySearchWord(String keyword) {
        ensureContentFragment();
        searchKeyword(keyword);
        ignoreTextChange = true;
        mSearchEt.setText(keyword);
    }

    /**
     * Explicit searches (isSuggest false) reject an empty keyword with a toast, hide the keyboard
     * and record the word through the presenter. Suggest searches pass any text, even an empty
     * one, straight to the content fragment.
     */
    private void performSearch(String keyword, boolean isSuggest) {
        if (!isSuggest && TextUtils.isEmpty(keyword)) {
            ToastUtil.show(getString(R.string.input_key_word));
            return;
        }
        if (!isSuggest) {
            hideKeyboard(this, mSearchEt);
        }
        ((KeywordListener) contentFragment).onKeyword(keyword);
        // Explicit searches, not suggest-driven ones, are recorded in history through the
        // presenter.
        if (!isSuggest) {
            presenter.recordSearch(keyword);
        }
    }

    private void searchKeyword(String keyword) {
        performSearch(keyword, false);
    }

    /**
     * The triggeredByEnterKey argument is not read here.
     */
    private void onSearchTextChanged(CharSequence s, boolean triggeredByEnterKey) {
        // Consumes the flag set by applySearchWord: shows the delete button, moves the cursor to
        // the end after 100 ms, then returns without searching.
        if (ignoreTextChange) {
            ignoreTextChange = false;
            mDelView.setVisibility(View.VISIBLE);
            mSearchEt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSearchEt.setSelection(mSearchEt.getText().length());
                }
            }, 100);
            return;
        }
        // A cleared box re-queries the content fragment with the empty string in content mode, and
        // returns to the record page in its finished state in record mode.
        if (s == null || s.length() == 0) {
            mDelView.setVisibility(View.GONE);
            if (searchType <= 0) {
                performSearch(s.toString(), true);
            } else {
                showRecordOnEmpty();
            }

        } else {
            if (mDelView.getVisibility() != View.VISIBLE)
                mDelView.setVisibility(View.VISIBLE);

            // In record mode each non-empty edit asks the presenter for suggestions for the
            // current type and keeps the record page showing. A NullPointerException from that
            // call is only logged.
            if (searchType <= 0) {
                performSearch(s.toString(), true);
            } else {
                try {
                    presenter.loadSuggestions(searchType, s.toString());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                showRecordOnInput();
            }
        }
    }

    @OnClick(R.id.iv_search_del_all)
    void onDelViewClick() {
        mSearchEt.setText("");
    }

    @OnClick({R.id.title_back_iv, R.id.search_tv_cancel})
    void onCancelClick() {
        finish();
    }

    /**
     * Creates the result fragment on the first search, giving it the same grade argument as
     * setupFragment, then switches the container to it.
     */
    private void ensureContentFragment() {
        if (contentFragment == null) {
            contentFragment = createContentFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("guide_mine_grade", getIntent().getParcelableExtra("guide_mine_grade"));
            contentFragment.setArguments(bundle);
        }
        if (contentFragment != null) {
            switchFragment(contentFragment, R.id.content_fragment);
        }
    }

    /**
     * Instantiates the class named by the fragment_name extra through its public no-argument
     * constructor. Any failure, including a missing name or an unknown class, yields null.
     */
    private T createContentFragment() {
        String key = getIntent().getStringExtra("fragment_name");
        try {
            return (T) Class.forName(key).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates the record page on demand when the activity started in content mode, and binds the
     * presenter to it before switching.
     */
    private void showRecordFragment() {
        if (recordFragment == null) {
            recordFragment = RecordPageFragment.newInstance(searchType);
            bindPresenter();
        }
        switchFragment(recordFragment, R.id.content_fragment);
    }

    /**
     * Consumes ignoreFragmentSwitch first, so right after restoring a content fragment the first
     * call does nothing, not even notify the presenter.
     */
    private void showRecordOnEmpty() {
        if (ignoreFragmentSwitch) {
            ignoreFragmentSwitch = false;
            return;
        }
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (!(f instanceof RecordPageFragment)) {
            showRecordFragment();
        }
        presenter.onSearchFinished();
    }

    /**
     * Same as showRecordOnEmpty but tells the presenter a search started. It runs on each typed
     * character in record mode and on taps into the box while results show.
     */
    private void showRecordOnInput() {
        if (ignoreFragmentSwitch) {
            ignoreFragmentSwitch = false;
            return;
        }
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_fragment);
        if (!(f instanceof RecordPageFragment)) {
            showRecordFragment();
        }
        presenter.onSearchStarted();
    }

    //事件总线，热门搜索词汇推荐
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        // Event 0 sets the box hint to the tag. Event 1 searches the tag as if typed, logging
        // analytics for types 1, 2 and 5. Other values are ignored.
        switch (event.event) {
            case 0:
                mSearchEt.setHint(event.tag);
                break;
            case 1:
                HashMap<String, String> params = new HashMap<>();
                params.put("搜索词", event.tag);
                if (searchType == 1) {
                    Analytics.track("首页搜索-热门关键词", params);
                } else if (searchType == 2) {
                    Analytics.track("问答搜索-热门关键词", params);
                } else if (searchType == 5) {
                    Analytics.track("回看-搜索-热门搜索", params);
                }

                applySearchWord(event.tag);
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchTabEvent event) {
        HashMap<String, String> params = new HashMap<>();
        // typeNames is indexed from tab 2, so tab 2 reads element 0. The current box text is
        // carried over to the newly opened search page.
        params.put("类型", SearchTypes.typeNames[event.tab - 2]);
        Analytics.track("搜索-查看更多", params);
        SearchNavigator.openSearchPage(this, event.tab, mSearchEt.getText().toString(), false);
    }

    /**
     * Hides the soft keyboard for v's window.
     */
    public static void hideKeyboard(Context c, View v) {
        ((InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus no longer delivers events to this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the intent with the extras that onCreate and the fragment helpers read:
     * fragment_name, type, guide_mine_grade and search_word.
     */
    public static void start(Context context, String fragmentClxName, int type, Parcelable mineGradeInfo, String searchWord) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("fragment_name", fragmentClxName);
        intent.putExtra("type", type);
        intent.putExtra("guide_mine_grade", mineGradeInfo);
        intent.putExtra("search_word", searchWord);
        context.startActivity(intent);
    }

}
