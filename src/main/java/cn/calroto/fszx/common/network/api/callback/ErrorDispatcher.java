/*
 * Maps error codes to callbacks for ApiSubscriber.onError. A DispatcherBuilder starts with three
 * defaults: 1005 shows a message and logs the user out to the main screen, 1020 shows a message
 * and opens the balance screen with the current type label, and -1 shows the server message. More
 * callbacks come in through putCallback, and build hands the map to a new dispatcher.
 * handleApiException picks one callback per API error, handleThrowable calls the optional -3
 * callback for any error, and clear ends the dispatcher's use.
 */
package cn.calroto.fszx.common.network.api.callback;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.common.manager.UserManager;
import cn.calroto.fszx.common.network.connectivity.ConnectivityGuard;
import cn.calroto.fszx.common.network.base.error.ApiException;
import cn.calroto.fszx.mine.activity.MineBalanceActivity;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;

import java.util.HashMap;

public class ErrorDispatcher {
    boolean showToast;
    HashMap<Integer, ErrorCallback> handlers;

    private ErrorDispatcher(HashMap<Integer, ErrorCallback> handlers, boolean showToast) {
        this.handlers = handlers;
        this.showToast = showToast;
    }

    /**
     * @return 如果有相应处理方法，返回true，否则false
     */
    public boolean handleApiException(ApiException e) {
        int code = e.getErrorCode();
        // Key -2 is a catch-all: when registered it takes every API code, and neither a specific
        // callback nor -1 runs.
        ErrorCallback callback = handlers.get(-2);
        if (callback != null) {
            callback.onError(code, e.getMessage());
            return true;
        }
        callback = handlers.get(code);
        if (callback != null) {
            callback.onError(code, e.getMessage());
            return true;
        } else {
            // Fallback from the builder's defaults. For example, code 42 with no own callback
            // shows e.getMessage() and returns false, while 1020 runs its own callback and returns
            // true.
            handlers.get(-1).onError(code, e.getMessage());
            return false;
        }
    }

    public boolean isShowToast() {
        return showToast;
    }

    /**
     * 如果有相应的处理方法，返回true
     */
    public boolean handleThrowable(Throwable e) {
        // Key -3 gets any throwable. For an ApiException the code and message replace -3 and
        // getMessage().
        ErrorCallback callback = handlers.get(-3);
        if (callback != null) {
            int code = -3;
            String msg = e.getMessage();
            if (e instanceof ApiException) {
                ApiException exception = (ApiException) e;
                code = exception.getErrorCode();
                msg = exception.getMessage();
            }
            callback.onError(code, msg);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The map is the builder's own, so this empties the builder too. It must be the last call,
     * since the handle methods use the map.
     */
    public void clear() {
        handlers.clear();
        handlers = null;
    }

    public interface ErrorCallback {
        void onError(int code, String msg);
    }

    public static class DispatcherBuilder {
        HashMap<Integer, ErrorCallback> callbacks;
        /**
         * Read by the 1020 callback only when it fires, so a later setTypeName or setTypeFromKey
         * still takes effect.
         */
        String typeName = "未知";
        boolean toastEnabled = true;

        public DispatcherBuilder() {
            initCallbacks();
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * Unknown keys leave typeName as it was. A null key throws NullPointerException, as any
         * switch on a String does.
         */
        public void setTypeFromKey(String key) {
            switch (key) {
                default:
                    break;
                case "sub":
                    typeName = "订阅";
                    break;
                case "vod":
                    typeName = "直播";
                    break;
                case "lesson":
                    typeName = "课程";
                    break;
                case "article":
                    typeName = "模板";
                    break;
                case "qa_ask":
                case "qa_look":
                case "qa_reask":
                    typeName = "问答";
                    break;
            }
        }

        public void setToastEnabled(boolean toastEnabled) {
            this.toastEnabled = toastEnabled;
        }

        /**
         * The callbacks are inner classes of this builder, so they read toastEnabled and typeName
         * at error time rather than when they are created.
         */
        private void initCallbacks() {
            callbacks = new HashMap<>();
            callbacks.put(1005, new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    showMessage("您的登录已失效，请重新登录");
                    UserManager.logoutToMain(MyApplication.getContext());
                }
            });
            callbacks.put(1020, new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    showMessage("余额不足，请充值后购买");
                    MineBalanceActivity.start(MyApplication.getContext(), typeName);
                }
            });
            callbacks.put(-1, new ErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    showMessage(msg);
                }
            });
        }

        /**
         * Replaces any default under the same code, including -1, 1005 and 1020.
         */
        public void putCallback(int code, ErrorCallback callback) {
            callbacks.put(code, callback);
        }

        public ErrorDispatcher build() {
            // The dispatcher gets the live map, not a copy, and toastEnabled also decides whether
            // ApiSubscriber shows its network hint.
            return new ErrorDispatcher(callbacks, toastEnabled);
        }

        private void showMessage(String msg) {
            if (toastEnabled && StringUtils.isNotEmpty(msg) && !ConnectivityGuard.dialogShowing) {
                ToastUtil.show(msg);
            }
        }
    }
}
