/*
 * Supplies the template tab of the download list: it builds an adapter that reports deletions back
 * to this fragment and listens to download status, then fills it with the given user's stored
 * TemplateDownload rows.
 */
package cn.calroto.fszx.download.fragment;

import cn.calroto.fszx.download.adapter.TemplateDownloadAdapter;
import cn.calroto.fszx.download.bean.TemplateDownload;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 我的－下载－模板
 */
public class TemplateDownloadFragment extends DownloadRowsFragment<TemplateDownloadAdapter> {

    @Override
    protected TemplateDownloadAdapter createAdapter() {
        // Starts empty; rows only arrive later through showRows.
        TemplateDownloadAdapter templates = new TemplateDownloadAdapter(context, new ArrayList<TemplateDownload>());
        templates.setDeleteChangeListener(this);
        templates.registerStatusListener();
        return templates;
    }

    @Override
    protected int showRows(String userId) {
        List<TemplateDownload> list = DataSupport.where("userId=?", userId).find(TemplateDownload.class);
        adapter.setTemplates(list);
        return list.size();
    }

    @Override
    protected void exitEditMode() {
        adapter.exitEditMode();
    }
}
