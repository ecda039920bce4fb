/*
 * Holds an album reply; Gson fills albums from the JSON key album.
 */
package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName
import it.elnetro.intranet.models.Album

data class AlbumResponse(
    val success: Boolean,
    val message: String?,
    val total: Int?,
    @SerializedName("album")
    val albums: List<Album>?,
)
