/*
 * Holds a floor id, name and workstation numbers, all nullable.
 */
package it.elnetro.intranet.models

import java.io.Serializable

data class FloorSeatModel constructor(val floorid : String?, val name : String?, val workstations: List<Int>?):
    Serializable{

    /**
     * A null name yields an empty string.
     */
    override fun toString(): String {
        return name ?: ""
    }
}
