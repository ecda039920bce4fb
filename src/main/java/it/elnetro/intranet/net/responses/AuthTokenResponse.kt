/*
 * Carries a token reply: Gson maps snake_case keys such as access_token and expires_in onto
 * camelCase properties, and scope stays untyped as Any.
 */
package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName

data class AuthTokenResponse(
        @SerializedName("access_token") val accessToken: String?,
        @SerializedName("expires_in") val expiresIn: Int?,
        @SerializedName("token_type") val tokenType: String?,
        @SerializedName("refresh_token") val refreshToken: String?,
        val scope: Any?
)
