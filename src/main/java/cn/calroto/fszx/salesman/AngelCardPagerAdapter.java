/*
 * Pages one card fragment per AngelCardBean. Each fragment is built on first request and then
 * cached, and it receives the shared title under "TEXT" and its own card under "OBJ".
 */
package cn.calroto.fszx.salesman;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.model.AngelCardBean;

import java.util.List;

/**
 * description: 天使卡片的viewpager适配器
 */
public class AngelCardPagerAdapter extends BasePagerAdapter {
    private String title;
    /**
     * The cache is sized once, to the card list at construction. If the list grows later, getCount
     * reports more pages than this array holds, and getItem throws for the extra positions.
     */
    private Fragment[] fragments;
    private List<AngelCardBean> cards;

    public AngelCardPagerAdapter(FragmentManager fm, List<AngelCardBean>
            cards, String title) {
        super(fm);
        this.title = title;
        this.cards = cards;
        fragments = new Fragment[cards.size()];
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            Bundle bundle = new Bundle();
            bundle.putString("TEXT", title);
            bundle.putSerializable("OBJ", cards.get(position));
            fragments[position] = SalesmanCardFragment.newInstance(bundle);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return cards.size();
    }
}
