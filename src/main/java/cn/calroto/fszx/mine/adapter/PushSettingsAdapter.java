/*
 * Shows one row per push notification type. Each row has a switch that reflects both the server
 * flag and whether the system lets this app post notifications. Tapping a switch either sends the
 * user to the system notification settings, or flips the item's flag locally and sends the new
 * value to the server. Only the last row also shows a prompt, whose text comes from the global
 * config.
 */
package cn.calroto.fszx.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.manager.ConfigManager;
import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.APIBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.common.network.api.callback.ConfigSubscriber;
import cn.calroto.fszx.mine.api.PushSettingsBean;
import cn.calroto.fszx.model.GlobalConfigBean;
import cn.calroto.fszx.util.NotificationUtil;

import java.util.List;

public class PushSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The most recently loaded config option, written from the config callback.
     */
    GlobalConfigBean.OptionBean option;
    /**
     * Holds the caller's list as passed in, without copying it.
     */
    List<PushSettingsBean.ListBean> items;

    public PushSettingsAdapter(Context context, List<PushSettingsBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // RecyclerView.
        View view = View.inflate(context, R.layout.item_push_settings, null);
        PushSettingsHolder holder = new PushSettingsHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final PushSettingsHolder holder = (PushSettingsHolder) viewHolder;
        holder.tv_title.setText(items.get(position).getName());
        // The switch shows on only when the item's flag is 1 and system notifications are enabled.
        // A flag of 1 still shows off while the system blocks notifications.
        if (items.get(position).getSwitch_enable() == 1 && NotificationUtil.isNotificationEnabled(context)) {
            holder.chk_switch.setChecked(true);
        } else {
            holder.chk_switch.setChecked(false);
        }
        //点击的时候，像后台发出信息，以及判断，是否有系统的权力
        holder.chk_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When notifications are blocked at system level, a tap opens the settings and
                // forces the box back off, leaving the item's flag unchanged.
                if (!NotificationUtil.isNotificationEnabled(context)) {
                    NotificationUtil.openNotificationSettings(context);
                    holder.chk_switch.setChecked(false);
                } else {
                    // Flips between 1 and 0, and any value other than 1 becomes 1. The new value
                    // is stored on the item before the request is sent.
                    int type = items.get(position).getSwitch_enable() == 1 ? 0 : 1;
                    items.get(position).setSwitch_enable(type);
                    // The request is tied to the context's lifecycle, so the context must be a
                    // LifecycleProvider or this cast throws.
                    ApiServiceFactory.defaultService().updatePushSwitch(items.get(position).getType(), type)
                        .compose(ApiServiceFactory.bindLifecycle((com.trello.rxlifecycle.LifecycleProvider) context))
                        .subscribe(new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleResult((APIBean) o);
                            }

                            public void handleResult(APIBean bean) {
                            }
                        });
                }
            }
        });
        // Only the last row shows the prompt. Its tip replaces the layout's text once the config
        // arrives, and only when the option has a non-null tip.
        if (position == items.size() - 1) {
            holder.tv_prompt.setVisibility(View.VISIBLE);
            ConfigManager.getGlobalConfig().subscribe(new ConfigSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleConfig((GlobalConfigBean) o);
                }

                public void handleConfig(GlobalConfigBean bean) {
                    option = bean.getOption();
                    if (option.getPush_setting_tips() != null) {
                        holder.tv_prompt.setText(option.getPush_setting_tips());
                    }
                }
            });
        } else
            holder.tv_prompt.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PushSettingsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.chk_switch)
        CheckBox chk_switch;
        @BindView(R.id.tv_prompt)
        TextView tv_prompt;

        public PushSettingsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
