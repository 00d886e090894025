/*
 * Pages through a fixed list of views that the caller has already built. Each page is the view
 * itself. instantiateItem adds the view to the pager, and destroyItem removes it.
 */
package cn.calroto.fszx.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

    private List<View> views;

    @Override
    public int getCount() {
        // A null list gives zero pages rather than failing.
        return views!=null?views.size():0;
    }

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The key returned by instantiateItem is the view itself, so a page matches its key only
        // when they are the same object.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ((ViewPager) container).addView(views.get(position), 0);
        // The page's view is returned as its key, which isViewFromObject compares by identity.
        return views.get(position);
    }

}
