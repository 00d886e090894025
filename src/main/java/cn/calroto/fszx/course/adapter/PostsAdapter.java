/*
 * Shows a study group's posts as a header row, then pinned rows, then regular post rows. The item
 * count is the post count plus one for the header. getBaseItemViewType and bindItemViewHolder each
 * recount pinned posts on every call, mapping a position to a row type and to the post at position
 * minus one. The header binds from the course given to setCourse and stores the group name and id.
 * Row clicks send those values to analytics with the post title and id, then open the topic
 * details screen.
 */
package cn.calroto.fszx.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.glide.transform.CircleCropTransform;
import cn.calroto.fszx.course.activity.TopicDetailsActivity;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.course.bean.PostsBean;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.ImageUtils;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

public class PostsAdapter extends BaseRecyclerAdapter {
    /**
     * The three view-type codes; 0 is returned for a position outside the header, pinned and
     * regular ranges.
     */
    private final int headType = 1;
    private final int topType = 2;
    private final int contentType = 3;
    private List<PostsBean.ListBean> posts;
    /**
     * Set only when the header row binds with a course. Row click handlers read these at click
     * time, so before that groupName is null and groupId is 0.
     */
    String groupName;
    int groupId;

    public PostsAdapter(Context context) {
        super(context);
    }

    /**
     * Header data; while it is null the header row is bound with nothing and keeps its layout
     * defaults.
     */
    private CourseListApiBean course;

    public void setCourse(CourseListApiBean course) {
        this.course = course;
    }

    // Position 0 is the header, followed by the pinned posts, then the regular posts.
    @Override
    protected int getBaseItemViewType(int position) {
        posts = getItems();
        // Pinned posts are counted, not located, so the mapping assumes every post with is_top 1
        // comes first in the list. Example: five posts with two pinned give six rows. Position 0
        // is the header, 1 and 2 are pinned, and 3 to 5 are regular, with posts.get(position-1)
        // picking the matching post.
        int topCount = 0;
        for (PostsBean.ListBean listBean :
                posts) {
            if (listBean.getIs_top()==1) {
                topCount++;
            }
        }
        if (position <= 0) {
            return headType;
        }
        else if (position>0&&position<=topCount){
            return topType;
        }
        else if (topCount<position&&position<=posts.size()){
            return contentType;
        }
        else
            return 0;
    }

    @Override
    public int getDataCount() {
        // One extra slot for the header, so an empty post list still shows one row.
        return items.size() + 1;
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        if (viewType == headType) {
            return getInflater(parent.getContext()).inflate(R.layout.item_study_head, null, false);
        }
        else if (viewType == topType){
            return getInflater(parent.getContext()).inflate(R.layout.item_study_top, null, false);
        }
        else if (viewType == contentType){
            return getInflater(parent.getContext()).inflate(R.layout.item_study_content, null, false);
        }
        return null;
    }

    @Override
    protected BaseViewHolder createItemViewHolder(View view, int viewType) {
        if (viewType == headType) {
            return new HeadViewHolder(view);
        } else if (viewType == topType) {
            return new TopViewHolder(view);
        }
        else if (viewType==contentType){
            return new ContentViewHolder(view);
        }
        return null;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, final int position) {
        posts = getItems();
        // Same pinned count as in getBaseItemViewType; it is needed here to spot the last pinned
        // row.
        int topCount = 0;
        for (PostsBean.ListBean listBean :
                posts) {
            if (listBean.getIs_top()==1) {
                topCount++;
            }
        }
        if (viewHolder instanceof HeadViewHolder) {
            // Without a course the header bind stops here, leaving groupName and groupId
            // unchanged.
            if (course==null)
                return;
            String group_background = course.getGroup_background();
            String group_name = course.getGroup_name();
            groupName = group_name;
            course.getApplies();
            String group_image = course.getGroup_image();
            int id = course.getId();
            groupId = id;
            HeadViewHolder headViewHolder = (HeadViewHolder) viewHolder;
            Glide.with(context).load(group_background).error(R.drawable.bg).into(headViewHolder.iv_bg);
            ImageUtils.loadImageWithTransform(context,headViewHolder.iv_icon,group_image,10);
            headViewHolder.tv_team.setText(groupName);
            // rl_tip shows only when there are no posts, which is when the header is the list's
            // sole row.
            if (posts.size()==0){
                ((HeadViewHolder) viewHolder).rl_tip.setVisibility(View.VISIBLE);
            }
            else {
                ((HeadViewHolder) viewHolder).rl_tip.setVisibility(View.GONE);
            }

        } else if (viewHolder instanceof TopViewHolder) {
            // Pinned rows start at position 1, so the post index is position minus one.
            final String tags = posts.get(position-1).getTags();
            final String title = posts.get(position-1).getTitle();
            final String id = posts.get(position-1).getId();
            TopViewHolder topViewHolder = (TopViewHolder) viewHolder;
            // The hot icon shows when the tags string contains the literal marker text anywhere as
            // a substring.
            if (tags.contains("精华")){
                topViewHolder.iv_hot.setVisibility(View.VISIBLE);
            }
            else {
                topViewHolder.iv_hot.setVisibility(View.GONE);
            }
            topViewHolder.tv_title.setText(title);
            // The spacer is visible only on the last pinned row, where position equals topCount,
            // separating pinned from regular posts; in the two-pinned example that is position 2.
            if (position==topCount)
            topViewHolder.blank.setVisibility(View.VISIBLE);
            else
                topViewHolder.blank.setVisibility(View.GONE);
            // The listener captures this row's title and id but reads groupName and groupId only
            // when clicked; regular rows behave the same way.
            topViewHolder.ll_study_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    trackTopicClick(title,id,groupName,""+groupId);
                    TopicDetailsActivity.start(context, id);
                }
            });
        } else if (viewHolder instanceof ContentViewHolder) {
            final String title = posts.get(position-1).getTitle();
            final String avatar_url = posts.get(position-1).getAvatar_url();
            final String nick_name = posts.get(position-1).getNick_name();
            final String created_at = posts.get(position-1).getCreated_at();
            final String comments = posts.get(position-1).getComments();
            final String id = posts.get(position-1).getId();
            ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
            contentViewHolder.tv_title1.setText(title);
            // Avatars are cropped to a circle and fall back to the touxiang drawable when loading
            // fails.
            Glide.with(context).load(avatar_url).bitmapTransform(new CircleCropTransform(context))
                    .error(R.drawable.touxiang).into(contentViewHolder.iv_head);
            contentViewHolder.tv_name.setText(nick_name);
            contentViewHolder.tv_time.setText(created_at);
            contentViewHolder.tv_reply.setText(comments);
            contentViewHolder.rl_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    trackTopicClick(title,id,groupName,""+groupId);
                    TopicDetailsActivity.start(context, id);
                }
            });
        }

    }

    /**
     * Builds a map of four string values under fixed literal keys and sends it to Analytics under
     * a fixed event name; groupId arrives already converted to text.
     */
    protected void trackTopicClick(String postTitle,String postId,String groupName,String groupId){
        HashMap<String, String> param = new HashMap<>();
        param.put("帖子名称", postTitle);
        param.put("ID", postId);
        param.put("学习小组名称", groupName);
        param.put("学习小组ID", groupId);
        Analytics.track("学习小组-帖子详情", param);
    }

    /**
     * Holder for the header row; ButterKnife.bind fills the annotated fields from itemView when
     * the holder is created.
     */
    class HeadViewHolder extends BaseViewHolder {
        @BindView(R.id.rl_head)
        View rl_head;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_team)
        TextView tv_team;
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.rl_tip)
        RelativeLayout rl_tip;
        @BindView(R.id.iv_bg)
        ImageView iv_bg;

        public HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TopViewHolder extends BaseViewHolder {
        @BindView(R.id.ll_study_top)
        View ll_study_top;
        @BindView(R.id.iv_hot)
        ImageView iv_hot;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.blank)
        View blank;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ContentViewHolder extends BaseViewHolder{
        @BindView(R.id.rl_content)
        View rl_content;
        @BindView(R.id.tv_title1)
        TextView tv_title1;
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_reply)
        TextView tv_reply;
        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);

        }
    }
}
