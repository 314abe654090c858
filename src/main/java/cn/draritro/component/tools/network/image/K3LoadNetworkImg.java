/*
 * Loads an image from a URL into an ImageView without blocking the caller. On the shared
 * background pool it first tries a cache file named from the URL's MD5 when a compress format is
 * given. On a miss, or with no format, it downloads the image, writes the cache only if a format
 * was given, and posts the bitmap to the main thread. With no format every call downloads, and
 * failures are logged and leave the view unchanged.
 */
package cn.draritro.component.tools.network.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.draritro.component.tools.encryption.K3EncryptionHelper;
import cn.draritro.component.tools.log.K3Logger;
import cn.draritro.component.tools.thread.K3MainThreadExecutor;
import cn.draritro.component.tools.thread.K3ThreadManager;

/**
 * 加载网络图片到 ImageView: 后台下载, 主线程显示. 给了格式时图片按该格式缓存在 cacheDir, 下次直接读缓存.
 */
public class K3LoadNetworkImg {

    public static void loadingImage(Context context, ImageView imageView, String url) {
        loadingImage(context, imageView, url, null);
    }

    public static void loadingImage(final Context context, final ImageView imageView, final String url,
                                    final Bitmap.CompressFormat format) {
        // A null or empty URL returns at once without touching the view.
        if (url == null || url.isEmpty()) {
            return;
        }
        K3ThreadManager.get().execute(new Runnable() {
            @Override
            public void run() {
                // Hashing the URL gives a file name of fixed length made only of hex digits.
                File cache = new File(context.getCacheDir(), "k3img_" + K3EncryptionHelper.encodeByMD5(url));
                // A cache file that fails to decode gives null, so the image is downloaded again
                // and the file overwritten.
                Bitmap bitmap = format != null && cache.exists() ? BitmapFactory.decodeFile(cache.getPath()) : null;
                if (bitmap == null) {
                    bitmap = download(url);
                    if (bitmap != null && format != null) {
                        try (FileOutputStream out = new FileOutputStream(cache)) {
                            // Quality 100 is the highest setting for lossy formats; PNG ignores
                            // it.
                            bitmap.compress(format, 100, out);
                        } catch (Exception e) {
                            K3Logger.e("image cache failed: " + e);
                        }
                    }
                }
                final Bitmap result = bitmap;
                // A failed download posts nothing to the view.
                if (result != null) {
                    K3MainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(result);
                        }
                    });
                }
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // getInputStream throws for HTTP error statuses, which lands in the catch, and a body
            // that is not an image makes decodeStream return null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            K3Logger.e("image load failed: " + url + " " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
