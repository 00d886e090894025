/*
 * Declares the welfare center's view and presenter roles: the presenter loads and refreshes data,
 * signs in, claims rewards, shares, opens links, sends rewards and checks sign state, and the view
 * shows the calendar, dialogs, loading, messages and single-item updates.
 */
package cn.calroto.fszx.welfare.contract;

import android.app.Activity;

import cn.calroto.fszx.base.PresenterView;
import cn.calroto.fszx.welfare.bean.CalendarBean;

import java.util.ArrayList;

/**
 * desc : 福利中心
 */

public interface WelfareContract {

    interface View2 extends PresenterView {

        /**
         * 显示日历
         */
        void showCalendar(ArrayList<CalendarBean> calendarBeans);

        /**
         * 显示浮窗
         */
        void showDialog(String title, String title1);

        /**
         * 显示等待
         */
        void showLoading();

        /**
         * 显示提示信息
         */
        void showMessage(String message);

        /**
         * 更新视图
         *
         * @param data 数据
         * @param pos  索引
         */
        void updateItem(Object data, int pos);
    }

    /**
     * The base Presenter is bound to View2 whatever V is.
     */
    interface Presenter<V> extends cn.calroto.fszx.base.Presenter<View2> {

        void loadWelfare();//加载福利数据

        void refreshData();//刷新福利数据

        void signIn();//签到

        void claimReward(int id);

        void shareSign(int sum, String points, Activity activity);

        void openUrl(String url);

        void sendReward(String mobile);

        void checkSignState();
    }
}
