/*
 * Builds one settings row with a title, an optional hint, an optional icon with chevron, a
 * divider, and a value text that replaces the chevron once set. Layout attributes are read once at
 * construction through init. Each private property's setter pushes its value into the inflated
 * child views. Callers only reach the row through setValue, giving either a literal string or a
 * string resource.
 */
package com.jalvozo.jalvozo.presentation.settings

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.utils.setVisible
import kotlin.math.absoluteValue

class SettingsItemView: ConstraintLayout {

    /**
     * Setters write straight into the child views, and property initializers do not run setters,
     * so these starting values never reach the layout.
     */
    private var title: String = "Title"
        set(value) {
            field = value
            findViewById<TextView?>(R.id.settings_item_title)?.text = value
        }
    private var hint: String = ""
        set(value) {
            field = value
            findViewById<TextView?>(R.id.settings_item_hint)?.apply {
                text = value
                // A blank hint hides its text view, so rows without a hint collapse that line.
                setVisible(value.isNotBlank())
            }
        }
    @DrawableRes
    private var iconRes: Int = 0
        set(value) {
            field = value
            findViewById<ImageView>(R.id.settings_item_icon)?.setImageResource(value)
        }
    @ColorInt
    private var tint: Int = 0
        set(value) {
            field = value
            // Zero, the attribute default, means no tint and leaves the laid-out colors alone. The
            // absolute value is used because opaque ARGB colors are negative Ints.
            if (tint.absoluteValue > 0) {
                findViewById<ImageView?>(R.id.settings_item_icon)?.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
                findViewById<ImageView?>(R.id.settings_item_chevron)?.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
                findViewById<TextView?>(R.id.settings_item_title)?.setTextColor(tint)
            }
        }

    /**
     * Without attributes the layout is inflated but init is skipped, so the row keeps the inflated
     * layout's own content.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_settings_item, this)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        inflate(context, R.layout.view_settings_item, this)
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) {
        inflate(context, R.layout.view_settings_item, this)
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView, 0, 0)
            try {
                // The title may be given either as a string resource or as a literal
                val nameResId = a.getResourceId(R.styleable.SettingsItemView_siv_title, 0)
                title = if (nameResId > 0) {
                    context.getString(nameResId)
                } else {
                    a.getString(R.styleable.SettingsItemView_siv_title) ?: "Attr"
                }
                // The remaining attributes are read by index into the styleable array: 1 is the
                // hint, 4 the tint, 2 the icon, 3 the chevron flag and 0 the divider flag.
                hint = a.getString(1).orEmpty()
                tint = a.getColor(4, 0)
                iconRes = a.getResourceId(2, 0)
                // The chevron defaults to shown when the attribute is absent.
                val showChevron = a.getBoolean(3, true)

                // Icon and chevron are switched on only when an icon is given; otherwise they keep
                // the visibility set in the layout.
                if (iconRes.absoluteValue > 0) {
                    findViewById<ImageView>(R.id.settings_item_icon).setVisible(true)
                    findViewById<ImageView>(R.id.settings_item_chevron).setVisible(showChevron)
                }
                val showDivider = a.getBoolean(0, false)
                // The divider stays hidden unless the attribute turns it on.
                findViewById<View>(R.id.settings_item_divider).setVisible(showDivider)
            }
            finally {
                // Recycling in finally releases the typed array even when a lookup throws.
                a.recycle()
            }
        }
    }

    /**
     * Showing a value always hides the chevron, overriding what init chose. A null value still
     * shows the view, with empty text.
     */
    fun setValue(value: String?) {
        findViewById<ImageView>(R.id.settings_item_chevron).setVisible(false)
        findViewById<TextView>(R.id.settings_item_value).apply {
            setVisible(true)
            text = value
        }
    }

    /**
     * Works like the string overload but resolves a string resource id.
     */
    fun setValue(@StringRes value: Int) {
        findViewById<ImageView>(R.id.settings_item_chevron).setVisible(false)
        findViewById<TextView>(R.id.settings_item_value).apply {
            setVisible(true)
            setText(value)
        }
    }
}
