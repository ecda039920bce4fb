/*
 * Drives the profile screens through the app against the IntranetServer stub, and checks both what
 * the app shows and what the stub's shared state holds afterwards. Each test starts from
 * openProfile, which signs in through openMain, waits for a home entry, taps it and follows to the
 * DetailActivity that opens. The edit tests go on through openEdit; the photo tests then run
 * choosePhoto or pickPhoto and finish with crop. Reads and changes of the IntranetServer.state
 * collections are done inside synchronized on that object.
 */
package it.elnetro.intranet

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import it.elnetro.intranet.stub.IntranetServer
import it.elnetro.intranet.stub.Smile
import it.elnetro.intranet.util.LoginHelper
import it.elnetro.intranet.views.activities.DetailActivity
import it.elnetro.intranet.views.activities.LoginActivity
import java.io.File
import java.time.Duration
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

class ProfileTest : AppTest() {

    /**
     * A getter, not a stored value: each use looks user "1" up again in the stub's current state,
     * so checks made after a save see what the server now holds. The !! fails the test if that
     * user is missing.
     */
    private val anna get() = IntranetServer.state.user("1")!!

    /** Opens my profile from the home photo, or the smiles from "see all", once the profile has loaded. */
    private fun openProfile(username: String = ANNA, seeAllSmiles: Boolean = false): DetailActivity {
        val main = openMain(username)
        // smile_see_all leads to the smile tab and imageView_profile to the profile tab; both open
        // the same DetailActivity.
        val entry = main.view<android.view.View>(if (seeAllSmiles) R.id.smile_see_all else R.id.imageView_profile)
        // click needs the view on screen, so this polls until the home entry is shown.
        waitUntil { entry.isShown }
        click(entry)
        return followTo(DetailActivity::class.java)
    }

    @Test
    fun `the home photo opens my profile with the server's fields`() {
        val profile = openProfile()
        // The full name is the sign that the profile reply has been bound to the views; the other
        // fields are read only after it.
        waitUntil { texts(profile).contains(anna.fullName) }
        val shown = texts(profile)
        with(anna) {
            // Every label and every server field must appear among the screen's texts; when one is
            // missing, the assertion message prints the whole list.
            listOf(app.getString(R.string.profile), app.getString(R.string.smile), role, email, deviation, phone,
                seniority, sigla, study, codeCopy, app.getString(R.string.privacy_policy),
                app.getString(R.string.sign_out), app.getString(R.string.edit_profile))
                .forEach { assertTrue("$it in $shown", it in shown) }
        }
    }

    @Test
    fun `see all opens the smiles I received, ten at a time as I scroll`() {
        // Adds nine smiles, s5 to s13, each nine days old, for user "1" on top of those already in
        // the state, so that the list needs more than one page.
        synchronized(IntranetServer.state) {
            (5..13).forEach { IntranetServer.state.smiles.add(Smile("s$it", "$it", "1", "Thanks $it", LocalDateTime.now().minusDays(9))) }
        }
        val profile = openProfile(seeAllSmiles = true)
        val list = profile.view<RecyclerView>(R.id.recyclerView_smile)
        // The first page holds ten items, so the count stops at 10 until the list is scrolled.
        waitUntil { list.isShown && list.adapter!!.itemCount == 10 }
        // See-all opens the detail on tab index 1, the smile tab.
        assertEquals(1, profile.view<TabLayout>(R.id.tabs).selectedTabPosition)
        // This text comes from a smile already in the stub's state, not from the nine added above.
        assertTrue(texts(profile).contains("Thanks for the warm welcome to the new colleagues."))
        list.scrollToPosition(9)
        // Scrolling to position 9, the last loaded item, asks for the next page; the total settles
        // at 12, the count the server holds for this user after the additions.
        waitUntil { list.adapter!!.itemCount == 12 }
    }

    @Test
    fun `with no smiles received the smile tab says so`() {
        // A user with no smiles; the profile tab opens first, so the smile tab is then selected by
        // hand.
        val profile = openProfile("marco.bianchi@elnetro.it")
        profile.view<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        waitUntil { texts(profile).contains(app.getString(R.string.no_smiles)) }
    }

    @Test
    fun `sign out ends the session and shows the login screen`() {
        val profile = openProfile()
        waitUntil { texts(profile).contains(anna.fullName) }
        click(profile.view(R.id.container_disconnect))
        // Sign-out removes the account from AccountManager; the wait holds until no account of
        // this type is left.
        waitUntil { AccountManager.get(app).getAccountsByType(LoginHelper.ACCOUNT_TYPE).isEmpty() }
        // The server must also have dropped every token, which shows the sign-out reached it and
        // did not only clear the device.
        assertTrue(synchronized(IntranetServer.state) { IntranetServer.state.tokens.isEmpty() })
        val login = followTo(LoginActivity::class.java)
        waitUntil { texts(login).contains(app.getString(R.string.access)) }
    }

    @Test
    fun `privacy opens the privacy link`() {
        val profile = openProfile()
        waitUntil { texts(profile).contains(anna.fullName) }
        click(profile.view(R.id.container_privacy))
        // The privacy row starts an outside viewer; nextStartedActivity takes that intent from the
        // shadow's queue of started activities.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://www.company.example/privacy/"), intent.data)
    }

    /** My profile's edit form, once it shows. */
    private fun openEdit(): DetailActivity {
        val profile = openProfile()
        waitUntil { texts(profile).contains(anna.fullName) }
        click(profile.view(R.id.btn_edit_bottom))
        // findViewById returns null until the edit form is inflated, so the check is null-safe and
        // waits for the form to show.
        waitUntil { profile.findViewById<EditText>(R.id.editText_role)?.isShown == true }
        return profile
    }

    /** Taps the photo button with one app that answers [photoApp] (the camera permission granted), gives
     *  that app's [result] back and returns the crop screen that opens. */
    private fun choosePhoto(edit: DetailActivity, photoApp: Intent, result: Intent?): DetailActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Registers a single app that answers photoApp, so the chooser started by the button has a
        // target for that intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(photoApp,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "photo.app"; name = "Photo" } })
        // FileProvider keeps the folders of the first test that used it; each test has its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        click(edit.view(R.id.btn_choose_photo))
        val chooser = shadowOf(app).nextStartedActivity
        // The photo button starts a chooser whose EXTRA_INTENT must carry the same action as
        // photoApp.
        assertEquals(photoApp.action, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // Delivers the photo app's answer to the edit form as if the chooser returned RESULT_OK
        // with result.
        shadowOf(edit).receiveResult(chooser, Activity.RESULT_OK, result)
        // The edit form then starts the crop screen; the wait holds until that start is queued.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        return followTo(DetailActivity::class.java)
    }

    /** Taps the crop screen's check and hands its result back to the edit form. */
    private fun crop(edit: DetailActivity, crop: DetailActivity): Intent? {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the clock starts near 0 here: past the 1 s double-tap guard
        click(crop.view(R.id.menu_action))
        // The crop screen finishes after setting its result, so resultCode and resultIntent are
        // read only once it is finishing.
        waitUntil { crop.isFinishing }
        // The crop's result is handed to the edit form by hand, matched to the request through the
        // crop's own starting intent.
        shadowOf(edit).receiveResult(crop.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // Null when the crop set no result data, as in the failed-crop test.
        return shadowOf(crop).resultIntent
    }

    /** Picks from the gallery a file holding [bytes] and returns the crop screen that opens. */
    private fun pickPhoto(edit: DetailActivity, bytes: ByteArray): DetailActivity {
        // A fixed content URI for the gallery item; the next line makes the content resolver serve
        // the given bytes for it.
        val picked = Uri.parse("content://media/external/images/media/7")
        shadowOf(app.contentResolver).registerInputStream(picked, bytes.inputStream())
        // The gallery's answer carries only the picked URI as its data.
        return choosePhoto(edit, Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Intent().setData(picked))
    }

    @Test
    fun `a photo from the gallery is cropped and sent with the profile`() {
        val edit = openEdit()
        // A real PNG from the test resources, so that the crop screen can decode it.
        val crop = pickPhoto(edit, javaClass.getResourceAsStream("/placeholder.png")!!.readBytes())
        // The crop view holds a BitmapDrawable only once the picture is decoded and loaded.
        waitUntil { crop.view<ImageView>(R.id.crop_view).drawable is BitmapDrawable }
        // The crop result carries the path of the cropped file in STRING_EXTRA.
        val cropped = File(crop(edit, crop)!!.getStringExtra(DetailActivity.STRING_EXTRA)!!)
        click(edit.view(R.id.btn_save))
        // The edit_profile label shows again once the form has gone back to the profile after
        // saving.
        waitUntil { texts(edit).contains(app.getString(R.string.edit_profile)) }
        // The stub keeps uploads by photo name, so the user's photo field is the key.
        val upload = synchronized(IntranetServer.state) { IntranetServer.state.uploads[anna.photo] }
        // The uploaded bytes must match the cropped file byte for byte.
        assertTrue(upload!!.bytes.contentEquals(cropped.readBytes()))
    }

    @Test
    fun `a failed crop or save changes nothing`() {
        val edit = openEdit()
        val photo = anna.photo
        ShadowBitmapFactory.setAllowInvalidImageData(false) // as on a device: a file that is no picture gives none
        // With invalid image data refused, the crop gets no picture and shows an error dialog.
        crop(edit, pickPhoto(edit, "not a picture".toByteArray()))
        // An empty name makes the server refuse the save.
        edit.view<EditText>(R.id.editText_name).setText("")
        click(edit.view(R.id.btn_save))
        waitUntil { ShadowDialog.getShownDialogs().size == 2 } // the crop's error, then the server's refusal
        // After the refusal the edit form is still open.
        assertTrue(edit.view<EditText>(R.id.editText_name).isShown)
        // Neither the photo nor the name held by the server has changed.
        assertEquals(photo, anna.photo)
        assertEquals("Anna", anna.name)
    }

    @Test
    fun `edit saves my fields and the profile shows them`() {
        val profile = openEdit()
        val role = profile.view<EditText>(R.id.editText_role)
        // The form is filled from the role the server holds.
        assertEquals(anna.role, role.text.toString())
        role.setText("Head of projects")
        profile.view<EditText>(R.id.editText_mobile).setText("+39 333 9999999")
        click(profile.view(R.id.btn_save))
        // After the save, the profile view shows the new role and mobile number beside the edit
        // button.
        waitUntil { texts(profile).containsAll(listOf(app.getString(R.string.edit_profile), "Head of projects", "+39 333 9999999")) }
        // The server holds the new role, so the save was sent and not only shown on screen.
        assertEquals("Head of projects", anna.role)
    }
}
