/*
 * A compound view that inflates a layout holding a title, a note field and a remaining-characters
 * label. Init reads the styled attributes once to set an optional title, a hint and a maximum
 * length, which defaults to 256 and is enforced by a LengthFilter. A TextWatcher then keeps the
 * label in step with the text. Callers read the text through getEditTextData or work with the
 * inner EditText directly.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.databinding.CounterEditLayoutBinding

class CounterEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    companion object {
        const val CHARACTERS_REMAINING = " characters remaining"
    }

    private lateinit var binding: CounterEditLayoutBinding

    init {
        binding = CounterEditLayoutBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true
        )
        // The typed array is recycled once all attributes are read, before setCounter runs.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CounterEditText, defStyle, 0)

        val titleString = ta.getString(R.styleable.CounterEditText_ordernote_title)
        // The title is set only when showTitle is true and a title string is present. Otherwise
        // the layout's own title text stays.
        if (ta.getBoolean(R.styleable.CounterEditText_showTitle, false) && titleString != null) {
            setTitle(titleString)
        }

        val orderNoteHint = ta.getString(R.styleable.CounterEditText_orderNoteHint)
        if (orderNoteHint != null) {
            setHint(orderNoteHint)
        }

        // The same value drives both the filter and the counter, so typing can't push the
        // remaining count below zero.
        val totalCount = ta.getInteger(R.styleable.CounterEditText_totalCount, 256)
        binding.orderNoteEdit.filters = arrayOf(InputFilter.LengthFilter(totalCount))

        ta.recycle()

        setCounter(totalCount)
    }

    fun getEditTextData(): String {
        return binding.orderNoteEdit.text.toString()
    }

    /**
     * Text set on the returned field still goes through the watcher, so the counter stays correct.
     */
    fun getEditText(): EditText {
        return binding.orderNoteEdit
    }

    private fun setTitle(titleString: String) {
        binding.ordernoteTitle.text = titleString
    }

    private fun setHint(orderNoteHint: String) {
        binding.orderNoteEdit.hint = orderNoteHint
    }

    private fun setCounter(totalCount: Int) {
        // Before any typing, the label shows the full total, for example 256.
        binding.characterText.text = "$totalCount $CHARACTERS_REMAINING"
        binding.orderNoteEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // With totalCount 256 and 10 characters entered, the label reads 246. A null
                // editable shows 0.
                val remaining = (editable?.let { totalCount - editable.length } ?: 0)
                binding.characterText.text = "$remaining $CHARACTERS_REMAINING"
            }
        })
    }

  }
