/*
 * Replaces the text-selection menu of a web view with the titles in actionList and reports the
 * tapped title together with the selected text. Both startActionMode overloads funnel into
 * resolveActionMode. A tap runs a script that reads the page selection and calls back into Java
 * through the interface that initActions registers, so initActions must be called before
 * selections are made. The callback arrives on the JavaScript bridge thread and is posted to the
 * view's thread before it reaches the listener.
 */
package cn.calroto.fszx.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import cn.calroto.fszx.common.webview.APIWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按选中文字时，用自定义的菜单项替换系统菜单；点中某项后取出选中的文字，
 * 以（菜单标题，选中文字）回调给监听者
 */
public class CustomActionWebView extends APIWebView {

    private static final String JS_INTERFACE = "ActionSelectInterface";

    private List<String> actionList = new ArrayList<>();
    private PairCallback actionSelectListener;
    private ActionMode actionMode;

    public CustomActionWebView(Context context) {
        super(context);
    }

    public CustomActionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomActionWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setActionList(List<String> actionList) {
        // A null list is stored as empty, which leaves the selection menu with no items at all.
        this.actionList = actionList == null ? new ArrayList<String>() : actionList;
    }

    public void setActionSelectListener(PairCallback listener) {
        this.actionSelectListener = listener;
    }

    /**
     * 注册取选中文字用的JS接口
     */
    public void initActions() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new ActionSelectInterface(), JS_INTERFACE);
    }

    public void applyActionList() {
        initActions();
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return resolveActionMode(super.startActionMode(callback));
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return resolveActionMode(super.startActionMode(callback, type));
    }

    private ActionMode resolveActionMode(ActionMode mode) {
        if (mode != null) {
            Menu menu = mode.getMenu();
            // The system items are cleared first, so only the configured titles remain, in list
            // order.
            menu.clear();
            for (String title : actionList) {
                menu.add(title).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The selection script is queued before the mode is finished, and the
                        // click is reported as handled.
                        requestSelectedText(String.valueOf(item.getTitle()));
                        releaseAction();
                        return true;
                    }
                });
            }
        }
        actionMode = mode;
        return mode;
    }

    private void releaseAction() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    private void requestSelectedText(String title) {
        // JSONObject.quote turns the title into a quoted, escaped string literal, so a title that
        // contains quotes still forms a valid script.
        String js = "(function(){var txt='';"
                + "if(window.getSelection){txt=window.getSelection().toString();}"
                + "else if(document.selection){txt=document.selection.createRange().text;}"
                + JS_INTERFACE + ".callback(txt," + org.json.JSONObject.quote(title) + ");})()";
        evaluateJavascript(js, null);
    }

    private class ActionSelectInterface {
        @JavascriptInterface
        public void callback(final String value, final String title) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (actionSelectListener != null) {
                        // The script passes its arguments as (text, title), but the listener
                        // receives them as (title, text).
                        actionSelectListener.onResult(title, value);
                    }
                }
            });
        }
    }
}
