/*
 * Parses the query part of a URL into a key-value map. extractQuery takes the text between the
 * first and the second question mark, and parseParams splits that text on ampersands and equals
 * signs.
 */
package cn.calroto.fszx.util;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description Url参数工具类
 */

public class UrlParamUtil {

    private static String extractQuery(String url) {
        String urlContent = url.trim();
        String[] split = urlContent.split("[?]");
        if (urlContent.length() > 1 && split.length > 1 && split[1] != null) {
            return split[1];
        }
        return null;
    }

    public static Map<String, String> parseQuery(String url) {
        String query = extractQuery(url);
        // A URL without a query gives an empty, mutable map, not null.
        if (StringUtils.isEmpty(query)) {
            return new HashMap<>();
        }
        return parseParams(query);
    }

    public static Map<String, String> parseParams(String query) {
        Map<String, String> queryPairs = new HashMap<>();
        if (StringUtils.isEmpty(query)) {
            return queryPairs;
        }

        String[] pairs = query.split("[&]");
        for (String pair : pairs) {
            // Only the first two pieces of a pair are used, so a=b=c stores a→b. A later duplicate
            // key overwrites an earlier one, and values are not URL-decoded. A bare key such as
            // flag is stored with an empty value.
            String[] keyValue = pair.split("[=]");
            if (keyValue.length > 1) {
                queryPairs.put(keyValue[0], keyValue[1]);
            } else if ((keyValue[0]) != "") {
                queryPairs.put(keyValue[0], "");
            }
        }
        return queryPairs;
    }
}
