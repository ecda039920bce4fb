/*
 * Holds a seat-change reply where, unlike GenericResponse, success may be null.
 */
package it.elnetro.intranet.net.responses

data class ChangeSeatResponse(
    val success: Boolean?,
    val message: String?
)
