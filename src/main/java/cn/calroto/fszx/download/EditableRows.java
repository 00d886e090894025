/*
 * Implementations keep the selection themselves; callers read it as a set of urls and clear it
 * after acting on it.
 */
package cn.calroto.fszx.download;

import java.util.Set;

/**
 * 可编辑的下载列表：切换编辑模式、全选，取出和清掉已选的下载地址
 */
public interface EditableRows {
    void toggleEditMode();

    boolean isEditMode();

    void toggleSelectAll();

    Set<String> getSelectedUrls();

    void clearSelectedUrls();
}
