/*
 * Stand-in for the Scissors crop view, which no registry here serves. It holds just what the app
 * uses: an image view (inflatable from XML, a Glide target) that fills itself with the image and
 * whose crop() returns the part of the image that it shows.
 */
package com.lyft.android.scissors

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CropView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    /**
     * The shown part of the image as a new bitmap, or null without an image.
     */
    fun crop(): Bitmap? {
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return null
        val shown = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val toImage = Matrix()
        imageMatrix.invert(toImage)
        toImage.mapRect(shown)
        if (!shown.intersect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())) return null
        return Bitmap.createBitmap(bitmap, shown.left.toInt(), shown.top.toInt(),
            shown.width().toInt().coerceAtLeast(1), shown.height().toInt().coerceAtLeast(1))
    }
}
