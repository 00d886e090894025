/*
 * Display names for search types, indexed by type minus 2.
 */
package cn.calroto.fszx.search.util;

public interface SearchTypes {
    String[] typeNames = new String[]{"问答", "订阅", "课程", "回看", "商城", "法商模板", "法商头条", "法商宝典"};
}
