/*
 * Meeting-room reply: floor names, rooms and per-date bookings, each nullable, plus the success
 * flag and message.
 */
package it.elnetro.intranet.net.responses

import it.elnetro.intranet.models.DateBooking
import it.elnetro.intranet.models.Room

data class MeetingResponse(
    val success: Boolean,
    val message: String?,

    val floors: ArrayList<String>?,
    val rooms: ArrayList<Room>?,
    val calendar: List<DateBooking>?,
)
