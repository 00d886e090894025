/*
 * Lists message entries with title, summary, send date and an unread dot. It keeps a read record
 * in shared preferences under SP_FO_DYNAMIC_MESSAGE, as a JSON map from message id to Boolean. On
 * bind the dot is hidden when is_read is 1 or when the id is in the stored map. A tap hides the
 * dot, adds the id to the stored map and passes the entry to RouteDispatcher. The three fields are
 * rewritten on each bind or tap, so the stored preference is the only state that lasts.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.mine.api.FoCollegeDynamicBean;
import cn.calroto.fszx.util.SpHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class FoCollegeDynamicAdapter extends BaseRecyclerAdapter {

    /**
     * Only the presence of a key counts as read; the Boolean stored with it is never checked.
     */
    HashMap<Integer, Boolean> readState ;
    String savedJson;
    String updatedJson;

    public FoCollegeDynamicAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_fo_college_dynamic, null);
        return view;
    }

    @Override
    protected BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(View view, int viewType) {
        return new FoCollegeDynamicHolder(view);
    }



    @Override
    protected void bindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        // Items come from BaseRecyclerAdapter and must be FoCollegeDynamicBean.ListBean instances,
        // otherwise this cast throws ClassCastException.
        final FoCollegeDynamicBean.ListBean bean = (FoCollegeDynamicBean.ListBean) items.get(position);
        final FoCollegeDynamicHolder viewHolder = (FoCollegeDynamicHolder) holder;

        final int is_read = bean.getIs_read();
        String title = bean.getTitle();
        String summary = bean.getSummary();
        String send_date = bean.getSend_date();
        final int id = bean.getId();

        //红点是否显示的判断，使用条目自带的已读状态
        if (is_read == 1) {
            viewHolder.iv_prompt.setVisibility(View.GONE);
        } else {
            viewHolder.iv_prompt.setVisibility(View.VISIBLE);
        }

        //此代码段设置信息，此时的数据未经过本地化数据的处理
        viewHolder.tv_title.setText(title);
        viewHolder.tv_content.setText(summary);
        viewHolder.tv_time.setText(send_date);

        //查看是否存在本地化数据
        savedJson = SpHelper.getString(context, "SP_FO_DYNAMIC_MESSAGE","");

        //点击后记录已读并跳转
        viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //当点击后，隐藏红点
                viewHolder.iv_prompt.setVisibility(View.GONE);
                //如果存在本地化数据，则使用本地化数据，如果不存在本地化数据，则创建新的本地化数据
                if (savedJson.isEmpty()) {
                    readState = new HashMap<>();
                }else {
                    // Gson reads JSON object keys as strings and converts them to Integer through
                    // this TypeToken, so ids written by toJson come back as the same keys.
                    Type type = new TypeToken<HashMap<Integer , Boolean>>() {}.getType();
                    readState = new Gson().fromJson(savedJson, type);
                }
                //点击一次后，该条消息已经读过，记录到本地化数据中
                readState.put(id,false);
                //重新保存本地化数据
                updatedJson = new Gson().toJson(readState);
                // The whole map is written back on each tap. A newly tapped message adds one id,
                // and tapping an already recorded one leaves the stored map unchanged.
                SpHelper.putString(context,"SP_FO_DYNAMIC_MESSAGE",updatedJson);
                //页面跳转
                RouteDispatcher.route(context, bean);
            }
        });

        //如果存在本地化数据，就用存在的本地化数据
        if (!savedJson.isEmpty()){
            // Runs after the is_read check, so a locally recorded id wins in one direction only.
            // For example, with is_read 0 and id 42 in the stored map, the dot ends up gone; this
            // step can only hide the dot, never show it.
            Type type = new TypeToken<HashMap<Integer , Boolean>>() {}.getType();
            readState = new Gson().fromJson(savedJson, type);
            //判断该条信息是否已读，已读就把红点隐藏了
            if (readState.containsKey(id)){
                viewHolder.iv_prompt.setVisibility(View.GONE);
            }
        }
    }

    class FoCollegeDynamicHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.rl_item) RelativeLayout rl_item;
        @BindView(R.id.iv_prompt) ImageView iv_prompt;
        @BindView(R.id.tv_title) TextView tv_title;
        @BindView(R.id.tv_content) TextView tv_content;
        @BindView(R.id.tv_time) TextView tv_time;
        @BindView(R.id.ll_check_details) LinearLayout ll_check_details;

        public FoCollegeDynamicHolder(View view) {
            super(view);
            // itemView is the view passed to super, so the views are looked up in the same row
            // view.
            ButterKnife.bind(this, itemView);
        }
    }
}
