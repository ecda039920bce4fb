package it.elnetro.intranet.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val MAX_IMAGE_SIDE = 1024
private const val JPEG_QUALITY = 80

/**
 * Writes a smaller JPEG of an image and returns its path. With overwrite the image is the file at
 * path (the camera's) and is replaced; otherwise it is read from uri (a picked image) and the copy
 * goes to a new file in the cache.
 */
suspend fun Context.compressImageFile(path: String, overwrite: Boolean = true, uri: Uri): String =
    withContext(Dispatchers.IO) {
        val bitmap = if (overwrite) {
            BitmapFactory.decodeFile(path)
        } else {
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } ?: return@withContext ""
        val scale = MAX_IMAGE_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else {
            bitmap
        }
        val file = if (overwrite) File(path) else File.createTempFile("Image_", ".jpg", cacheDir)
        FileOutputStream(file).use { scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        file.absolutePath
    }

/**
 * Saves the bitmap as a JPEG in a new file of the cache.
 */
fun saveToTempFile(context: Context, bitmap: Bitmap): File {
    val file = File.createTempFile("Crop_", ".jpg", context.cacheDir)
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
    return file
}
