/*
 * Shows one product parameter from the activity-scoped AddProductViewModel, either as a grid of
 * options to pick or as a text field to fill, depending on its type. The parameter is found by the
 * index in the arguments, and picks, typed text and skips are all reported to the view model with
 * that index and the edit flag. Setup is spread over lifecycle calls: adapter in onCreate, views
 * in onViewCreated, view model and parameter in onActivityCreated.
 */
package com.jalvozo.jalvozo.presentation.product.create.screens

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.model.ParameterType
import com.jalvozo.jalvozo.presentation.product.create.AddProductViewModel
import com.jalvozo.jalvozo.presentation.product.create.DisplayParameter
import com.jalvozo.jalvozo.presentation.product.create.adapter.OptionViewHolder
import com.jalvozo.jalvozo.presentation.product.create.adapter.ParameterOptionsAdapter
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.synthetic.main.fragment_recycler_8dp.view.*

class ParametersFragment : CoreFragment(R.layout.fragment_recycler_8dp), OptionViewHolder.Listener {

    // Kept in the arguments, so a fragment the system recreates opens the same parameter.
    private val parameterIndex: Int get() = requireArguments().getInt(ARG_PARAMETER_INDEX)
    // Passed unchanged to each view model call alongside the index.
    private val isEdit: Boolean get() = requireArguments().getBoolean(ARG_IS_EDIT)

    private lateinit var adapter: ParameterOptionsAdapter

    private lateinit var viewModel: AddProductViewModel

    private lateinit var parameter: DisplayParameter

    companion object {
        private const val ARG_PARAMETER_INDEX = "parameter_index"
        private const val ARG_IS_EDIT = "is_edit"

        fun newInstance(parameterPosition: Int, isEdit: Boolean): Fragment =
            ParametersFragment().apply {
                arguments =
                    bundleOf(ARG_PARAMETER_INDEX to parameterPosition, ARG_IS_EDIT to isEdit)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created once per fragment instance so it outlives view recreation; this fragment
        // receives the option taps.
        adapter = ParameterOptionsAdapter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Three columns scrolling vertically; rows may differ in height.
        requireView().recycler.layoutManager =
            StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        requireView().recycler.adapter = adapter
        // The handler reads parameter and viewModel, which are only assigned in onActivityCreated,
        // after this method returns.
        requireView().action.setOnClickListener {
            when (parameter.parameter.type) {
                // Picking an option happens in the grid, so for SELECT this button only skips the
                // parameter.
                ParameterType.SELECT -> viewModel.onSkipOptionClick(parameterIndex, isEdit)
                // Option index is null because the answer is the typed text.
                ParameterType.ENTER -> viewModel.onOptionEntered(
                    parameterIndex,
                    null,
                    requireView().parameterInput.text.toString(),
                    isEdit
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // Scoped to the activity, so fragments of the same activity that ask the same way get
            // one shared instance.
            viewModel = ViewModelProvider(it).get(AddProductViewModel::class.java)
        }
        parameter = viewModel.getParameters(parameterIndex)
        // The action button submits typed text, so it is always enabled for ENTER. For SELECT it
        // skips, and is enabled unless optional is explicitly false; a null value counts as
        // optional.
        requireView().action.isEnabled =
            parameter.parameter.type == ParameterType.ENTER || parameter.parameter.optional ?: true
        when (parameter.parameter.type) {
            ParameterType.SELECT -> {
                requireView().recycler.setVisible(true)
                requireView().parameterInputContainer.setVisible(false)
                // With null options the grid stays empty.
                parameter.parameter.options?.let {
                    adapter.setOptions(it)
                    // Set after the options so the highlight applies to the new list; with no
                    // earlier pick nothing is highlighted.
                    adapter.setSelected(parameter.pickedOption ?: RecyclerView.NO_POSITION)
                }
            }
            ParameterType.ENTER -> {
                val title = parameter.parameter.title
                // Titles equal to one fixed string or containing one fixed substring get a
                // digit-only keyboard; all others accept any text.
                requireView().parameterInput.inputType = if (
                    title == "Сколько соток?" || title.contains("м²")
                ) {
                    InputType.TYPE_CLASS_NUMBER
                } else {
                    InputType.TYPE_CLASS_TEXT
                }
                requireView().recycler.setVisible(false)
                requireView().parameterInputContainer.setVisible(true)
                requireView().parameterInputContainer.hint = title
                // Restores an earlier answer; with none the field starts empty.
                requireView().parameterInput.setText(
                    parameter.response ?: ""
                )
            }
        }
    }

    override fun onClick(position: Int) {
        // Highlights at once without waiting on the view model; the position is the option's
        // index, since the adapter keeps options in the order given.
        adapter.setSelected(position)
        viewModel.onOptionEntered(parameterIndex, position, null, isEdit)
    }

}
