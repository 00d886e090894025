/*
 * Splits a URL at "?" into url, and the query into a params map of "&"-separated "key=value"
 * pairs. "a/b?x=1&y" gives url "a/b" and {x="1", y=""}. Null or blank input leaves both fields
 * null, input without "?" leaves params null, and a repeated key keeps its last value.
 */
package cn.calroto.fszx.util;

import java.util.HashMap;
import java.util.Map;

public class UrlParser {
    public static ParsedUrl parse(String s) {
        ParsedUrl parsedUrl = new ParsedUrl();
        if (s == null) {
            return parsedUrl;
        }
        s = s.trim();
        if (s.equals("")) {
            return parsedUrl;
        }
        String[] parts = s.split("\\?");
        parsedUrl.url = parts[0];
        if (parts.length == 1) {
            return parsedUrl;
        }
        String[] params = parts[1].split("&");
        parsedUrl.params = new HashMap<>();
        for (String param : params) {
            String[] pairs = param.split("=");
            // a parameter without a value maps to an empty string
            parsedUrl.params.put(pairs[0], pairs.length > 1 ? pairs[1] : "");
        }
        return parsedUrl;
    }

    public static class ParsedUrl {
        public String url;
        public Map<String, String> params;
    }
}
