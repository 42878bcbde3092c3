/*
 * Gets an image file path from the camera or the gallery. goToCamera and goToPicture start the
 * capture or pick activity with request codes 1 and 2. The host activity then passes its
 * onActivityResult arguments to getPictureUrl, which returns a readable path or an empty string.
 * For the camera, the output file is kept in a static field and also saved to shared preferences.
 * For the gallery, document URIs are copied into a uniquely named file in the app's pictures
 * directory. Other URIs are resolved through the media store or this app's FileProvider, and their
 * extension is checked against jpg, gif, png and jpeg.
 */
package xlj.lib.android.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import xlj.lib.android.base.toastcompat.ToastManager;

public class PictureSelectUtils {
    /**
     * Request codes passed to startActivityForResult and matched again in getPictureUrl.
     */
    private final static int PHOTO_REQUEST_CAREMA = 1;/*拍照*/
    private final static int PHOTO_REQUEST_GALLERY = 2;/*相册*/
    /**
     * Target of the pending capture; goToCamera sets it and getPictureUrl reads it back.
     */
    private static File cameraFile;

    /**
     * True when external storage is mounted for reading and writing.
     */
    private static boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static void goToCamera(Activity activity) {
        // Without mounted storage nothing is launched, so the caller gets no result.
        if (hasSdcard()) {
            Uri uri;
//	          自定义保存图片路径
            File dirPath = new File(Environment.getExternalStorageDirectory() + "/redgress");
            if (!dirPath.exists()) {
                dirPath.mkdirs();
            }
            cameraFile = new File(dirPath, System.currentTimeMillis() + ".jpg");
            // apply writes asynchronously; the file name and key here must match the read in
            // getPictureUrl.
            activity.getSharedPreferences("PictureSelectUtils", Context.MODE_PRIVATE).edit().putString("cameraFile", cameraFile.getPath()).apply();

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //如果在Android7.0以上,使用FileProvider获取Uri
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority comes from getFileProviderName, and a FileProvider with that
                // authority must cover the file's directory, or getUriForFile throws.
                uri = FileProvider.getUriForFile(activity, getFileProviderName(activity), cameraFile);
            } else {    //否则使用Uri.fromFile(file)方法获取Uri
                uri = Uri.fromFile(cameraFile);
            }
//              自定义存储路径,不设置默认放到缩 略图
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The result arrives in the activity's onActivityResult with request code 1.
            activity.startActivityForResult(intent, PHOTO_REQUEST_CAREMA);
        }
    }

    public static void goToPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Accepts any image MIME type; the chosen item comes back as a URI in the result data.
        intent.setType("image/*");
        activity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * Returns an empty string on cancel, on an unknown request code, on missing data, when
     * resolution fails or when the camera file can't be read. It returns null when the result
     * intent carries no URI.
     */
    public static String getPictureUrl(Activity activity, int requestCode, int resultCode, Intent data) {
        String picturePath = "";
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureSelectUtils.PHOTO_REQUEST_GALLERY) {   //相册

                if (data == null) {
                    return picturePath;
                }
                try {
                    // Exceptions from resolution, including rejected extensions (which also show a
                    // toast), are printed and leave the path empty.
                    picturePath = getFilePathWithDocumentsUri(data.getData(), activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == PictureSelectUtils.PHOTO_REQUEST_CAREMA) {  //相机
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (cameraFile == null) {// 拍照期间进程被回收：取回拍照前记下的路径
                        cameraFile = new File(activity.getSharedPreferences("PictureSelectUtils", Context.MODE_PRIVATE).getString("cameraFile", ""));
                    }
                    // A missing or unreadable file leaves the empty path.
                    if (cameraFile.canRead()) {
                        picturePath = cameraFile.getPath();
                    }
                } else {
                    ToastManager.getInstance().showToast("未找到存储卡，无法存储照片！");
                }
            }
        }
        return picturePath;
    }

    /**
     * @param uri      The document URI given to the app.
     */
    public static String getFilePathWithDocumentsUri(Uri uri, Activity activity) throws Exception {
        // Content URIs whose path contains "document" are streamed into a new temp file, and that
        // copy's path is returned; all others go through getFilePathWithUri.
        String path = null;
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme()) && uri.getPath().contains("document")) {
            // getTempFile runs the extension check first and throws on a rejected type before any
            // bytes are read.
            File tempFile = getTempFile(activity, uri);
            try {
                InputStream is = activity.getContentResolver().openInputStream(uri);
                inputStreamToFile(is, tempFile);
                path = tempFile.getPath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Rethrown as a plain Exception with an empty message, which getPictureUrl
                // catches.
                throw new Exception("");
            }
        } else {
            path = getFilePathWithUri(uri, activity);
        }
        return path;
    }

    /**
     * The URI given here can either be of the "file" or "content" scheme
     */
    public static String getFilePathWithUri(Uri uri, Activity activity) throws Exception {
        // Throws when the URI is null, when no file path resolves or when the extension check
        // fails; that check also shows a toast.
        String path = null;
        if (uri == null) {
            throw new Exception("");
        }
        File file = getFileWithUri(uri, activity);
        path = file == null ? null : file.getPath();
        if (TextUtils.isEmpty(path)) {
            throw new Exception("");
        }
        String mimeType = getMimeType(activity, uri);
        if (!checkMimeType(activity, mimeType)) {
            throw new Exception("");
        }
        return path;
    }

    /**
     * 可以根据自己的业务需求修改
     */
    public static boolean checkMimeType(Context context, String mimeType) {
        // The lowercased value must be a substring of this list, so both "jpg" from MimeTypeMap
        // and ".jpg" from getMimeTypeByFileName pass, while "webp" fails.
        boolean valid = !TextUtils.isEmpty(mimeType)
                && (".jpg|.gif|.png|.jpeg|".contains(mimeType.toLowerCase()));
        if (!valid) {
            ToastManager.getInstance().showToast("请选择jpg、png、gif、jpeg格式的图片");
        }
        return valid;
    }

    public static String getMimeType(Activity activity, Uri uri) {
        // Returns an extension rather than a MIME type. Content URIs try the resolver's type first
        // and then the path suffix, and other schemes try them in the reverse order. As a last
        // step it takes the dotted suffix of the resolved file's name.
        String extension = null;
        if ("content".equals(uri.getScheme())) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            extension = mime.getExtensionFromMimeType(activity
                    .getContentResolver().getType(uri));
            if (TextUtils.isEmpty(extension))
                extension = MimeTypeMap.getFileExtensionFromUrl(Uri
                        .fromFile(new File(uri.getPath())).toString());
        } else {// file
            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(
                    new File(uri.getPath())).toString());
            if (TextUtils.isEmpty(extension)) {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                extension = mime.getExtensionFromMimeType(activity
                        .getContentResolver().getType(uri));
            }
        }
        if (TextUtils.isEmpty(extension)) {
            File file = getFileWithUri(uri, activity);
            extension = file == null ? null : getMimeTypeByFileName(file.getName());
        }

        return extension;
    }

    /**
     * Returns the suffix from the last dot inclusive, e.g. "a.b.PNG" gives ".PNG", or "" when
     * there is no dot.
     */
    public static String getMimeTypeByFileName(String name) {
        int dot = name.lastIndexOf(".");
        return dot < 0 ? "" : name.substring(dot, name.length());
    }


    public static File getFileWithUri(Uri uri, Activity activity) {
        // Content URIs are looked up through the media store DATA column. If that column is absent
        // or the cursor is empty, only URIs from this app's FileProvider are parsed. File URIs use
        // their path directly. Other schemes or an empty path give null.
        String path = null;
        String scheme = uri.getScheme();
        if ("content".equals(scheme)) {// 这种方式只适用 scheme 为 Content Provider 的
            final String[] projection = {MediaStore.Images.Media.DATA};
            @SuppressWarnings("deprecation")
            Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) {
                return null;
            }
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(projection[0]);
            // getCount > 0 guards the read when moveToFirst found no row.
            if (column_index >= 0 && cursor.getCount() > 0) {// 可以从文件媒体数据中获取文件真实路径//content://media/external/images/media/203976
                path = cursor.getString(column_index);
            } else {
                String authority = uri.getAuthority();
                String thisAuthority = PictureSelectUtils.getFileProviderName(activity);
                if (TextUtils.equals(authority, thisAuthority)) {// uri为自己的content provider，path解析
                    path = PictureSelectUtils.parseOwnUri(activity, uri);
                }
            }
            cursor.close();
        } else if ("file".equals(scheme)) {// 这种方式只适用 scheme 为 file 的
            path = uri.getPath();
        }
        return TextUtils.isEmpty(path) ? null : new File(path);
    }


    public static final String getFileProviderName(Context context) {
        // Package name plus ".fileProvider"; goToCamera and both URI lookups compare against this
        // same value.
        return context.getApplicationContext().getPackageName() + ".fileProvider";
    }

    public static String parseOwnUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        String authority = uri.getAuthority();
        // Removes every "camera_photos/" from the URI path, e.g. /camera_photos/x.jpg becomes
        // /x.jpg, then makes the path absolute.
        if (TextUtils.equals(authority, getFileProviderName(context))) {// 自己的 fileProvider: /camera_photos/... 去掉前缀
            path = uri.getPath();
            path = path.replace("camera_photos/", "");
            path = new File(path).getAbsolutePath();
        } else {// 其它适配
            path = uri.getPath();
        }
        return path;
    }


    public static void inputStreamToFile(InputStream is, File file)
            throws Exception {
        // A null file throws before the stream is touched, so the stream stays open in that case.
        if (file == null) {
            throw new Exception("");
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Copies in 10 KB chunks until read returns -1; finally flushes and closes the output,
            // then closes the input stream.
            byte[] buffer = new byte[1024 * 10];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // Read or write errors become an Exception with an empty message; errors while closing
            // are only printed.
            throw new Exception("");
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static File getTempFile(Activity activity, Uri uri) throws Exception {
        String mimeType = getMimeType(activity, uri);
        if (!checkMimeType(activity, mimeType)) {
            throw new Exception("");
        }
        // The file goes in the app's own external pictures directory, with a random UUID name.
        File childPath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!childPath.exists()) {
            childPath.mkdirs();
        }
        // The extension is appended after a dot, so "jpg" gives "<uuid>.jpg" and ".jpg" gives
        // "<uuid>..jpg".
        return new File(childPath, UUID.randomUUID().toString() + "." + mimeType);
    }

    /**
     * Returns a random-named jpg under a fixed crop folder on external storage, creating the
     * folder but not the file.
     */
    public static File getCropTempPhoto() {
        File dir = new File(Environment.getExternalStorageDirectory(), "redgrass/crop");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, UUID.randomUUID().toString() + ".jpg");
    }

}
