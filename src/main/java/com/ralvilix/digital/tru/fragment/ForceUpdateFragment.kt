package com.ralvilix.digital.tru.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.digital.tru.R

/**
 * Reached from SplashFragment when the config forces an update: the app goes no further, and the
 * button opens the app's store page.
 */
class ForceUpdateFragment : BaseFragment(R.layout.fragment_force_update) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<MaterialButton>(R.id.btnUpdate).setOnClickListener {
            openStorePage()
        }
    }

    /**
     * The Play Store app when installed, the store's web page otherwise.
     */
    private fun openStorePage() {
        val packageName = requireContext().packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }
}
