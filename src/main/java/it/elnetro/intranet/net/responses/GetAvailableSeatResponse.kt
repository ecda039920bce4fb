/*
 * Decoded available-seats reply: seat list, success flag and optional message.
 */
package it.elnetro.intranet.net.responses

import it.elnetro.intranet.models.FloorSeatModel

data class GetAvailableSeatResponse (
    val data: List<FloorSeatModel>?,
    val success: Boolean?,
    val message: String?,
)
