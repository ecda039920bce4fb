/*
 * Holds one album parsed from JSON by Gson, along with its photo and video lists.
 */
package it.elnetro.intranet.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson matches both lists by their field names, and every field may be null.
 */
data class Album(
        @SerializedName("id")
        val albumId: String?,
        @SerializedName("galleryname")
        val albumTitle: String?,
        @SerializedName("galleryimage")
        val albumUrl: String?,
        val albumPhotos:List<Gallery>?,
        val albumVideos:List<Gallery>?
) : Serializable
