/*
 * Shows a filter screen that forwards each click to FiltersViewModel and redraws itself from the
 * view model's LiveData. Location and category are picked in separate activities. Their results
 * come back through onActivityResult, matched by request code, and the returned ids go to the view
 * model. The currency buttons, the clear button and the order picker only call the view model; the
 * screen changes once the matching observer fires. Apply reads the search text and both price
 * bounds straight from the inputs at the moment of the click.
 */
package com.jalvozo.jalvozo.presentation.filters

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.model.ECurrency
import com.jalvozo.jalvozo.presentation.category.ChooseCategoryActivity
import com.jalvozo.jalvozo.presentation.dialogs.pick.ParameterPickDialog
import com.jalvozo.jalvozo.presentation.dialogs.pick.PickedParametersAdapter
import com.jalvozo.jalvozo.presentation.locations.LocationsActivity
import com.jalvozo.jalvozo.presentation.widgets.ValueView
import com.jalvozo.jalvozo.utils.setTextColorRes
import org.koin.androidx.viewmodel.ext.android.viewModel

class FiltersActivity : CoreActivity<FiltersViewModel>() {

    override val viewModel: FiltersViewModel by viewModel()

    private lateinit var adapter: PickedParametersAdapter

    override val layoutId: Int = R.layout.activity_filters
    /**
     * Lets onActivityResult tell the location picker's result apart from the category picker's, so
     * it must differ from CATEGORY_REQUEST_CODE.
     */
    private var LOCATION_REQUEST_CODE = 5521
    private var CATEGORY_REQUEST_CODE = 5522

    override fun initView() {
        // The adapter is lateinit and the categoryParameters observer uses it, so it has to be
        // assigned before that observer receives a value.
        adapter = PickedParametersAdapter { viewModel.onParameterClick(it) }

        findViewById<RecyclerView>(R.id.filtersParameters).adapter = adapter

        // The parameter list does not scroll on its own
        findViewById<RecyclerView>(R.id.filtersParameters).layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        findViewById<ImageView>(R.id.toolbar_right_action).setOnClickListener {
            finish()
        }

        findViewById<ValueView>(R.id.filtersLocation).setOnClickListener {
            // The picked location comes back in onActivityResult under LOCATION_REQUEST_CODE as
            // the location_id extra.
            LocationsActivity.startForPick(this, 2, LOCATION_REQUEST_CODE)
        }

        findViewById<ValueView>(R.id.filtersOrder).setOnClickListener {
            viewModel.onOrderClick()
        }

        findViewById<ValueView>(R.id.filtersCategory).setOnClickListener {
            // Opens the picker starting from the category stored in AppPreferences; the picked id
            // comes back under CATEGORY_REQUEST_CODE as the category_id extra.
            ChooseCategoryActivity.startForResult(
                this,
                AppPreferences.pickedCategory, true, true, false, false,
                CATEGORY_REQUEST_CODE
            )
        }

        findViewById<Button>(R.id.filterCurrencyKgs).setOnClickListener {
            // Sends the currency as a code string; the selectedCurrency observer turns it back
            // into ECurrency to decide which button to highlight.
            viewModel.onPickCurrency("KGS")
        }

        findViewById<Button>(R.id.filterCurrencyUsd).setOnClickListener {
            viewModel.onPickCurrency("USD")
        }

        findViewById<Button>(R.id.filtersClear).setOnClickListener {
            viewModel.resetToDefault()
        }

        findViewById<Button>(R.id.filtersApply).setOnClickListener {
            viewModel.onApplyChanges(
                findViewById<EditText>(R.id.filtersSearchInput).text.toString(),
                findViewById<EditText>(R.id.filtersPriceRangeLeft)?.text?.toString()?.toDoubleOrNull(),
                findViewById<EditText>(R.id.filtersPriceRangeRight)?.text?.toString()?.toDoubleOrNull()
            )
        }
    }

    override fun initViewModel() {
        viewModel.location.observe(this) {
            findViewById<ValueView>(R.id.filtersLocation).setLocation(it)
        }

        viewModel.category.observe(this) {
            findViewById<ValueView>(R.id.filtersCategory).setCategory(it)
        }

        viewModel.categoryParameters.observe(this) {
            adapter.setParameters(it)
        }

        viewModel.priceRange.observe(this) {
            // A null range or a null bound writes an empty string, which clears the field instead
            // of leaving an old value in it.
            findViewById<EditText>(R.id.filtersPriceRangeLeft)?.setText(it?.first?.toString() ?: "")
            findViewById<EditText>(R.id.filtersPriceRangeRight)?.setText(it?.second?.toString() ?: "")
        }

        viewModel.order.observe(this) {
            findViewById<ValueView>(R.id.filtersOrder).setOrder(it)
        }

        viewModel.pickParameterOptionEvent.observe(this) {
            ParameterPickDialog.showFromParameter(supportFragmentManager, it.displayParameter, it.onConfirm)
        }

        viewModel.pickOrderEvent.observe(this) {
            ParameterPickDialog.showForOrder(this, supportFragmentManager, it.order, it.onConfirm)
        }

        viewModel.selectedCurrency.observe(this) {
            // Both buttons first go back to the unselected look, and then only the matching one
            // gets the filled style; a code that matches neither KGS nor USD leaves both
            // unselected.
            findViewById<Button>(R.id.filterCurrencyKgs).setBackgroundResource(R.color.white)
            findViewById<Button>(R.id.filterCurrencyUsd).setBackgroundResource(R.color.white)

            findViewById<Button>(R.id.filterCurrencyKgs).setTextColorRes(R.color.darkText)
            findViewById<Button>(R.id.filterCurrencyUsd).setTextColorRes(R.color.darkText)

            when (ECurrency.fromCode(it)) {
                ECurrency.KGS -> {
                    findViewById<Button>(R.id.filterCurrencyKgs).setBackgroundResource(R.drawable.bg_main_filled)
                    findViewById<Button>(R.id.filterCurrencyKgs).setTextColorRes(R.color.buttonTextColor)
                }

                ECurrency.USD -> {
                    findViewById<Button>(R.id.filterCurrencyUsd).setBackgroundResource(R.drawable.bg_main_filled)
                    findViewById<Button>(R.id.filterCurrencyUsd).setTextColorRes(R.color.buttonTextColor)
                }
                else -> {}
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // getIntExtra returns -1 when the extra is missing, so locationId is null only
                // when the intent itself is null, and a missing extra still reaches the view model
                // as -1.
                val locationId = intent?.getIntExtra("location_id", -1)
                if (locationId != null) {
                    viewModel.onLocationPick(locationId)
                }
            }
        } else if (requestCode == CATEGORY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The same rule applies here: a missing category_id reaches onCategoryPick as -1.
                val categoryId = intent?.getIntExtra("category_id", -1)
                if (categoryId != null) {
                    viewModel.onCategoryPick(categoryId)
                }
            }
        }

        // Runs after both branches, so results with any other request code still reach the base
        // class.
        super.onActivityResult(requestCode, resultCode, intent)
    }

    companion object {
        /**
         * A null activity makes this a no-op, because the safe call skips startActivity.
         */
        fun start(ac: Activity?) {
            ac?.startActivity(Intent(ac, FiltersActivity::class.java))
        }
    }
}
