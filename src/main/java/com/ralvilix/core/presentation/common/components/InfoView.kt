/*
 * A LinearLayout that inflates an info row into itself and fills it from an Info value: a title, a
 * subtitle, a leading icon, a start drawable on the subtitle and an end drawable on the title. XML
 * attributes, when present, supply the title, subtitle, both icons and an optional replacement
 * layout, and the constructor binds them right after inflation. The three-argument bindData binds
 * the content, lets the caller adjust the view through block, then makes the whole row clickable.
 * The setters can be used alone at any time after construction. Any replacement layout needs views
 * with the ids title, subtitle and icon.
 */
package com.ralvilix.core.presentation.common.components

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvilix.core.presentation.common.model.Info
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R

class InfoView
@JvmOverloads
constructor( context: Context, attrs: AttributeSet? = null, defStyle: Int = 0 ) : LinearLayout(context, attrs, defStyle) {
    private val layoutInflater = LayoutInflater.from(context)
    private val infoView: View
    var isBoldView: Boolean = true
    init {
        var info: Info? = null
        var customLayout: Int = R.layout.view_info;

        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.InfoView)
            val title = attributes.getString(R.styleable.InfoView_title)
            val subTitle = attributes.getString(R.styleable.InfoView_subtitle)
            // -1 means no icon: bindData hides the leading icon for it and skips the end drawable.
            val icon = attributes.getResourceId(R.styleable.InfoView_iconId, -1)
            val endIcon = attributes.getResourceId(R.styleable.InfoView_iconEndId, -1)
            customLayout = attributes.getResourceId(R.styleable.InfoView_layoutID,R.layout.view_info)
            attributes.recycle()
            info = Info(icon,title,subTitle,endIconId = endIcon)
        }

        // Attaches the inflated children to this view, so infoView is this container and the
        // lookups search its children.
        infoView = layoutInflater.inflate(customLayout, this)
        info?.let {
            bindData(it)
        }
    }


    fun bindData(info: Info) {
        info.title?.let{
            setTitle(it)
        } ?: run {
            infoView.findViewById<TextView>(R.id.title).gone()
        }
        // The plain subtitle is set first. A non-null subtitleBuilder then replaces it, shows the
        // view and enables taps on links.
        info.subtitle?.let {
            infoView.findViewById<TextView>(R.id.subtitle).apply {
                text = it
            }
        }
        info.subtitleBuilder?.let {
            setSubtitle(it)
        }
        // The icon is hidden for -1 and shown otherwise, so rebinding the same view can toggle it
        // either way.
        if (info.drawableResId == -1) {
            infoView.findViewById<ImageView>(R.id.icon).gone()
        } else {
            infoView.findViewById<ImageView>(R.id.icon)
                .setImageDrawable(ContextCompat.getDrawable(context, info.drawableResId))
            infoView.findViewById<ImageView>(R.id.icon).show()
        }
        info.subtitleIconId?.let {
            setSubtitleDrawable(it)
        }
        // This replaces all of the title's compound drawables, which clears any start, top or
        // bottom ones. With -1, the earlier drawables stay.
        if (info.endIconId != -1) {
            infoView.findViewById<TextView>(R.id.title)
                .setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context,info.endIconId), null)
        }
    }


    fun bindData(info: Info, callback: () -> Unit,  block :((InfoView)-> Unit)? = null) {
        bindData(info)
        // block runs after binding and before the click listener is set, so it sees the bound
        // content and can override it.
        block?.let {
            it(this)
        }
        // The listener goes on the InfoView itself, not on a child view.
        setOnClickListener{
            callback()
        }
    }

    fun setTitle(text: String) {
        infoView.findViewById<TextView>(R.id.title).apply {
            this.text = text
            show()
        }
    }

    fun setTitle(spannableStringBuilder: SpannableStringBuilder) {
        infoView.findViewById<TextView>(R.id.title).apply {
            // LinkMovementMethod lets ClickableSpans in the text respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = spannableStringBuilder
            show()
        }
    }



    fun setSubtitle(spannableStringBuilder: SpannableStringBuilder) {
        infoView.findViewById<TextView>(R.id.subtitle).apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = spannableStringBuilder
            show()
        }
    }

    // Sets the drawable at the start side, which follows layout direction, and clears the
    // subtitle's other compound drawables.
    fun setSubtitleDrawable(drawableResId: Int) {
        infoView.findViewById<TextView>(R.id.subtitle).apply {
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context,
                    drawableResId
                ), null, null, null
            )
        }

    }
}
