/*
 * Resolves a picked image's Uri to a file path and saves bitmaps as JPEG files on external
 * storage. getRealPathFromUri chooses a path by API level. From API 19 it handles media and
 * downloads document Uris by id, other content Uris and file Uris, and each content case reads the
 * _data column through getDataColumn. saveImageToGallery writes into a "freeNote" folder and
 * records the file in the static mPhotoFile, which getPhotoFile reads. saveBmp2Gallery calls it,
 * writes a second copy under DCIM/Camera, inserts the bitmap into MediaStore and broadcasts a
 * scan.
 */
package com.minetra.dailypunch.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class getPhotoFromPhotoAlbum {

    /**
     * Shared by all callers. It holds the last file saveImageToGallery wrote, stays null until
     * then and is left unchanged when a write fails.
     */
    private static File  mPhotoFile;

    public static File getPhotoFile() {
        return mPhotoFile;
    }

    public static void setPhotoFile(File photoFile) {
        mPhotoFile = photoFile;
    }

    public static String getRealPathFromUri(final  Context context, final Uri uri){
        // KITKAT is API 19, the first level with document Uris.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT)
        return getRealPathFromUriAboveApi19(context,uri);
   else
        return getRealPathFromUriBelowAPI19(context,uri);

    }
    /**
     * 适配api19以下(不包括api19),根据uri获取图片的绝对路径
     * @param context 上下文对象
     * @param uri 图片的Uri
     * @return 如果Uri对应的图片存在,那么返回该图片的绝对路径,否则返回null
     */
    private static String getRealPathFromUriBelowAPI19(Context context, Uri uri)
    {
        // Without a selection, the Uri itself identifies the row.
        return getDataColumn(context, uri, null, null);
    }

    /**
     * 适配api19及以上,根据uri获取图片的绝对路径
     * @param context 上下文对象
     * @param uri 图片的Uri
     * @return 如果Uri对应的图片存在,那么返回该图片的绝对路径,否则返回null
     */
    private static String getRealPathFromUriAboveApi19(Context context, Uri uri)
    {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, uri))
        {
            // 如果是document类型的 uri, 则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri))
            {
                // 使用':'分割
                String id = documentId.split(":")[1];

                // The document id has the form "type:number", and the part after the colon is the
                // row id looked up in the external images table.
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            }
            else if (isDownloadsDocument(uri) && TextUtils.isDigitsOnly(documentId))
            {
                // Only a numeric downloads document id is a row id; any other id leaves null.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                // The numeric id is appended to the public downloads Uri and that row's _data is
                // read.
                filePath = getDataColumn(context, contentUri, null, null);
            }

        }
        else if ("content".equalsIgnoreCase(uri.getScheme()))
        {
            // 如果是 content 类型的 Uri
            filePath = getDataColumn(context, uri, null, null);
        }
        else if ("file".equals(uri.getScheme()))
        {
            // 如果是 file 类型的 Uri,直接获取图片对应的路径
            filePath = uri.getPath();
        }
        // Null for a document of another authority, a scheme other than content or file, or a
        // failed query.
        return filePath;
    }
    /**
     * 获取数据库表中的 _data 列，返回 Uri 对应的文件路径
     * @return 文件路径，查询失败返回null
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        String filePath = null;

        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = null;
        try
        {
            // Only the _data column is requested, and only the first row is read.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,null);
            if (cursor != null && cursor.moveToFirst())
            {
                // getColumnIndexOrThrow throws if the column is absent; the catch below turns that
                // into null.
                int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                filePath = cursor.getString(columnIndex);
            }
        }
        catch (Exception e) {
            // 查询失败时返回 null
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * @param uri the Uri to check
     * @return Whether the Uri authority is MediaProvider
     */
    private static boolean isMediaDocument(Uri uri)
    {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private static boolean isDownloadsDocument(Uri uri)
    {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    //向sd卡保存图片
    public static void saveImageToGallery(Bitmap bmp,String bitName) {

        // mkdir creates only the last directory. If it cannot be made, opening the stream throws
        // FileNotFoundException, which is caught.
        File file = new File(Environment.getExternalStorageDirectory(), "freeNote");
        if(!file.exists()){
            file.mkdir();
        }

        // ".jpg" is appended, so an existing file with the same name is overwritten.
        bitName=bitName+".jpg";
        File fileImage = new File(file, bitName);
        try (FileOutputStream out = new FileOutputStream(fileImage)) {
            // Quality 100 here; the camera copy in saveBmp2Gallery uses 90.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // Recorded only when the write succeeded.
            setPhotoFile(fileImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 保存图片到图库
     *
     * @param baiBitmap 要保存的图片
     */
    public static void saveBmp2Gallery(Context context,Bitmap baiBitmap,  String picName) {
        // A failure in this first copy is only logged and does not stop the camera copy below.
        saveImageToGallery(baiBitmap,picName);

        String fileName;
        File file;
        //相机目录
        String CAMERA_PATH = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
          fileName = picName+".jpg";
          // The second copy uses the same file name in the camera folder.
          file = new File(CAMERA_PATH, fileName);

        FileOutputStream out=null;
        String file_path = null;
        try {

            file_path = file.toString();
            out = new FileOutputStream(file_path);
            baiBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

        } catch (Exception e) {
            e.getStackTrace();
            // A failed camera write shows a toast and returns before the MediaStore insert and the
            // scan broadcast.
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Inserts the bitmap into MediaStore again, passing the file path as its title.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), baiBitmap, file_path, null);
        // 最后通知图库更新
        Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri=Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);

        Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
    }
}
