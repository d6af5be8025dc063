/*
 * Inflates the toolbar layout into this FrameLayout. The init block then binds both action slots
 * empty, so a new toolbar shows only its title. Callers later call bind with ActionInfo values and
 * setTitle.
 */
package com.jalvozo.jalvozo.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.databinding.ViewToolbarBinding

/**
 * Screen toolbar from view_toolbar: a title between a left and a right action; an action that is
 * not bound leaves its icon hidden.
 */
class MainToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The layout is attached directly to this view during inflation, so the toolbar's children
     * live inside it.
     */
    private val binding = ViewToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        bind()
    }

    /**
     * Each call rebinds both sides. Leaving out an argument hides that side, even if it was shown
     * before.
     */
    fun bind(leftAction: ActionInfo? = null, rightAction: ActionInfo? = null) {
        bindAction(binding.toolbarLeftAction, leftAction)
        bindAction(binding.toolbarRightAction, rightAction)
    }

    private fun bindAction(view: ImageView, action: ActionInfo?) {
        // The icon is made invisible rather than gone, so it keeps its space in the layout.
        view.isInvisible = action == null
        action ?: return
        view.setImageResource(action.iconRes)
        // The icon is tinted only when a colour resource is given.
        action.iconColorRes?.let { view.setColorFilter(ContextCompat.getColor(context, it)) }
        // Rebinding replaces the previous click listener with the new action's lambda.
        view.setOnClickListener { action.onClick() }
    }

    fun setTitle(title: String?) {
        binding.toolbarTitle.text = title
    }

    fun setTitle(@StringRes titleRes: Int) {
        binding.toolbarTitle.setText(titleRes)
    }

    /**
     * One toolbar action: the icon, an optional tint and the handler run on click.
     */
    data class ActionInfo(
        @DrawableRes val iconRes: Int,
        @ColorRes val iconColorRes: Int? = null,
        val onClick: () -> Unit
    )

    companion object {
        /**
         * A back icon with no tint, which runs the given handler.
         */
        fun getBackAction(onClick: () -> Unit) = ActionInfo(R.drawable.ic_back, onClick = onClick)
    }
}
