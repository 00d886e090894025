/*
 * Launch helpers for the angel-poster page: the page id and an argument bundle go into the intent
 * for SimpleBackActivity to open.
 */
package cn.calroto.fszx.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.calroto.fszx.common.base.SimpleBackActivity;
import cn.calroto.fszx.model.AngelBean;
import cn.calroto.fszx.model.SimpleBackPage;

/**
 * 生成法商天使海报：SimpleBackActivity 打开页面 LAW_QUOTIENT_ANGEL_BUILD（AngelPosterFragment）
 */
public class LawQuotientAngelBuildActivity extends SimpleBackActivity {

    /**
     * Same as startAsSalesman with isSalesman false.
     */
    public static void start11(Context context, AngelBean angel) {
        startAsSalesman(context, angel, false);
    }

    public static void startAsSalesman(Context context, AngelBean angel, boolean isSalesman) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("OBJ", angel);
        bundle.putBoolean("is_salesman", isSalesman);
        Intent intent = new Intent(context, LawQuotientAngelBuildActivity.class);
        // Arguments are nested: the page number goes under BUNDLE_KEY_PAGE, and the bundle with
        // "OBJ" and "is_salesman" goes under BUNDLE_KEY_ARGS.
        intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.LAW_QUOTIENT_ANGEL_BUILD.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", bundle);
        context.startActivity(intent);
    }
}
