/*
 * A LinearLayout that inflates an error layout into itself and fills it from an Error value. When
 * XML attributes are given, the constructor reads the title, subtitle, action text, icon and an
 * optional replacement layout, builds an Error and binds it right after inflation. Without
 * attributes it inflates the default layout and binds nothing. Later, bindData(Error) rebinds the
 * content and bindData(callback) attaches the action handler. Both look up children of the same
 * inflated view, so any replacement layout needs views with the ids title, icon, bAction and
 * subtitle.
 */
package com.ralvilix.core.presentation.common.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R

class ErrorView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val layoutInflater = LayoutInflater.from(context)
    private val errorView: View

    init {
        var error: Error? = null
        var customLayout = R.layout.view_error
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.ErrorView)
            val title = attributes.getString(R.styleable.ErrorView_android_text)
            val subTitle = attributes.getString(R.styleable.ErrorView_android_label)
            val actionTitle = attributes.getString(R.styleable.ErrorView_errorActionTitle)
            // -1 marks "no icon", and bindData then skips setting the image.
            val icon = attributes.getResourceId(R.styleable.ErrorView_errorDrawableId, -1)
            customLayout = attributes.getResourceId(R.styleable.ErrorView_layoutRes, R.layout.view_error)
            // The typed array is recycled only after every attribute has been read, and before
            // inflation.
            attributes.recycle()
            error = Error(title, icon, actionTitle, subTitle)
        }

        // With this as root, the layout is attached to this LinearLayout and the returned view is
        // this container itself, so later lookups search the inflated children.
        errorView = layoutInflater.inflate(customLayout, this)
        error?.let {
            bindData(it)
        }
    }

    fun bindData(error: Error) {
        error.title?.let {
            errorView.findViewById<TextView>(R.id.title).apply {
                text = it
                show()
            }
        } ?: run {
            errorView.findViewById<TextView>(R.id.title).gone()
        }
        // The icon is never hidden, so with -1 it keeps whatever the layout or an earlier bind
        // set.
        if (error.drawableResId != -1) {
            errorView.findViewById<ImageView>(R.id.icon)
                .setImageDrawable(ContextCompat.getDrawable(context, error.drawableResId))
        }
        error.actionTitle?.let {
            errorView.findViewById<Button>(R.id.bAction).apply {
                text = it
                show()
            }
        } ?: run {
            errorView.findViewById<Button>(R.id.bAction).gone()
        }
        // A null subtitle keeps the current text and never changes its visibility, unlike the
        // title and the action.
        error.subTitle?.let {
            errorView.findViewById<TextView>(R.id.subtitle).apply {
                text = it
            }
        }
    }

    fun bindData(callback: () -> Unit) {
        errorView.findViewById<Button>(R.id.bAction).setOnClickListener {
            callback()
        }
    }
}
