/*
 * Sets up the app's working folders and moves finished images and videos into the shared gallery.
 * Output paths come from getRandomRepairPhotoPath or getSandboxPath. saveBitmapToFile writes a
 * bitmap to such a path, and scanFile or scanVideoFile then publishes it: on API 29 and above the
 * bytes are copied into a new MediaStore row, and below that a media scan is broadcast. Results go
 * back through optional callbacks rather than return values, except in copyFile, which does both.
 * The permission helpers pair the camera permission with a storage or media permission chosen by
 * API level.
 */
package com.dorvato.enhancer.utils

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.tbruyelle.rxpermissions3.RxPermissions
import com.dorvato.enhancer.isEmptyOrElse
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.channels.FileChannel

object FileUtil {

    //最后面带有'/'。
    fun getSandboxPath(context: Context): String {
        // When external storage gives no app folder, the cache directory's absolute path is
        // returned as is, with no crop subfolder and no trailing separator appended.
        val sandboxDir: File =
            context.getExternalFilesDir("") ?: return context.cacheDir.absolutePath
        val file = File(sandboxDir.absolutePath, "crop")
        // mkdirs also creates any missing parents; its result is not checked, so the path is
        // returned even if creation failed.
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath + File.separator
    }

    fun scanFile(context: Context, filePath: String, callback: ((Boolean) -> Unit)? = null) {
        val file = File(filePath)
        // A missing file reports false at once and publishes nothing.
        if (!file.exists()) {
            callback?.invoke(false)
            return
        }
        // From API 29 the file is copied into MediaStore, and the original file stays where it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            savePhotoToGallery(context, File(filePath), callback)
        } else {
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = Uri.fromFile(File(filePath))
            // The broadcast only asks the scanner to index the file, so true is reported at once
            // without waiting for the scan.
            context.sendBroadcast(scanIntent)
            callback?.invoke(true)
        }
    }

    fun getRepairCacheDir(context: Context): File {
        // This folder lives under cacheDir, so the system may clear it, and mkdir creates only
        // this one level.
        val file = File(context.cacheDir, "Enhance")
        if (!file.exists()) {
            file.mkdir()
        }
        return file
    }

    fun getRepairTaskCacheDirById(context: Context, id: String): File {
        // Calling getRepairCacheDir first creates the parent, which mkdir needs because it does
        // not create missing parents. A repeated id returns the same existing folder.
        val file = File(getRepairCacheDir(context), id)
        if (!file.exists()) {
            file.mkdir()
        }
        return file
    }

    private fun getRepairFileDir(context: Context): File {
        // This is the filesDir counterpart of the cache folder and is used as the photo output
        // location on API 30 and above.
        val file = File(context.filesDir, "Enhance")
        if (!file.exists()) {
            file.mkdir()
        }
        return file
    }

    fun getRandomRepairPhotoPath(context: Context, photoUrl: String? = null): String {
        // The suffix is the text after the last dot of the URL's last path segment, without its
        // query, or "jpg" for a null or blank URL or a segment with no dot.
        val suffix = if (photoUrl.isNullOrBlank()) "jpg" else photoUrl
            .substringBefore("?").substringAfterLast("/")
            .substringAfterLast(".", "")
            .isEmptyOrElse("jpg")
        // For photoUrl "img/cat.png?w=2", the query is cut, "cat.png" is the last segment and the
        // suffix is "png", giving a name like enhance_<random>_<millis>.png.
        val name = "enhance_${StringUtil.getRandomStr(5)}_${System.currentTimeMillis()}.$suffix"
        // API 30 and above writes into app-private storage, while older versions write straight
        // into the shared DCIM/Enhance folder, which scanFile's broadcast branch can then index.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return File(getRepairFileDir(context), name).absolutePath
        } else {
            var file =
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Enhance"
                )
            if (!file.exists()) {
                file.mkdir()
            }
            return "$file/$name"
        }
    }

    /**
     * Writes the file's bytes into a new MediaStore image row under Pictures/Enhance, the path
     * scanFile uses on API 29 and above. The callback receives false when no output stream can be
     * opened or reading or writing throws, and true only after both streams close without error.
     */
    fun savePhotoToGallery(mContext: Context, file: File, callback: ((Boolean) -> Unit)? = null) {
        val values = ContentValues()
        val resolver: ContentResolver = mContext.contentResolver
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.name)
        // An extension that MimeTypeMap does not know gives a null MIME type.
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension))
        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Enhance")
        // MediaStore date columns hold seconds, hence the division of the millisecond clock.
        val time = System.currentTimeMillis() / 1000
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, time)
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, time)
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time)
        // The internal volume is used only when external storage is not mounted.
        val external =
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            else MediaStore.Images.Media.INTERNAL_CONTENT_URI
        val insertUri = resolver.insert(external, values)
        var inputStream: BufferedInputStream? = null
        var os: OutputStream? = null
        var saved = false
        try {
            inputStream = BufferedInputStream(FileInputStream(file))
            // A failed insert leaves insertUri null, so no stream opens and the else branch
            // reports false.
            if (insertUri != null) {
                os = resolver.openOutputStream(insertUri)
            }
            if (os != null) {
                val buffer = ByteArray(4 * 1024)
                // Copies in 4 KiB chunks until read returns -1 at end of file.
                while (true) {
                    val byteCount = inputStream.read(buffer)
                    if (byteCount == -1) {
                        break
                    }
                    os.write(buffer, 0, byteCount)
                }
                os.flush()
                // saved is set only after flush, so the finally block reports true only for a
                // complete copy.
                saved = true
            } else {
                callback?.invoke(false)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            callback?.invoke(false)
        } finally {
            try {
                // A close that throws skips the true callback and reports false instead.
                os?.close()
                inputStream?.close()
                if (saved) {
                    callback?.invoke(true)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                callback?.invoke(false)
            }
        }
    }

    fun copyFile(srcPath: String?, destPath: String?, callback: ((Boolean) -> Unit)?): Boolean {
        // Null or blank paths, and a target that already exists, return false without invoking the
        // callback.
        if (srcPath.isNullOrBlank() || destPath.isNullOrBlank()) {
            return false
        }
        val srcFile = File(srcPath)
        val targetFile = File(destPath)
        try {
            //目标文件已存在时不复制
            if (!targetFile.createNewFile()) {
                return false
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        var inChannel: FileChannel? = null
        var outChannel: FileChannel? = null
        var copied = false
        try {
            inChannel = FileInputStream(srcFile).channel
            outChannel = FileOutputStream(targetFile).channel
            // transferTo copies from offset 0 for the source's full size, and a missing source
            // throws at FileInputStream and lands in the catch.
            inChannel.transferTo(0, inChannel.size(), outChannel)
            copied = true
            // The finally block still runs after this return, closing both channels and then
            // calling back with true.
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            callback?.invoke(false)
        } finally {
            try {
                inChannel?.close()
                outChannel?.close()
                if (copied) {
                    callback?.invoke(true)
                } else {
                    // A failed copy leaves no empty target behind, so a retry can copy again.
                    targetFile.delete()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Same flow as scanFile, but API 29 and above is routed into saveVideoToGallery.
     */
    fun scanVideoFile(context: Context, filePath: String, callback: ((Boolean) -> Unit)? = null) {
        val file = File(filePath)
        if (!file.exists()) {
            callback?.invoke(false)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveVideoToGallery(context, File(filePath), callback)
        } else {
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = Uri.fromFile(File(filePath))
            context.sendBroadcast(scanIntent)
            callback?.invoke(true)
        }
    }

    /**
     * Mirrors savePhotoToGallery with video columns and Movies/Enhance, but its catch takes any
     * Exception, not only IOException.
     */
    fun saveVideoToGallery(mContext: Context, file: File, callback: ((Boolean) -> Unit)? = null) {
        val values = ContentValues()
        val resolver: ContentResolver = mContext.contentResolver
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
        values.put(MediaStore.Video.Media.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension))
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/Enhance")
        val time = System.currentTimeMillis() / 1000
        values.put(MediaStore.Video.Media.DATE_ADDED, time)
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time)
        values.put(MediaStore.Video.Media.DATE_TAKEN, time)
        val external =
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else MediaStore.Video.Media.INTERNAL_CONTENT_URI
        val insertUri = resolver.insert(external, values)
        var inputStream: BufferedInputStream? = null
        var os: OutputStream? = null
        var saved = false
        try {
            inputStream = BufferedInputStream(FileInputStream(file))
            if (insertUri != null) {
                os = resolver.openOutputStream(insertUri)
            }
            if (os != null) {
                val buffer = ByteArray(4 * 1024)
                while (true) {
                    val byteCount = inputStream.read(buffer)
                    if (byteCount == -1) {
                        break
                    }
                    os.write(buffer, 0, byteCount)
                }
                os.flush()
                saved = true
            } else {
                callback?.invoke(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke(false)
        } finally {
            try {
                os?.close()
                inputStream?.close()
                if (saved) {
                    callback?.invoke(true)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                callback?.invoke(false)
            }
        }
    }

    fun saveBitmapToFile(
        context: Context,
        bitmap: Bitmap?,
        savePath: String? = null,
        callback: ((String) -> Unit)? = null
    ) {
        // An empty string is the failure signal for the callback, both here and in the catch.
        if (bitmap == null) {
            callback?.invoke("")
            return
        }
        try {
            var finalPath = savePath
            // Without a path, the output goes to a fresh name from getRandomRepairPhotoPath, which
            // ends in .jpg because no URL is passed.
            if (savePath.isNullOrBlank()) {
                finalPath = getRandomRepairPhotoPath(context)
            }
            // The bitmap is always written as JPEG at quality 100, whatever extension savePath
            // has, and use closes the stream even if compress throws.
            BufferedOutputStream(FileOutputStream(File(finalPath))).use { bos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                bos.flush()
            }
            // finalPath is non-null here because it is either the non-blank savePath or a
            // generated path.
            callback?.invoke(finalPath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.invoke("")
        }
    }

    /**
     * Below API 33 storage access means WRITE_EXTERNAL_STORAGE, and from 33 the image media
     * permission replaces it. A null RxPermissions counts as not granted.
     */
    fun isWsAndCameraPermissionGranted(rxPermissions: RxPermissions?): Boolean {
        if (rxPermissions == null) return false
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && rxPermissions.isGranted(
                Manifest.permission.CAMERA
            )
        } else {
            rxPermissions.isGranted(Manifest.permission.READ_MEDIA_IMAGES) && rxPermissions.isGranted(
                Manifest.permission.CAMERA
            )
        }
    }

    //相机和存储权限
    fun requestWsAndCameraPermission(rxPermissions: RxPermissions?, callback: ((Boolean) -> Unit)?) {
        // With a null RxPermissions the callback is never invoked.
        if (rxPermissions == null) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // request emits one Boolean that is true only when every listed permission is granted.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe {
                    granted -> callback?.invoke(granted)
            }
        } else {
            rxPermissions.request(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA).subscribe {
                    granted -> callback?.invoke(granted)
            }
        }
    }

    /**
     * Same as the image check, but READ_MEDIA_VIDEO is used on API 33 and above.
     */
    fun isVideoAndCameraPermissionGranted(rxPermissions: RxPermissions?): Boolean {
        if (rxPermissions == null) return false
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) && rxPermissions.isGranted(
                Manifest.permission.CAMERA
            )
        } else {
            rxPermissions.isGranted(Manifest.permission.READ_MEDIA_VIDEO) && rxPermissions.isGranted(
                Manifest.permission.CAMERA
            )
        }
    }

    //相机和存储权限
    fun requestVideoAndCameraPermission(rxPermissions: RxPermissions?, callback: ((Boolean) -> Unit)?) {
        // Returns without calling back when rxPermissions is null, and otherwise one combined
        // result arrives through subscribe.
        if (rxPermissions == null) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe {
                    granted -> callback?.invoke(granted)
            }
        } else {
            rxPermissions.request(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA).subscribe {
                    granted -> callback?.invoke(granted)
            }
        }
    }
}
