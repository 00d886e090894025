/*
 * Callback through which a fragment receives a search keyword.
 */
package cn.calroto.fszx.search;

public interface KeywordListener {
    void onKeyword(String keyword);
}
