/*
 * Paged list of class members, built on BaseListFragment. The base class uses the adapter, the
 * parameters, the API path and the type token supplied here to request and parse each page; after
 * a page loads, onListLoaded reads the paginate total from the parsed MemberListBean in pageData
 * and writes it into the header count view. The class id comes from the "class_id" argument and is
 * sent with every request.
 */
package cn.calroto.fszx.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.course.adapter.MemberListAdapter;
import cn.calroto.fszx.course.bean.MemberListBean;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class MemberListFragment extends BaseListFragment {
    /**
     * From the "class_id" argument; stays null when no arguments are given and is then put into
     * the request parameters as null.
     */
    String classId;

    @BindView(R.id.tv_number)
    TextView tv_number;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle b = getArguments();
        if (b != null) {
            classId = b.getString("class_id");
        }
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new MemberListAdapter(getActivity());
    }

    @Override
    protected void onListLoaded(List<?> list) {
        // The base class handles the list first; the total is written only when the parsed page is
        // a MemberListBean, so a total of 12 shows "12".
        super.onListLoaded(list);
        if (pageData instanceof MemberListBean) {
            int total = ((MemberListBean) pageData).getPaginate().getTotal();
            tv_number.setText(String.valueOf(total));
        }
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        // The page is parsed as a MemberListBean, so its total reaches the header; the anonymous
        // subclass keeps the type at runtime for Gson.
        return new TypeToken<MemberListBean>() {
        };
    }

    /**
     * A new map is built per call, holding only class_id.
     */
    @Override
    public HashMap<String, String> getRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_id", classId);
        return params;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // No item decoration is supplied for this list.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_list;
    }

    @Override
    public String getApiPath() {
        // Relative API path the base class requests for each page.
        return "lesson/post/member";
    }
}
