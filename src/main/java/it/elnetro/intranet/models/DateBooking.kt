/*
 * Gson fills one time slot from JSON: its hour, next step, reservations and booking permission.
 */
package it.elnetro.intranet.models

import com.google.gson.annotations.SerializedName

/**
 * The selection flag has no JSON key and starts false.
 */
data class DateBooking constructor(
    @SerializedName("hour") val dateBookingHour: String?,
    @SerializedName("next_step") val dateBookingHourNext: String?,
    @SerializedName("reservations") val dateBookingReservations: List<Booking>?,
    @SerializedName("canBooking") val dateBookingCanBooking: Boolean,
    var dateBookingSelected: Boolean = false
) {
}
