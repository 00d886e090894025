// Stand-in for HighLight 1.8 (isanwenyu fork; zhy.com.highlight.interfaces.HighLightInterface), not served by any registry.
package zhy.com.highlight.interfaces;

public interface HighLightInterface {

    interface OnClickCallback {
        void onClick();
    }

    interface OnLayoutCallback {
        void onLayouted();
    }
}
