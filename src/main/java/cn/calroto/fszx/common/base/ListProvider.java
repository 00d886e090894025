/*
 * One-method contract for handing out a list of T items.
 */
package cn.calroto.fszx.common.base;

import java.util.List;

/**
 * 列表数据：提供一页的列表
 */
public interface ListProvider<T> {
    List<T> getList();
}
