/*
 * Lists country or area entries with a single-selection tick. Each row shows a name and code; a
 * tap records that row as selected, redraws the list and posts a CountryCodeSelectedEvent. The
 * chosen entry is read back through getSelectedArea. selectedPosition is the only state the rows
 * share, and -1 means nothing is selected.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event2.CountryCodeSelectedEvent;
import cn.calroto.fszx.model.GlobalConfigBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CountryCodeHolder> {
    /**
     * Index into countries of the ticked row, or -1 for none; the constructor overwrites it with
     * the caller's initial value.
     */
    int selectedPosition = -1 ;
    List<GlobalConfigBean.AreaBean> countries;
    public CountryCodeAdapter(Context context , List<GlobalConfigBean.AreaBean> countries , int selectedPosition){
        // The list is kept by reference, so later changes the caller makes to it appear after the
        // next notify.
        this.countries = countries ;
        this.selectedPosition = selectedPosition ;
    }
    @Override
    public CountryCodeHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country_code, parent, false);
        return new CountryCodeHolder(view);
    }
    /**
     * Returns null when nothing is selected. Otherwise it calls setI on the chosen entry with its
     * index before returning it, so the returned entry itself is modified. selectedPosition must
     * be within countries or get throws.
     */
    public GlobalConfigBean.AreaBean getSelectedArea(){
        if (selectedPosition >= 0){
            GlobalConfigBean.AreaBean areaBean = countries.get(selectedPosition);
            areaBean.setI(selectedPosition);
            return areaBean ;
        }else {
            return null ;
        }
    }

    @Override
    public void onBindViewHolder(CountryCodeHolder holder, final int position) {
        String name = countries.get(position).getName() ;
        String code = countries.get(position).getCode() ;
        // Two spaces separate name and code, so a code such as +86 appears as the name, two
        // spaces, then +86.
        holder.tv_countryCode.setText(name + "  " + code);
        if (selectedPosition == position ){
            holder.iv_selected.setVisibility(View.VISIBLE);
        }else {
            holder.iv_selected.setVisibility(View.GONE);
        }
        holder.rl_countryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A full notifyDataSetChanged is needed because the previously ticked row must
                // also be rebound to hide its tick. The event is posted after the selection
                // changes, so a subscriber calling getSelectedArea sees the new row.
                selectedPosition = position ;
                notifyDataSetChanged();
                EventBus.getDefault().post(new CountryCodeSelectedEvent());
            }
        });
    }

    class CountryCodeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_selected) ImageView iv_selected;
        @BindView(R.id.tv_countryCode)
        TextView tv_countryCode;
        @BindView(R.id.rl_countryCode) RelativeLayout rl_countryCode ;
        public CountryCodeHolder(View itemView) {
            super(itemView);
            // The three annotated fields are filled through
            // CountryCodeAdapter$CountryCodeHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }
}
