package com.garrotor.advert.internal.download;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.garrotor.advert.internal.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Random;

/**
 * {@link AsyncTask} for downloading images.
 */
public class ImageDownloadTask extends AsyncTask<Void, DownloadProgress, String> {
    /**
     * Callback interface which allows you to be updated on the progress.
     */
    public interface DownloadCallback {
        /**
         * Called when the file is completely downloaded
         * @param path the path of the downloaded file
         */
        void onSuccess(String path);
        void onError(String url);
        void onProgress(DownloadProgress progress);
    }
    private final String url;
    private final File targetDirectory;
    private final DownloadCallback callback;

    /**
     * Constructs ImageDownloadTask only for downloading an image
     * @param url address of the image
     * @param targetDirectory target directory used for storing the image
     * @param callback the callback which will be updated with download progress/result/error
     */
    public ImageDownloadTask(String url, File targetDirectory, DownloadCallback callback) {
        this.url = url;
        this.targetDirectory = targetDirectory;
        this.callback = callback;
    }

    /**
     * Runs on the background thread. Returns the saved file path, or null on any I/O, state or
     * argument error; notifyComplete turns null into onError.
     */
    protected String download(Void... params) {
        InputStream is = null;
        HttpURLConnection conn = null;
        try {
            HttpUtils.RequestOptions httpOptions = new HttpUtils.RequestOptions();
            httpOptions.maxRedirects = 5;

            conn = HttpUtils.openConnection(url, httpOptions);
            is = conn.getInputStream();

            String domain = conn.getURL().getHost();
            String contentLength = HttpUtils.getHeader(conn, "Content-Length");
            // -1 means the length is unknown: the header is missing, empty or not a number. The
            // first update then also reports -1 downloaded, so listeners can tell "unknown" apart
            // from 0%.
            double lengthBytes = -1;
            if (!TextUtils.isEmpty(contentLength)) {
                try {
                    lengthBytes = Double.parseDouble(contentLength);
                } catch (NumberFormatException ignored) {
                }
            }
            File file = resolveFile(conn);
            double downloadedBytes = 0;
            publishProgress(new DownloadProgress(lengthBytes, (lengthBytes == -1) ? -1 : 0, domain, file.getName()));
            long timeStamp = System.currentTimeMillis();
            FileOutputStream s = null;
            try {
                s = new FileOutputStream(file);
                byte[] data = new byte[4096];
                for (int i = is.read(data); i >= 0; i = is.read(data)) {
                    downloadedBytes += i;
                    s.write(data, 0, i);

                    long currentStamp = System.currentTimeMillis();
                    // Progress goes to the UI thread at most once every 300 ms. The last chunk may
                    // never be reported; completion arrives through onSuccess instead.
                    if (currentStamp - timeStamp > 300) { //update every 300ms
                        timeStamp = currentStamp;
                        publishProgress(new DownloadProgress(lengthBytes, downloadedBytes, domain, file.getName()));
                    }
                }
            } finally {
                if (s != null) {
                    s.close();
                }
            }

            return file.toString();
        } catch (IllegalStateException | IllegalArgumentException | IOException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Deduces the appropriate file for the downloaded content by getting the file name
     * from url and by checking the Content-Type header of the response
     * @param conn - http connection response of image request
     * @return the correct file for an image we're going to download
     */
    private File resolveFile(HttpURLConnection conn) {
        String url = "";
        String extension = "";
        String fileName = conn.getURL().toString();
        if (fileName != null) {
            url = new File(fileName).getName();
        }
        if (url.equals("")) {
            url = "image";
        }
        int dotIndex = url.lastIndexOf('.');
        // The check is > 0 rather than >= 0, so a name starting with a dot keeps that dot as its
        // base name and gets no extension.
        if (dotIndex > 0) {
            extension = url.substring(dotIndex);

            url = url.substring(0, dotIndex);
        }
        String contentType = HttpUtils.getHeader(conn, "Content-Type");
        if (!TextUtils.isEmpty(contentType)) {
            String[] contentTypeParts = contentType.split(";");

            for (String s : contentTypeParts) {
                String[] typeParts = s.split("/");

                // The first "image/..." part of Content-Type wins over the URL's extension. For
                // example, "image/png; charset=x" gives ".png". Non-image types keep the extension
                // from the URL.
                if (typeParts.length == 2 && typeParts[0].equals("image")) {
                    String newExtension = "." + typeParts[1];
                    if (!extension.equals(newExtension)) {   //different extension so use the one from Content-Type
                        extension = newExtension;
                    }
                    break;
                }
            }
        }
        File file = new File(targetDirectory, url + extension);
        // An existing file is never overwritten. Names "-1" through "-19" are tried in turn, then
        // counter-plus-random names, until a free one is found.
        for (int i = 1; file.exists(); i++) {
            if (i < 20) {
                file = new File(targetDirectory, url + "-" + i + extension);
            } else {
                file = new File(targetDirectory, url + "-" + i + "-" + randomSuffix() + extension);
            }
        }
        return file;
    }

    /**
     * Generates a 5 character long string
     * @return the random string
     */
    private String randomSuffix() {
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 5; i++) {
            // Produces only the letters 'a' to 't', because 97 + 0..19 covers that range.
            builder.append((char) (random.nextInt(20) + 97));
        }
        return builder.toString();
    }

    @Override
    protected String doInBackground(Void... params) {
        return download(params);
    }

    @Override
    protected void onProgressUpdate(DownloadProgress... values) {
        notifyProgress(values);
    }

    @Override
    protected void onPostExecute(String s) {
        notifyComplete(s);
    }

    protected void notifyProgress(DownloadProgress... values) {
        callback.onProgress(values[0]);
    }

    protected void notifyComplete(String s) {
        super.onPostExecute(s);

        // A cancelled task reports neither success nor error.
        if (isCancelled()) {
            return;
        }

        if (s != null) {
            callback.onSuccess(s);
        } else {
            callback.onError(url);
        }
    }
}
