/*
 * Runs the vod list from the index data through a MarqueeView and opens LiveActivity for a tapped
 * item. Setup is posted so it runs after layout, when the view has a width; it measures sample
 * character widths at text size 12 and stores them with that width on each item before starting
 * the marquee.
 */
package cn.calroto.fszx.home.factory.style;

import android.text.TextPaint;
import android.widget.TextView;

import butterknife.BindView;

import cn.calroto.fszx.R;
import cn.calroto.fszx.home.factory.BaseHomeStyle;
import cn.calroto.fszx.live.activity.LiveActivity;
import cn.calroto.fszx.model.IndexDataBean;
import cn.calroto.fszx.model.inf.ITrackInf;

import com.sunfusheng.marqueeview.MarqueeView;

import java.util.List;

/**
 * 最新直播
 */
public class Vod extends BaseHomeStyle {
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    @Override
    public void bindViews() {
        // 异步获取控件宽度
        marqueeView.post(new Runnable() {
            @Override
            public void run() {
                setupMarquee();
            }
        });
    }

    private void setupMarquee() {
        int viewWidth = marqueeView.getWidth();
        // 新建临时TextView来计算出一个字符、字母、空格的大致宽度
        TextView tmpTextView = new TextView(context);
        // TextView.setTextSize with a bare number uses sp units.
        tmpTextView.setTextSize(12);
        TextPaint paint = tmpTextView.getPaint();
        // Widths of a Latin letter, a CJK character and a space, each truncated to whole pixels by
        // the int cast.
        int fontSize = (int) paint.measureText("a", 0, 1);
        int fontSize2 = (int) paint.measureText("我", 0, 1);
        int fontSizeSpace = (int) paint.measureText(" ", 0, 1);

        // Unlike the other sections this one has no null check on indexData.
        final List<IndexDataBean.SimpleVodBean> vods = indexData.getVod();
        if (vods == null) return;
        for (int i = 0; i < vods.size(); i++) {
            IndexDataBean.SimpleVodBean simpleVodBean = vods.get(i);
            simpleVodBean.fontSize = fontSize;
            simpleVodBean.viewWidth = viewWidth;
            simpleVodBean.fontSize2 = fontSize2;
            simpleVodBean.fontSizeSpace = fontSizeSpace;
        }
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // position indexes vods, the same list that startWithList was given.
                final IndexDataBean.SimpleVodBean simpleVodBean = vods.get(position);
                if (simpleVodBean == null) return;
                LiveActivity.start(context, simpleVodBean.getId());
                // 统计点击数据
                Vod.trackWithInfo("首页-直播Live", new ITrackInf() {
                    @Override
                    public String getTitle() {
                        return simpleVodBean.getTitle();
                    }

                    @Override
                    public int getId() {
                        // The string id is parsed here, so a non-numeric id throws
                        // NumberFormatException during tracking, after LiveActivity has already
                        // been started.
                        return Integer.parseInt(simpleVodBean.getId());
                    }
                });
            }
        });
        marqueeView.startWithList(vods);
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_home_vod;
    }
}
