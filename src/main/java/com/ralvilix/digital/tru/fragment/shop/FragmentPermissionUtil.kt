/*
 * Checks one runtime permission for a fragment and runs a callback once it is granted.
 * checkPermissions stores the fragment, its activity, the permission and the callback in this
 * object's shared fields. It then either calls the callback at once or asks for the permission.
 * The host must forward permission results to onRequestPermissionsResult, which either grants or
 * shows a Snackbar whose action asks again. Only one pending request is tracked at a time.
 */
package com.ralvilix.digital.tru.fragment.shop

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ralvilix.core.utils.extension.empty
import com.ralvilix.digital.tru.R
import com.google.android.material.snackbar.Snackbar

object FragmentPermissionUtil {
    const val CAMERA_PERMISSION = Manifest.permission.CAMERA
    const val AUDIO_PERMISSION = Manifest.permission.RECORD_AUDIO

    /**
     * State from the most recent checkPermissions call; a second call before the result arrives
     * replaces the fragment and callback. The fragment, its activity and the callback are
     * released when the fragment is destroyed, so a result arriving after that, or before any
     * checkPermissions, does nothing.
     */
    private var fragment: Fragment? = null
    private var activity: AppCompatActivity? = null
    private lateinit var permission: String
    private var callback: ((permission: String) -> Unit)? = null
    private const val requestCode = 355

    fun checkPermissions(_fragment: Fragment, _permission: String, _callback: (String) -> Unit) {
        fragment = _fragment
        // The fragment must be attached to an AppCompatActivity; otherwise this cast throws before
        // any state is used.
        activity = _fragment.activity as AppCompatActivity
        callback = _callback
        permission = _permission
        // Each call adds its own observer. The identity check stops an older fragment's
        // destruction from clearing state that a newer call stored.
        _fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && fragment === _fragment) {
                fragment = null
                activity = null
                callback = null
            }
        })

        val permissionCheck = ContextCompat.checkSelfPermission(_fragment.requireActivity(), permission)

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted()
        } else {
            requestPermission()
        }
    }

    private fun onPermissionGranted() {
        callback?.invoke(permission)
    }

    private fun requestPermission() {
        val fragment = fragment ?: return
        val permissions = arrayOf(permission)

        // When no rationale is needed, as on a first request or after the user opted out of
        // further prompts, the system dialog is requested directly. Otherwise the Snackbar
        // explains first, and its action makes the request.
        if (!fragment.shouldShowRequestPermissionRationale(permission)) {
            fragment.requestPermissions(permissions, requestCode)
            return
        }

        onPermissionDenied(permissions)
    }

    private fun onPermissionDenied(permissions: Array<out String>) {
        val fragment = fragment ?: return
        val activity = activity ?: return
        val listener = View.OnClickListener {
            fragment.requestPermissions(permissions, requestCode)
        }

        val window = activity.window
        val rootLayout: View = window.decorView.findViewById(android.R.id.content)

        // The label follows only the first permission, e.g. CAMERA gives "Camera", and anything
        // not listed gives "Other"; an empty array yields an empty message.
        val message =
            if (permissions.isNotEmpty()) {
                fragment.resources.getString(
                    R.string.error_permission_denied,
                    when (permissions[0]) {
                        CAMERA_PERMISSION -> "Camera"
                        AUDIO_PERMISSION -> "Audio"
                        Manifest.permission.ACCESS_FINE_LOCATION -> "Location"

                        else -> "Other"
                    }
                )
            } else {
                String.empty
            }

        Snackbar.make(
            rootLayout,
            message,
            Snackbar.LENGTH_LONG
        )
            .setAction(R.string.grant_access, listener)
            .show()
    }

    /**
     * Returns false for other request codes so the caller can handle them, and true once this
     * helper has dealt with the result.
     */
    fun onRequestPermissionsResult(_requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
        if (_requestCode != requestCode) {
            return false
        }

        // Only the first result is read. An empty grantResults, as when the request is
        // interrupted, goes down the denial path.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted()
            return true
        }

        onPermissionDenied(permissions)
        return true
    }

}
