/*
 * Shows the user's grade page as a list with a header row that holds the grade, name, score and
 * avatar. createAdapter builds that header and caches its views. After each load, onDataLoaded
 * casts the page data to LawQuotientGradeEntity, passes it to the adapter and fills the header
 * from it. Tapping the info text opens the entity's URL in WebViewActivity. Data comes from
 * "member/me/grade", and getParams returns null.
 */
package cn.calroto.fszx.mine.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseListFragment;
import cn.calroto.fszx.common.base.BaseRecyclerAdapter;
import cn.calroto.fszx.common.base.ListProvider;
import cn.calroto.fszx.common.glide.ImageLoader;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.mine.adapter.LawQuotientGradeAdapter;
import cn.calroto.fszx.model.LawQuotientGradeEntity;
import cn.calroto.fszx.ui.widget.CircleImageView;
import cn.calroto.fszx.util.DensityUtil;
import cn.calroto.fszx.util.FontUtil;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class LawQuotientGradeFragment extends BaseListFragment {
    private View headerView;
    private TextView tvInfo;
    private TextView tvGrade;
    private CircleImageView ivFace;
    private TextView tvName;
    private TextView tvScore;
    private LawQuotientGradeEntity gradeEntity;
    private LawQuotientGradeAdapter gradeAdapter;

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        // The header is inflated with no parent and attached only through addHeader; its text and
        // image views are cached here so updateHeader can fill them after each load without
        // looking them up again.
        headerView = View.inflate(getActivity(), R.layout.layout_lawquotient_grade, null);
        tvInfo = (TextView) headerView.findViewById(R.id.tv_info);
        // The fragment itself is the listener, so a tap on the info text goes to onClick below.
        tvInfo.setOnClickListener(this);
        FontUtil.setFontWeight(tvInfo, Typeface.BOLD);
        tvGrade = (TextView) headerView.findViewById(R.id.tv_grade);
        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvScore = (TextView) headerView.findViewById(R.id.tv_score);
        ivFace = (CircleImageView) headerView.findViewById(R.id.iv_face);
        gradeAdapter = new LawQuotientGradeAdapter(getActivity());
        gradeAdapter.addHeader(headerView);
        return gradeAdapter;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only the bottom padding changes, to 24dp in pixels for the screen density; the other
        // three sides keep their layout values.
        recyclerView.setPadding(
                recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                DensityUtil.dpToPx(context, 24));
    }

    @Override
    public TypeToken<? extends ListProvider> getTypeToken() {
        return new TypeToken<LawQuotientGradeEntity>() {
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lawquotient_grade;
    }

    @Override
    protected void onDataLoaded(List<?> list) {
        super.onDataLoaded(list);
        // pageData holds the whole parsed response, typed by getTypeToken, so this cast only holds
        // while that token stays LawQuotientGradeEntity.
        gradeEntity = (LawQuotientGradeEntity) pageData;
        gradeAdapter.setGrade(gradeEntity);
        updateHeader();
    }

    private void updateHeader() {
        // With no page data the header keeps whatever it showed before.
        if (gradeEntity == null) return;
        headerView.setVisibility(View.VISIBLE);
        tvGrade.setText(gradeEntity.getGrade());
        tvName.setText(gradeEntity.getName());
        tvScore.setText(gradeEntity.displayPoints());
        ImageLoader.loadWithPlaceholder(context, gradeEntity.getFace(), R.drawable.user_icon, ivFace);
    }

    @Override
    public void onClick(View v) {
        // Taps before the first load do nothing, since gradeEntity is only set in onDataLoaded.
        if (gradeEntity != null)
            WebViewActivity.start(context, gradeEntity.getUrl());
    }


    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public String getApiPath() {
        return "member/me/grade";
    }

    @Override
    public HashMap<String, String> getParams() {
        return null;
    }
}
