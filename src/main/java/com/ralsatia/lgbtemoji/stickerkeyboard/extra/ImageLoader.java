package com.ralsatia.lgbtemoji.stickerkeyboard.extra;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Keeps downloaded images as files in the app's cache folder, one file per URL.
 */
public class ImageLoader {
    private final File cacheDir;

    public ImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        cacheDir.mkdirs();
    }

    /** The cached file of url, downloaded first when it is not cached yet. Not on the main thread. */
    public File getFile(String url) throws IOException {
        String name = Integer.toHexString(url.hashCode()) + (url.endsWith(".gif") ? ".gif" : ".png");
        File file = new File(cacheDir, name);
        if (!file.exists()) {
            save(new URL(url).openStream(), file);
        }
        return file;
    }

    /** Writes all of in to file, through a ".part" file beside it so that file is never half written. */
    public static void save(InputStream in, File file) throws IOException {
        byte[] data = HttpHandler.readAll(in);
        File part = new File(file.getPath() + ".part");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(data);
        }
        part.renameTo(file);
    }

    /** A share intent for file, readable by the app that receives it. */
    public static Intent shareIntent(Context context, File file) {
        return new Intent(Intent.ACTION_SEND)
                .setType(file.getName().endsWith(".gif") ? "image/gif" : "image/png")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public void clearCache() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
