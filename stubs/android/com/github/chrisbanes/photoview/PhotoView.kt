/*
 * Stand-in for the PhotoView zoomable image view, which no registry here serves. The app only
 * inflates it and loads an image into it with Glide, so it is a plain image view.
 */
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
