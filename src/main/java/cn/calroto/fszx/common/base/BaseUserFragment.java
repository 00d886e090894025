/*
 * Base screen, built on BaseActivity3, that loads the signed-in user's personal data into userInfo
 * and slides views sideways in and out. loadPersonalData subscribes through the inherited
 * lifecycle provider and passes the response data to setUserInfo, which subclasses can override to
 * react. The show and hide methods animate translationX, and animationListener keeps the animating
 * flag up to date.
 */
package cn.calroto.fszx.common.base;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

import cn.calroto.fszx.common.network.api.ApiServiceFactory;
import cn.calroto.fszx.common.network.api.bean.ObjBean;
import cn.calroto.fszx.common.network.api.callback.ApiSubscriber;
import cn.calroto.fszx.mine.api.GetPersonalDataBean;
import cn.calroto.fszx.model.IUserInfo;
import cn.calroto.fszx.util.ViewAnimUtil;

public abstract class BaseUserFragment extends BaseActivity3 {

    protected IUserInfo userInfo;

    /**
     * This method is final; subclasses react to the result by overriding setUserInfo.
     */
    protected final void loadPersonalData() {
        ApiServiceFactory.defaultService()
                .getPersonalData()
                .compose(ApiServiceFactory.bindLifecycle(mLifecycleProvider))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ObjBean) o);
                    }

                    // GetPersonalDataBean is passed straight to setUserInfo as an IUserInfo.
                    public void handleResponse(ObjBean<GetPersonalDataBean> response) {
                        setUserInfo(response.getData());
                    }
                });
    }

    protected void setUserInfo(IUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The view is made visible first, then slides back to its layout position in 500 ms.
     */
    public void showWithAnimation(View v, ViewPropertyAnimatorListener listener) {
        v.setVisibility(View.VISIBLE);
        ViewCompat.animate(v)
                .translationX(0)
                .setDuration(500)
                .setInterpolator(ViewAnimUtil.interpolator)
                .setListener(listener)
                .start();

    }

    /**
     * Slides the view one width to the right of its layout position in 500 ms. Hiding it is left
     * to the listener.
     */
    public void hideWithAnimation(final View v, ViewPropertyAnimatorListener listener) {
        ViewCompat.animate(v)
                .translationX(v.getWidth())
                .setDuration(500)
                .setInterpolator(ViewAnimUtil.interpolator)
                .setListener(listener)
                .start();
    }

    /**
     * True from the start to the end of an animation that uses animationListener.
     */
    public boolean animating;

    /**
     * Ending always makes the view INVISIBLE, so this listener fits hideWithAnimation. Cancelling
     * changes neither the view nor animating.
     */
    public final ViewPropertyAnimatorListener animationListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {
            animating = true;
        }

        @Override
        public void onAnimationEnd(View view) {
            view.setVisibility(View.INVISIBLE);
            animating = false;

        }

        @Override
        public void onAnimationCancel(View view) {

        }
    };

    public String getTitleText() {
        return "";
    }

    public String getSubtitle() {
        return "";
    }

    /**
     * Returns false by default; subclasses override it to say whether they need login.
     */
    public boolean needsLogin() {
        return false;
    }

    public boolean showTitleBar() {
        return true;
    }
}
