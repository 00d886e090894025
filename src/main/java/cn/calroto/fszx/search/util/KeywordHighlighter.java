/*
 * Turns server <em> highlight tags into HTML font tags. For example, "a<em>b</em>" with "#f00"
 * becomes "a<font color=#f00>b</font>". Null or empty input is returned unchanged.
 */
package cn.calroto.fszx.search.util;

/**
 * 关键字高亮处理
 */
public class KeywordHighlighter {
    /**
     * 处理搜索的关键字,使其高亮显示
     *
     * @param value   服务器返回的值
     * @param colorStr 关键字的颜色
     */
    public static String highlight(String value, String colorStr) {
        if (value == null || value.length() == 0) {
            return value;
        }
        // In a replaceAll replacement a backslash escapes the next character, so the first
        // character of colorStr is written literally and the backslash itself does not appear in
        // the output.
        value = value.replaceAll("<em>", "<font color=\\" + colorStr + ">");
        return value.replaceAll("</em>", "</font>");
    }
}
