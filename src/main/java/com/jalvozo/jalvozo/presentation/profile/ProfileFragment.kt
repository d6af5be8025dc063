/*
 * Builds the profile screen, which shows the stored user's details, a business section, tabbed
 * product lists with pull-to-refresh, and a button to request a business account. ProfileViewModel
 * supplies all data through LiveData, and each observer pushes its value into a display method or
 * into a view's state. The view model is created in onActivityCreated, which runs after
 * onViewCreated, so the refresh listener set earlier reads viewModel only when the user swipes.
 * Each onResume asks the view model to update the profile. The result of the business request
 * comes back in onActivityResult and is matched by REQUEST_BUSINESS_CODE.
 */
package com.jalvozo.jalvozo.presentation.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.model.User
import com.jalvozo.jalvozo.presentation.dialogs.SimpleConfirmDialog
import com.jalvozo.jalvozo.presentation.editprofile.EditProfileActivity
import com.jalvozo.jalvozo.presentation.product.edit.EditProductActivity
import com.jalvozo.jalvozo.presentation.product.info.ProductActivity
import com.jalvozo.jalvozo.presentation.profile.publicuser.business.contacts.BusinessContactsActivity
import com.jalvozo.jalvozo.presentation.settings.SettingsActivity
import com.jalvozo.jalvozo.presentation.settings.request_business.BusinessRequestActivity
import com.jalvozo.jalvozo.presentation.settings.request_business.RequestBusinessDialog
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.utils.FormatUtils
import com.jalvozo.jalvozo.utils.gone
import com.jalvozo.jalvozo.utils.setVisible
import com.jalvozo.jalvozo.utils.visible
import com.jalvozo.jalvozo.utils.image.loadAvatar
import com.jalvozo.jalvozo.utils.image.loadBanner

import de.hdodenhof.circleimageview.CircleImageView

class ProfileFragment : CoreFragment(R.layout.fragment_profile) {

    private lateinit var viewModel: ProfileViewModel
    /**
     * The same field is used to start BusinessRequestActivity and to match its result in
     * onActivityResult, so the two always agree.
     */
    private var REQUEST_BUSINESS_CODE = 333

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first toolbar action opens profile editing. The second opens settings, passing
        // whether the stored user is a business, or false when no user is stored.
        requireView().findViewById<MainToolbar>(R.id.toolbar).bind(
            MainToolbar.ActionInfo(
                iconRes = R.drawable.ic_edit,
                iconColorRes = R.color.colorPrimary,
                onClick = {
                    EditProfileActivity.start(activity)
                }
            ),
            MainToolbar.ActionInfo(
                iconRes = R.drawable.ic_settings,
                onClick = {
                    SettingsActivity.start(activity, AppPreferences.user?.isBusiness ?: false)
                }
            )
        )
        val pager = ProfileProductsPager(context, childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.profileProductsViewPager).adapter = pager
        // The tabs are attached to the same ViewPager that holds the products pager, so tab
        // selection and swiping stay in sync.
        requireView().findViewById<TabLayout>(R.id.profileProductsTabs).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.profileProductsViewPager))
        requireView().findViewById<SwipeRefreshLayout>(R.id.profileProductsRefresh).setOnRefreshListener {
            viewModel.onRefresh()
        }

        setupBusinessListeners()
    }

    private fun setupBusinessListeners(){
        requireView().findViewById<Button>(R.id.btn_requestBusiness).setOnClickListener{
            BusinessRequestActivity.startForRequestResult(this, REQUEST_BUSINESS_CODE)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to this fragment. The observers are tied to viewLifecycleOwner,
        // so they stop once the view is destroyed and their requireView calls only run while a
        // view exists.
        viewModel = ViewModelProvider(this)[ProfileViewModel::class.java].apply {
            user.observe(viewLifecycleOwner){
                displayUserInfo(it)
            }
            business.observe(viewLifecycleOwner){
                displayBusinessInfo(it)
            }
            loading.observe(viewLifecycleOwner){
                requireView().findViewById<SwipeRefreshLayout>(R.id.profileProductsRefresh).isRefreshing = it
            }
            isNetworkError.observe(viewLifecycleOwner){
                // The error view appears only when both product lists are null or empty. For
                // example, if two active products are loaded and isNetworkError emits true, the
                // error view stays hidden.
                if (activeProducts.value.isNullOrEmpty() && inactiveProducts.value.isNullOrEmpty()){
                    requireView().findViewById<View>(R.id.profileNetworkError).setVisible(it)
                } else {
                    requireView().findViewById<View>(R.id.profileNetworkError).setVisible(false)
                }
            }
            openProductEvent.observe(viewLifecycleOwner){
                ProductActivity.start(activity as Activity, it, true)
            }
            editProductEvent.observe(viewLifecycleOwner){
                EditProductActivity.start(activity as Context, it)
            }
            // Activating and archiving use the same dialog. Confirming runs the callback carried
            // by the event, and dismissing does nothing.
            activateProductEvent.observe(viewLifecycleOwner){ action ->
                SimpleConfirmDialog.build(context, R.string.product_activate_title, R.string.product_activate_description,
                    onConfirm = action.onConfirm,
                    onDismiss = {}
                )
            }
            archiveProductEvent.observe(viewLifecycleOwner){ action ->
                SimpleConfirmDialog.build(context, R.string.product_archive_title, R.string.product_archive_description,
                    onConfirm = action.onConfirm,
                    onDismiss = {}
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateProfile()
    }

    private fun displayUserInfo(user: User?){
        // A null user leaves the screen as it was, so the profile layout stays in whatever
        // visibility state the layout gives it.
        user?.let {
            requireView().findViewById<ConstraintLayout>(R.id.profileLayout).setVisible(true)

            requireView().findViewById<TextView>(R.id.profileUserName).text = it.name
            // The phone number takes priority over the stored email. If both are null, the field
            // keeps its previous text.
            if (it.phone != null){
                requireView().findViewById<TextView>(R.id.profileUserPhone).text = it.phone
            } else if (AppPreferences.email != null) {
                requireView().findViewById<TextView>(R.id.profileUserPhone).text = AppPreferences.email
            }
            // A null photo is passed on as an empty string instead of null.
            requireView().findViewById<CircleImageView>(R.id.profileUserImage).loadAvatar(it.photo ?: "", true)
        }
    }

    private fun displayBusinessInfo(business: Business?){
        business?.let {
            // This flag is local to each call. Every new business emission resets it to collapsed
            // and installs a new click listener that captures the fresh flag.
            var isExpanded = false
            requireView().findViewById<ConstraintLayout>(R.id.businessProfileLayout).setVisible(true)
            requireView().findViewById<MainToolbar>(R.id.toolbar).setTitle(business.name)
            requireView().findViewById<TextView>(R.id.businessName).text = business.name
            requireView().findViewById<TextView>(R.id.businessDescription).text =
                FormatUtils.substringText(business.description ?: "", 250)
            // The expand link is shown only when the description is longer than 250 characters,
            // and a null description counts as length 0. A 300-character description shows the
            // link, while one of exactly 250 characters hides it.
            requireView().findViewById<TextView>(R.id.businessDescriptionExpand).setVisible((business.description?.length ?: 0) > 250)
            requireView().findViewById<TextView>(R.id.businessDescriptionExpand).setOnClickListener {
                // The listener switches between the truncated 250-character text and the full
                // description, and updates the link label to match.
                if (isExpanded) {
                    requireView().findViewById<TextView>(R.id.businessDescription).text =
                        FormatUtils.substringText(business.description ?: "", 250)
                    requireView().findViewById<TextView>(R.id.businessDescriptionExpand).text =
                        getString(R.string.business_show_more)
                    isExpanded = false
                } else {
                    requireView().findViewById<TextView>(R.id.businessDescription).text =
                        business.description
                    requireView().findViewById<TextView>(R.id.businessDescriptionExpand).text =
                        getString(R.string.business_show_less)
                    isExpanded = true
                }
            }
            // The contacts screen receives the business reference held by the business's user, not
            // this Business object.
            requireView().findViewById<Button>(R.id.businessContacts).setOnClickListener {
                BusinessContactsActivity.start(
                    activity as Activity,
                    business.user.business
                )
            }
            // A lastActive value of 0 is treated as never active, so the business creation date is
            // shown instead. Any other value is shown as it is.
            val lastSeenTime = if (business.user.lastActive == 0L) business.creationDate else business.user.lastActive
            requireView().findViewById<TextView>(R.id.businessLastSeen).text =
                getString(
                    R.string.business_last_seen,
                    FormatUtils.timestampToDisplayShort(lastSeenTime)
                )
            requireView().findViewById<TextView>(R.id.businessCreated).text =
                getString(
                    R.string.business_created,
                    FormatUtils.timestampToDisplayShort(business.creationDate)
                )
            // The rating is set directly. Its range depends on how the RatingBar is configured in
            // the layout.
            requireView().findViewById<RatingBar>(R.id.businessRatingBar).rating =
                business.rating
            requireView().findViewById<CircleImageView>(R.id.businessProfileImage).loadAvatar(
                business.user.photo ?: "",
                true
            )
            requireView().findViewById<RoundedImageView>(R.id.businessProfileBanner).loadBanner(
                business.banner ?: ""
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("hyh","onActivityResult")
        // All three conditions must hold for the success dialog to appear: the result is OK, the
        // request code matches, and the IS_REQUEST_SEND extra is true. Null data or a missing
        // extra counts as false.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_BUSINESS_CODE && (data?.getBooleanExtra(BusinessRequestActivity.IS_REQUEST_SEND, false) ?: false)){
            showSuccessDialog()
        }
    }

    private fun showSuccessDialog() {
        // The request layout is hidden and the success layout shown before the dialog opens, so
        // the screen stays in its success state after the dialog closes.
        requireView().findViewById<ConstraintLayout>(R.id.request_layout).gone()
        requireView().findViewById<ConstraintLayout>(R.id.success_layout).visible()
        val dialog = RequestBusinessDialog()
        dialog.show(parentFragmentManager, "request")
    }
}
