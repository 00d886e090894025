/*
 * Hosts the series detail fragment for one series, whose id start() passes as the key_id extra.
 */
package cn.calroto.fszx.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.course.fragment.SeriesDetailFragment;

/**
 * 系列课详情：hosts {@link SeriesDetailFragment} for one series (lesson package).
 */
public class SeriesCourseDetailsActivity extends BaseActivity3 {

    public static void start(Context context, String seriesId) {
        Intent intent = new Intent(context, SeriesCourseDetailsActivity.class);
        intent.putExtra("key_id", seriesId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_series_course_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("系列课");
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, so the restored fragment is not replaced by a new instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SeriesDetailFragment.newInstance(getIntent().getStringExtra("key_id")))
                    .commitAllowingStateLoss();
        }
    }
}
