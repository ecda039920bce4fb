/*
 * Gson decodes the home screen payload into this class: user info, agenda bookings, smiles, albums
 * with their total, and two booleans that gate seat booking and leaving smiles.
 */
package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName
import it.elnetro.intranet.models.Booking
import it.elnetro.intranet.models.Gallery
import it.elnetro.intranet.models.Smile
import it.elnetro.intranet.models.User

data class HomeResponse (
    val success: Boolean,
    val message: String?,
    @SerializedName("user_info") val user: User?,
    @SerializedName("agends") val agendas: List<Booking>?,
    @SerializedName("smile") val smiles: List<Smile>?,
    @SerializedName("albums") val galleries: List<Gallery>?,
    @SerializedName("totalGallery") val totalGallery: Int?,
    @SerializedName("reservation_floor") val canBookSeat: Boolean,
    @SerializedName("rubrica") val canLeaveSmile: Boolean
)
