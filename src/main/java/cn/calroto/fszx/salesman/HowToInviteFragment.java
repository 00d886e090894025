/*
 * Lazily loaded screen that explains how to invite. launch opens it inside SimpleBackActivity.
 * initViews reads an optional serialized ImageBeam stored under KEY_DATA and uses its title as the
 * host activity's title. lazyLoad wires two image buttons: one opens the SALESMAN_ANGLE page and
 * the other opens a web page under the API host.
 */
package cn.calroto.fszx.salesman;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.base.LazyFragment;
import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.common.network.api.APIHost;
import cn.calroto.fszx.home.activity.WebViewActivity;
import cn.calroto.fszx.model.SimpleBackPage;
import cn.calroto.fszx.salesman.api.ImageBeam;

public class HowToInviteFragment extends LazyFragment {
    ImageBeam beam;
    @BindView(R.id.iv_01)
    ImageView iv_01;

    @BindView(R.id.iv_02)
    ImageView iv_02;

    @BindView(R.id.iv_03)
    ImageView iv_03;

    @BindView(R.id.iv_btn1)
    ImageView iv_btn1;

    @BindView(R.id.iv_btn2)
    ImageView iv_btn2;

    String vipImageUrl = "https://img.example/images/vipinfo.jpg";

    public static void launch(Context context) {
        // A null context is ignored silently and nothing is started.
        if (context == null) {
            return;
        }
        // Only the page constant is passed; no bundle is supplied by this call.
        SimpleBackActivity.start(context, SimpleBackPage.SALESMAN_HOW_TO_INVITE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_how_invite_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            beam = (ImageBeam) bundle.getSerializable("KEY_DATA");
            // Reading the title requires the arguments to hold a bean under KEY_DATA; the cast
            // requires the host activity to be a BaseActivity3.
            if (beam.getTitle() != null) {
                ((BaseActivity3) getActivity()).setTitle(beam.getTitle());
            }
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // Click listeners are attached in lazyLoad, so the buttons react only once the lazy load
        // has run.
        iv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleBackActivity.start(context, SimpleBackPage.SALESMAN_ANGLE);
            }
        });

        iv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is the configured APIHost.host with a fixed path appended, so it follows
                // whichever host is set.
                WebViewActivity.start(context, APIHost.host+"/front/score_lesson_list");
            }
        });
    }
}
