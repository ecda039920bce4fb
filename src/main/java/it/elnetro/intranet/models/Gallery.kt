/*
 * Gson fills one gallery item from JSON; the id and photo fields each also accept an alternate
 * key.
 */
package it.elnetro.intranet.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Gallery constructor(
    @SerializedName(value = "id", alternate = ["attachmentid"]) val galleryId : String?,
    @SerializedName(value = "attachmentpath", alternate = ["image"]) val galleryPhoto: String?,
    @SerializedName(value = "path") val galleryUrl: String?,
    @SerializedName(value = "duration") val galleryDuration: String?,
    var galleryTotal: Int?
):Serializable{
    /**
     * Photo and video codes; no field here stores either.
     */
    companion object{
        const val PHOTO_TYPE = 1
        const val VIDEO_TYPE = 2
    }
}
