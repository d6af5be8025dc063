/*
 * Shows the public profile of one business. start puts the business id into the launch intent, and
 * initViewModel passes that id to BusinessProfileViewModel.init. Business data from the view model
 * fills the header views. A two-tab pager of product fragments lists the products. Two loading
 * flags drive a blocking dialog and the pull-to-refresh spinner, and a pull on the spinner calls
 * onRefresh. Product taps come back through openProductEvent and open the product screen.
 */
package com.jalvozo.jalvozo.presentation.profile.publicuser.business

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.DialogFragment

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.presentation.common.LoadingDialog
import com.jalvozo.jalvozo.presentation.product.info.ProductActivity
import com.jalvozo.jalvozo.presentation.profile.publicuser.business.contacts.BusinessContactsActivity
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.utils.FormatUtils
import com.jalvozo.jalvozo.utils.image.loadAvatar
import com.jalvozo.jalvozo.utils.image.loadBanner
import com.jalvozo.jalvozo.utils.setVisible

import kotlinx.android.synthetic.main.activity_business_profile.*
import kotlinx.android.synthetic.main.view_profile_business.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class BusinessProfileActivity : CoreActivity<BusinessProfileViewModel>() {

    override val viewModel by viewModel<BusinessProfileViewModel>()

    /**
     * Holds the dialog returned by show so that a later false loading value can dismiss it. It is
     * set back to null after dismissal.
     */
    private var loadingDialog: DialogFragment? = null

    override val layoutId: Int = R.layout.activity_business_profile

    override fun initView() {
        // The back icon just closes this screen.
        toolbar.bind(MainToolbar.ActionInfo(R.drawable.ic_back, onClick = {
            finish()
        }))

        // The pager builds one page of active products and one of inactive products.
        // setupWithViewPager takes the tab titles from the pager.
        profileProductsViewPager.adapter = BusinessProfileProductsPager(this, supportFragmentManager)
        profileProductsTabs.setupWithViewPager(profileProductsViewPager)

        businessProfileLayout.setVisible(true)

        // The spinner is not stopped here. It only turns off when productsLoading emits false.
        profileProductsRefresh.setOnRefreshListener {
            viewModel.onRefresh()
        }
    }

    override fun initViewModel() {
        viewModel.business.observe(this, {
            initBusinessInfo(it)
        })

        viewModel.loading.observe(this, {
            // A true value shows a new dialog and keeps a reference to it. A false value dismisses
            // the current dialog, if there is one.
            loadingDialog = if (it) {
                LoadingDialog.show(supportFragmentManager)
            } else {
                loadingDialog?.dismiss()
                null
            }
        })

        viewModel.productsLoading.observe(this, {
            profileProductsRefresh.isRefreshing = it
        })

        viewModel.openProductEvent.observe(this, {
            ProductActivity.start(this, it)
        })

        // If the intent has no id extra, init receives -1.
        viewModel.init(intent.getIntExtra(EXTRA_BUSINESS_ID, -1))
    }

    private fun initBusinessInfo(business: Business?) {
        // A null business leaves the views unchanged.
        if (business == null) return

        toolbar.setTitle(business.name)

        // This expanded flag is local to each call and captured by the click listener below. Each
        // new business value therefore starts collapsed and replaces the listener.
        var isExpanded = false
        businessName.text = business.name
        // A null description counts as empty text. The toggle appears only above 250 characters: a
        // 300-character description shows it, a 250-character one does not.
        businessDescription.text = FormatUtils.substringText(business.description ?: "", 250)
        businessDescriptionExpand.setVisible((business.description?.length ?: 0) > 250)

        // Each tap switches between the shortened text and the full text and swaps the button
        // label to match.
        businessDescriptionExpand.setOnClickListener {
            if (isExpanded) {
                businessDescription.text = FormatUtils.substringText(business.description ?: "", 250)
                businessDescriptionExpand.text = getString(R.string.business_show_more)
                isExpanded = false
            } else {
                businessDescription.text = business.description
                businessDescriptionExpand.text = getString(R.string.business_show_less)
                isExpanded = true
            }
        }

        businessContacts.setOnClickListener {
            BusinessContactsActivity.start(this, business.user.business)
        }

        // When lastActive is 0, the creation date is shown as last seen instead.
        businessLastSeen.text = getString(R.string.business_last_seen, FormatUtils.timestampToDisplayShort(if (business.user.lastActive != 0L) business.user.lastActive else business.creationDate))
        businessCreated.text = getString(R.string.business_created, FormatUtils.timestampToDisplayShort(business.creationDate))
        businessRatingBar.rating = business.rating

        // A null photo or banner is passed to the loaders as an empty string.
        businessProfileImage.loadAvatar(business.user.photo ?: "", true)
        businessProfileBanner.loadBanner(business.banner ?: "")
    }

    companion object {
        private const val EXTRA_BUSINESS_ID = "business_id"

        /**
         * A null activity starts nothing.
         */
        fun start(activity: Activity?, businessId: Int) {
            activity?.startActivity(Intent(activity, BusinessProfileActivity::class.java)
                    .apply {
                        putExtra(EXTRA_BUSINESS_ID, businessId)
                    })
        }
    }
}
