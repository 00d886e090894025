// Stand-in for FileDownloader (org.wlf.filedownloader.listener.OnDeleteDownloadFileListener), not served by any registry.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnDeleteDownloadFileListener {

    void onDeleteDownloadFilePrepared(DownloadFileInfo downloadFileNeedDelete);

    void onDeleteDownloadFileSuccess(DownloadFileInfo downloadFileDeleted);

    void onDeleteDownloadFileFailed(DownloadFileInfo downloadFileInfo, DeleteDownloadFileFailReason failReason);

    class DeleteDownloadFileFailReason extends Exception {
        public static final String TYPE_FILE_RECORD_IS_NOT_EXIST =
                DeleteDownloadFileFailReason.class.getName() + "_TYPE_FILE_RECORD_IS_NOT_EXIST";
        public static final String TYPE_FILE_DELETE_FAILED =
                DeleteDownloadFileFailReason.class.getName() + "_TYPE_FILE_DELETE_FAILED";

        private final String type;

        public DeleteDownloadFileFailReason(String url, String detailMessage, String type) {
            super(url + ": " + detailMessage);
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
