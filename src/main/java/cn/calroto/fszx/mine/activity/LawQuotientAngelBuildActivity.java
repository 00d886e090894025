package cn.calroto.fszx.mine.activity;

import android.content.Context;
import android.os.Bundle;

import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.model.AngelBean;
import cn.calroto.fszx.model.SimpleBackPage;

/**
 * 生成法商天使海报：页面 LAW_QUOTIENT_ANGEL_BUILD（AngelPosterFragment）放在 SimpleBackActivity 里打开
 */
public class LawQuotientAngelBuildActivity extends SimpleBackActivity {

    public static void start11(Context context, AngelBean angel) {
        startAsSalesman(context, angel, false);
    }

    public static void startAsSalesman(Context context, AngelBean angel, boolean isSalesman) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJ", angel);
        bundle.putBoolean("is_salesman", isSalesman);
        SimpleBackActivity.start(context, SimpleBackPage.LAW_QUOTIENT_ANGEL_BUILD, bundle);
    }
}
