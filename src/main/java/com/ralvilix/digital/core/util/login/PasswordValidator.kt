/*
 * Checks a password against a minimum trimmed length and five regex rules read from string
 * resources, and returns the ID of every rule met, so callers can compare the result with the REQ_
 * constants.
 */
package com.ralvilix.digital.core.util.login

import android.content.Context
import com.ralvilix.digital.core.R

object PasswordValidator {
    const val REQ_MIN = 0
    const val REQ_ALPHA = 1
    const val REQ_NUM = 2
    const val REQ_LOWER = 3
    const val REQ_UPPER = 4
    const val REQ_SPECIAL_CHARACTERS = 5

    fun checkPassword(context: Context, password: String, minCharacterCount: Int = 7): ArrayList<Int> {
        val list = ArrayList<Int>()

        // A blank password yields an empty list, so it meets no rule, not even the length rule.
        if (password.isBlank() || password.trim().isEmpty()) {
            return list
        }

        // Length counts the trimmed text: with the default of 7, "  abc1234  " trims to seven
        // characters and passes.
        if (password.trim().count() >= minCharacterCount) list.add(REQ_MIN)
        if (password.isMeetingPattern(context, REQ_ALPHA)) list.add(REQ_ALPHA)
        if (password.isMeetingPattern(context, REQ_NUM)) list.add(REQ_NUM)
        // Upper is added before lower, so the list order does not follow the constant values.
        if (password.isMeetingPattern(context, REQ_UPPER)) list.add(REQ_UPPER)
        if (password.isMeetingPattern(context, REQ_LOWER)) list.add(REQ_LOWER)
        if (password.isMeetingPattern(context, REQ_SPECIAL_CHARACTERS)) list.add(
            REQ_SPECIAL_CHARACTERS
        )

        return list
    }

    private fun String.isMeetingPattern(context: Context, reqId: Int): Boolean {
        val pattern = when(reqId) {
            REQ_ALPHA -> context.resources.getString(R.string.requirement_alphabet)
            REQ_NUM -> context.resources.getString(R.string.requirement_numeric)
            REQ_UPPER -> context.resources.getString(R.string.requirement_capital_letter)
            REQ_LOWER -> context.resources.getString(R.string.requirement_alphabet_small_letter)
            REQ_SPECIAL_CHARACTERS -> context.resources.getString(R.string.requirement_special_characters)
            else -> context.resources.getString(R.string.requirement_numeric)
        }

        // matches needs the whole password to fit the pattern, so each resource pattern must
        // describe the full string, not just a part of it.
        return pattern.toRegex().matches(this)
    }
}
