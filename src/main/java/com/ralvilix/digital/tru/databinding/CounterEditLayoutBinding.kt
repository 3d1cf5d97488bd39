/*
 * Gives typed access to the order-note views of counter_edit_layout: inflate builds the layout and
 * hands it to bind, which finds the title, the edit field and the character counter inside the
 * root.
 */
package com.ralvilix.digital.tru.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvilix.digital.tru.R

/**
 * View binding of layout counter_edit_layout.
 */
class CounterEditLayoutBinding private constructor(
    val root: LinearLayout,
    val ordernoteTitle: TextView,
    val orderNoteEdit: EditText,
    val characterText: TextView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CounterEditLayoutBinding {
            // The parent is passed even when not attaching, so the root gets layout params from
            // it; attaching happens afterwards, and with a null parent nothing is attached.
            val root = inflater.inflate(R.layout.counter_edit_layout, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        fun bind(view: View): CounterEditLayoutBinding =
            CounterEditLayoutBinding(
                view as LinearLayout,
                view.findViewById(R.id.ordernote_title),
                view.findViewById(R.id.order_note_edit),
                view.findViewById(R.id.character_text)
            )
    }
}
