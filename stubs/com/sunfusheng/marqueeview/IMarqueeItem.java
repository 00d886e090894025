// Stand-in for MarqueeView (com.sunfusheng.marqueeview.IMarqueeItem), not served by any registry: an item
// of MarqueeView.startWithList that is not itself a CharSequence gives its text here.
package com.sunfusheng.marqueeview;

public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
