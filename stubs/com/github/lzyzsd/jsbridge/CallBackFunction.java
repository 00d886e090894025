// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd.jsbridge.CallBackFunction), not served by any registry.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
