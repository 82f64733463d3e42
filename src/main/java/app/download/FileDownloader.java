/*
 * Downloads a URL to a file on disk through one shared OkHttp client, reporting progress and the
 * outcome through a DownloadCallback. getInstance hands out a lazily created single instance.
 * download enqueues the request, and onResponse then creates the target directory, picks a file
 * name, streams the body in 2048-byte chunks and reports a percentage after each chunk. OkHttp
 * invokes these callbacks on its background threads, so a receiver that touches the UI must switch
 * threads itself.
 */
package app.download;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件
 *
 */
public class FileDownloader {

  public static FileDownloader instance;

  public final OkHttpClient client = new OkHttpClient();
  public final String TAG = getClass().getSimpleName();

  public static FileDownloader getInstance() {
    if (instance == null) {
      instance = new FileDownloader();
    }
    return instance;
  }

  public void download(String url, String downloadPath, DownloadCallback callback) {
    // Passing null as the name makes the response handler fall back to the last path segment of
    // the URL.
    download(url, downloadPath, null, callback);
  }

  /**
   * 下载文件
   *
   * @param downloadPath 保存路径
   * @param url 下载地址
   */
  public void download(final String url, final String downloadPath, final String fileName,
      final DownloadCallback callback) {
    Request request = new Request.Builder().url(url).build();
    client.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        // Only connection-level failures arrive here; HTTP error statuses arrive in onResponse
        // instead.
        callback.onFail();
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
          // A non-2xx status closes the response and reports failure before any directory or file
          // is created.
          if (!response.isSuccessful()) {
            response.close();
            callback.onFail();
            return;
          }
          String savePath = makeDirectory(downloadPath);
          String saveName = TextUtils.isEmpty(fileName) ? extractFileName(url) : fileName;
          is = response.body().byteStream();
          long total = response.body().contentLength();
          File file = new File(savePath, saveName);
          fos = new FileOutputStream(file);
          long sum = 0;
          while ((len = is.read(buf)) != -1) {
            fos.write(buf, 0, len);
            sum += len;
            // Percentage of bytes received so far, for example 1024 of 4096 bytes gives 0.25 * 100
            // = 25.
            int progress = (int) (sum * 1.0f / total * 100);
            // 下载中
            callback.onProgress(progress);
          }
          fos.flush();
          // 下载完成
          callback.onSuccess(file);
        } catch (Exception e) {
          Log.i(TAG, "onResponse: ");
          // Any exception during directory creation, reading or writing reports failure, and
          // whatever part of the file was already written stays on disk.
          callback.onFail();
        } finally {
          // Each stream is closed in its own try, so a failure while closing the input still lets
          // the output close.
          try {
            if (is != null) {
              is.close();
            }
          } catch (IOException e) {
          }
          try {
            if (fos != null) {
              fos.close();
            }
          } catch (IOException e) {
          }
        }
      }
    });
  }

  public final String makeDirectory(String dirPath) throws IOException {
    File file = new File(dirPath);
    if (!file.mkdirs()) {
      file.createNewFile();
    }
    return file.getAbsolutePath();
  }

  @NonNull
  public final String extractFileName(String url) {
    // Takes everything after the last slash, for example "files/app.apk" gives "app.apk". A string
    // without a slash is returned whole, since lastIndexOf gives -1 and the substring starts at 0.
    return url.substring(url.lastIndexOf("/") + 1);
  }

  public interface DownloadCallback {
    void onSuccess(File file);

    /**
     * @param progress 进度 0-100
     */
    void onProgress(int progress);

    void onFail();
  }
}
