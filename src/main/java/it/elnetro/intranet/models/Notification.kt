/*
 * Gson fills one notification from JSON: id, type string, title, content and three nullable
 * payloads, a booking, album list and smile.
 */
package it.elnetro.intranet.models

import com.google.gson.annotations.SerializedName

data class Notification
    (
    @SerializedName("notificationid") val notificationId: String?,
    @SerializedName("type") val notificationType: String?,
    @SerializedName("title") val notificationTitle: String?,
    @SerializedName("content") val notificationDescription: String?,
    @SerializedName(value = "floor", alternate = ["room"]) val notificationBooking: Booking?,
    @SerializedName("gallery") val notificationAlbum: List<Album>?,
    @SerializedName("smile") val notificationSmile: Smile?
){
    // Type values; SEAT_TYPE's value is Floor.
    companion object{
        const val ROOM_TYPE = "Room"
        const val SEAT_TYPE = "Floor"
        const val SMILE_TYPE = "Smile"
        const val GALLERY_TYPE = "Gallery"
    }
}
