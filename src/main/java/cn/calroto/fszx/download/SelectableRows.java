/*
 * DownloadedListActivity requires its adapter to implement this alongside RecyclerView.Adapter and
 * OnFileDownloadStatusListener.
 */
package cn.calroto.fszx.download;

import java.util.Set;

/**
 * 可多选的已下载列表：切换一行的选择，取出和清掉已选的下载地址
 */
public interface SelectableRows {
    void toggleSelection();

    Set<String> getSelectedUrls();

    void clearSelectedUrls();
}
