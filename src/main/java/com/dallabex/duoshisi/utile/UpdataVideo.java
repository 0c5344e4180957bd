package com.dallabex.duoshisi.utile;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a video's thumbnail frame as a JPEG under StringUtile.PATH.
 */
public class UpdataVideo {

    /**
     * Writes bitmap to StringUtile.PATH + name and returns that file's path ("" if it failed).
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        // The folder is made on first use; name is used as given, so it carries its own extension,
        // e.g. "v1.jpg".
        File dir = new File(StringUtile.PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure callers get "" rather than null.
            return "";
        }
    }
}
