/*
 * Stand-in for the Microsoft sign-in client (com.microsoft.identity.client), which works only
 * against the Microsoft sign-in service. It holds just the members the app calls. The sign-in page
 * is a plain dialog that asks for the account's e-mail; there is no token, network or password
 * check here: the intranet server's token call decides who may enter.
 */
package com.microsoft.identity.client

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.widget.EditText
import com.microsoft.identity.client.exception.MsalException
import org.json.JSONObject

interface IAccount {
    val username: String
}

interface IAuthenticationResult {
    val account: IAccount
}

interface AuthenticationCallback {
    fun onSuccess(authenticationResult: IAuthenticationResult?)
    fun onError(exception: MsalException?)
    fun onCancel()
}

interface IPublicClientApplication {
    interface IMultipleAccountApplicationCreatedListener {
        fun onCreated(application: IMultipleAccountPublicClientApplication)
        fun onError(exception: MsalException)
    }
}

interface IMultipleAccountPublicClientApplication : IPublicClientApplication {
    fun acquireToken(activity: Activity, scopes: Array<String>, callback: AuthenticationCallback)
}

object PublicClientApplication {

    /**
     * Reads the client's JSON config from the raw resource: it needs a client_id and, for this
     * kind of client, the account_mode MULTIPLE.
     */
    @JvmStatic
    fun createMultipleAccountPublicClientApplication(
        context: Context,
        configFileResourceId: Int,
        listener: IPublicClientApplication.IMultipleAccountApplicationCreatedListener
    ) {
        val config = try {
            JSONObject(context.resources.openRawResource(configFileResourceId).bufferedReader().use { it.readText() })
        } catch (e: Exception) {
            listener.onError(MsalException("The configuration file cannot be read", e))
            return
        }
        if (config.optString("client_id").isEmpty() || config.optString("account_mode") != "MULTIPLE") {
            listener.onError(MsalException("The configuration is not for a multiple-account client"))
            return
        }
        listener.onCreated(MultipleAccountClient())
    }

    private class MultipleAccountClient : IMultipleAccountPublicClientApplication {
        override fun acquireToken(activity: Activity, scopes: Array<String>, callback: AuthenticationCallback) {
            val email = EditText(activity)
            AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(email)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val name = email.text.toString().trim()
                    if (name.isEmpty()) {
                        callback.onError(MsalException("No account was given"))
                    } else {
                        callback.onSuccess(object : IAuthenticationResult {
                            override val account = object : IAccount {
                                override val username = name
                            }
                        })
                    }
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback.onCancel() }
                .setOnCancelListener { callback.onCancel() }
                .show()
        }
    }
}
