// Replacement for xUtils 2 BitmapUtils: loads an image from its URL off the main thread and sets it on
// the view on the main thread; a failed load leaves the view as it was.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BitmapUtils(Context context) {
    }

    public void display(ImageView view, String url) {
        display(view, url, new BitmapDisplayConfig());
    }

    /**
     * Unlike xUtils, nothing is cached: each call downloads again, and only the config's bitmap
     * config is used.
     */
    public void display(final ImageView view, final String url, final BitmapDisplayConfig config) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url, config);
                if (bitmap != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A late load still sets its image after the view was given another
                            // URL; xUtils drops it.
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
        worker.setDaemon(true);
        worker.start();
    }

    private static Bitmap load(String url, BitmapDisplayConfig config) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config.getBitmapConfig();
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
