/*
 * Shows two course groups, master lessons and boutique lessons, in one RecyclerView list.
 * buildSections puts both lists from IndexDataBean into a SectionedList, in an order picked by the
 * layout bean, and reads header titles and icons through IndexDataUtils. Positions for which
 * SectionedList reports a group index become title rows and all others course rows. Title rows
 * show the group's title and icon, and course rows show image, teachers, lesson count, price state
 * and applicant count. Clicks on either kind reach the inherited listener as a TrackItem.
 */
package cn.calroto.fszx.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.course.bean.CourseListApiBean;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.IndexDataSubBean;
import cn.calroto.fszx.util.CourseImageUtil;
import cn.calroto.fszx.util.FontUtil;
import cn.calroto.fszx.util.ImageUtils;
import cn.calroto.fszx.util.IndexDataUtils;
import cn.calroto.fszx.util.SectionedList;
import cn.calroto.fszx.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeCourseAdapter extends ItemClickAdapter{

    /**
     * Returned by getItemViewType; onCreateViewHolder treats any value other than viewTypeItem as
     * a title row.
     */
    final int viewTypeTitle=1;
    final int viewTypeItem=0;
    private Context context;
    private SectionedList sectionList;
    private IndexDataBean indexData;
    IndexDataBean.IndexLayoutBean layoutBean;

    /**
     * These defaults remain when IndexDataUtils returns no sub item; the icons start null, and
     * loadIcon then uses bundled drawables.
     */
    private String masterTitle ="大师课";
    private String masterIcon;
    private String boutiqueTitle ="精品课";
    private String boutiqueIcon;

    public HomeCourseAdapter(Context context, IndexDataBean indexData, IndexDataBean.IndexLayoutBean layoutBean) {
        this.context = context;
        this.indexData = indexData;
        this.layoutBean = layoutBean;
        buildSections();

        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
            }
        });
    }

    private void buildSections() {
        // With no index data sectionList stays null, getItemCount returns 0 and the bind and type
        // methods fall back.
        if (indexData ==null) return;
        List<List<? extends Object>> children = new ArrayList<>();

        // Master lessons come first unless the layout bean's first sub entry has index
        // "boutique_lessons"; a null or empty sub list keeps the default order.
        boolean master=true;
        if (layoutBean !=null &&
                layoutBean.getSub()!=null &&
                !layoutBean.getSub().isEmpty() &&
                "boutique_lessons".equals(((IndexDataSubBean) layoutBean.getSub().get(0)).getIndex())){
            master=false;
        }
        if (master){
            children.add(indexData.getMaster_lessons());
            children.add(indexData.getBoutique_lessons());
        }else {
            children.add(indexData.getBoutique_lessons());
            children.add(indexData.getMaster_lessons());
        }
        sectionList = new SectionedList(children);
        //分组的标题头
        IndexDataSubBean headSubBean = IndexDataUtils.getLessonSubItem(indexData, 0);
        if (headSubBean !=null){
            masterTitle = headSubBean.getTitle();
            masterIcon = headSubBean.getIcon();
        }
        IndexDataSubBean headSubBean2 = IndexDataUtils.getLessonSubItem(indexData, 1);
        if (headSubBean2 !=null){
            boutiqueTitle = headSubBean2.getTitle();
            boutiqueIcon = headSubBean2.getIcon();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (sectionList !=null){
            // Only -1 means a course row; any group number, 0 or 1 here, means a title row.
            int type = sectionList.getGroupIndex(position);
            return (type != -1) ? viewTypeTitle : viewTypeItem;
        }else {
            return viewTypeItem;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType!=viewTypeItem){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_free_column_title, parent, false);
            return new TitleHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_course, parent, false);
            return new ItemHolder(view);
        }
    }

    private void loadIcon(ImageView imageView, int i) {
        // Index 0 picks the first header's icon and 1 the second's; an empty name falls back to
        // the bundled drawable for that index.
        String iconName = (i==0)?masterIcon: boutiqueIcon;
        if (StringUtils.isEmpty(iconName)){//设置默认图片
            int ddefault = (i==0)?R.drawable.home_icon_master: R.drawable.home_icon_excellent;
            imageView.setImageResource(ddefault);
        }else{
            ImageUtils.loadImage(context,imageView, iconName);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (sectionList==null) return;
        if (holder instanceof TitleHolder){
            TitleHolder titleHolder = (TitleHolder) holder;
            // Group 0's header takes the master title and icon and any other group the boutique
            // ones; the title is copied into a final local so the click listener can capture it.
            boolean isMaster = (sectionList.getGroupIndex(position)==0);
            //标题头
            String titleStr = isMaster ? masterTitle : boutiqueTitle;
            titleHolder.tv_free_column_title0.setText(titleStr);
            //加载图标
            loadIcon(titleHolder.iv_icon, isMaster?0:1);
            final String columnTitle=titleStr;
            //点击标题头
            titleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener !=null){
                        //position为当前的列表索引
                        listener.onItemClick(v, new TrackItem(true,
                                2, 0, 0, columnTitle,
                                null,sectionList.isHeader(position)));
                    }
                }
            });
        }else if (holder instanceof ItemHolder){
            ItemHolder itemHolder = (ItemHolder) holder;
            // Only a CourseListApiBean is bound; any other object leaves the row's views as they
            // were.
            Object object = sectionList.getItem(position);
            if (object instanceof CourseListApiBean){
                CourseListApiBean course = (CourseListApiBean) object;
                itemHolder.bind(course);
            }
        }
    }

    @Override
    public int getItemCount() {
        return (sectionList!=null)?sectionList.getItemCount():0;
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_free_column_title0)
        TextView tv_free_column_title0;

        @BindView(R.id.iv_icon)
        ImageView iv_icon;

        public TitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_course_title)
        TextView tv_course_title;

        @BindView(R.id.tv_course_description)
        TextView tv_course_description;

        @BindView(R.id.tv_course_sub_title)
        TextView tv_course_sub_title;

        @BindView(R.id.iv_course_main)
        ImageView iv_course_main;

        @BindView(R.id.tv_free)
        TextView tv_free;

        @BindView(R.id.ll_price)
        LinearLayout ll_price;

        @BindView(R.id.tv_apply_count)
        TextView tv_apply_count;

        @BindView(R.id.tv_course_price)
        TextView tv_course_price;

        @BindView(R.id.tv_course_origin_price)
        TextView tv_course_origin_price;

        @BindView(R.id.iv_tag)
        ImageView iv_tag;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindPrice(double price_pay, double origin_pay, boolean own, boolean customized) {
            // A price shows only when price_pay is non-zero and the course is neither owned nor
            // customized. Otherwise a label shows: owned wins over customized, and a price of 0
            // with neither gives "限时免费".
            if (price_pay!=0&&!own&&!customized){
                //------非免费的价格信息------
                ll_price.setVisibility(View.VISIBLE);
                tv_free.setVisibility(View.GONE);
                // 课程的标价
                tv_course_price.setText(StringUtils.formatPrice("限时免费", price_pay));
                tv_course_origin_price.setText("￥"+StringUtils.formatAmount(origin_pay));
                FontUtil.setStyle(tv_course_origin_price,0);
                //标价与原价相同时不显示原价
                boolean hidePrice = StringUtils.formatDecimal(price_pay).equals(StringUtils.formatDecimal(origin_pay));

                tv_course_origin_price.setVisibility(hidePrice?View.GONE:View.VISIBLE);
            }else {
                String statusText ;
                if (own){
                    statusText="已购买";
                }else if (customized){
                    statusText="定制课程";
                }else {
                    statusText="限时免费";
                }
                tv_free.setText(statusText);
                ll_price.setVisibility(View.GONE);
                tv_free.setVisibility(View.VISIBLE);
            }

        }

        public void bind(final CourseListApiBean course) {
            ImageUtils.loadImage(context, iv_course_main, course.getList_url());
            tv_course_title.setText(course.getTitle());
            tv_course_sub_title.setText(course.getTeachersStr("/")+"·"+course.getSubtitle() );
            tv_course_description.setText(course.getNum()+"课时 | 永久回听" );
            // own == 1 is passed as owned and pay_type == 2 as customized, which selects the label
            // branch in bindPrice.
            bindPrice(course.getPrice(), course.getOriginal_price(),course.getOwn()==1,course.getPay_type()==2);
            tv_apply_count.setText(course.getApplies()+"人已报名");
            CourseImageUtil.hideImage(iv_tag, course);
            // A new listener is set on each bind, replacing the one for the course shown before,
            // so a recycled row reports its current course; getAdapterPosition is read when the
            // click happens.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onItemClick(v,new TrackItem(false,
                                2,
                                course.getId(),
                                course.getId(), course.getTitle(),
                                null,sectionList.isHeader(getAdapterPosition())));
                    }
                }
            });
        }
    }
}
