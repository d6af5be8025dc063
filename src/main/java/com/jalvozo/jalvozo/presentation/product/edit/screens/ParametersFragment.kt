/*
 * Shows one product parameter of the shared EditProductViewModel, either as a three-column grid of
 * options to pick or as a text field to fill in. newInstance puts the parameter index and edit
 * flag in the arguments. onViewCreated attaches the adapter and wires the action button.
 * onActivityCreated then fetches the activity-scoped view model and the parameter, so both are set
 * before the button can be clicked. Picking an option or pressing the button reports the choice
 * back through the view model along with the index and edit flag.
 */
package com.jalvozo.jalvozo.presentation.product.edit.screens

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.model.ParameterType
import com.jalvozo.jalvozo.presentation.product.create.DisplayParameter
import com.jalvozo.jalvozo.presentation.product.create.adapter.OptionViewHolder
import com.jalvozo.jalvozo.presentation.product.create.adapter.ParameterOptionsAdapter
import com.jalvozo.jalvozo.presentation.product.edit.EditProductViewModel
import com.jalvozo.jalvozo.utils.setVisible

import kotlinx.android.synthetic.main.fragment_recycler_8dp.*

class ParametersFragment : CoreFragment(R.layout.fragment_recycler_8dp), OptionViewHolder.Listener {

    // Kept in the arguments, so a fragment the system recreates opens the same parameter.
    private val parameterIndex: Int get() = requireArguments().getInt(ARG_PARAMETER_INDEX)
    private val isEdit: Boolean get() = requireArguments().getBoolean(ARG_IS_EDIT)

    private lateinit var adapter: ParameterOptionsAdapter

    private lateinit var viewModel: EditProductViewModel

    private lateinit var parameter: DisplayParameter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance rather than per view, so a recreated view gets the same
        // adapter reattached.
        adapter = ParameterOptionsAdapter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        recycler.adapter = adapter

        action.setOnClickListener {
            // The button means different things per type: for SELECT it skips the choice, for
            // ENTER it submits the typed text.
            when(parameter.parameter.type) {
                ParameterType.SELECT -> viewModel.onSkipOptionClick(parameterIndex, isEdit)
                // Entered values carry a null position, the opposite of onClick, which sends a
                // position and null text.
                ParameterType.ENTER -> viewModel.onOptionEntered(parameterIndex, null, parameterInput.text.toString(), isEdit)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { viewModel = ViewModelProvider(it).get(EditProductViewModel::class.java) }

        // Read once here; later changes in the view model are not pulled back into this snapshot.
        parameter = viewModel.getParameters(parameterIndex)

        // The button submits typed text, so it is always enabled for ENTER. For SELECT it skips,
        // and stays enabled unless the parameter is explicitly non-optional; a null optional flag
        // counts as optional.
        action.isEnabled =
            parameter.parameter.type == ParameterType.ENTER || parameter.parameter.optional ?: true
        when(parameter.parameter.type) {
            ParameterType.SELECT -> {
                recycler.setVisible(true)
                parameterInputContainer.setVisible(false)
                // With null options the grid is shown but stays empty.
                parameter.parameter.options?.let {
                    adapter.setOptions(it)
                    // A null picked option is passed as -1.
                    adapter.setSelected(parameter.pickedOption ?: -1)
                }
            }
            ParameterType.ENTER -> {
                recycler.setVisible(false)
                parameterInputContainer.setVisible(true)
                parameterInputContainer.hint = parameter.parameter.title
                // A null response leaves the field empty rather than showing the text "null".
                parameterInput.setText(parameter.response ?: "")
            }
        }
    }

    override fun onClick(position: Int) {
        // The highlight is updated locally first, so the grid shows the tap before the view model
        // reacts.
        adapter.setSelected(position)
        viewModel.onOptionEntered(parameterIndex, position, null, isEdit)
    }

    companion object {
        private const val ARG_PARAMETER_INDEX = "parameter_index"
        private const val ARG_IS_EDIT = "is_edit"

        /**
         * For example, newInstance(2, true) opens the third parameter and reports every answer
         * with isEdit true.
         */
        fun newInstance(parameterPosition: Int, isEdit: Boolean): Fragment {
            return ParametersFragment().apply {
                arguments =
                    bundleOf(ARG_PARAMETER_INDEX to parameterPosition, ARG_IS_EDIT to isEdit)
            }
        }
    }
}
