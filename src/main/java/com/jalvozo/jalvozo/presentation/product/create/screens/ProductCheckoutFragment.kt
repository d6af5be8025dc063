/*
 * Runs the final screen of the add-product flow, where the user enters a description, phones,
 * price, currency, location, photos and the reviews setting. State lives in an AddProductViewModel
 * taken from the host activity. The adapters are built in onCreate and the view listeners in
 * onViewCreated. The viewModel itself is assigned later, in onActivityCreated, where observers
 * push its values back into the views. Those callbacks only reach viewModel when they fire, after
 * it is set. The confirm button checks the fields in order and, once all pass, sends the price and
 * then the checkout data to the viewModel.
 */
package com.jalvozo.jalvozo.presentation.product.create.screens

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import br.com.sapereaude.maskedEditText.MaskedEditText

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.presentation.locations.LocationsActivity
import com.jalvozo.jalvozo.presentation.product.create.AddProductViewModel
import com.jalvozo.jalvozo.presentation.product.create.adapter.ParameterViewHolder
import com.jalvozo.jalvozo.presentation.product.create.adapter.ParametersAdapter
import com.jalvozo.jalvozo.presentation.product.widgets.ImagesContainer
import com.jalvozo.jalvozo.presentation.search.adapter.HorizontalCategoriesAdapter
import com.jalvozo.jalvozo.presentation.search.adapter.HorizontalCategoryItem
import com.jalvozo.jalvozo.presentation.widgets.ValueView
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.setError
import com.jalvozo.jalvozo.utils.setErrorListener
import com.jalvozo.jalvozo.utils.setErrorPhoneListener
import com.jalvozo.jalvozo.utils.setTextColorRes
import com.jalvozo.jalvozo.utils.setVisible
import com.jalvozo.jalvozo.utils.image.ImagePickerUtils
import com.jalvozo.jalvozo.utils.ktx.getMaskedText
import com.jalvozo.jalvozo.utils.rx.checkPermissions

import kotlin.math.roundToInt

/**
 * Implements ParameterViewHolder.Listener so that taps on the parameter list come back through
 * onClick.
 */
class ProductCheckoutFragment : CoreFragment(R.layout.fragment_product_checkout),
    ParameterViewHolder.Listener {

    /**
     * Assigned in onActivityCreated through the activity-scoped provider, so every fragment of
     * this activity that asks the same way gets this instance.
     */
    private lateinit var viewModel: AddProductViewModel
    private lateinit var parametersAdapter: ParametersAdapter
    private lateinit var categoriesAdapter: HorizontalCategoriesAdapter

    /**
     * Request code for the location picker; onActivityResult handles only results that carry this
     * code.
     */
    private var LOCATION_REQUEST_CODE = 453

    /**
     * Currency passed to onPriceConfirm; starts as "KGS" and changes only through the two currency
     * buttons, which also push it to the viewModel.
     */
    private var currency: String = "KGS"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parametersAdapter = ParametersAdapter(this)

        // The lambda reads viewModel only when a category is tapped, by which point
        // onActivityCreated has assigned it.
        categoriesAdapter = HorizontalCategoriesAdapter(
            { cat -> viewModel.onEditCategoryClick(cat) }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val user = AppPreferences.user
        // The reviews toggle is made visible only for business users; for others the layout keeps
        // its default visibility.
        if (user?.isBusiness == true) {
            requireView().findViewById<LinearLayout>(R.id.checkoutReviewsLayout).setVisible(true)
        }

        setUpListeners()

        requireView().findViewById<Button>(R.id.checkoutConfirm)
            .setOnClickListener {
                // The "+" counts toward the length check below: masked text of 12 characters gives
                // 13 and passes, while 11 gives 12 and is rejected.
                val prefix = "+"
                val phone = prefix + requireView().findViewById<MaskedEditText>(R.id.checkoutPhone).getMaskedText()
                val additionalPhone = requireView().findViewById<EditText>(R.id.checkoutSecondPhone).text.toString()

                Log.d("phoneProduct", phone.length.toString())

                // Fields are checked in this order: description, main phone, second phone, price.
                // Only the first failing field is marked, and nothing reaches the viewModel until
                // all of them pass.
                if (requireView().findViewById<EditText>(R.id.checkoutDescription).text.toString().isEmpty()) {
                    requireView().findViewById<EditText>(R.id.checkoutDescription)
                        .setError(
                            requireView().findViewById(R.id.checkoutScroll),
                            requireView().findViewById(R.id.checkoutDescriptionLayout),
                            R.string.error_empty_description
                        )
                } else if (phone.trim().length < 13) {
                    // The error is shown on the phone field together with the phoneHint view,
                    // inside the checkoutScroll container.
                    requireView().findViewById<MaskedEditText>(R.id.checkoutPhone)
                        .setError(requireView().findViewById(R.id.checkoutScroll),
                            requireView().findViewById(R.id.phoneHint),
                            R.string.error_empty_phone)
                } else if (additionalPhone.trim().length in (1..12)) {
                    // The second phone is optional, but a partially entered one is rejected
                    requireView().findViewById<EditText>(R.id.checkoutSecondPhone)
                        .setError(requireView().findViewById(R.id.checkoutScroll), null, R.string.error_empty_phone)
                } else if (requireView().findViewById<AppCompatEditText>(R.id.productPriceInput).text.isNullOrEmpty()) {
                    // Only an empty price is rejected here; any non-empty text goes on to parsing.
                    requireView().findViewById<AppCompatEditText>(R.id.productPriceInput)
                        .setError(requireView().findViewById(R.id.checkoutScroll), null, R.string.product_price_add)
                } else {
                    viewModel.onPriceConfirm(
                        requireView().findViewById<AppCompatEditText>(R.id.productPriceInput).text.toString().toDoubleOrNull() ?: 0.0,
                        currency,
                        false
                    )

                    viewModel.onCheckoutConfirm(
                        requireView().findViewById<EditText>(R.id.checkoutDescription).text.toString(),
                        phone,
                        additionalPhone
                    )
                }
            }

        // Only sets the value; the selectedCurrency observer then restyles both buttons.
        requireView().findViewById<Button>(R.id.filterCurrencyKgsProduct).setOnClickListener {
            currency = "KGS"
            viewModel.setCurrency(currency)
        }

        requireView().findViewById<Button>(R.id.filterCurrencyUsdProduct).setOnClickListener {
            currency = "USD"
            viewModel.setCurrency(currency)
        }

        // A two-column grid with vertical scrolling turned off, so the list does not scroll on its
        // own and the surrounding page scrolls instead.
        requireView().findViewById<RecyclerView>(R.id.checkoutParameters).layoutManager =
            object : StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
                override fun canScrollVertically() = false
            }
        requireView().findViewById<RecyclerView>(R.id.checkoutParameters).adapter = parametersAdapter

        // Horizontal list of categories; tapping an item goes to onEditCategoryClick through the
        // adapter lambda.
        requireView().findViewById<RecyclerView>(R.id.checkoutCategoriesList).layoutManager =
            object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                override fun canScrollVertically() = false
            }
        requireView().findViewById<RecyclerView>(R.id.checkoutCategoriesList).adapter = categoriesAdapter

        requireView().findViewById<ValueView>(R.id.checkoutProductLocation).setOnClickListener {
            // The picked location comes back through onActivityResult under LOCATION_REQUEST_CODE.
            LocationsActivity.startForPick(this, -1, LOCATION_REQUEST_CODE)
        }

        // Scrolls the page to the location field's y position, the same as the focus handler
        // below, so tapping an already focused field scrolls it again.
        requireView().findViewById<MaskedEditText>(R.id.checkoutPhone).setOnClickListener {
            requireView().findViewById<NestedScrollView>(R.id.checkoutScroll)
                .scrollTo(0, requireView().findViewById<ValueView>(R.id.checkoutProductLocation).y.roundToInt())
        }

        // Scrolls only when the field gains focus; losing focus does nothing.
        requireView().findViewById<MaskedEditText>(R.id.checkoutPhone).setOnFocusChangeListener { _, b ->
            if (b) {
                requireView().findViewById<NestedScrollView>(R.id.checkoutScroll)
                    .scrollTo(0, requireView().findViewById<ValueView>(R.id.checkoutProductLocation).y.roundToInt())
            }
        }

        // A checked switch shows the "disable comments" label and an unchecked one the "enable"
        // label. Setting isChecked from the ratingDisabled observer to a different value also
        // fires this listener.
        requireView().findViewById<Switch>(R.id.checkoutReviews).setOnCheckedChangeListener { _, isChecked ->
            viewModel.onReviewsSwitch(isChecked)
            requireView().findViewById<TextView>(R.id.checkoutReviewsState).text =
                if (isChecked) getString(R.string.product_disable_comments)
                else getString(R.string.product_enable_comments)
        }
    }

    /**
     * Attaches the project's error listeners to the three fields that the confirm handler can
     * mark. Each field is given the same companion view it is paired with in its setError call.
     */
    private fun setUpListeners() {
        requireView().findViewById<EditText>(R.id.productPriceInput).setErrorListener()
        requireView().findViewById<EditText>(R.id.checkoutDescription).setErrorListener(requireView().findViewById(R.id.checkoutDescriptionLayout))
        requireView().findViewById<MaskedEditText>(R.id.checkoutPhone).setErrorPhoneListener(requireView().findViewById(R.id.phoneHint))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(AddProductViewModel::class.java)

        // The container's add action runs the permission check and picker, and its delete action
        // removes the photo at the given index from the viewModel.
        requireView().findViewById<ImagesContainer>(R.id.checkoutImagesContainer)
            .bind(viewModel, { requestImage() }, { index -> viewModel.deletePhoto(index) })

        // Both buttons are first reset to white with dark text, then only the one matching the
        // value is highlighted. Any value other than "KGS" or "USD" leaves both plain.
        viewModel.selectedCurrency.observe(viewLifecycleOwner, Observer<String> {
            requireView().findViewById<Button>(R.id.filterCurrencyKgsProduct).setBackgroundResource(R.color.white)
            requireView().findViewById<Button>(R.id.filterCurrencyUsdProduct).setBackgroundResource(R.color.white)
            requireView().findViewById<Button>(R.id.filterCurrencyKgsProduct).setTextColorRes(R.color.darkText)
            requireView().findViewById<Button>(R.id.filterCurrencyUsdProduct).setTextColorRes(R.color.darkText)
            when (it) {
                "KGS" -> {
                    requireView().findViewById<Button>(R.id.filterCurrencyKgsProduct)
                        .setBackgroundResource(R.drawable.bg_main_filled)
                    requireView().findViewById<Button>(R.id.filterCurrencyKgsProduct)
                        .setTextColorRes(R.color.buttonTextColor)
                }
                "USD" -> {
                    requireView().findViewById<Button>(R.id.filterCurrencyUsdProduct)
                        .setBackgroundResource(R.drawable.bg_main_filled)
                    requireView().findViewById<Button>(R.id.filterCurrencyUsdProduct)
                        .setTextColorRes(R.color.buttonTextColor)
                }
            }
        })

        viewModel.displayParameters.observe(viewLifecycleOwner, Observer {
            parametersAdapter.setParameters(it)
        })

        viewModel.displayCategories.observe(viewLifecycleOwner, Observer {
            Log.d("categorySize", "categorySize ${it.size}")
            // Every category is wrapped with the same flags, and the whole list replaces the
            // adapter's contents.
            categoriesAdapter.setCategories(it.map { HorizontalCategoryItem(it, true, false) }, true, R.color.main)
        })

        viewModel.description.observe(viewLifecycleOwner, Observer {
            // Overwrites whatever is in the description field each time the viewModel emits a
            // value.
            requireView().findViewById<EditText>(R.id.checkoutDescription).setText(it)
        })

        // Keeps the switch and its label in step with the viewModel, using the same label rule as
        // the switch listener.
        viewModel.ratingDisabled.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<Switch>(R.id.checkoutReviews).isChecked = it
            requireView().findViewById<TextView>(R.id.checkoutReviewsState).text =
                if (it) getString(R.string.product_disable_comments)
                else getString(R.string.product_enable_comments)
        })

        // A photo without a localPath becomes an empty string, so the list still has one entry per
        // photo.
        viewModel.photos.observe(viewLifecycleOwner, Observer {
            requireView()
                .findViewById<ImagesContainer>(R.id.checkoutImagesContainer)
                .setImages(it.map { it.localPath ?: "" })
        })

        // Only the first two entries are used. The first has "+996" removed before it goes into
        // the masked field, so "+996555" becomes "555". The second is set as it is.
        viewModel.phones.observe(viewLifecycleOwner, Observer {
            it.forEachIndexed { index, s ->
                when (index) {
                    0 -> requireView().findViewById<MaskedEditText>(R.id.checkoutPhone)
                        .setText(s.replace("+996", ""))
                    1 -> requireView().findViewById<EditText>(R.id.checkoutSecondPhone).setText(s)
                }
            }
        })

        viewModel.location.observe(viewLifecycleOwner, Observer {
            // A null location is skipped, so the field keeps its last value.
            it?.let { requireView().findViewById<ValueView>(R.id.checkoutProductLocation).setLocation(it) }
        })
    }

    /**
     * Only successful results for the location request are handled. A result without the extra
     * passes -1 to onLocationPick, and a null intent does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOCATION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.getIntExtra("location_id", -1)?.let {
                viewModel.onLocationPick(it)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Asks for camera and storage permissions; the picker opens only when they are granted, and a
     * denial is only logged.
     */
    private fun requestImage() {
        checkPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            { openPicker() },
            { Logger.d("Permission denied") }
        )
    }

    /**
     * The path of each picked uri is added straight to the container, and uris whose path is null
     * are skipped. Errors from the picker are only printed.
     */
    private fun openPicker() {
        ImagePickerUtils.openMultiPicker(requireActivity())
            .subscribe(
                { uris ->
                    uris.forEach {
                        it.path?.let {
                            requireView().findViewById<ImagesContainer>(R.id.checkoutImagesContainer)
                                .addImage(it)
                        }
                    }
                },
                { it.printStackTrace() }
            )
    }

    /**
     * Forwards the tapped parameter's adapter position unchanged.
     */
    override fun onClick(position: Int) {
        viewModel.onCheckoutParameterClick(position)
    }
}
