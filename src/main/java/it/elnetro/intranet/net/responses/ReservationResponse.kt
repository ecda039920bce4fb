/*
 * Reservation reply: status, message, an extra detail string, and the resulting Booking, which is
 * nullable.
 */
package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName
import it.elnetro.intranet.models.Booking

data class ReservationResponse (
    val success: Boolean,
    val message: String?,
    @SerializedName("detail") val detail: String?,
    val reservation: Booking?,
)
