/*
 * Gson reads the list of cost centers from the JSON key centre, while selected holds a single
 * entry apart from that list.
 */
package it.elnetro.intranet.net.responses

import com.google.gson.annotations.SerializedName
import it.elnetro.intranet.models.CostCenter

data class CostCenterResponse(
    val success: Boolean,
    val message: String?,
    val selected: CostCenter?,
    @SerializedName("centre")
    val costCenters: List<CostCenter>?
)
