/*
 * A FrameLayout that inflates a layout holding a title, description, icon and action button, fills
 * them from its XML attributes once at construction, and lets callers change the title,
 * description, icon and button click handler afterwards. The layout is inflated before the
 * attributes are read because every step that follows reaches those child views.
 */
package com.jalvozo.jalvozo.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.utils.inflate
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.synthetic.main.view_empty.view.*

class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=0):
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        this.inflate(R.layout.view_empty, true)
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        if (attrs != null) {
            // The indices passed to getResourceId are positions in R.styleable.EmptyView.
            context.obtainStyledAttributes(attrs, R.styleable.EmptyView, 0,0).apply {
                try {
                    val titleRes = getResourceId(3, 0)
                    val descRes = getResourceId(1, 0)
                    val iconRes = getResourceId(2, 0)
                    val btnRes = getResourceId(0, 0)

                    // A zero resource id means the attribute was absent; the text is then left for
                    // setTitle/setDescription.
                    if (titleRes > 0) emptyTitle.setText(titleRes)
                    if (descRes > 0) emptyDescription.setText(descRes)
                    // A zero icon id hides the icon, so a view declared without one shows only
                    // text.
                    emptyIcon.setVisible(iconRes > 0)
                    emptyIcon.setImageResource(iconRes)
                    // The button is shown only when XML gave it a text; nothing else here makes it
                    // visible.
                    emptyAction.setVisible(btnRes > 0)
                    if (btnRes > 0) {
                        emptyAction.setText(btnRes)
                    }
                } finally {
                    // Recycling in finally releases the TypedArray even if one of the setText
                    // calls throws.
                    recycle()
                }
            }
        }
    }

    fun setTitle(titleRes: Int) {
        emptyTitle.setText(titleRes)
    }

    fun setDescription(descriptionRes: Int) {
        emptyDescription.setText(descriptionRes)
    }

    // Follows the same rule as the XML path: passing 0 hides the icon.
    fun setIcon(iconRes: Int) {
        emptyIcon.setVisible(iconRes > 0)
        emptyIcon.setImageResource(iconRes)
    }

    // Each call replaces the earlier handler; the button's visibility stays as the attributes left
    // it.
    fun setActionClickListener(onClick: ()->Unit) {
        emptyAction.setOnClickListener { onClick() }
    }

}
