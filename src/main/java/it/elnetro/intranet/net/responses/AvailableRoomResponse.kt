/*
 * Holds a reply with a user and a room list, which Gson fills from the JSON key roomsAvailable.
 */
package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName
import it.elnetro.intranet.models.Room
import it.elnetro.intranet.models.User

data class AvailableRoomResponse(
    val success: Boolean,
    val message: String?,
    val user: User?,
    @SerializedName("roomsAvailable")
    val rooms: List<Room>?
)
