package com.ralvilix.digital.tru.start

import com.ralvilix.core.presentation.config.viewmodel.ConfigViewModel
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** When the remote config can't be downloaded, the app starts on the config it ships. */
class ConfigFallbackTest : AppTest() {

    @Test
    fun failedConfigDownloadFallsBackToTheShippedConfig() {
        backend.configAvailable = false
        val activity = launchToMainScreen()
        val configuration = activity.getViewModel<ConfigViewModel>().configuration.value!!
        // The shipped assets/config_secondary.json, not the stand-in's remote file
        assertEquals("800 8787", configuration.contactNumber)
    }
}
