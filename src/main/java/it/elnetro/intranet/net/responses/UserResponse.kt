package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName
import it.elnetro.intranet.models.User

/**
 * Contiene gli utenti della rubrica e il loro totale.
 */
data class UserResponse(
        val success: Boolean,
        val message: String?,
        val total: Int?,
        @SerializedName("rubrica")
        val users: List<User>?
)
