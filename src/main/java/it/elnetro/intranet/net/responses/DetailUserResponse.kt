/*
 * Holds a user detail reply, with Gson reading the user from the JSON key user_info.
 */
package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName
import it.elnetro.intranet.models.User

data class DetailUserResponse(
    val success: Boolean,
    val message: String?,
    @SerializedName("user_info")
    val user: User?
)
