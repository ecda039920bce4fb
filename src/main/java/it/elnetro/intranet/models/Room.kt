/*
 * Holds a room read by Gson from the keys id, name and color, plus a selection flag that is not
 * mapped to any key.
 */
package it.elnetro.intranet.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Room(

    @SerializedName("id")
    val roomId: String?,

    @SerializedName("name")
    val roomName: String?,

    @SerializedName("color")
    val roomColor: String?,

    var roomSelected: Boolean = false

) : Serializable {

    /**
     * Returns the name, or empty text when it is null.
     */
    override fun toString(): String {
        return roomName ?: ""
    }

}
