/*
 * Wraps a booking detail reply; the booking sits one level down, inside DetailObjectResponse.
 */
package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName

data class DetailBookingResponse(
        val success: Boolean,
        val message: String?,
        @SerializedName("detail")
        val detail: DetailObjectResponse?
)
