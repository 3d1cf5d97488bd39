/*
 * Companion helpers for date pickers and date checks. They build month labels of the form "n -
 * Name" keyed 1 to 12 from default-locale DateFormatSymbols, list the current year plus the next
 * ten, and classify a date string as today or tomorrow from the day count returned by
 * Formatter.countDaysToToday.
 */
package com.ralvilix.digital.core.util

import java.text.DateFormatSymbols
import java.util.Calendar

class DateUtils {
    companion object{
        fun getMonthList():HashMap<Int, String>{
            val symbols = DateFormatSymbols()
            val months = symbols.months
            val map : HashMap<Int,String> =  HashMap()
            months.forEachIndexed { index, s ->
                if (!s.isBlank()){
                    map[index+1] = "${index+1} - $s"
                }
            }
            return map
        }

        fun getYearList():ArrayList<Int> {
            val currentYear = Calendar.getInstance().get(Calendar.YEAR)
            val list = ArrayList<Int>()
            (0..10).forEach {
                list.add(currentYear+it)
            }
            return list
        }

        fun isToday(dateString: String): Boolean {
            val countDays = Formatter.countDaysToToday(dateString)
            return countDays == 0
        }

        fun isTomorrow(dateString: String): Boolean {
            val countDays = Formatter.countDaysToToday(dateString)
            // Tomorrow matches when countDaysToToday returns -1, while isToday matches 0.
            return countDays == -1
        }
    }
}
