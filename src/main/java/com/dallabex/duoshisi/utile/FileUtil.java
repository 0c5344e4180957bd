/*
 * Measures, deletes and formats the size of files under a folder. getFolderSize and
 * deleteFolderFile walk subfolders by recursion, and getFormatSize turns a byte count into a
 * string with a unit.
 */
package com.dallabex.duoshisi.utile;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清除: measures and empties a cache folder.
 */
public class FileUtil {

    /**
     * Total size in bytes of every file below file; 0 when it does not exist.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // listFiles returns null for a plain file, a missing path or an unreadable folder, which
        // is why the null case handles a lone file.
        File[] fileList = file.listFiles();
        if (fileList == null) {
            // A plain file counts as its own length and a missing path as 0.
            return file.isFile() ? file.length() : 0;
        }
        for (File f : fileList) {
            if (f.isDirectory()) {
                size = size + getFolderSize(f);
            } else {
                size = size + f.length();
            }
        }
        return size;
    }

    /**
     * Deletes everything below filePath; the folder itself too when deleteThisPath is true.
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null || filePath.isEmpty()) {
            return;
        }
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Children are always deleted with the flag set to true, so emptying a folder
                    // also removes its subfolders.
                    deleteFolderFile(f.getAbsolutePath(), true);
                }
            }
        }
        // A plain file is removed even when deleteThisPath is false. Only a folder is kept, and
        // only when the flag is false.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * 格式化单位: 512 gives "512.0Byte", 2048 gives "2.00KB", then MB, GB, TB.
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps the double's decimal form: 1536 bytes gives
            // kiloByte 1.5 and the result "1.50KB".
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
