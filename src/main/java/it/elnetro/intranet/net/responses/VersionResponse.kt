package it.elnetro.intranet.net.responses

/**
 * success is false when this app version is too old; message and link then say where to update.
 */
data class VersionResponse(
    val success: Boolean,
    val message: String?,
    val link: String?
)
