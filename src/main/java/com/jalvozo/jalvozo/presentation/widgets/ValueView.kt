/*
 * A labeled value row: a compound ConstraintLayout that inflates view_value and exposes a title, a
 * value text and visibility switches for the title, selector and divider. Each property setter
 * stores the field and pushes it straight into the matching child view. XML attributes read in
 * init and later calls from code therefore take the same path. The set* methods choose a title
 * string and fill the value text from domain objects.
 */
package com.jalvozo.jalvozo.presentation.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.products.OrderFilter
import com.jalvozo.jalvozo.model.Category
import com.jalvozo.jalvozo.model.ParameterType
import com.jalvozo.jalvozo.model.ProductParameter
import com.jalvozo.jalvozo.model.SingleCategory
import com.jalvozo.jalvozo.model.SingleLocation
import com.jalvozo.jalvozo.presentation.product.create.DisplayParameter
import com.jalvozo.jalvozo.utils.inflate
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.synthetic.main.view_value.view.*
import java.util.Locale

class ValueView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    /**
     * Applied as the text color of the title only; the value text is left as the layout defines
     * it.
     */
    var hintColor = 0
        set(value) {
            field = value
            valueTitle.setTextColor(value)
        }

    init {
        // Inflating must come first: every setter below writes to child views from view_value, and
        // init(it) calls those setters.
        inflate(R.layout.view_value, true)
        // A view built in code without attributes keeps the declared defaults, and no setter runs
        // here.
        attributeSet?.let { init(it) }
    }

    var title = ""
        set(value) {
            field = value
            valueTitle.text = value
        }

    var titleVisible = true
        set(value) {
            field = value
            valueTitle.setVisible(value)
        }

    var selectorVisible = true
        set(value) {
            field = value
            valueSelector.setVisible(value)
        }

    var dividerVisible = true
        set(value) {
            field = value
            valueDivider.setVisible(value)
        }

    private fun init(attributeSet: AttributeSet) {
        // use recycles the TypedArray after the block. The numeric indices address attributes by
        // their position in the ValueView styleable, so reordering that declaration changes which
        // attribute each line reads.
        context.obtainStyledAttributes(attributeSet, R.styleable.ValueView, 0, 0)
                .use {
                    title = it.getString(3) ?: ""
                    hintColor = it.getInt(1, 0)
                    selectorVisible = it.getBoolean(2, true)
                    dividerVisible = it.getBoolean(0, true)
                    titleVisible = it.getBoolean(4, true)
                }
    }

    fun setLocation(location: SingleLocation) {
        title = context.getString(R.string.choose_location)
        value.text = location.localizedTitle
    }

    fun setCategory(category: Category) {
        title = context.getString(R.string.choose_category)
        value.text = category.localizedTitle
    }

    /**
     * With the business filter preference on, the value shows the category title with the
     * lower-cased business_accounts string appended, unless the title already contains the fixed
     * word tested below. With the preference off, the plain localized title is shown.
     */
    fun setCategory(category: SingleCategory) {
        title = context.getString(R.string.choose_category)
        val businessAccounts = context.getString(R.string.business_accounts)
        if (AppPreferences.filterBusiness) {
            var titleText = category.localizedTitle
            if (!titleText.contains("Бизнес")) {
                // Locale.ROOT keeps the lowercasing independent of the device locale.
                titleText = "$titleText ${businessAccounts.lowercase(Locale.ROOT)}"
            }
            value.text = titleText
        } else {
            value.text = category.localizedTitle
        }
    }

    fun setProductParameter(parameter: ProductParameter) {

    }

    fun setDisplayParameter(parameter: DisplayParameter, withOptional: Boolean = true) {
        // A parameter counts as optional only when its flag is exactly true and the caller allows
        // it, so withOptional = false marks every field as required. Example: title "Price" with
        // optional false gives "Price *".
        val optional = parameter.parameter.optional == true && withOptional
        title = "${parameter.parameter.title}${if (optional) "" else " *"}"
        value.text = when(parameter.parameter.type) {
            ParameterType.ENTER -> {
                // Null and whitespace-only responses both show the placeholder string.
                if (parameter.response.isNullOrBlank()) {
                    context.getString(R.string.placeholder)
                } else {
                    parameter.response.toString()
                }
            }
            ParameterType.SELECT -> {
                // A missing pick becomes -1 and so shares the placeholder branch. A non-negative
                // index shows that option's title, and a null option list or null title also falls
                // back to the placeholder.
                val pickedOption = parameter.pickedOption ?: -1
                if (pickedOption >= 0) {
                    parameter.parameter.options?.get(pickedOption)?.title?: context.getString(R.string.placeholder)
                } else {
                    context.getString(R.string.placeholder)
                }
            }
        }
    }

    fun setCustom(title: String, value: String) {
        this.title = title
        this.value.text = value
    }

    /**
     * Only the value text changes and the title keeps its earlier value; titleRes is passed to
     * setText as a string resource id.
     */
    fun setOrder(order: OrderFilter) {
        this.value.setText(order.titleRes)
    }
}
