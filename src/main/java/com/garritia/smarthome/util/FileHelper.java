package com.garritia.smarthome.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * JPEG files "&lt;name&gt;.jpg" in a FilePath folder of external storage.
 */
public class FileHelper {

    private static File file(String name, String dir) {
        return new File(Environment.getExternalStorageDirectory() + dir + name + ".jpg");
    }

    public static void saveBitmap(Bitmap bitmap, String name, String dir) {
        File file = file(name, dir);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the image, or null when there is none
     */
    public static Bitmap readBitmap(String name, String dir) {
        return BitmapFactory.decodeFile(file(name, dir).getPath());
    }

    /**
     * @return the file, or null when it does not exist
     */
    public static File find(String name, String dir) {
        File file = file(name, dir);
        return file.exists() ? file : null;
    }

    /**
     * @return the Uri of the saved QR code image of name
     */
    public static Uri getImageUri(String name) {
        return Uri.fromFile(file(name, FilePath.PTAH_CODE));
    }
}
