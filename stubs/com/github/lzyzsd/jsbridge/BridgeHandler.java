// Stand-in for JsBridge 1.0.4 (com.github.lzyzsd.jsbridge.BridgeHandler), not served by any registry.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
