/*
 * Runs the first step of adding a product. It collects photos, a location and, for business users,
 * a reviews toggle, and passes each choice to an AddProductViewModel shared with the host
 * activity. Photos come from a multi-picker, opened after a permission check, or from a crop
 * result, and are added to an ImagesContainer bound to the view model as its upload handler. A
 * location is picked in LocationsActivity and comes back through onActivityResult as an id. The
 * view model is assigned only in onActivityCreated, so the click handlers set up in onViewCreated
 * depend on it being ready before the user taps.
 */
package com.jalvozo.jalvozo.presentation.product.create.screens

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.presentation.locations.LocationsActivity
import com.jalvozo.jalvozo.presentation.product.ImageUploadHandler
import com.jalvozo.jalvozo.presentation.product.create.AddProductViewModel
import com.jalvozo.jalvozo.presentation.product.widgets.ImagesContainer
import com.jalvozo.jalvozo.presentation.widgets.ValueView
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.image.ImagePickerUtils
import com.jalvozo.jalvozo.utils.rx.checkPermissions
import com.jalvozo.jalvozo.utils.setVisible
import com.yalantis.ucrop.UCrop

class ProductInitFragment : CoreFragment(R.layout.fragment_product_init) {

    private lateinit var viewModel: AddProductViewModel

    /**
     * This request code is what tells a location-pick result apart from a crop result in
     * onActivityResult.
     */
    private var LOCATION_REQUEST_CODE = 451

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.addProductConfirm).setOnClickListener {
            // Confirmation is blocked with a message until the view model holds a location.
            if (viewModel.location.value == null) HudHelper.showMessage(R.string.choose_location)
            else viewModel.onInitConfirm()
        }
        // The reviews row is made visible only for a logged-in business user; with no user,
        // nothing here changes its visibility.
        AppPreferences.user?.let {
            if(it.isBusiness){
                requireView().findViewById<LinearLayout>(R.id.addProductReviewsLayout).setVisible(true)
            }
        }
        requireView().findViewById<Switch>(R.id.addProductReviews)
            .setOnCheckedChangeListener { _, isChecked ->
                viewModel.onReviewsSwitch(isChecked)
                // The label tracks the switch: checked shows product_disable_comments, unchecked
                // shows product_enable_comments.
                requireView().findViewById<TextView>(R.id.addProductReviewsState).text =
                    if (isChecked) getString(R.string.product_disable_comments)
                    else getString(R.string.product_enable_comments)
            }
        requireView().findViewById<ValueView>(R.id.addProductLocation)
            .setOnClickListener {
                // The last picked location from preferences is passed as the starting choice.
                LocationsActivity.startForPick(this, AppPreferences.pickedLocation, LOCATION_REQUEST_CODE)
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // Getting the view model through the activity means every caller in that activity that
            // asks for AddProductViewModel gets this same instance.
            viewModel = ViewModelProvider(it).get(AddProductViewModel::class.java)
            requireView().findViewById<ImagesContainer>(R.id.addProductImages).bind(viewModel as ImageUploadHandler,
                imagePickListener = { requestImage() },
                imageDeleteListener = { viewModel.deletePhoto(it) })
            // Observing with viewLifecycleOwner ties updates to the view's lifetime. A null
            // location resets the field to the choose_location placeholder.
            viewModel.location.observe(viewLifecycleOwner) {
                if (it == null) {
                    requireView().findViewById<ValueView>(R.id.addProductLocation)
                        .setCustom(
                            getString(R.string.choose_location),
                            getString(R.string.choose_location)
                        )
                } else
                    requireView().findViewById<ValueView>(R.id.addProductLocation)
                        .setLocation(it)
            }

            viewModel.photos.observe(viewLifecycleOwner) {
                // A photo with no local path is passed to the container as an empty string.
                requireView().findViewById<ImagesContainer>(R.id.addProductImages)
                    .setImages(it.map { it.localPath ?: "" })
            }
        }
    }

    companion object {
        fun newInstance(): Fragment = ProductInitFragment()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == LOCATION_REQUEST_CODE) {
            // A missing extra becomes -1 and is still forwarded to onLocationPick; a null Intent
            // skips the call.
            data?.getIntExtra("location_id", -1)?.let {
                viewModel.onLocationPick(it)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The cropped image URI is read from the result and appended to the container as a
            // string.
            val resultUri = UCrop.getOutput(data!!);
            resultUri?.let {
                requireView().findViewById<ImagesContainer>(R.id.addProductImages)
                    .addImage(it.toString())
            }
        }
    }


    private fun requestImage() {
        // The first lambda opens the picker when permission is granted; the second only logs the
        // denial.
        checkPermissions(arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ), {
            openPicker()
        }, {
            Logger.d("Permission denied")
        })
    }

    private fun openPicker() {
        try {
            // Each picked item with a non-null path is added. Errors from the stream and
            // exceptions thrown while starting the picker are printed, not rethrown.
            ImagePickerUtils.openMultiPicker(
                requireActivity()
            ).subscribe({
                it.forEach {
                    it.path?.let { path ->
                        requireView().findViewById<ImagesContainer>(R.id.addProductImages)
                            .addImage(path)
                    }
                }
            }, Throwable::printStackTrace)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
