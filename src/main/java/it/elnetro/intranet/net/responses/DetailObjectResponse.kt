/*
 * Inner detail object whose JSON key room is read into a Booking.
 */
package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName
import it.elnetro.intranet.models.Booking

data class DetailObjectResponse(
        @SerializedName("room")
        val booking: Booking?
)
