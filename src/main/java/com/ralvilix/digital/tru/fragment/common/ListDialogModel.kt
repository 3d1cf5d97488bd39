/*
 * Title and item strings for ListDialog, Serializable so it fits in a Bundle.
 */
package com.ralvilix.digital.tru.fragment.common

import java.io.Serializable

data class ListDialogModel(
    val title: String,
    val list: List<String>
): Serializable
