package com.ralvilix.core.utils

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.TimeZone

/** Order, transaction and loyalty dates are read from the server's two formats and shown as days. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateUtilsTest {

    @Test
    fun bothServerFormatsAreReadAsUtc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        assertEquals("05 Mar 2024", DateUtils.getDateFormatted("2024-03-05T22:10Z"))
        assertEquals("31 Dec 2023", DateUtils.getDateFormatted("2023-12-31 23:59:00"))
        assertEquals("05", DateUtils.getDay("2024-03-05T22:10Z"))
        assertEquals("Mar", DateUtils.getMonth("2024-03-05T22:10Z"))
        assertEquals("2024", DateUtils.getYear("2024-03-05T22:10Z"))
    }

    @Test
    fun aPickedDateIsSentInTheServerFormat() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // Months are zero-based, as the date pickers give them.
        val sent = DateUtils.getServerTime(day = 7, month = 0, year = 1990, pattern = "yyyy-MM-dd")
        assertEquals("1990-01-07", sent)
    }
}
