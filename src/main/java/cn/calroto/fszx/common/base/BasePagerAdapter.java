/*
 * Adapter base that builds each page through an overridable createItem hook and records the
 * fragment instantiated at each position in a SparseArray, so a subclass or caller can reach a
 * live page through getFragment; the entry is dropped again when the pager destroys that page.
 */
package cn.calroto.fszx.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * FragmentPagerAdapter基类，记住每页已创建的Fragment
 */
public abstract class BasePagerAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by page position; holds only pages between instantiateItem and destroyItem.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public Fragment createFragment(int position) {
        return createItem(position);
    }

    /**
     * Default returns null; subclasses override it to supply each page's fragment.
     */
    public Fragment createItem(int position) {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragments.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    /**
     * 当前已创建的第position页，未创建时为null
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
