/*
 * Shows a guide dialog built from a GuideParams object stored in the fragment arguments. initView
 * reads the params to set the icon, the HTML content and the button label. Tapping the action
 * button posts a WelfareEvent carrying the params' eventType and eventParam on the default
 * EventBus, then dismisses the dialog. Tapping close only dismisses it. GuideParams is parcelled
 * field by field, so its write and read order must stay in step.
 */
package cn.calroto.fszx.welfare.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.ui.dialog.BaseDialogFragment;
import cn.calroto.fszx.welfare.bean.WelfareEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 引导弹窗：展示图标、HTML 内容和操作按钮，点击按钮时发送 WelfareEvent
 */
public class GuideDialog extends BaseDialogFragment {
    /**
     * Params go into the argument bundle rather than a field, so they are still there when the
     * framework recreates the fragment. The key "guide_mine_grade" must match the key read in
     * initView and onClick.
     */
    public static GuideDialog newInstance(GuideParams params) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("guide_mine_grade", params);
        GuideDialog dialog = new GuideDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void initView(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_action).setOnClickListener(this);
        Bundle bundle = getArguments();
        // Assumes the dialog was created through newInstance. Without that argument, params is
        // null and the next line throws.
        GuideParams params = bundle.getParcelable("guide_mine_grade");
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(params.iconRes);
        ((TextView) view.findViewById(R.id.tv_content)).setText(Html.fromHtml(params.content));
        ((TextView) view.findViewById(R.id.btn_action)).setText(params.buttonTextRes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_action: {
                Bundle bundle = getArguments();
                // The params are read again from the arguments instead of being cached, so the
                // event always uses the values the dialog was created with.
                GuideParams params = bundle.getParcelable("guide_mine_grade");
                WelfareEvent event = new WelfareEvent(params.eventType, params.eventParam);
                EventBus.getDefault().post(event);
                // dismissAllowingStateLoss lets the dialog close even after the host has saved its
                // state.
                dismissAllowingStateLoss();
                break;
            }
            case R.id.iv_close: {
                dismissAllowingStateLoss();
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_simple_layout;
    }

    public static class GuideParams implements Parcelable {
        public int iconRes;
        public String content;
        public int buttonTextRes;
        public String eventType;
        public String eventParam;

        public GuideParams() {
        }

        /**
         * Reads in the exact order writeToParcel writes: int, string, int, string, string.
         * Reordering either side silently swaps values.
         */
        public GuideParams(Parcel in) {
            iconRes = in.readInt();
            content = in.readString();
            buttonTextRes = in.readInt();
            eventType = in.readString();
            eventParam = in.readString();
        }

        /**
         * getParcelable needs this CREATOR to rebuild GuideParams from the bundle.
         */
        public static final Creator<GuideParams> CREATOR = new Creator<GuideParams>() {
            @Override
            public GuideParams createFromParcel(Parcel in) {
                return new GuideParams(in);
            }

            @Override
            public GuideParams[] newArray(int size) {
                return new GuideParams[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Any field added here must also be read in the Parcel constructor at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(iconRes);
            dest.writeString(content);
            dest.writeInt(buttonTextRes);
            dest.writeString(eventType);
            dest.writeString(eventParam);
        }
    }
}
