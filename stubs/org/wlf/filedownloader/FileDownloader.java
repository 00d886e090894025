// Stand-in for FileDownloader (org.wlf.filedownloader.FileDownloader), not served by any registry.
// Downloads over HTTP (HttpURLConnection, resuming a partial file with a Range request) on background
// threads into <external storage>/FileDownloader, and reports status and progress to the registered
// listeners on the main thread. Status values: 1 waiting, 2 preparing, 3 prepared, 4 downloading,
// 5 completed, 6 paused, 7 error. Records live for the process; a file left by an earlier run is found
// again by its url's file name.
package org.wlf.filedownloader;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class FileDownloader {
    private static final int STATUS_WAITING = 1;
    private static final int STATUS_PREPARING = 2;
    private static final int STATUS_PREPARED = 3;
    private static final int STATUS_DOWNLOADING = 4;
    private static final int STATUS_COMPLETED = 5;
    private static final int STATUS_PAUSED = 6;
    private static final int STATUS_ERROR = 7;

    private static final List<OnFileDownloadStatusListener> sStatusListeners = new CopyOnWriteArrayList<>();
    private static final List<OnDownloadFileChangeListener> sChangeListeners = new CopyOnWriteArrayList<>();
    private static final Map<String, DownloadFileInfo> sInfos = new ConcurrentHashMap<>();
    private static final Map<String, Task> sTasks = new ConcurrentHashMap<>();
    private static final AtomicInteger sIds = new AtomicInteger();
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(2);
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private FileDownloader() {
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (listener != null && !sStatusListeners.contains(listener)) {
            sStatusListeners.add(listener);
        }
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        sStatusListeners.remove(listener);
    }

    public static void registerDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        if (listener != null && !sChangeListeners.contains(listener)) {
            sChangeListeners.add(listener);
        }
    }

    public static void unregisterDownloadFileChangeListener(OnDownloadFileChangeListener listener) {
        sChangeListeners.remove(listener);
    }

    public static void start(final String url) {
        DownloadFileInfo info = sInfos.get(url);
        if (info == null) {
            info = new DownloadFileInfo(sIds.incrementAndGet(), url, fileFor(url).getAbsolutePath());
            File file = new File(info.getFilePath());
            info.downloadedSize = file.exists() ? file.length() : 0;
            info.status = STATUS_WAITING;
            sInfos.put(url, info);
            final DownloadFileInfo created = info;
            sMain.post(new Runnable() {
                @Override
                public void run() {
                    for (OnDownloadFileChangeListener l : sChangeListeners) {
                        l.onDownloadFileCreated(created);
                    }
                }
            });
        } else if (sTasks.containsKey(url)) {
            return;
        }
        Task task = new Task(info);
        sTasks.put(url, task);
        setStatus(info, STATUS_WAITING, null);
        sExecutor.execute(task);
    }

    public static void pause(String url) {
        Task task = sTasks.get(url);
        if (task != null) {
            task.paused = true;
        }
    }

    public static void pauseAll() {
        for (Task task : sTasks.values()) {
            task.paused = true;
        }
    }

    public static void delete(final String url, final boolean deleteDownloadedFileInPath,
                              final OnDeleteDownloadFileListener listener) {
        pause(url);
        DownloadFileInfo info = sInfos.remove(url);
        if (info == null) {
            File file = fileFor(url);
            if (!file.exists()) {
                final DownloadFileInfo missing = new DownloadFileInfo(null, url, file.getAbsolutePath());
                sMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDeleteDownloadFileFailed(missing, new OnDeleteDownloadFileListener.DeleteDownloadFileFailReason(
                                    url, "no download record", OnDeleteDownloadFileListener.DeleteDownloadFileFailReason.TYPE_FILE_RECORD_IS_NOT_EXIST));
                        }
                    }
                });
                return;
            }
            info = new DownloadFileInfo(sIds.incrementAndGet(), url, file.getAbsolutePath());
            info.downloadedSize = file.length();
            info.fileSize = file.length();
        }
        final DownloadFileInfo deleted = info;
        sMain.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDeleteDownloadFilePrepared(deleted);
                }
                File file = new File(deleted.getFilePath());
                if (deleteDownloadedFileInPath && file.exists() && !file.delete()) {
                    if (listener != null) {
                        listener.onDeleteDownloadFileFailed(deleted, new OnDeleteDownloadFileListener.DeleteDownloadFileFailReason(
                                url, "file not deleted", OnDeleteDownloadFileListener.DeleteDownloadFileFailReason.TYPE_FILE_DELETE_FAILED));
                    }
                    return;
                }
                for (OnDownloadFileChangeListener l : sChangeListeners) {
                    l.onDownloadFileDeleted(deleted);
                }
                if (listener != null) {
                    listener.onDeleteDownloadFileSuccess(deleted);
                }
            }
        });
    }

    private static File fileFor(String url) {
        String name = null;
        try {
            String path = new URL(url).getPath();
            name = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), "UTF-8");
        } catch (Exception ignored) {
        }
        if (name == null || name.isEmpty()) {
            name = Integer.toHexString(String.valueOf(url).hashCode());
        }
        // The directory is fixed here; the library takes it from the configuration given to
        // FileDownloader.init.
        File dir = new File(Environment.getExternalStorageDirectory(), "FileDownloader");
        return new File(dir, name);
    }

    /** Sets the status and tells the listeners; failReason only for STATUS_ERROR. */
    private static void setStatus(final DownloadFileInfo info, final int status, final FileDownloadStatusFailReason failReason) {
        info.status = status;
        sMain.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadFileChangeListener l : sChangeListeners) {
                    l.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOAD_STATUS);
                }
                for (OnFileDownloadStatusListener l : sStatusListeners) {
                    switch (status) {
                        case STATUS_WAITING:
                            l.onFileDownloadStatusWaiting(info);
                            break;
                        case STATUS_PREPARING:
                            l.onFileDownloadStatusPreparing(info);
                            break;
                        case STATUS_PREPARED:
                            l.onFileDownloadStatusPrepared(info);
                            break;
                        case STATUS_PAUSED:
                            l.onFileDownloadStatusPaused(info);
                            break;
                        case STATUS_COMPLETED:
                            l.onFileDownloadStatusCompleted(info);
                            break;
                        case STATUS_ERROR:
                            l.onFileDownloadStatusFailed(info.getUrl(), info, failReason);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private static void progress(final DownloadFileInfo info, final float speed, final long remaining) {
        sMain.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadFileChangeListener l : sChangeListeners) {
                    l.onDownloadFileUpdated(info, OnDownloadFileChangeListener.Type.DOWNLOADED_SIZE);
                }
                for (OnFileDownloadStatusListener l : sStatusListeners) {
                    l.onFileDownloadStatusDownloading(info, speed, remaining);
                }
            }
        });
    }

    private static final class Task implements Runnable {
        final DownloadFileInfo info;
        volatile boolean paused;

        Task(DownloadFileInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            String url = info.getUrl();
            try {
                if (paused) {
                    setStatus(info, STATUS_PAUSED, null);
                    return;
                }
                setStatus(info, STATUS_PREPARING, null);
                download();
            } catch (FileDownloadStatusFailReason reason) {
                // A failure ends the download here; the library can retry as many times as its
                // configuration allows.
                setStatus(info, STATUS_ERROR, reason);
            } finally {
                sTasks.remove(url);
            }
        }

        private void download() throws FileDownloadStatusFailReason {
            String url = info.getUrl();
            // Writes straight into the final file, whereas the library downloads into a temp file
            // and renames it when complete.
            File file = new File(info.getFilePath());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new FileDownloadStatusFailReason(url, "cannot create " + dir,
                        FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_CAN_NOT_WRITE);
            }
            long start = file.exists() ? file.length() : 0;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (start > 0) {
                    connection.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                    throw new FileDownloadStatusFailReason(url, "HTTP " + code, FileDownloadStatusFailReason.TYPE_HTTP_FILE_NOT_EXIST);
                }
                if (code == 416 && start > 0) {
                    // the partial file is already whole
                    info.fileSize = start;
                    info.downloadedSize = start;
                    setStatus(info, STATUS_PREPARED, null);
                    setStatus(info, STATUS_COMPLETED, null);
                    return;
                }
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new FileDownloadStatusFailReason(url, "HTTP " + code, FileDownloadStatusFailReason.TYPE_BAD_HTTP_RESPONSE_CODE);
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    start = 0;
                }
                long length = connection.getContentLength();
                info.fileSize = length >= 0 ? start + length : -1;
                info.downloadedSize = start;
                setStatus(info, STATUS_PREPARED, null);
                setStatus(info, STATUS_DOWNLOADING, null);
                long lastTime = SystemClock.elapsedRealtime();
                long lastSize = start;
                RandomAccessFile out = new RandomAccessFile(file, "rw");
                InputStream in = connection.getInputStream();
                try {
                    out.setLength(start);
                    out.seek(start);
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        info.downloadedSize += read;
                        if (paused) {
                            setStatus(info, STATUS_PAUSED, null);
                            return;
                        }
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastTime >= 200) {
                            float speed = (info.downloadedSize - lastSize) / 1024f / ((now - lastTime) / 1000f);
                            long remaining = info.fileSize > 0 && speed > 0
                                    ? (long) ((info.fileSize - info.downloadedSize) / 1024f / speed) : -1;
                            progress(info, speed, remaining);
                            lastTime = now;
                            lastSize = info.downloadedSize;
                        }
                    }
                } finally {
                    in.close();
                    out.close();
                }
                if (info.fileSize < 0) {
                    info.fileSize = info.downloadedSize;
                }
                long elapsed = Math.max(1, SystemClock.elapsedRealtime() - lastTime);
                progress(info, (info.downloadedSize - lastSize) / 1024f / (elapsed / 1000f), 0);
                setStatus(info, STATUS_COMPLETED, null);
            } catch (MalformedURLException e) {
                throw new FileDownloadStatusFailReason(url, e.toString(), FileDownloadStatusFailReason.TYPE_URL_ILLEGAL);
            } catch (SocketTimeoutException e) {
                throw new FileDownloadStatusFailReason(url, e.toString(), FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT);
            } catch (UnknownHostException e) {
                throw new FileDownloadStatusFailReason(url, e.toString(), FileDownloadStatusFailReason.TYPE_NETWORK_DENIED);
            } catch (IOException e) {
                throw new FileDownloadStatusFailReason(url, e.toString(), FileDownloadStatusFailReason.TYPE_NETWORK_DENIED);
            } catch (ClassCastException e) {
                throw new FileDownloadStatusFailReason(url, e.toString(), FileDownloadStatusFailReason.TYPE_URL_ILLEGAL);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
