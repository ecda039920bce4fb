/*
 * Notification list reply with a success flag and optional message; the notifications list is
 * nullable.
 */
package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName
import it.elnetro.intranet.models.Notification

data class NotificationResponse (
    val success: Boolean,
    val message: String?,
    @SerializedName("notifications") val notifications: List<Notification>?,
)
