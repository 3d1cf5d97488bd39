/*
 * One progress row with status text, date text, and enabled and bold flags.
 */
package com.ralvilix.digital.core.model

data class ProgressListModel(val progressStatus: String,
                             val dateString: String,
                             val enabled: Boolean,
                             val textBold: Boolean)
