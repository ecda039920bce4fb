/*
 * Holds one smile entry read by Gson: its id, comment text, the author's name, surname and photo,
 * and a date kept as raw text from the key data.
 */
package it.elnetro.intranet.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Smile(

    @SerializedName("smileid")
    val smileId: String?,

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

) : Serializable
