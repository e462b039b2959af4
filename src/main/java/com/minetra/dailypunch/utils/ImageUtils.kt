/*
 * Loads images into ImageViews through Glide as circle-cropped bitmaps, from a URL or a drawable
 * resource, and encodes a file's bytes as Base64 text. Both loaders use the application context,
 * cache on disk and prefer ARGB_8888 decoding. A placeholder id of 0 means no placeholder is set.
 */
package com.minetra.dailypunch.utils

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

object ImageUtils {

    fun setCircleImage(context: Context, url: String, palaceHolderId: Int, imageView: ImageView) {
        val options = RequestOptions()
        options.circleCrop()
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        options.format(DecodeFormat.PREFER_ARGB_8888)
        if (palaceHolderId != 0) {
            options.placeholder(palaceHolderId)
            options.error(palaceHolderId)
        }
        // The application context ties the request to the app rather than to the calling screen's
        // lifecycle.
        Glide.with(context.applicationContext).asBitmap().apply(options)
            .load(url)
            .into(imageView)
    }

    fun setCircleImage(
        context: Context,
        drawableId: Int,
        palaceHolderId: Int,
        imageView: ImageView
    ) {
        val options = RequestOptions()
        options.circleCrop()
        options.diskCacheStrategy(DiskCacheStrategy.ALL)
        options.format(DecodeFormat.PREFER_ARGB_8888)
        if (palaceHolderId != 0) {
            // Unlike the URL overload, this one sets no error image.
            options.placeholder(palaceHolderId)
        }
        Glide.with(context.applicationContext).asBitmap().apply(options)
            .load(drawableId)
            .into(imageView)
    }
    /**
     * Returns null for an empty path or for any read error. Otherwise it returns the file's bytes
     * as Base64.DEFAULT text, which breaks lines every 76 characters and ends with a newline.
     */
    fun imageToBase64(path: String): String? {
        if (TextUtils.isEmpty(path))
            return null
        var `is`: InputStream? = null
        var data: ByteArray? = null
        var result: String? = null
        try {
            `is` = FileInputStream(path)
            //创建一个字符流大小的数组。
            data = ByteArray(`is`.available())
            //写入数组
            `is`.read(data)
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Closing in finally releases the stream whether or not reading failed.
                `is`?.close()
            } catch (ie: IOException) {
                ie.printStackTrace()
            }
        }
        return result
    }
}
