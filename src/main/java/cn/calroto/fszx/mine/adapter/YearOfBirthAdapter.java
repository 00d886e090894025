/*
 * Shows a list of years and keeps one of them selected, tracked as a list index. Tapping a year
 * stores its position, rebinds every row so only that row is highlighted, and posts a
 * BirthYearSelectedEvent on the default EventBus. The event carries no year, so the selection
 * lives in selectedIndex.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.event2.BirthYearSelectedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class YearOfBirthAdapter extends RecyclerView.Adapter {
    private ArrayList<Integer> years;
    private Context context;
    /**
     * Starts at 0, so the first year is highlighted before any tap.
     */
    int selectedIndex;

    public YearOfBirthAdapter(Context context, ArrayList<Integer> years) {
        this.context = context;
        this.years = years;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createYearHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindYear((YearOfBirthHolder) holder, position);
    }

    public YearOfBirthHolder createYearHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_year_of_birth, parent, false);
        return new YearOfBirthHolder(view);
    }

    public void bindYear(YearOfBirthHolder holder, final int position) {
        int year = years.get(position);
        holder.tv_year.setText(year + "");
        // Both colors are set on every bind because holders are reused across positions.
        if (selectedIndex == position) {
            holder.tv_year.setTextColor(Color.rgb(255, 133, 51));
        } else {
            holder.tv_year.setTextColor(Color.rgb(2, 2, 2));
        }
        holder.tv_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = position;
                // The full refresh is needed so the previously highlighted row is redrawn in the
                // default color.
                notifyDataSetChanged();
                EventBus.getDefault().post(new BirthYearSelectedEvent());
            }
        });

    }


    @Override
    public int getItemCount() {
        return years.size();
    }

    class YearOfBirthHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_year)
        TextView tv_year;

        public YearOfBirthHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
