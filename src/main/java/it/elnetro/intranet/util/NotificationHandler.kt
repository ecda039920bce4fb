/*
 * Handles taps on OneSignal notifications by parsing the notification's additional data into a
 * Notification with Gson and choosing which screens to open. Each call to getDefaultIntent builds
 * a new launcher intent for the main screen. When the type and its payload are recognized, a
 * detail intent carrying "section" and "object" extras is stacked above that main intent. Missing
 * data, a missing id or any exception while parsing or launching opens the main screen alone.
 */
package it.elnetro.intranet.util

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import it.elnetro.intranet.IntranetApplication
import it.elnetro.intranet.models.Notification
import it.elnetro.intranet.views.activities.DetailActivity
import it.elnetro.intranet.views.activities.MainActivity

/**
 * Manager per ricevere azioni dai tap sulla notifica.
 *
 * Legge i dati aggiuntivi della notifica.
 * In base al tipo configura un intent per [DetailActivity], aperto sopra [MainActivity].
 */
class NotificationHandler: OneSignal.OSNotificationOpenedHandler {
    /**
     * The context comes from the application rather than an activity, which is why every intent
     * here carries FLAG_ACTIVITY_NEW_TASK.
     */
    private val context = IntranetApplication.getContext()

    override fun notificationOpened(result: OSNotificationOpenedResult?) {
        val data = result?.notification?.additionalData

        if (data != null) {
            try {
                // The additional data is a JSON object whose text Gson maps onto Notification; a
                // malformed payload throws and falls into the catch below.
                val notification = Gson().fromJson(data.toString(), Notification::class.java)

                if (notification.notificationId != null) {
                    val detailIntent = Intent(context, DetailActivity::class.java)
                    detailIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

                    when(notification.notificationType) {
                        Notification.ROOM_TYPE, Notification.SEAT_TYPE -> {
                            notification.notificationBooking?.let {
                                detailIntent.putExtra("section", "DetailBooking")
                                detailIntent.putExtra("object", it)
                            }
                        }
                        Notification.SMILE_TYPE -> {
                            notification.notificationSmile?.let {
                                detailIntent.putExtra("section", "DetailSmileSent")
                                detailIntent.putExtra("object", it)
                                detailIntent.putExtra("boolean", true)
                            }
                        }
                        Notification.GALLERY_TYPE -> {
                            val album = notification.notificationAlbum
                            // A null or empty album list adds no section, so only the main screen
                            // opens; otherwise only the first album is passed on.
                            if (!album.isNullOrEmpty()) {
                                detailIntent.putExtra("section", "DetailAlbumTab")
                                detailIntent.putExtra("object", album.first())
                            }
                        }
                    }

                    // The main intent comes first so the detail screen opens on top of it, and
                    // Back from the detail returns to the main screen.
                    val intents: Array<Intent?> = arrayOf(getDefaultIntent(), detailIntent)
                    // An unknown type, or a type without its object, opens only the main screen.
                    if (detailIntent.hasExtra("section")) context.startActivities(intents) else context.startActivity(getDefaultIntent())
                } else {
                    context.startActivity(getDefaultIntent())
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                context.startActivity(getDefaultIntent())
            }
        } else {
            context.startActivity(getDefaultIntent())
        }
    }

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MainActivity forward instead of creating a
     * second copy.
     */
    private fun getDefaultIntent() : Intent {
        val mainIntent = Intent(context, MainActivity::class.java)
        mainIntent.action = Intent.ACTION_MAIN
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        return mainIntent
    }
}
