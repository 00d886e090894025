/*
 * Connects a CountryCodeHolder to its row views. The constructor looks up the country text, the
 * selected tick and the row container by id and stores them in the holder, and unbind clears those
 * references. ButterKnife.bind in the holder finds this class by its name, so renaming the holder
 * means renaming this class too.
 */
package cn.calroto.fszx.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.calroto.fszx.R;

public class CountryCodeAdapter$CountryCodeHolder_ViewBinding implements Unbinder {
    private CountryCodeAdapter.CountryCodeHolder holder;

    public CountryCodeAdapter$CountryCodeHolder_ViewBinding(CountryCodeAdapter.CountryCodeHolder holder, View source) {
        this.holder = holder;
        // findRequiredViewAsType throws if the id is missing from the inflated layout or the view
        // has another type, so item_country_code must contain all three ids.
        holder.tv_countryCode = Utils.findRequiredViewAsType(source, R.id.tv_countryCode, "field 'tv_countryCode'", TextView.class);
        holder.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
        holder.rl_countryCode = Utils.findRequiredViewAsType(source, R.id.rl_countryCode, "field 'rl_countryCode'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CountryCodeAdapter.CountryCodeHolder holder = this.holder;
        // On a second unbind the holder reference is already null, so the call throws instead of
        // passing silently.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.tv_countryCode = null;
            holder.iv_selected = null;
            holder.rl_countryCode = null;
        }
    }
}
