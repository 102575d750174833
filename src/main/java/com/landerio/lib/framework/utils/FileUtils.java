/*
 * File helpers. delFile removes a path and ignores the result. compressFile decodes an image file
 * and writes it to dest as a JPEG at quality 80, then returns dest as a File.
 */
package com.landerio.lib.framework.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static void delFile(String path) {
        new File(path).delete();
    }

    public static File compressFile(String src, String dest) {
        File file = new File(dest);
        try (FileOutputStream out = new FileOutputStream(file)) {
            BitmapFactory.decodeFile(src).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
