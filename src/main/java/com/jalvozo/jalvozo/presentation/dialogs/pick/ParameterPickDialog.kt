/*
 * Single-choice dialog that lets the user pick one option of a parameter. The companion builders
 * turn a sort order or a display parameter into a SimplePick holding options, title and picked
 * index, then show the dialog. onCreate builds the adapter, whose clicks move the selection.
 * onViewCreated fills the list. Confirm passes the adapter's current position to the callback and
 * closes.
 */
package com.jalvozo.jalvozo.presentation.dialogs.pick

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreDialog
import com.jalvozo.jalvozo.data.products.OrderFilter
import com.jalvozo.jalvozo.presentation.filters.SimplePick
import com.jalvozo.jalvozo.presentation.filters.SimplePickItem
import com.jalvozo.jalvozo.presentation.product.create.DisplayParameter
import kotlinx.android.synthetic.main.dialog_pick_parameter.*

/**
 * Ввод дополнительного параметра объявления
 */
class ParameterPickDialog(
    private var displayParameter: SimplePick? = null,
    private var onConfirm: ((position: Int) -> Unit)? = null
) : CoreDialog(R.layout.dialog_pick_parameter) {

    private lateinit var adapter: ParameterPickAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is built here so that it exists before the view. Its click handler reads the
        // adapter property, which has been assigned by the time any click can happen.
        adapter = ParameterPickAdapter { position ->
            adapter.setSelected(position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system, the dialog has lost its parameter and callback, so it closes.
        val displayParameter = displayParameter ?: return dismiss()
        val onConfirm = onConfirm ?: return dismiss()

        pickParameterRecycler.layoutManager = LinearLayoutManager(context)
        pickParameterRecycler.adapter = adapter

        pickParameterTitle.text = displayParameter.title

        pickParameterConfirm.setOnClickListener {
            // The position can be -1 when no option was preselected and none was tapped.
            onConfirm(adapter.selectedPosition)
            dismiss()
        }

        pickParameterCancel.setOnClickListener {
            dismiss()
        }

        val options = displayParameter.options

        // The selection is assigned before the options so that the full rebind in setOptions
        // checks the right row on first display.
        adapter.selectedPosition = displayParameter.pickedOption

        adapter.setOptions(options)
    }

    companion object {

        fun showForOrder(
            context: Context?,
            fragmentManager: FragmentManager,
            order: OrderFilter,
            onConfirm: (position: Int) -> Unit
        ): DialogFragment {
            // Without a context, a fixed title and the enum constant names are used instead of
            // string resources.
            val parameterTitle = context?.getString(R.string.sort_by) ?: "Сортировать по"
            // Options follow the enum's declaration order, so each list position equals that
            // constant's ordinal, and order.ordinal marks the current one.
            val options = OrderFilter.values().map {
                val optionTitle = context?.getString(it.titleRes) ?: it.name
                SimplePickItem(optionTitle)
            }
            val simplePick = SimplePick(options, parameterTitle, order.ordinal)
            return ParameterPickDialog(simplePick, onConfirm).apply {
                show(fragmentManager, "pick_parameter")
            }
        }

        fun show(
            fragmentManager: FragmentManager,
            simplePick: SimplePick,
            onConfirm: (position: Int) -> Unit
        ): DialogFragment {
            return ParameterPickDialog(simplePick, onConfirm).apply {
                show(fragmentManager, "pick_parameter")
            }
        }

        fun showFromParameter(
            fragmentManager: FragmentManager,
            displayParameter: DisplayParameter,
            onConfirm: (position: Int) -> Unit
        ): DialogFragment {
            val parameterTitle = displayParameter.parameter.title
            // Null options become an empty list.
            val options = displayParameter.parameter.options?.map {
                SimplePickItem(it.title)
            } ?: listOf()
            // A null pickedOption becomes -1, so no row starts checked.
            val active = displayParameter.pickedOption ?: -1
            val simplePick = SimplePick(options, parameterTitle, active)

            return ParameterPickDialog(simplePick, onConfirm).apply {
                show(fragmentManager, "pick_parameter")
            }
        }
    }

}
