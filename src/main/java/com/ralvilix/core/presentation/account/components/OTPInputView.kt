/*
 * Collects a six-digit one-time code typed across six single-character fields inflated from
 * view_otp_input. One shared text watcher and one shared focus listener send every edit and every
 * focus gain to validateOTP. validateOTP moves focus to the first unfilled field and, once all six
 * hold one character, joins them into the code passed to the callback. A shared key listener turns
 * backspace into clearing the last filled field, and that change comes back through the watcher.
 * bindData must run before any field changes, since the callback is invoked on every edit.
 */
package com.ralvilix.core.presentation.account.components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.DeviceUtils
import kotlinx.android.synthetic.main.view_otp_input.view.*

class OTPInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    private val layoutInflater = LayoutInflater.from(context)
    private val mainView: View = layoutInflater.inflate(R.layout.view_otp_input, this)
    // Set only by bindData; reading it earlier throws UninitializedPropertyAccessException, so
    // bindData must come before any text or focus event on the fields.
    private lateinit var callback: ((otp: String?) -> Unit)

    // Gaining focus on any field sends focus on to the first field still missing its digit, or
    // back to field one when that is empty.
    private val focusListener = View.OnFocusChangeListener { view: View?, hasFocus: Boolean ->
        if (view != null && hasFocus) {
            validateOTP()
        }
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Runs for every field, including when clearOTP sets a field to null, so each insertion
        // and each deletion re-checks focus and completeness.
        override fun afterTextChanged(editable: Editable?) {
            validateOTP()
        }
    }

    // Backspace clears the last filled digit
    private val keyListener = View.OnKeyListener { v, keyCode, event ->
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            clearOTP()
            return@OnKeyListener true
        }
        return@OnKeyListener false
    }

    init {
        mainView.one.addTextChangedListener(textWatcher)
        mainView.two.addTextChangedListener(textWatcher)
        mainView.three.addTextChangedListener(textWatcher)
        mainView.four.addTextChangedListener(textWatcher)
        mainView.five.addTextChangedListener(textWatcher)
        mainView.six.addTextChangedListener(textWatcher)

        mainView.one.onFocusChangeListener = focusListener
        mainView.two.onFocusChangeListener = focusListener
        mainView.three.onFocusChangeListener = focusListener
        mainView.four.onFocusChangeListener = focusListener
        mainView.five.onFocusChangeListener = focusListener
        mainView.six.onFocusChangeListener = focusListener

        mainView.one.setOnKeyListener(keyListener)
        mainView.two.setOnKeyListener(keyListener)
        mainView.three.setOnKeyListener(keyListener)
        mainView.four.setOnKeyListener(keyListener)
        mainView.five.setOnKeyListener(keyListener)
        mainView.six.setOnKeyListener(keyListener)
    }

    // Moves focus to the first empty digit, or reports the OTP when all are filled
    private fun validateOTP() {
        // Null is reported first on every check, so the consumer sees null while the code is
        // incomplete and the joined code only when this pass reaches onOTPCompleted.
        callback.invoke(null)
        when {
            // Example: with one="4", two="2" and three empty, focus goes to three. If one is
            // empty, focus returns to one even when later fields hold digits.
            mainView.one.text.length == 1 -> {
                if (mainView.two.text.length != 1) {
                    mainView.two.requestFocus()
                } else if (mainView.three.text.length != 1) {
                    mainView.three.requestFocus()
                } else if (mainView.four.text.length != 1) {
                    mainView.four.requestFocus()
                } else if (mainView.five.text.length != 1) {
                    mainView.five.requestFocus()
                } else if (mainView.six.text.length != 1) {
                    mainView.six.requestFocus()
                } else {
                    onOTPCompleted()
                }
            }
            else -> {
                mainView.one.requestFocus()
            }
        }
    }

    private fun clearOTP() {
        // Scans from six back to one and clears only the highest non-blank field. Example: with
        // fields one to four filled and focus on two, four is cleared, and the watcher then moves
        // focus to four as the first empty field.
        when {
            !mainView.six.text.isBlank() -> {
                mainView.six.text = null
            }
            !mainView.five.text.isBlank() -> {
                mainView.five.text = null
            }
            !mainView.four.text.isBlank() -> {
                mainView.four.text = null
            }
            !mainView.three.text.isBlank() -> {
                mainView.three.text = null
            }
            !mainView.two.text.isBlank() -> {
                mainView.two.text = null
            }
            !mainView.one.text.isBlank() -> {
                mainView.one.text = null
            }
        }
    }

    private fun onOTPCompleted() {
        // trim removes only leading and trailing whitespace of the joined string, not whitespace
        // between digits.
        val otp: String = (mainView.one.text.toString() + mainView.two.text.toString() + mainView.three.text.toString() + mainView.four.text.toString() + mainView.five.text.toString() + mainView.six.text.toString()).trim()
        callback.invoke(otp)
    }
    fun bindData(_callback: (otp: String?) -> Unit, isVerified: Boolean? = null) {
        this.callback = _callback
        // Null or true hides the error message, and only false shows it. Each call replaces the
        // previously stored callback.
        isVerified?.let {
            if (it) {
                mainView.errorMessage.gone()
            } else mainView.errorMessage.show()
        } ?: mainView.errorMessage.gone()
    }

    // Requesting focus fires the focus listener, which invokes the callback, so bindData must
    // already have been called.
    fun setFocus() {
        mainView.one.requestFocus()
        DeviceUtils(context).showKeyboard(mainView.one)
    }
}
