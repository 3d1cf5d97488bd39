/*
 * Shows the system date picker, opened on the date held in the dob argument and limited to days
 * before today. The chosen day, month and year are turned into a string by
 * DateUtils.getServerTime. That string is sent back as a fragment result under REQUEST_KEY and
 * RESULT_KEY.
 */
package com.ralvilix.digital.tru.fragment.common

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.ralvilix.core.utils.DateUtils
import java.util.Calendar

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    private val args: DatePickerFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val year = DateUtils.getYear(args.dob).toInt()
        // DatePickerDialog counts months from zero, so a two-digit month of "03" becomes 2.
        val month = DateUtils.getMonth(args.dob, "MM").toInt() - 1
        val day = DateUtils.getDay(args.dob).toInt()

        val dialog = DatePickerDialog(
            requireContext(), this,
            year, month, day
        )
        val date = Calendar.getInstance().clone() as Calendar
        // Setting the limit one day back means today and any later date cannot be selected.
        date.add(Calendar.DAY_OF_MONTH, -1)
        dialog.datePicker.maxDate = date.timeInMillis
        return context?.let {
            dialog
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onDateSet(
        view: DatePicker, year: Int, month: Int, day: Int,
    ) {
        // The month arrives zero-based from the picker and is passed to getServerTime unchanged,
        // together with the day and year.
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to DateUtils.getServerTime(day, month, year)))
    }

    companion object {
        const val REQUEST_KEY = "requestDate"
        const val RESULT_KEY = "dateResult"
    }
}
