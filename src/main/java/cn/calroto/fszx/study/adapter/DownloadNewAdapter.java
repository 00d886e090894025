/*
 * Shows four fixed collapsible sections on a downloads screen, each a header plus a nested
 * RecyclerView fed by its own child adapter for subscriptions, videos, lessons or templates.
 * onBindViewHolder creates each child the first time its section is bound, afterwards only passes
 * it the bean's current list, and records it in adapterMap under the section title. setAllUnfold,
 * setEditMode, getSelectedIds and clearSelected reach the children only through that map, so
 * sections never bound are left out. Expanded state lives in the DownloadNewBean; a header tap
 * flips it there and rebinds that single row.
 */
package cn.calroto.fszx.study.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.download.adapter.LessonDownloadAdapter;
import cn.calroto.fszx.download.adapter.SubscriptionDownloadAdapter;
import cn.calroto.fszx.download.adapter.TemplateDownloadAdapter;
import cn.calroto.fszx.download.adapter.VideoDownloadAdapter;
import cn.calroto.fszx.study.bean.DownloadNewBean;
import cn.calroto.fszx.util.DensityUtil;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 下载页面适配器
 */
public class DownloadNewAdapter extends RecyclerView.Adapter {
    private Context                   context;
    private DownloadNewBean           downloadBean;
    private Drawable                  orderIcon, videoIcon, lessonIcon, templateIcon;
    /**
     * setAllUnfold leaves this equal to the argument it was given, and getAllUnfold reads it back.
     */
    public  boolean                   allUnfold;                                                    //是否需要全员展开
    /**
     * Drawable resource ids handed to Glide: the up arrow marks an expanded section and the down
     * arrow a collapsed one.
     */
    private int                       arrowUpIcon     = R.drawable.study_icon_arrow_up;            //上箭头icon
    private int                       arrowDownIcon   = R.drawable.study_icon_arrow_down;          //下箭头icon
    /**
     * Keys are the same title strings the rows display. putAdapter keeps one adapter per key, and
     * a section that was never bound has no entry here.
     */
    private Map<String, RecyclerView.Adapter> adapterMap      = new HashMap<>();                               //保存所有引用

    //四个Adapter
    private SubscriptionDownloadAdapter subscriptionAdapter;
    /**
     * Each child is created on the first bind of its position and then kept for this adapter's
     * lifetime, so its listener registration in onBindViewHolder runs once.
     */
    private VideoDownloadAdapter        videoAdapter;
    private LessonDownloadAdapter       lessonAdapter;
    private TemplateDownloadAdapter     templateAdapter;


    /**
     * Keeps the bean that supplies every section's list and expanded flag; the four header icons
     * are fetched once here and reused on every bind.
     */
    public DownloadNewAdapter(Context context, DownloadNewBean downloadBean) {
        this.context = context;
        this.downloadBean = downloadBean;

        //获取icon
        orderIcon = context.getResources().getDrawable(R.drawable.study_icon_order);
        videoIcon = context.getResources().getDrawable(R.drawable.study_icon_video);
        lessonIcon = context.getResources().getDrawable(R.drawable.study_icon_lessson);
        templateIcon = context.getResources().getDrawable(R.drawable.study_icon_template);
    }

    /**
     * 设置列表数据并刷新
     *
     * @param bean bean
     */
    public void setDownloadBean(DownloadNewBean bean) {
        downloadBean = bean;
        // Rebinding every row makes each existing child receive the new bean's list through its
        // setter instead of being recreated.
        notifyDataSetChanged();
    }

    /**
     * 设置所有子项全员展开状态
     *
     * @param unfold 是否全员展开
     */
    public void setAllUnfold(boolean unfold) {
        // The argument is negated here and negated again in each call below, so children receive
        // the original value. For example, setAllUnfold(true) turns unfold into false, each child
        // gets !false, which is true, and allUnfold ends as true.
        unfold = !unfold;
        for (String s : adapterMap.keySet()) {
            if (adapterMap.get(s) == null) {
                continue;
            }
            // The title key decides which child type the stored adapter is cast to; a key outside
            // these four titles matches no case and is passed over.
            switch (s) {
                case "我的订阅":
                    ((SubscriptionDownloadAdapter) adapterMap.get(s)).setCheckMode(!unfold);
                    break;
                case "我的回看":
                    ((VideoDownloadAdapter) adapterMap.get(s)).toggleEditMode(!unfold);
                    break;
                case "我的课程":
                    ((LessonDownloadAdapter) adapterMap.get(s)).setSelectMode(!unfold);
                    break;
                case "我的模板":
                    ((TemplateDownloadAdapter) adapterMap.get(s)).switchEditMode(!unfold);
                    break;
            }
        }
        allUnfold = !unfold;
    }

    /**
     * 获取选中的条目集合
     */
    public Set<String> getSelectedIds() {
        //创建一个集合
        Set<String> selected = new HashSet<>();

        //添加选中的下载项
        if (adapterMap.get("我的订阅") != null) {
            // Subscription and lesson children report selected items, while video and template
            // children report selected URLs. All of them land in one HashSet, so the same string
            // from two sections appears once, and the set is empty when no section has been bound.
            Set<String> subs = ((SubscriptionDownloadAdapter) adapterMap.get("我的订阅")).getSelectedItems();
            selected.addAll(subs);
        }

        if (adapterMap.get("我的回看") != null) {
            Set<String> videos = ((VideoDownloadAdapter) adapterMap.get("我的回看")).getSelectedUrls();
            selected.addAll(videos);
        }

        if (adapterMap.get("我的课程") != null) {
            Set<String> lessons = ((LessonDownloadAdapter) adapterMap.get("我的课程")).getSelectedItems();
            selected.addAll(lessons);
        }

        if (adapterMap.get("我的模板") != null) {
            Set<String> templates = ((TemplateDownloadAdapter) adapterMap.get("我的模板")).getSelectedUrls();
            selected.addAll(templates);
        }

        //返回
        return selected;
    }

    /**
     * 清空所有的选中状态
     */
    public void clearSelected() {
        // Sections never bound have no entry and are skipped; this adapter does not notify its own
        // rows here.
        if (adapterMap.get("我的订阅") != null) {
            ((SubscriptionDownloadAdapter) adapterMap.get("我的订阅")).clearSelection();
        }

        if (adapterMap.get("我的回看") != null) {
            ((VideoDownloadAdapter) adapterMap.get("我的回看")).clearSelectedUrls();
        }

        if (adapterMap.get("我的课程") != null) {
            ((LessonDownloadAdapter) adapterMap.get("我的课程")).clearSelection();
        }

        if (adapterMap.get("我的模板") != null) {
            ((TemplateDownloadAdapter) adapterMap.get("我的模板")).clearSelectedUrls();
        }
    }

    /**
     * 设置所有子项的全选状态
     */
    public void setEditMode(boolean edit) {
        // Each stored child receives setAllSelected(edit), so true selects and false deselects
        // every item in the sections bound so far.
        for (String s : adapterMap.keySet()) {
            if (adapterMap.get(s) == null) {
                continue;
            }
            switch (s) {
                case "我的订阅":
                    ((SubscriptionDownloadAdapter) adapterMap.get(s)).setAllSelected(edit);
                    break;
                case "我的回看":
                    ((VideoDownloadAdapter) adapterMap.get(s)).setAllSelected(edit);
                    break;
                case "我的课程":
                    ((LessonDownloadAdapter) adapterMap.get(s)).setAllSelected(edit);
                    break;
                case "我的模板":
                    ((TemplateDownloadAdapter) adapterMap.get(s)).setAllSelected(edit);
                    break;
            }
        }
    }

    /**
     * 获取全员展开的状态
     */
    public boolean getAllUnfold() {
        return allUnfold;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same header-plus-list layout; which section a row shows is
        // decided in onBindViewHolder.
        View view = View.inflate(context, R.layout.item_download_all, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;

        //修改一些属性和数据
        viewHolder.rv_unfold.setLayoutManager(new LinearLayoutManager(context) {
            // Returning false keeps the nested list from scrolling vertically by itself inside the
            // row.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        //判断position
        switch (position) {
            // Position alone picks the section, and getItemCount fixes the count at four, so
            // positions 0 to 3 map to subscriptions, videos, lessons and templates in that order.
            case 0://订阅
                //下载判断是否有下载项
                viewHolder.ll_item.setVisibility(downloadBean.getSubBean().getSubList().size() > 0 ? View.VISIBLE : View.GONE);
                // An empty list hides the whole section through ll_item above; the separator is
                // then 1 pixel tall instead of the DensityUtil.dp2px(context, 10) height.
                viewHolder.view_line.getLayoutParams().height = downloadBean.getSubBean().getSubList().size() > 0 ? DensityUtil.dp2px(context, 10) : 1;
                viewHolder.tv_title.setText("我的订阅");
                // The flag is copied into a final local so the click listener can capture it. A
                // tap on a collapsed section writes back !false, which is true, and
                // notifyItemChanged rebinds this row with the up arrow and the list shown.
                final boolean unfold = downloadBean.getSubBean().isUnfold();
                Glide.with(context).load(unfold ? arrowUpIcon : arrowDownIcon).into(viewHolder.iv_unfold);
                viewHolder.rv_unfold.setVisibility(unfold ? View.VISIBLE : View.GONE);
                viewHolder.tv_title.setCompoundDrawablesWithIntrinsicBounds(orderIcon, null, null, null);

                //设置列表
                if (subscriptionAdapter == null) {
                    // The child is created and registered for download-status updates only once;
                    // later binds just hand it the current list.
                    subscriptionAdapter = new SubscriptionDownloadAdapter(context, downloadBean.getSubBean().getSubList());
                    subscriptionAdapter.registerDownloadStatusListener();
                } else {
                    subscriptionAdapter.setDisplays(downloadBean.getSubBean().getSubList());
                }
                viewHolder.rv_unfold.setAdapter(subscriptionAdapter);

                //添加进adapterMap
                putAdapter("我的订阅", subscriptionAdapter);
                // Each bind replaces the header listener, so a tap always toggles from the flag
                // read during the latest bind.
                viewHolder.rl_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadBean.getSubBean().setUnfold(!unfold);
                        notifyItemChanged(position);
                    }
                });
                break;

            // Same steps as position 0, driven by the video list and its child adapter.
            case 1://回看
                viewHolder.ll_item.setVisibility(downloadBean.getVideoBean().getVideoList().size() > 0 ? View.VISIBLE : View.GONE);
                viewHolder.view_line.getLayoutParams().height = downloadBean.getVideoBean().getVideoList().size() > 0 ? DensityUtil.dp2px(context, 10) : 1;
                viewHolder.tv_title.setText("我的回看");
                final boolean unfold2 = downloadBean.getVideoBean().isUnfold();
                Glide.with(context).load(unfold2 ? arrowUpIcon : arrowDownIcon).into(viewHolder.iv_unfold);
                viewHolder.rv_unfold.setVisibility(unfold2 ? View.VISIBLE : View.GONE);
                viewHolder.tv_title.setCompoundDrawablesWithIntrinsicBounds(videoIcon, null, null, null);


                //设置列表
                if (videoAdapter == null) {
                    // The video child is also one reused instance, receiving later lists through
                    // setVideos.
                    videoAdapter = new VideoDownloadAdapter(context, downloadBean.getVideoBean().getVideoList());
                    videoAdapter.registerDownloadStatusListener();
                } else {
                    videoAdapter.setVideos(downloadBean.getVideoBean().getVideoList());
                }
                //添加进adapterMap
                putAdapter("我的回看", videoAdapter);
                viewHolder.rv_unfold.setAdapter(videoAdapter);
                viewHolder.rl_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadBean.getVideoBean().setUnfold(!unfold2);
                        notifyItemChanged(position);
                    }
                });
                break;
            case 2://课程


                // Lesson section with the same pattern; its child registers through
                // registerListener when created and takes later lists through setLessons.
                viewHolder.ll_item.setVisibility(downloadBean.getLessonBean().getLessonList().size() > 0 ? View.VISIBLE : View.GONE);
                viewHolder.view_line.getLayoutParams().height = downloadBean.getLessonBean().getLessonList().size() > 0 ? DensityUtil.dp2px(context, 10) : 1;
                viewHolder.tv_title.setText("我的课程");
                final boolean unfold3 = downloadBean.getLessonBean().isUnfold();
                Glide.with(context).load(unfold3 ? arrowUpIcon : arrowDownIcon).into(viewHolder.iv_unfold);
                viewHolder.rv_unfold.setVisibility(unfold3 ? View.VISIBLE : View.GONE);
                viewHolder.tv_title.setCompoundDrawablesWithIntrinsicBounds(lessonIcon, null, null, null);

                //设置列表
                if (lessonAdapter == null) {
                    lessonAdapter = new LessonDownloadAdapter(context, downloadBean.getLessonBean().getLessonList());
                    lessonAdapter.registerListener();
                } else {
                    lessonAdapter.setLessons(downloadBean.getLessonBean().getLessonList());
                }
                //添加进adapterMap
                putAdapter("我的课程", lessonAdapter);
                viewHolder.rv_unfold.setAdapter(lessonAdapter);
                viewHolder.rl_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadBean.getLessonBean().setUnfold(!unfold3);
                        notifyItemChanged(position);
                    }
                });
                break;
            case 3://模板
                // Template section with the same pattern; its child registers through
                // registerStatusListener when created and takes later lists through setTemplates.
                viewHolder.ll_item.setVisibility(downloadBean.getTemplateBean().getTemplateList().size() > 0 ? View.VISIBLE : View.GONE);
                viewHolder.view_line.getLayoutParams().height = downloadBean.getTemplateBean().getTemplateList().size() > 0 ? DensityUtil.dp2px(context, 10) : 1;
                viewHolder.tv_title.setText("我的模板");
                final boolean unfold4 = downloadBean.getTemplateBean().isUnfold();
                Glide.with(context).load(unfold4 ? arrowUpIcon : arrowDownIcon).into(viewHolder.iv_unfold);
                viewHolder.rv_unfold.setVisibility(unfold4 ? View.VISIBLE : View.GONE);
                viewHolder.tv_title.setCompoundDrawablesWithIntrinsicBounds(templateIcon, null, null, null);


                //设置列表
                if (templateAdapter == null) {
                    templateAdapter = new TemplateDownloadAdapter(context, downloadBean.getTemplateBean().getTemplateList());
                    templateAdapter.registerStatusListener();
                } else {
                    templateAdapter.setTemplates(downloadBean.getTemplateBean().getTemplateList());
                }
                //添加进adapterMap
                putAdapter("我的模板", templateAdapter);
                viewHolder.rv_unfold.setAdapter(templateAdapter);
                viewHolder.rl_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadBean.getTemplateBean().setUnfold(!unfold4);
                        notifyItemChanged(position);
                    }
                });
                break;

        }
    }


    //添加adapter到集合中
    private void putAdapter(String key, RecyclerView.Adapter adapter) {
        // Removing and then putting leaves the adapter passed last under the key. Because each
        // child is a single reused instance, repeated binds store the same object again.
        if (adapterMap.containsKey(key)) {
            adapterMap.remove(key);
        }

        adapterMap.put(key, adapter);
    }


    @Override
    public int getItemCount() {
        // Fixed at four whatever the bean holds; empty sections are still bound and only hidden
        // through ll_item.
        return 4;//返回四个布局
    }

    /**
     * One section row. The fields stay package-private because the binding class assigns them
     * directly.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.rl_top)
        RelativeLayout rl_top;
        @BindView(R.id.tv_title)
        TextView tv_title;    //标题
        @BindView(R.id.iv_unfold)
        ImageView iv_unfold;     //展开箭头
        @BindView(R.id.rv_unfold)
        RecyclerView rv_unfold;     //展开内容
        @BindView(R.id.ll_layout)
        LinearLayout ll_layout;     //容器
        @BindView(R.id.view_line)
        View view_line;   //线条

        public ItemViewHolder(View view) {
            super(view);
            // Fills the annotated fields through this holder's binding class, so every listed id
            // must exist in item_download_all.
            ButterKnife.bind(this, view);
        }
    }
}
