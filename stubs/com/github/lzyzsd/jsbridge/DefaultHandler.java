// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd.jsbridge.DefaultHandler), not served by any registry:
// answers a page's call for which no handler is registered.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
