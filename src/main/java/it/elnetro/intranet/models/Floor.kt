/*
 * Pairs a floor id with its name.
 */
package it.elnetro.intranet.models

import java.io.Serializable

data class Floor constructor(val floorId: String, val floorName: String) : Serializable {
    /**
     * Yields only the name, replacing the data-class field listing.
     */
    override fun toString(): String {
        return floorName
    }
}
