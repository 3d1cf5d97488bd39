package com.ralvilix.digital.tru.start

import com.ralvilix.core.utils.activity.getNavHostChildFragment
import com.ralvilix.digital.tru.fragment.MaintenanceFragment
import com.ralvilix.testing.AppTest
import org.junit.Test

/** The config's maintenance flag stops the app on the maintenance screen. */
class MaintenanceTest : AppTest() {

    @Test
    fun maintenanceFlagShowsTheMaintenanceScreen() {
        backend.maintenance = true
        val activity = launch()
        waitUntil("the maintenance screen") { activity.getNavHostChildFragment() is MaintenanceFragment }
    }
}
