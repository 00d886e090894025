// Stand-in for JMLink (cn.jiguang.jmlinksdk.api.ReplayCallback), not served by any registry.
package cn.jiguang.jmlinksdk.api;

public interface ReplayCallback {
    void onSuccess();

    void onFailed();
}
