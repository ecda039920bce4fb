/*
 * Smile list reply: the JSON key smile fills smiles, alongside an optional total count and status.
 */
package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName
import it.elnetro.intranet.models.Smile

data class SmileListResponse (
    val success: Boolean,
    val message: String?,
    val total: Int?,
    @SerializedName("smile") val smiles: List<Smile>?,
)
