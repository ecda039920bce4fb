/*
 * Holds only the success flag and optional message that the other replies also carry.
 */
package it.elnetro.intranet.net.responses

data class GenericResponse(
    val success: Boolean,
    val message: String?,
)
