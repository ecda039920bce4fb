/*
 * Holds one booking parsed from JSON by Gson, with each annotated property read from the key in
 * its @SerializedName. Participants are read from either "participants" or "partecipants". floorId
 * and workstationId have no annotation, so Gson matches them by their own names. The class is
 * Serializable, and its var properties can be changed after parsing.
 */
package it.elnetro.intranet.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Gson can then build the object through it, and a missing "update" or "delete" key leaves that
 * flag true instead of false.
 */
data class Booking(

    @SerializedName("id")
    val bookingId: String? = null,

    @SerializedName("type")
    val bookingType: Int? = null,

    @SerializedName("title")
    val bookingTitle: String? = null,

    @SerializedName("subtitle")
    val bookingSubtitle: String? = null,

    @SerializedName("description")
    val bookingDescription: String? = null,

    @SerializedName("date")
    var bookingDate: String? = null,

    @SerializedName("date_end")
    var bookingDateEnd: String? = null,

    @SerializedName("hour_start")
    var bookingHourStart: String? = null,

    @SerializedName("hourstop")
    var bookingHourEnd: String? = null,

    @SerializedName("info")
    val bookingInfo: String? = null,

    @SerializedName("bookingfor")
    val bookingUserNameFor: String? = null,

    @SerializedName("floor")
    var bookingFloor: String? = null,

    @SerializedName("roomid")
    var bookingRoom: String? = null,

    @SerializedName("nameDay")
    val bookingDayName: String? = null,

    @SerializedName("object")
    var bookingObject: String? = null,

    @SerializedName("note")
    var bookingNote: String? = null,

    @SerializedName("update")
    val bookingCanUpdate: Boolean = true,

    @SerializedName("delete")
    val bookingCanDelete: Boolean = true,

    @SerializedName("color")
    val bookingColor: String? = null,

    @SerializedName(value = "participants", alternate = ["partecipants"])
    var bookingParticipants: List<User>? = null,

    @SerializedName("floor_select")
    var bookingFloors: ArrayList<String>? = null,

    @SerializedName("user_for")
    var bookingUserFor: User? = null,

    @SerializedName("user_by")
    var bookingUserBy: User? = null,

    @SerializedName("costcentreIdFk")
    var bookingCostCenter: String? = null,

    @SerializedName("workstation")
    var bookingWorkstation: String? = null,

    var floorId: String? = null,
    var workstationId: String? = null,

) : Serializable {
    // These are the known codes for the Int in bookingType. A JSON "type" of 1 matches ROOM_TYPE,
    // and 2 matches SEAT_TYPE.
    companion object {
        const val ROOM_TYPE  = 1
        const val SEAT_TYPE = 2
    }
}
