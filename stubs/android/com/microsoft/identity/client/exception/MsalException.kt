/*
 * Stand-in for the Microsoft sign-in client's exception (see PublicClientApplication.kt).
 */
package com.microsoft.identity.client.exception

class MsalException(message: String, cause: Throwable? = null) : Exception(message, cause)
