/*
 * Looks up each view of a course-catalogue list row by resource id and stores it in the matching
 * field of a CourseCatalogueDownAdapter.MineHolder, then clears those fields again in unbind.
 * ButterKnife.bind, called from the holder's constructor, finds this binder by the holder class's
 * name, so one binder is created per bound row view. unbind may be called at most once per binder.
 */
package cn.calroto.fszx.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;
import cn.calroto.fszx.download.view.DownloadCircleView;

public class CourseCatalogueDownAdapter$MineHolder_ViewBinding implements Unbinder {
	/**
	 * Target of the bindings; set by the constructor and nulled by unbind, which also uses it to
	 * detect a second call.
	 */
	private CourseCatalogueDownAdapter.MineHolder holder;

	/**
	 * Each lookup throws IllegalStateException, naming the field in its message, when the id is
	 * absent from the row view, so a layout missing any of these fifteen ids fails when the holder
	 * is created rather than at first use.
	 */
	public CourseCatalogueDownAdapter$MineHolder_ViewBinding(CourseCatalogueDownAdapter.MineHolder holder, View view) {
		this.holder = holder;
		holder.course_catalogue_view_dashed = Utils.findRequiredView(view, R.id.course_catalogue_view_dashed, "field 'course_catalogue_view_dashed'");
		holder.course_catalogue_view_circle = Utils.findRequiredView(view, R.id.course_catalogue_view_circle, "field 'course_catalogue_view_circle'");
		holder.course_catalogue_view_circle2 = Utils.findRequiredView(view, R.id.course_catalogue_view_circle2, "field 'course_catalogue_view_circle2'");
		// The typed lookups also fail when the view found is not an instance of the given class.
		holder.course_catalogue_tv_title = Utils.findRequiredViewAsType(view, R.id.course_catalogue_tv_title, "field 'course_catalogue_tv_title'", TextView.class);
		holder.course_catalogue_tv_content = Utils.findRequiredViewAsType(view, R.id.course_catalogue_tv_content, "field 'course_catalogue_tv_content'", TextView.class);
		holder.course_catalogue_tv_time = Utils.findRequiredViewAsType(view, R.id.course_catalogue_tv_time, "field 'course_catalogue_tv_time'", TextView.class);
		holder.course_catalogue_tv_down = Utils.findRequiredViewAsType(view, R.id.course_catalogue_tv_down, "field 'course_catalogue_tv_down'", TextView.class);
		holder.course_catalogue_tv_label = Utils.findRequiredViewAsType(view, R.id.course_catalogue_tv_label, "field 'course_catalogue_tv_label'", ImageView.class);
		holder.course_catalogue_img_type = Utils.findRequiredViewAsType(view, R.id.course_catalogue_img_type, "field 'course_catalogue_img_type'", ImageView.class);
		holder.course_catalogue_img_down = Utils.findRequiredViewAsType(view, R.id.course_catalogue_img_down, "field 'course_catalogue_img_down'", ImageView.class);
		holder.course_catalogue_rl_down = Utils.findRequiredViewAsType(view, R.id.course_catalogue_rl_down, "field 'course_catalogue_rl_down'", RelativeLayout.class);
		holder.ll_item = Utils.findRequiredViewAsType(view, R.id.ll_item, "field 'll_item'", LinearLayout.class);
		// The layout must use the app's DownloadCircleView at the progress id, since the typed
		// lookup checks that class.
		holder.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", DownloadCircleView.class);
		holder.tv_tip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'tv_tip'", TextView.class);
		holder.tv_download_status = Utils.findRequiredViewAsType(view, R.id.tv_download_status, "field 'tv_download_status'", TextView.class);
	}

	@Override
	public void unbind() {
		CourseCatalogueDownAdapter.MineHolder target = holder;
		// A second unbind on the same binder throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the reference first makes any later unbind hit the exception above. After this
		// method all fifteen view fields of the holder are null.
		holder = null;

		target.course_catalogue_view_dashed = null;
		target.course_catalogue_view_circle = null;
		target.course_catalogue_view_circle2 = null;
		target.course_catalogue_tv_title = null;
		target.course_catalogue_tv_content = null;
		target.course_catalogue_tv_time = null;
		target.course_catalogue_tv_down = null;
		target.course_catalogue_tv_label = null;
		target.course_catalogue_img_type = null;
		target.course_catalogue_img_down = null;
		target.course_catalogue_rl_down = null;
		target.ll_item = null;
		target.progress = null;
		target.tv_tip = null;
		target.tv_download_status = null;
	}
}
