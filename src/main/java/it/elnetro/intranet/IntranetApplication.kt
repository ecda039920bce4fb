/*
 * Sets up process-wide singletons when the application starts and tracks whether the process has
 * gone to the background. onCreate registers this object with the process lifecycle, stores itself
 * and a Preferences built from it in the companion, and then configures OneSignal push. Each
 * ON_STOP sets a flag that wasInBackground reads and resets. The companion getters unwrap with !!,
 * so they throw if called before onCreate has run.
 */
package it.elnetro.intranet

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.onesignal.OneSignal
import it.elnetro.intranet.util.NotificationHandler
import it.elnetro.intranet.util.Preferences

class IntranetApplication: Application(), LifecycleObserver {
    companion object {
        private var instance: IntranetApplication? = null
        private var preferences : Preferences? = null

        @JvmStatic
        fun getContext(): Context {
            // Throws NullPointerException if called before onCreate assigns instance.
            return instance!!
        }

        @JvmStatic
        fun getPreferences(): Preferences {
            return preferences!!
        }

        /**
         * Written on every process-level stop, not once per activity; being a public var, other
         * code can also change it.
         */
        var background = false

        // Returns whether the app went to background since the last call, and clears the flag
        @JvmStatic
        fun wasInBackground(): Boolean {
            val temp = background
            background = false
            return temp
        }
    }

    override fun onCreate() {
        super.onCreate()
        // ProcessLifecycleOwner sends ON_STOP only when the whole app leaves the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        instance = this
        // Must come after the assignment above, because getContext unwraps instance.
        preferences = Preferences(getContext())

        // OneSignal Initialization
        OneSignal.initWithContext(this)
        OneSignal.setAppId(getString(R.string.onesignal_app_id))
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true)
        // Taps on notifications are handled by a new NotificationHandler.
        OneSignal.setNotificationOpenedHandler(NotificationHandler())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppStop() {
        background = true
    }

}
