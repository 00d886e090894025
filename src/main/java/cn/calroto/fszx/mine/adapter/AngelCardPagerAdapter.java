/*
 * Supplies one card fragment per entry of a card list to a pager. Each fragment is created on
 * first request and reused after that, and its arguments carry the shared text and that card.
 */
package cn.calroto.fszx.mine.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.calroto.fszx.common.base.BasePagerAdapter;
import cn.calroto.fszx.mine.fragment.LawQuotientAngelCardFragment;
import cn.calroto.fszx.model.AngelCardBean;

import java.util.List;

public class AngelCardPagerAdapter extends BasePagerAdapter {


    private Fragment[] fragments;
    private List<AngelCardBean> cards;
    private String text;


    public AngelCardPagerAdapter(FragmentManager fm, List<AngelCardBean> cards, String text) {
        super(fm);
        this.text = text;
        this.cards = cards;
        // The fragment cache has one slot per card, sized once from the list given here; getItem
        // indexes it by the same positions as cards.
        fragments = new Fragment[cards.size()];
    }

    @Override
    public Fragment getItem(int position) {
        // An empty slot gets a new fragment; later calls for that position return the cached one.
        if (fragments[position] == null) {

            Bundle bundle = new Bundle();
            bundle.putString("TEXT", text);
            bundle.putSerializable("OBJ", cards.get(position));
            fragments[position] = LawQuotientAngelCardFragment.newInstance(bundle);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return cards.size();
    }
}
