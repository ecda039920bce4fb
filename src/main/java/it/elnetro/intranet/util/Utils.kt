/*
 * Stateless helpers shared by the app's screens, covering input checks, bitmap transforms,
 * keyboard and window setup, text highlighting, intents for dialing, mail and video, styled alert
 * dialogs, date text and runtime permissions. Each function works only on its arguments plus
 * system services and resources. The alert helpers chain together: the dialog is built with a
 * title view from getCustomTitleAlert, shown, and then restyled by setCustomViewAlert, which looks
 * up the message view and buttons on the shown dialog. Permission handling comes in two steps:
 * requestPermissions asks only for what is missing, and checkPermissions reads the grant results
 * that come back later.
 */
package it.elnetro.intranet.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Patterns
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.CustomTitleAlertBinding
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Holds no fields, so calls from any screen never affect each other.
 */
object Utils {

    fun isEmailValid(email: CharSequence): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * The literal text "null" also counts as empty, so a null that was turned into a string is
     * caught; whitespace-only text is not empty.
     */
    fun isEmpty(text: String?): Boolean = (text == null || text.isEmpty() || text == "null")

    fun rotate(bm: Bitmap, degrees: Float): Bitmap {
        val m = Matrix()
        m.postRotate(degrees)
        // Filtering is on, so angles that are not multiples of 90 are smoothed, and the bounding
        // box grows to fit the turned image.
        val bmOut = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
        // Output is always halved in each dimension, e.g. 1000x600 turned 90 degrees becomes
        // 600x1000 and is returned as 300x500.
        return Bitmap.createScaledBitmap(bmOut, (bmOut.width * .5).toInt(), (bmOut.height * .5).toInt(), true)
    }

    fun flip(bm: Bitmap, horizontal: Boolean, vertical: Boolean): Bitmap {
        val m = Matrix()
        // A scale of -1 mirrors that axis; with both flags false the matrix is identity, and only
        // the halving below changes the bitmap.
        m.preScale(if (horizontal) -1f else 1f, if (vertical) -1f else 1f)
        val bmOut = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)
        return Bitmap.createScaledBitmap(bmOut, (bmOut.width * .5).toInt(), (bmOut.height * .5).toInt(), true)
    }

    /**
     * Does nothing when the input service cannot be obtained; SHOW_IMPLICIT is a request the
     * system may ignore.
     */
    fun showSoftKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideSoftKeyboard(activity: Activity?) {
        if (activity != null) {
            // The focused view supplies the window token; with nothing focused the keyboard is
            // left as is.
            val view = activity.currentFocus
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (view != null && imm != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    // CONVERT DP TO PX
    fun dpToPx(dp: Int): Int {
        // Uses the system density rather than a specific context's, and truncates, e.g. density
        // 2.75 turns 10 dp into 27 px (27.5 cut down).
        val density: Float = Resources.getSystem().displayMetrics.density
        return (dp * density).toInt()
    }

    // CONVERT PX TO DP
    fun pxToDp(px: Int): Int {
        val density: Float = Resources.getSystem().displayMetrics.density
        // Truncates too, so round trips can lose a unit: 27 px at density 2.75 gives 9.8, returned
        // as 9 dp.
        return (px / density).toInt()
    }

    // Makes every occurrence of textToHighlight in the text view clickable and coloured
    fun setClickableHighLightedText(textView: TextView, textToHighlight: String, onClickListener: View.OnClickListener? = null) {
        var matchEnd: Int
        val plainText = textView.text.toString()
        // This first search only decides whether the loop runs; with no match the text is left
        // untouched.
        var matchStart = plainText.indexOf(textToHighlight, 0)
        // A span object can be attached only once, so each occurrence gets its own
        fun newClickableSpan(): ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // With no listener the span still draws in colour but a tap does nothing.
                onClickListener?.onClick(view)
            }

            override fun updateDrawState(ds: TextPaint) { // override updateDrawState
                super.updateDrawState(ds)
                // The colour is read from the view's context each time the span is drawn.
                ds.color = ContextCompat.getColor(textView.context, R.color.dark_blue)
                ds.isUnderlineText = false
            }
        }

        // no highlight background when a span is tapped
        textView.highlightColor = Color.TRANSPARENT
        // The search runs on plainText, while the spans go on a copy of the original
        // text, so any spans already on it are kept.
        val wordToSpan: Spannable = SpannableString(textView.text)
        var offset = 0
        // Advancing by one from the last match also finds overlapping matches, e.g. "aa" in "aaa"
        // is spanned at 0 and at 1.
        while (offset < plainText.length && matchStart != -1) {
            matchStart = plainText.indexOf(textToHighlight, offset)
            if (matchStart == -1)
                break else {
                    matchEnd = matchStart + textToHighlight.length
                wordToSpan.setSpan(newClickableSpan(), matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The view is given the spannable after each new span, so it shows every span
                // added so far.
                textView.setText(wordToSpan, TextView.BufferType.NORMAL)
                offset = matchStart + 1
            }
        }
    }

    // CALL PHONE NUMBER
    fun callPhoneNumber(context: Context, phone: String) {
        val number = "tel:$phone"
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse(number)
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; the chooser makes the
            // user pick an app every time.
            context.startActivity(Intent.createChooser(callIntent, context.getString(R.string.select_app)))
        } catch (e: ActivityNotFoundException) {
            // When no app can handle the intent the error is only logged and the user sees
            // nothing.
            e.printStackTrace()
        }
    }

    // SEND EMAIL
    fun sendEmail(context: Context, email: String) {
        val intent = Intent(Intent.ACTION_SEND)
        // The message/rfc822 type narrows the chooser to apps that handle mail messages.
        intent.type = "message/rfc822"
        // EXTRA_EMAIL takes an array of addresses, hence the single-item array.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.select_app)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    // PLAY VIDEO
    fun playVideo(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Data and type are set in one call because setting the type alone clears the data URI.
        intent.setDataAndType(Uri.parse(url), "video/mp4")
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.select_app)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun showErrorAlert(context: Context, message: String?) {
        // The context must be an AppCompatActivity, or the cast throws; a finishing activity gets
        // no dialog.
        if ((context as AppCompatActivity).isFinishing) return
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(true)
        val title = context.getString(R.string.warning)
        builder.setCustomTitle(getCustomTitleAlert(context, title))
        // A null message falls back to the general error text.
        val messageToShow = message?: context.getString(R.string.general_error)
        builder.setMessage(messageToShow)
        builder.setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
        val dialog: AlertDialog = builder.create()
        dialog.show()
        // Styling runs after show, the point at which the dialog's message view and buttons can be
        // looked up.
        setCustomViewAlert(dialog)
    }

    fun showMessageAlert(context: Context, title: String, message: String, listener: DialogInterface.OnDismissListener? = null) {
        if ((context as AppCompatActivity).isFinishing) return
        val builder = AlertDialog.Builder(context)
        builder.setCancelable(true)
        builder.setCustomTitle(getCustomTitleAlert(context, title))
        builder.setMessage(message)
        builder.setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
        // The listener fires on every dismissal, including the Close button and a cancel, since
        // the dialog is cancelable.
        if (listener != null) builder.setOnDismissListener(listener)
        val dialog: AlertDialog = builder.create()
        dialog.show()
        setCustomViewAlert(dialog)
    }

    fun getCustomTitleAlert(context: Context, title: String): View {
        // Inflated with no parent, because the builder attaches the root as the dialog's title.
        val binding = CustomTitleAlertBinding.inflate(LayoutInflater.from(context))
        binding.textViewTitle.text = title
        return binding.root
    }

    fun setCustomViewAlert(dialog: AlertDialog, highlightPositive: Boolean = false) {
        // The message view exists only when a message was set, and a button only when it was
        // added, so each part is styled only if found.
        val messageText: View? = dialog.findViewById(android.R.id.message)
        val buttonPositive: View? = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        val buttonNegative: View? = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        if (messageText != null) {
            (messageText as TextView).typeface = ResourcesCompat.getFont(dialog.context, R.font.poppins_regular)
            messageText.setLineSpacing(dpToPx(3).toFloat(), 1f)
            // getDimension already returns pixels, so the size is set in px to avoid scaling it a
            // second time.
            messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.context.resources.getDimension(R.dimen.font_size_small))
        }
        if (buttonPositive != null) {
            (buttonPositive as Button).typeface = ResourcesCompat.getFont(dialog.context, R.font.poppins_semi_bold)
            buttonPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.context.resources.getDimension(R.dimen.font_size_small))
            // Only the positive button can be turned red.
            if (highlightPositive) buttonPositive.setTextColor(ContextCompat.getColor(dialog.context, R.color.red))
        }
        if (buttonNegative != null) {
            (buttonNegative as Button).typeface = ResourcesCompat.getFont(dialog.context, R.font.poppins_semi_bold)
            buttonNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, dialog.context.resources.getDimension(R.dimen.font_size_small))
        }
    }

    fun getPlaceholderColor(context: Context): ColorDrawable {
        return ColorDrawable(ContextCompat.getColor(context,R.color.white_smoke ))
    }

    fun stringsAreNotEmpty(vararg strings: String) : Boolean {
        // With no arguments this returns true; whitespace counts as not empty.
        return strings.all {
            it.isNotEmpty()
        }
    }

    fun getFormattedDate(date: Date, format: String = "EEE dd MMM yyyy") : String {
        val dateFormat = SimpleDateFormat(format, Locale.getDefault())
        // Only the first letter is upper-cased, so a lowercase day name such as lun becomes Lun
        // and the rest keeps the locale's spelling.
        return dateFormat.format(date).capitalize(Locale.ROOT)
    }

    fun parseStringToDate(dateString: String, format: String = "EEE dd MMM yyyy"): Date? {
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        var date: Date? = null
        try {
            // Parsing uses the default locale as formatting does; on failure the error is logged
            // and null returned.
            date = formatter.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    @Suppress("DEPRECATION")
    fun setCompatSystemUiVisibility(activity: Activity?) {
        if (activity != null) {
            // API 30 and up use setDecorFitsSystemWindows, older versions the layout flags; either
            // way content is drawn under the system bars, which the padding helpers make up for.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.window.setDecorFitsSystemWindows(false)
            } else {
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
    }

    fun setStatusBarPaddingTop(activity: Activity, view: View?) {
        // getIdentifier returns 0 when the resource is missing, and then no padding is added.
        val statusBarHeight = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        if(statusBarHeight > 0){
            val statusBarHeightPadding = activity.resources.getDimensionPixelSize(statusBarHeight)
            // Padding is added to what the view already has, so calling this twice adds the status
            // bar height twice.
            view?.setPadding(view.paddingStart, view.paddingTop + statusBarHeightPadding, view.paddingEnd, view.paddingBottom)
        }
    }

    fun setTabPaddingBottom(activity: Activity, view: View?) {
        val tabHeight = activity.resources.getDimension(R.dimen.tab_height).toInt()
        // Adds the tab height to the current bottom padding on every call, so repeated calls stack
        // up.
        view?.setPadding(view.paddingStart, view.paddingTop, view.paddingEnd, view.paddingBottom + tabHeight)
    }

    fun fadeIn(view: View) {
        // The view is made visible first so the 250 ms alpha animation has something to fade in.
        view.visibility = View.VISIBLE
        val fadeIn = AlphaAnimation(0f, 1f)
        fadeIn.duration = 250
        view.startAnimation(fadeIn)
    }

    fun fadeOut(view: View) {
        view.visibility = View.GONE
        val fadeOut = AlphaAnimation(1f, 0f)
        fadeOut.duration = 200
        view.startAnimation(fadeOut)
    }

    // Return true if permissions are already granted
    fun requestPermissions(context: Context, permissionsList: Array<out String>, permissionCode: Int, fragment: Fragment?): Boolean {
        val permissionsToRequest = ArrayList<String>()
        for (permission in permissionsList) {
            // Only permissions not yet granted are collected and requested.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                permissionsToRequest.add(permission)
        }
        // If nothing is missing, no request is made and true is returned at once.
        if (permissionsToRequest.size > 0) {
            if(fragment == null) {
                // Without a fragment the context must be an AppCompatActivity, or the cast throws.
                val activity: Activity = context as AppCompatActivity
                ActivityCompat.requestPermissions(activity, permissionsToRequest.toTypedArray(), permissionCode)
            }
            else fragment.requestPermissions(permissionsToRequest.toTypedArray(), permissionCode)
            // False means a request is pending; the outcome comes back to the activity's or
            // fragment's result callback, where checkPermissions reads it.
            return false
        }
        return true
    }

    // Check if permissions were granted
    fun checkPermissions(grantResults: IntArray): Boolean {
        // Counts granted entries, e.g. [GRANTED, DENIED] gives 1 out of 2, so the result is false.
        var allPermissionsGranted = 0
        for (singleResult in grantResults) {
            if (singleResult == PackageManager.PERMISSION_GRANTED) allPermissionsGranted++
        }
        // An empty grantResults array means the request was cancelled, so nothing was granted.
        return (grantResults.isNotEmpty() && allPermissionsGranted == grantResults.size)
    }
}
