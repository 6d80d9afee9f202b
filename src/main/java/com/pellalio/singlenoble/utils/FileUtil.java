/*
 * Keeps an app folder under external storage, or under the app's cache folder when external
 * storage is not mounted, and reads and writes image, log and download files in its subfolders.
 * init() must run first: it records the cache path and folder name and builds the single instance,
 * whose constructor makes the image, log, download and cache subfolders. Each path getter rebuilds
 * its path from getStorageDirectory() on every call, so the root follows the current mount state.
 * The other methods save bitmaps, bytes, streams and text into those folders, and move, measure
 * and delete files.
 */
package com.pellalio.singlenoble.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    private static final String TAG = "FileUtil";
    private static final String IMAGE = "/Image";
    private static final String LOG = "/log";
    private static final String DOWNLOAD = "/playAudio";
    private static final String RECORD = "/record";
    private static final String CACHE = "/cache";
    //sdcard路径
    private static String mSdRootPath = Environment.getExternalStorageDirectory().getPath();
    //app cache下的路径
    private static String mDataRootPath = null;
    //app 文件夹名
    private static String FOLDER_NAME = "";
    /**
     * The one shared instance is created by init(), once the folder name and cache path are set, so
     * its constructor makes the folders under the app folder.
     */
    private static FileUtil fileUtil;

    /**
     * init() sets mDataRootPath, which stays null until then; this check uses it as the sign that
     * init() has run and throws IllegalStateException otherwise.
     */
    public static FileUtil getInstance() {
        if (mDataRootPath == null || mDataRootPath.equals("")) {
            throw new IllegalStateException("you should call init function first");
        }
        return fileUtil;
    }

    /**
     * FOLDER_NAME keeps a leading slash, e.g. "/demo" for "demo", so it can be appended straight
     * to a root path; a null or empty folderName gives "/file_util", and a second call rebuilds
     * the instance with the new name.
     */
    public static void init(Context context, String folderName) {
        mDataRootPath = context.getCacheDir().getPath();
        FOLDER_NAME = "/" + (TextUtils.isEmpty(folderName) ? "file_util" : folderName);
        fileUtil = new FileUtil();
    }

    /**
     * Failures are only logged; several save methods call mkdirs again before writing. The record
     * folder named by getRecordPath() is not made here.
     */
    private FileUtil() {
        File folder_Image = new File(getStorageDirectory() + IMAGE);
        File folder_Log = new File(getStorageDirectory() + LOG);
        File folder_download = new File(getStorageDirectory() + DOWNLOAD);
        File folder_cache = new File(getStorageDirectory() + CACHE);

        if (!folder_Image.exists() && !folder_Image.mkdirs()) {
            Log.e(TAG, "create image dir fault");
        }
        if (!folder_Log.exists() && !folder_Log.mkdirs()) {
            Log.e(TAG, "create log dir fault");
        }
        if (!folder_download.exists() && !folder_download.mkdirs()) {
            Log.e(TAG, "create image dir fault");
        }
        if (!folder_cache.exists() && !folder_cache.mkdirs()) {
            Log.e(TAG, "create cache dir fault");
        }
    }


    /**
     * Checks the mount state on each call: with folder "/demo" the result is the external root
     * plus "/demo" when mounted, otherwise the cache path plus "/demo".
     */
    public String getStorageDirectory() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                mSdRootPath + FOLDER_NAME : mDataRootPath + FOLDER_NAME;
    }

    public String getLogPath() {
        return getStorageDirectory() + LOG;
    }

    public String getImagePath() {
        return getStorageDirectory() + IMAGE;
    }

    public String getDownloadPath() {
        return getStorageDirectory() + DOWNLOAD;
    }

    public String getRecordPath() {
        return getStorageDirectory() + RECORD;
    }

    public String getCachePath() {
        return getStorageDirectory() + CACHE;
    }

    /**
     * A null bitmap returns null. The file is always written as PNG whatever the name's extension,
     * and null is returned when the file could not be written.
     */
    public File saveBitmap(String name, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        String storageDirectory = getImagePath();
        File resultFile;

        File dirFile = new File(storageDirectory);
        if (!dirFile.exists()) {
            // mkdirs also creates missing parent folders; a failure shows when the file is created.
            dirFile.mkdirs();
        }

        // The name is used as given, with no extension added; createNewFile leaves an existing
        // file in place and the stream then truncates it, so it is overwritten.
        resultFile = new File(storageDirectory + File.separator + name);
        FileOutputStream fos = null;
        try {
            resultFile.createNewFile();
            fos = new FileOutputStream(resultFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            resultFile = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultFile;
    }

    /**
     * Returns a copy framed by a solid border; both new sizes must stay above zero, since
     * createBitmap rejects zero or negative sizes.
     */
    public Bitmap bitmapCombine(Bitmap bitmap, int borderX, int borderY, int color) {
        if (bitmap == null) {
            return null;
        }
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();
        int newWidth = oldWidth + borderX * 2;
        int newHeight = oldHeight + borderY * 2;
        Bitmap resultBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        // The whole canvas is filled first, so the border and any transparent pixels of the source
        // show the color.
        canvas.drawRect(new Rect(0, 0, newWidth, newHeight), paint);
        // The offset reduces to (borderX, borderY): a 100x50 bitmap with borders 10 and 5 gives a
        // 120x60 result with the source drawn at (10, 5).
        canvas.drawBitmap(bitmap, (newWidth - oldWidth - borderX * 2) / 2 + borderX, (newHeight - oldHeight - borderY * 2) / 2 + borderY, null);
        canvas.save();
        canvas.restore();
        return resultBitmap;
    }

    /**
     * Sizes the bitmap from the drawable's intrinsic size; drawables without one report -1, which
     * createBitmap rejects.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {

        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽

        int height = drawable.getIntrinsicHeight();

        // Opaque drawables use RGB_565 at two bytes per pixel; all others keep an alpha channel in
        // ARGB_8888.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888

                : Bitmap.Config.RGB_565;  // 取 drawable 的颜色格式

        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap

        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布

        // The bounds make the drawable fill exactly the new bitmap instead of whatever bounds it
        // had before.
        drawable.setBounds(0, 0, width, height);

        drawable.draw(canvas);      // 把 drawable 内容画到画布中

        return bitmap;

    }

    /**
     * Moves the file into the image folder under its own name. Returns null when the source is
     * missing or not a regular file, the folder can't be made, or renameTo fails, which it can do
     * when source and target sit on different file systems.
     */
    public File moveFile(File oriFile) {
        File resultFile;
        if (!oriFile.exists() || !oriFile.isFile()) {
            return null;
        }

        String storageDirectory = getImagePath();
        File dirFile = new File(storageDirectory);
        if (!dirFile.exists() && !dirFile.mkdirs()) {
            return null;
        }

        resultFile = new File(storageDirectory + File.separator + oriFile.getName());
        if (oriFile.renameTo(resultFile)) {
            return resultFile;
        } else {
            return null;
        }
    }

    /**
     * Adds the image at the file's path to the system image store with name as title and "share"
     * as description; a missing file is only printed, so the caller gets no sign of failure.
     */
    public void saveFile2MediaStore(Context context, File file, String name) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), name, "share");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * The name is a full path taken as given, not resolved against the storage folder.
     */
    public void saveInputStream(InputStream is, String fileName) throws IOException {
        saveInputStream(is, new File(fileName));
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, overwriting any existing file. A null
     * stream returns with no file made. The input stream is closed on success and on failure, and
     * an IOException reaches the caller after the streams are closed.
     */
    public void saveInputStream(InputStream is, File file) throws IOException {
        if (is == null) {
            return;
        }
        OutputStream os = null;
        try {
            int len;
            byte[] buffer = new byte[1024];
            os = new FileOutputStream(file);
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } finally {
            is.close();
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * 打印log
     */
    public void printLog(String fileName, String content) {
        if (content == null) {
            return;
        }

        // A log folder that can't be made ends the call without writing anything.
        String storageDirectory = getLogPath();
        File dirFile = new File(storageDirectory);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                return;
            }
        }

        File logFile = new File(storageDirectory + File.separator + fileName + ".txt");
        // The stream is not in append mode, so it replaces any earlier log of the same name.
        try (FileOutputStream out = new FileOutputStream(logFile)) {
            out.write(content.getBytes("utf-8"));
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveImgByte(byte[] data, String fileName) {
        if (data == null) {
            return;
        }

        String storageDirectory = getImagePath();
        File dirFile = new File(storageDirectory);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                return;
            }
        }

        // ".jpg" is appended whatever format the bytes are in; the bytes are written unchanged and
        // replace any file of the same name.
        File imageFile = new File(storageDirectory + File.separator + fileName + ".jpg");

        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            out.write(data);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Names the file after the current time in milliseconds, so two calls within the same
     * millisecond write the same file and the later one replaces the earlier.
     */
    public void printLog(String content) {
        printLog(String.valueOf(System.currentTimeMillis()), content);
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName 例子："/img/TKNBMPMJ.png"
     */
    public boolean isFileExists(String fileName) {
        // With the example name the path gets two slashes in a row, which File collapses into one.
        File file = new File(getStorageDirectory() + File.separator + fileName);
        return file.exists();
    }

    /**
     * 获取文件大小
     *
     * @param fileName 例子："/img/TKNBMPMJ.png"
     */
    public long getFileSize(String fileName) {
        // File.length() gives 0 for a missing file, so a size of 0 does not prove the file exists.
        File file = new File(getStorageDirectory() + File.separator + fileName);
        return file.length();
    }


    /**
     * 删除根目录
     */
    public void deleteRootDir(File root) {
        // Deletes depth first, so each folder is emptied before its own delete. Files named
        // "journal" are kept, and any folder named "cache", at any depth, is emptied but kept; a
        // folder still holding a journal file fails to delete and only logs.
        if (root != null && root.exists() && root.isDirectory()) {
            for (File file : root.listFiles()) {
                if (file.isFile()) {
                    if (!file.getName().equals("journal")) {
                        if (!file.delete()) {
                            Log.e(TAG, "delete file fault");
                        }
                    }
                } else if (file.isDirectory()) {
                    deleteRootDir(file);
                }
            }
            if (!root.getName().equals("cache")) {
                if (!root.delete()) {
                    Log.e(TAG, "delete dir fault");
                }
            }
        }
    }

    /**
     * 删除单个文件
     */
    public void deleteSingleFile(File file) {
        // File.delete removes a directory only when it is empty.
        if (file != null && file.exists()) {
            if (!file.delete()) {
                Log.e(TAG, "delete file fault");
            }
        }
    }

    /**
     * 递归获取文件夹下大小，单位为B
     *
     * @param file    文件夹
     * @param initial 初始值 0
     * @return：获取文件夹文件总大小
     */
    public double getDirectorySize(File file, double initial) {
        // The running total is passed down and returned: for a folder with files of 100 and 50
        // bytes and a subfolder with a 30-byte file, a call with 0 returns 180. A null or missing
        // file gives 0.0 regardless of initial.
        if (file != null && file.exists()) {
            for (File ff : file.listFiles()) {
                if (ff.isFile()) {
                    initial += ff.length();
                } else if (ff.isDirectory()) {
                    initial = getDirectorySize(ff, initial);
                }
            }
            return initial;
        } else {
            return 0.0;
        }
    }
}
