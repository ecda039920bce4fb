/*
 * Stores two app settings, a tutorial-done flag and the id of the last read push, in a Preferences
 * DataStore file, and reads push-notification state from OneSignal. Callers observe the settings
 * through the two flows and change them through the suspend setters, which write to the same
 * store, so the flows then emit the updated data. The companion helpers need no instance.
 */
package it.elnetro.intranet.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import com.onesignal.OneSignal
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class Preferences(context: Context) {

    /**
     * Each instance opens its own DataStore on this file, and DataStore allows only one active
     * store per file, so only one instance should be live at a time.
     */
    private val dataStore: DataStore<androidx.datastore.preferences.core.Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("settings_pref") }

    companion object {
        val IS_TUTORIAL_DONE = booleanPreferencesKey("tutorial")
        val LAST_READ_PUSH = stringPreferencesKey("readPush")

        fun isNotificationEnabled(): Boolean {
            val pushSubscription = OneSignal.getDeviceState()
            // This is true only when device state exists, notifications are permitted and the
            // device is subscribed, while isNotificationSettingsEnabled checks only the
            // permission.
            return pushSubscription != null && pushSubscription.areNotificationsEnabled() && pushSubscription.isSubscribed
        }

        fun isNotificationSettingsEnabled() : Boolean{
            val pushSubscription = OneSignal.getDeviceState()
            return pushSubscription?.areNotificationsEnabled() ?: false
        }

        fun getUserNotificationId(): String {
            val pushSubscription = OneSignal.getDeviceState()
            // When OneSignal has no device state yet, this returns an empty string.
            return pushSubscription?.userId ?: ""
        }

        fun getAppVersion(): String {
            return "1.3"
        }
    }

    val tutorialFlow: Flow<Boolean> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                exception.printStackTrace()
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            preferences[IS_TUTORIAL_DONE] ?: false
        }

    val readPushFlow: Flow<String?> = dataStore.data
        .catch { exception ->
            if (exception is IOException) {
                exception.printStackTrace()
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            preferences[LAST_READ_PUSH]
        }

    suspend fun setTutorialDone(done: Boolean) {
        // edit suspends until the change is persisted.
        dataStore.edit { preferences ->
            preferences[IS_TUTORIAL_DONE] = done
        }
    }

    suspend fun setLastReadPush(id: String) {
        dataStore.edit { preferences ->
            preferences[LAST_READ_PUSH] = id
        }
    }
}
