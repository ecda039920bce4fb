package com.onesignal

import android.app.Activity
import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Plays the push service for the tests: hands a notification to the SDK's own open and foreground
 * paths, which this package keeps to itself. additionalData is the app's notification JSON.
 */
object PushSupport {

    private fun payload(id: String, additionalData: JSONObject?) = JSONObject()
        .put("title", "Intranet")
        .put("alert", "A new notification")
        .put("custom", JSONObject().put("i", id).apply { additionalData?.let { put("a", it) } }.toString())

    /** Reads the system's notification setting again, as the SDK does when the app comes to front. */
    fun refreshPermission() {
        OneSignal.refreshNotificationPermissionState()
    }

    /** The app's calls that the SDK keeps until its service answers, which it never does here. */
    fun pendingCalls(): Int = OneSignal.getTaskRemoteController().taskQueueWaitingForInit.size

    /** The user taps the notification in the tray. */
    fun open(activity: Activity, id: String, additionalData: JSONObject?) {
        OneSignal.handleNotificationOpen(activity, JSONArray().put(payload(id, additionalData)), id)
    }

    /** The notification arrives while the app is in front. */
    fun receiveInForeground(context: Context, id: String, additionalData: JSONObject?) {
        val payload = payload(id, additionalData)
        OneSignal.fireForegroundHandlers(
            OSNotificationController(context, OSNotification(payload), payload, false, true, System.currentTimeMillis() / 1000)
        )
    }
}
