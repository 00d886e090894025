/*
 * Maps named server environments to an API host and a config host, and fixes both hosts as
 * constants when the class loads. Both constants come from currentEnvironment(), which returns the
 * release entry, so host and configHost hold the release URLs. setEnvironment only records a
 * matching environment name in shared preferences under "server_key". It does not change the
 * constants already computed.
 */
package cn.calroto.fszx.common.network.api;

import cn.calroto.fszx.common.MyApplication;
import cn.calroto.fszx.util.SpHelper;

public class APIHost {

    /**
     * Evaluated once at class load, so later setHost calls on an enum entry do not update it.
     */
    public static final String host = resolveHost();

    /**
     * The resolve methods call currentEnvironment() rather than reading this field, so the order
     * of the static fields does not affect host or configHost.
     */
    static ENVIRONMENT current = ENVIRONMENT.release;

    public static final String configHost = resolveConfigHost();

    private static String resolveHost() {
        return currentEnvironment().getHost();
    }

    private static String resolveConfigHost() {
        return currentEnvironment().getConfigHost();
    }

    public static ENVIRONMENT currentEnvironment() {
        return ENVIRONMENT.release;
    }

    /**
     * 环境设置
     */
    public static void setEnvironment(String envName) {
        // A null name returns early and writes nothing.
        if (envName == null) {
            return;
        }
        // Only the first environment whose name equals envName is persisted. An unknown name
        // writes nothing.
        for (ENVIRONMENT environment : ENVIRONMENT.values()) {
            if (envName != null && envName.equals(environment.getName())) {
                SpHelper.putString(MyApplication.getContext(), "server_key", environment.getName());
                return;
            }
        }
    }

    public static boolean isRelease() {
        return currentEnvironment() == ENVIRONMENT.release;
    }

    public enum ENVIRONMENT {
        dev("dev", "https://dev-api.example", "https://test-config.example"),
        test("test", "https://test-api.example", "https://test-config.example"),
        pre("", "https://ready-api.example", "https://ready-config.example"),
        release("release", "https://api.example", "https://config.example")
        ;

        private String host;
        private String configHost;
        private String name;

        /**
         * The arguments are name, API host and config host, in that order.
         */
        ENVIRONMENT(String name, String url, String configHost) {
            this.host = url;
            this.configHost = configHost;
            this.name = name;
        }

        public String getHost() {
            return host;
        }

        /**
         * The setters change the shared enum constant for the whole process.
         */
        public void setHost(String host) {
            this.host = host;
        }

        public String getConfigHost() {
            return configHost;
        }

        public void setConfigHost(String configHost) {
            this.configHost = configHost;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
