/*
 * Holds one cost centre that Gson fills from the annotated JSON keys.
 */
package it.elnetro.intranet.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All parameters have defaults, so it can be built empty.
 */
data class CostCenter constructor(
    @SerializedName("costcentreid") val costCenterId: String? = null,
    @SerializedName("name") val costCenterName : String? = null,
    @SerializedName("short_name") val costCenterShortName : String? = null,
    var costCenterSelected : Boolean =  false

):Serializable {

}
