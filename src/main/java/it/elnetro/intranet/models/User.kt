/*
 * Holds one colleague profile read by Gson, with every mapped field nullable, so an absent value
 * is null rather than a default.
 */
package it.elnetro.intranet.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only userSmile and userSelected are var, so they can change after parsing; userSelected is local
 * state with no JSON key, and the key sigla fills userStamp.
 */
data class User(

    @SerializedName("id")
    val userId: String?,

    @SerializedName("name")
    val userName: String?,

    @SerializedName("surname")
    val userSurname: String?,

    @SerializedName("role")
    val userRole: String?,

    @SerializedName("photo")
    val userPhoto: String?,

    @SerializedName("phone")
    val userPhone: String?,

    @SerializedName("deviation")
    val userPhoneDeviation: String?,

    @SerializedName("email")
    val userEmail: String?,

    @SerializedName("seniority")
    val userSeniority: String?,

    @SerializedName("sigla")
    val userStamp: String?,

    @SerializedName("study")
    val userQualification: String?,

    @SerializedName("smile")
    var userSmile: Int?,

    @SerializedName("code_copy")
    val userCodeCopy: String?,

    var userSelected: Boolean = false

) : Serializable
