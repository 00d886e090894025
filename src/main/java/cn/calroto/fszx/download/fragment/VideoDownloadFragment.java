package cn.calroto.fszx.download.fragment;

import android.view.View;

import cn.calroto.fszx.download.ItemActionListener;
import cn.calroto.fszx.download.adapter.VideoDownloadAdapter;
import cn.calroto.fszx.download.bean.VideoDownload;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 我的－下载－直播回看
 */
public class VideoDownloadFragment extends DownloadRowsFragment<VideoDownloadAdapter> implements ItemActionListener {

    @Override
    protected VideoDownloadAdapter createAdapter() {
        // The adapter starts with an empty list; showRows fills it for the current user.
        VideoDownloadAdapter videos = new VideoDownloadAdapter(context, new ArrayList<VideoDownload>());
        videos.setDeleteChooseListener(this);
        // The adapter opens a finished video only once a listener is set.
        videos.setDownloadListener(this);
        videos.registerDownloadStatusListener();
        return videos;
    }

    @Override
    protected int showRows(String userId) {
        // Rows are filtered by userId, so each account sees only its own downloads. The count
        // returned is 0 when there are none.
        List<VideoDownload> list = DataSupport.where("userId=?", userId).find(VideoDownload.class);
        adapter.setVideos(list);
        return list.size();
    }

    @Override
    protected void exitEditMode() {
        adapter.cancelEditMode();
    }

    @Override
    public void onItemAction(View v, String url) {
        // The adapter starts the video itself; the listener only enables opening finished rows.
    }
}
