/*
 * Shows and validates the checkout step of editing a product, backed by an EditProductViewModel
 * shared with the hosting activity. View-model LiveData fills the form and currency toggles, and
 * the confirm button checks the fields before passing price, then description and phones, back to
 * the view model. The currency field mirrors the selected toggle, so the price is confirmed in
 * whichever currency was tapped or loaded last. The location comes back from LocationsActivity
 * through onActivityResult, and photos come from a permission check followed by a multi-image
 * picker.
 */
package com.jalvozo.jalvozo.presentation.product.edit.screens

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.presentation.locations.LocationsActivity
import com.jalvozo.jalvozo.presentation.product.create.adapter.ParameterViewHolder
import com.jalvozo.jalvozo.presentation.product.create.adapter.ParametersAdapter
import com.jalvozo.jalvozo.presentation.product.edit.EditProductViewModel
import com.jalvozo.jalvozo.presentation.search.adapter.HorizontalCategoriesAdapter
import com.jalvozo.jalvozo.presentation.search.adapter.HorizontalCategoryItem
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.setError
import com.jalvozo.jalvozo.utils.setErrorListener
import com.jalvozo.jalvozo.utils.setErrorPhoneListener
import com.jalvozo.jalvozo.utils.setTextColorRes
import com.jalvozo.jalvozo.utils.setVisible
import com.jalvozo.jalvozo.utils.image.ImagePickerUtils
import com.jalvozo.jalvozo.utils.ktx.getMaskedText
import com.jalvozo.jalvozo.utils.rx.checkPermissions
import kotlinx.android.synthetic.main.fragment_product_checkout.*
import kotlin.math.roundToInt

class ProductCheckoutFragment : CoreFragment(R.layout.fragment_product_checkout), ParameterViewHolder.Listener {

    /**
     * Request code sent with the location pick and compared in onActivityResult, so only that
     * result is handled.
     */
    private var LOCATION_REQUEST_CODE = 453

    private lateinit var viewModel: EditProductViewModel
    private lateinit var parametersAdapter: ParametersAdapter
    private lateinit var categoriesAdapter: HorizontalCategoriesAdapter

    /**
     * Starts as KGS and is overwritten by the toggle clicks and the price observer, then read on
     * confirm.
     */
    private var currency = "KGS"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the adapter's listener, so parameter taps arrive in onClick.
        parametersAdapter = ParametersAdapter(this)
        // The lambda reads viewModel only when a category is clicked, after onActivityCreated has
        // set it.
        categoriesAdapter = HorizontalCategoriesAdapter({ pos ->
            viewModel.onEditCategoryClick(pos)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpListeners()

        val user = AppPreferences.user

        // A null user or non-business user leaves the reviews layout as the layout file defines
        // it.
        if(user?.isBusiness == true){
            checkoutReviewsLayout.setVisible(true)
        }

        checkoutConfirm.setText(R.string.refresh)

        checkoutConfirm.setOnClickListener {
            val phone = "+${checkoutPhone.getMaskedText()}"
            val secondPhone = checkoutSecondPhone.text.toString()
            // Checks run in this order and stop at the first failure, so only one field shows an
            // error at a time.
            if (checkoutDescription.text.isNullOrBlank()) {
                checkoutDescription.setError(checkoutScroll, checkoutDescriptionLayout, R.string.error_empty_description)
            } else if (phone.trim().length < 13) {
                checkoutPhone.setError(checkoutScroll, phoneHint, R.string.error_empty_phone)
            } else if (secondPhone.trim().length in 1..12) {
                // A partially entered second phone is rejected; empty is allowed
                checkoutSecondPhone.setError(checkoutScroll, null, R.string.error_empty_phone)
            } else if (productPriceInput.text.isNullOrEmpty()) {
                productPriceInput.setError(checkoutScroll, null, R.string.product_price_add)
            } else {
                // Non-numeric price text becomes 0.0. The price is sent before the checkout data.
                viewModel.onPriceConfirm(productPriceInput.text.toString().toDoubleOrNull() ?: 0.0, currency, false)
                viewModel.onCheckoutConfirm(checkoutDescription.text.toString(), phone, secondPhone)
            }
        }

        filterCurrencyKgsProduct.setOnClickListener {
            currency = "KGS"
            viewModel.setCurrency(currency)
        }

        filterCurrencyUsdProduct.setOnClickListener {
            currency = "USD"
            viewModel.setCurrency(currency)
        }

        // Two-column grid with vertical scrolling off, so the list lays out in full inside
        // checkoutScroll.
        checkoutParameters.layoutManager = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        checkoutParameters.adapter = parametersAdapter

        checkoutCategoriesList.layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        checkoutCategoriesList.adapter = categoriesAdapter

        checkoutProductLocation.setOnClickListener {
            // The picked location returns through onActivityResult with LOCATION_REQUEST_CODE.
            LocationsActivity.startForPick(this, -1, LOCATION_REQUEST_CODE)
        }
        checkoutPhone.setOnClickListener {
            // Scrolls the form so the location view's top sits at the top of the scroll view.
            checkoutScroll.scrollTo(0, checkoutProductLocation.y.roundToInt())
        }
        checkoutPhone.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                checkoutScroll.scrollTo(0, checkoutProductLocation.y.roundToInt())
            }
        }

        checkoutReviews.setOnCheckedChangeListener { _, isChecked ->
            if (viewModel.ratingDisabled.value != isChecked) {
                viewModel.onReviewsSwitch(isChecked)
                checkoutReviewsState.text = if (isChecked) getString(R.string.product_disable_comments) else getString(R.string.product_enable_comments)
            }
        }
    }

    fun setUpListeners() {
        // Wires listeners to the same views that the confirm handler marks with setError.
        productPriceInput.setErrorListener()

        checkoutDescription.setErrorListener(checkoutDescriptionLayout)
        checkoutPhone.setErrorPhoneListener(phoneHint)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to the activity, so this screen shares state with the activity's other screens.
        // It must be set before any observer or click uses it.
        viewModel = ViewModelProvider(requireActivity()).get(EditProductViewModel::class.java)

        // Adding a photo runs the permission and picker flow. Deleting passes the container
        // position to the view model.
        checkoutImagesContainer.bind(viewModel, { requestImage() }, { pos -> viewModel.deletePhoto(pos) })

        // The pair holds currency first and amount second. Re-sending the currency keeps the
        // toggles in step with the loaded price.
        viewModel.price.observe(viewLifecycleOwner, Observer { pair ->
            productPriceInput.setText(pair.second.toString())
            currency = pair.first
            Log.d("currencyProduct", pair.first)
            viewModel.setCurrency(pair.first)
        })

        // Both toggles reset to white first, so a value other than USD or KGS leaves neither
        // highlighted.
        viewModel.selectedCurrency.observe(viewLifecycleOwner, Observer { currency ->
            filterCurrencyKgsProduct.setBackgroundResource(R.color.white)
            filterCurrencyUsdProduct.setBackgroundResource(R.color.white)
            filterCurrencyKgsProduct.setTextColorRes(R.color.darkText)
            filterCurrencyUsdProduct.setTextColorRes(R.color.darkText)
            when (currency) {
                "USD" -> {
                    filterCurrencyUsdProduct.setBackgroundResource(R.drawable.bg_main_filled)
                    filterCurrencyUsdProduct.setTextColorRes(R.color.buttonTextColor)
                }
                "KGS" -> {
                    filterCurrencyKgsProduct.setBackgroundResource(R.drawable.bg_main_filled)
                    filterCurrencyKgsProduct.setTextColorRes(R.color.buttonTextColor)
                }
            }
        })

        viewModel.displayParameters.observe(viewLifecycleOwner, Observer { parameters ->
            parametersAdapter.setParameters(parameters)
        })

        viewModel.displayCategories.observe(viewLifecycleOwner, Observer { categories ->
            categoriesAdapter.setCategories(categories.map { category -> HorizontalCategoryItem(category, true, false) }, true, R.color.main)
        })

        viewModel.description.observe(viewLifecycleOwner, Observer { description -> checkoutDescription.setText(description) })

        // A missing local path becomes an empty string, so the container still gets one entry per
        // photo.
        viewModel.photos.observe(viewLifecycleOwner, Observer { uris -> checkoutImagesContainer.setImages(uris.map { it.localPath ?: "" }) })

        // Only the first two phones are shown, and any further entries are ignored. Each "+996" is
        // stripped from the first phone before it goes into the masked field.
        viewModel.phones.observe(viewLifecycleOwner, Observer { phones ->
            phones.forEachIndexed { index, phone ->
                when (index) {
                    0 -> checkoutPhone.setText(phone.replace("+996", ""))
                    1 -> checkoutSecondPhone.setText(phone)
                }
            }
        })

        viewModel.location.observe(viewLifecycleOwner, Observer { location -> checkoutProductLocation.setLocation(location) })

        viewModel.ratingDisabledEdit.observe(viewLifecycleOwner, Observer {
            // The switch shows the inverse of ratingDisabledEdit, and the guard in its change
            // listener compares it with ratingDisabled.
            checkoutReviews.isChecked = !it
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Canceled results and other request codes fall through to the superclass untouched.
        if (requestCode == LOCATION_REQUEST_CODE && resultCode == AppCompatActivity.RESULT_OK) {
            // A null intent skips the call. A missing extra passes -1 to onLocationPick.
            data?.getIntExtra("location_id", -1)?.let {
                viewModel.onLocationPick(it)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun requestImage() {
        // The picker opens only when the camera and storage permissions are granted. A denial is
        // only logged.
        checkPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            onGranted = { this.openPicker() },
            onDenied = { Logger.d("Permission denied") }
        )
    }

    /**
     * The subscription is not stored, so it is not disposed when the fragment goes away.
     */
    @SuppressLint("CheckResult")
    private fun openPicker() {
        ImagePickerUtils
            .openMultiPicker(requireActivity())
            .subscribe(
                { images -> images.forEach { uri -> uri.path?.let { checkoutImagesContainer.addImage(it) } } },
                { throwable -> throwable.printStackTrace() }
            )
    }

    /**
     * Parameter taps from ParameterViewHolder pass their adapter position to the view model.
     */
    override fun onClick(position: Int) {
        viewModel.onCheckoutParameterClick(position)
    }
}
