/*
 * Holds the shared JSON media type, with UTF-8 charset, for request bodies.
 */
package cn.calroto.fszx.common.network.api;

import okhttp3.MediaType;

public interface JsonConstants {

    /**
     * JSON 统一MediaType
     */
    MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
}
