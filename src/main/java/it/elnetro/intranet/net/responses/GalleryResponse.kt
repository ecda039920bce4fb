/*
 * Holds a gallery reply with separate photo and video totals; Gson fills galleries from the JSON
 * key gallery.
 */
package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName
import it.elnetro.intranet.models.Gallery

data class GalleryResponse(
        val success: Boolean,
        val message: String?,
        val totalFoto: Int?,
        val totalVideo: Int?,
        @SerializedName("gallery")
        val galleries: List<Gallery>?
)
