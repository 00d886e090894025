// Stand-in for hongyangAndroid FlowLayout (com.zhy.view.flowlayout.TagView), not served by any registry:
// the frame TagFlowLayout wraps each tag view in.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.widget.FrameLayout;

public class TagView extends FrameLayout {

    public TagView(Context context) {
        super(context);
    }
}
