/*
 * Deep-link entry screen with no content of its own, opened for the JMLink key jump. It reads the
 * link's string extras into a RouteBean, hands it to RouteDispatcher, records the route for
 * analytics and closes itself at once.
 */
package cn.calroto.fszx.common.route;

import android.os.Bundle;

import cn.calroto.fszx.common.base.BaseActivity3;
import cn.calroto.fszx.common.manager.RouteDispatcher;
import cn.calroto.fszx.util.Analytics;
import cn.calroto.fszx.util.StringUtils;
import cn.jiguang.jmlinksdk.api.annotation.JMLinkRouter;

@JMLinkRouter(keys = "jump")
public
class JumpActivity extends BaseActivity3 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //-------不能注释掉，注释了启动不了
        super.onCreate(savedInstanceState);
        getIntentData();
    }

    private void getIntentData() {
        String linkType = getIntent().getStringExtra("link_type");
        String categoryId = getIntent().getStringExtra("category_id");
        String link = getIntent().getStringExtra("link");
        String in_app = getIntent().getStringExtra("in_app");

        RouteBean bean = new RouteBean();
        // link_type, category_id and in_app arrive as strings and become ints through
        // StringUtils.toInt. extras, event_type and image_url stay unset.
        bean.setLink_type(StringUtils.toInt(linkType));
        bean.setCategory_id(StringUtils.toInt(categoryId));
        bean.setLink(link);
        bean.setIn_app(StringUtils.toInt(in_app));

        RouteDispatcher.dispatchRoute(this, bean);
        Analytics.trackRoute("魔窗", bean);
        // Finishing right after dispatch means this screen does not stay open behind the route it
        // started.
        finish();
    }

}
