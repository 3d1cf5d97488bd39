/*
 * UI helpers bound to a Context, covering column widths, the soft keyboard, text sharing, runtime
 * permissions, dimension lookup and status-bar styling. Several methods cast the context to
 * Activity or AppCompatActivity, so those calls need an activity context. Screen size comes from
 * the companion, which reads it once from system resources.
 */
package com.ralvilix.digital.core.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.view.PermissionDialog

class DeviceUtils(private val context: Context) {

    /**
     * Example: with deviceScreenWidth 1080, a margin resolving to 40 px and 2 columns, each column
     * is (1080 - 40) / 2 = 520 px. Integer division drops any remainder.
     */
    fun getWidthForColumn(columnNum:Int, marginResID:Int): Int {
        val horizontalMargin = getPixelFromDP(marginResID)
        return (deviceScreenWidth - horizontalMargin) / columnNum
    }

    fun showKeyboard() {
        val imm = (context as Activity).getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    fun showKeyboard(view:View) {
        context.getSystemService(Activity.INPUT_METHOD_SERVICE)
            ?.let { it as InputMethodManager }
            ?.showSoftInput(view, 0)
    }

    fun hideKeyboard() {
        val imm = (context as Activity).getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // Nothing is hidden unless some view currently has focus and is attached to a window.
        var view = (context).currentFocus
        if (view != null) {
            view.windowToken?.let {
                imm.hideSoftInputFromWindow(it, 0)
            }
        }
    }

    fun shareData(text: String) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        // The plain ACTION_SEND intent is started directly, without wrapping it in a chooser.
        context.startActivity(shareIntent)
    }

    fun hasPermission(thePermission: String): Boolean {
        // Below API 23 this returns false regardless of what was granted at install.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
                ContextCompat.checkSelfPermission(
                    context,
                    thePermission
                ) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissions(permissions: Array<String>, requestCode: Int){
        ActivityCompat.requestPermissions(context as AppCompatActivity, permissions, requestCode)
    }

    fun openAppPermissions(resourceIcon:Int, actionWithResource: String, resourceForPermission: String){
        PermissionDialog(context, resourceIcon, "To $actionWithResource, allow ${context.resources.getString(R.string.app_name)} to access your $resourceForPermission.")
    }

    /**
     * getDimension already returns pixels, and COMPLEX_UNIT_PX passes that value through
     * unchanged, so the only further step is truncation to Int.
     */
    fun getPixelFromDP(resId: Int): Int {
        val r = context.resources
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            r.getDimension(resId),
            r.displayMetrics
        )
        return px.toInt()
    }

    fun changeStatusBarColor(isDark: Boolean, colorDarkId:Int, colorLightId:Int) {
        if ((context as Activity?) != null) {
            val window: Window = context.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = ContextCompat.getColor(
                context,
                if (!isDark) colorLightId else colorDarkId
            )
            // Clearing the light-status-bar flag gives light icons on the dark color, while
            // setting it gives dark icons on the light color; all other bits are kept.
            var flags: Int = window.decorView.systemUiVisibility // get current flag
            flags =
                if (isDark) {
                    flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                } else {
                    flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            window.decorView.systemUiVisibility = flags
        }
    }

    fun noLimitStatusBar(){
        (context as Activity?)?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }



    companion object{
        /**
         * These values are read once when the class loads, from the system display rather than the
         * activity's window.
         */
        var deviceScreenWidth = Resources.getSystem().displayMetrics.widthPixels
        var deviceScreenHeight = Resources.getSystem().displayMetrics.heightPixels
    }
}
