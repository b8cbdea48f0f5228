/*
 * Downloads a video from a URL into a cache folder on a background thread and reports the local
 * path, or failure, to a caller's listener. downloadVideoFile starts a thread running
 * DownloadFileRunnable, which calls downloadFile and then picks the listener method by whether the
 * returned path is empty. downloadFile and isVideoAlreadyDownloaded both build the local file from
 * the cache folder plus the last path segment of the URL. Both also treat a local file shorter
 * than the server's reported content length as incomplete. Listener callbacks from the
 * thread-based paths arrive on that worker thread, not the main thread.
 */
package com.alnevo.uclasocial.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadHelper {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static DownloadHelper ourInstance = new DownloadHelper();

    public static DownloadHelper getInstance() {
        return ourInstance;
    }

    /**
     * Cache folder shared by downloadFile and isVideoAlreadyDownloaded; both create it with mkdirs
     * when it is missing.
     */
    String RootDir = Constants.VIDEO_CACHE_FOLDER;

    private DownloadHelper() {
    }

    /**
     * Returns at once; the result reaches iDownloadListener later on the new thread, so callers
     * must switch to the UI thread themselves before touching views.
     */
    public void downloadVideoFile(Context context, String url, IDownloadListener iDownloadListener){
        new Thread(new DownloadFileRunnable(context, url, iDownloadListener)).start();
    }

    private class DownloadFileRunnable implements Runnable{
        Context context;
        String urlFile;
        /**
         * Starts empty and is replaced by downloadFile's return value; empty means failure, and
         * any other value is the saved file's path.
         */
        String fileLocal = "";
        IDownloadListener iDownloadListener;

        public DownloadFileRunnable(Context context, String url, IDownloadListener iDownloadListener) {
            this.context = context;
            this.urlFile = url;
            this.iDownloadListener = iDownloadListener;
        }

        @Override
        public void run() {
            fileLocal = downloadFile(urlFile);
            Log.d(DownloadHelper.class.getName(), "File downloaded: "+fileLocal);
            if (fileLocal.isEmpty()) {
                iDownloadListener.fail();
            } else {
                iDownloadListener.successful(fileLocal);
            }
        }
    }

    /**
     * Same flow as DownloadFileRunnable but on AsyncTask: the download runs in doInBackground and
     * the listener is called from onPostExecute, which AsyncTask runs on the main thread.
     */
    class DownloadFileAsync extends AsyncTask<Void, Void, Void> {
        Context context;
        String urlFile;
        String fileLocal = "";
        IDownloadListener iDownloadListener;

        public DownloadFileAsync(Context context, String url, IDownloadListener iDownloadListener) {
            this.context = context;
            this.urlFile = url;
            this.iDownloadListener = iDownloadListener;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            fileLocal = downloadFile(urlFile);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.d(DownloadHelper.class.getName(), "File downloaded: "+fileLocal);
            if (fileLocal.isEmpty()) {
                iDownloadListener.fail();
            } else {
                iDownloadListener.successful(fileLocal);
            }
        }
    }

    /**
     * Returns the path of the cached file, either freshly downloaded or reused, or an empty string
     * when any exception occurs while connecting or copying.
     */
    private String downloadFile(String urlFile) {
        // Check root folder where we want to store the file does exist or not...
        File folderFile = new File(RootDir);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        // Get video name from url
        String videoName = urlFile.substring(urlFile.lastIndexOf("/"));
        File file = new File(RootDir, videoName);

        String fileLocal = file.toString();
        // length() is 0 when the file does not exist, so a missing file reads as size 0.
        long fileSizeLocal = file.length();

        Log.d(DownloadHelper.class.getName(), "local: " + fileLocal);
        Log.d(DownloadHelper.class.getName(), "Local file size: " + fileSizeLocal);
        try {
            URL url = new URL(urlFile);

            URLConnection conn = url.openConnection();
            // This connection is only used for its Content-Length; the body is read below through
            // a second connection from url.openStream.
            conn.connect();
            // getContentLength is -1 when the server sends no length, in which case an existing
            // local file is never considered shorter and is reused.
            int fileSizeRemote = conn.getContentLength();

            Log.d(DownloadHelper.class.getName(), "Remote: " + urlFile);
            Log.d(DownloadHelper.class.getName(), "Remote file size: " + fileSizeRemote);

            // Example: a 400000-byte local file against a remote length of 1000000 is downloaded
            // again from the start, because FileOutputStream truncates the file rather than
            // appending.
            if (!file.exists() || (file.exists() && fileSizeLocal < fileSizeRemote)) {
                Log.d(DownloadHelper.class.getName(), "Start download file...: " + urlFile);

                // download the file
                InputStream input = new BufferedInputStream(url.openStream());
                // The nested finally blocks close output and then input even when reading or
                // writing throws, and the exception still reaches the outer catch.
                try {
                    OutputStream output = new FileOutputStream(fileLocal);
                    try {
                        // Copies in 1024-byte chunks until read returns -1; total only feeds the
                        // log line.
                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            output.write(data, 0, count);
                        }

                        Log.d(DownloadHelper.class.getName(), "Downloaded file size: " + total);

                        output.flush();
                    } finally {
                        output.close();
                    }
                } finally {
                    input.close();
                }
            } else {
                Log.d(DownloadHelper.class.getName(), "Do not need to download");
                fileLocal = file.toString();
            }

        } catch (Exception e) {
            Log.d(DownloadHelper.class.getName(), e.toString());
            // Any failure yields an empty path, so callers see fail(); a partly written file stays
            // on disk with its shorter length and is fetched again on the next call when the
            // server reports a length.
            fileLocal = "";
            e.printStackTrace();
        }
        return fileLocal;
    }

    public interface IDownloadListener {
        public void successful(String filePath);

        public void fail();
    }

    public interface IFileAlreadyDownloadedListener {
        public void needToDownload(boolean isNeed, String videoLocal);
    }

    /**
     * Reports on a new thread whether the video must be fetched: needToDownload(true, "") when the
     * file is missing, shorter than the remote length, or the size check throws, and
     * needToDownload(false, path) otherwise.
     */
    public void isVideoAlreadyDownloaded(Context context, final String videoUrl, final IFileAlreadyDownloadedListener fileAlreadyDownloadedListener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Check root folder where we want to store the file does exist or not...
                File folderFile = new File(RootDir);
                if (!folderFile.exists()) {
                    folderFile.mkdirs();
                }
                // Get video name from url
                String videoName = videoUrl.substring(videoUrl.lastIndexOf("/"));
                File file = new File(RootDir, videoName);

                if (file.exists()) {
                    long fileSizeFileLocal = file.length();

                    try {
                        URL url = new URL(videoUrl);

                        URLConnection conn = url.openConnection();
                        conn.connect();
                        int fileSizeRemote = conn.getContentLength();

                        // A remote length of -1 (unknown) makes any existing file count as
                        // complete.
                        if (fileSizeFileLocal < fileSizeRemote) {
                            fileAlreadyDownloadedListener.needToDownload(true, "");
                        } else {
                            fileAlreadyDownloadedListener.needToDownload(false, file.toString());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        fileAlreadyDownloadedListener.needToDownload(true, "");
                    }

                } else {
                    fileAlreadyDownloadedListener.needToDownload(true, "");
                }
            }
        }).start();
    }
}
