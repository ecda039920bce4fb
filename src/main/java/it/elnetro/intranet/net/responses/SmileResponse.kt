package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName

/**
 * Serializza elementi per il singolo sorriso.
*/
data class SmileResponse (
        val success: Boolean,
        val message: String?,
        @SerializedName("comment")
        val smileText: String?,
        @SerializedName("name")
        val smileUserName: String?,
        @SerializedName("surname")
        val smileUserSurname: String?,
        @SerializedName("photo")
        val smileUserPhoto: String?,
        @SerializedName("data")
        val smileDate: String?
)
