/*
 * Section access flags: the JSON keys gallery, users and rooms map to the gallery, address book
 * and meeting-room switches.
 */
package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName

data class PermissionResponse (
    val success: Boolean,
    val message: String?,
    @SerializedName("gallery") val sectionGallery: Boolean,
    @SerializedName("users") val sectionAddressBook: Boolean,
    @SerializedName("rooms") val sectionMeetingRooms: Boolean,
)
