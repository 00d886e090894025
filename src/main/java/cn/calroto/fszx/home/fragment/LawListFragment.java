/*
 * Shows a list of articles from "article/article/list" with no paging, filtered by the category
 * read from the "alisa" argument and sent as "cat_id". newInstance attaches the bundle, and
 * onCreate reads the category before the adapter is created. onCreate also marks a
 * BaseAudioActivity host with setInitOnCreate(true). The activity title is set to a fixed string
 * once the activity is created, and loadData refreshes the list straight after the base load.
 */
package cn.calroto.fszx.home.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import cn.calroto.fszx.common.base.BaseAudioActivity;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.network.base.BaseListBeanImp;
import cn.calroto.fszx.home.adapter.LawListAdapter;
import cn.calroto.fszx.model.LawListBean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class LawListFragment extends BaseListFragment {

    private String category = "";

    public static LawListFragment newInstance(Bundle bundle) {
        LawListFragment fragment = new LawListFragment();
        // A null bundle leaves the fragment without arguments, so category keeps its empty
        // default.
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null when the key is missing, so a bundle without "alisa"
            // replaces the empty default with null, and null is then sent as "cat_id".
            category = bundle.getString("alisa");
        }
        FragmentActivity activity = getActivity();
        // Only a BaseAudioActivity host gets the flag; any other activity is left unchanged.
        if (activity instanceof BaseAudioActivity) {
            ((BaseAudioActivity) activity).setInitOnCreate(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle("法商宝典");
    }

    @Override
    protected void loadData() {
        super.loadData();
        refresh();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // The adapter receives the category as it stands at creation, so it must be read in onCreate()
        // first.
        return new LawListAdapter(getActivity(), category);
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<BaseListBeanImp<LawListBean>>() {
        };
    }

    @Override
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cat_id", category);
        return params;
    }

    @Override
    public String getUrl() {
        return "article/article/list";
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }
}
