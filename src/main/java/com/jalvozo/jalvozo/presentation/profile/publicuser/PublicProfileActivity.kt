/*
 * Shows another user's public profile: a header with name, contact and avatar, plus two product
 * tabs, all fed by a view model keyed on the user id from the start intent. initView wires the
 * back button, the tab pager and pull-to-refresh. initViewModel subscribes to the user, loading
 * and open-product streams before it calls init, so the first results of the load are observed.
 * Tapping a product in either tab comes back through openProductEvent and opens the product
 * screen.
 */
package com.jalvozo.jalvozo.presentation.profile.publicuser

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.model.PublicUser
import com.jalvozo.jalvozo.presentation.product.info.ProductActivity
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.utils.image.loadAvatar
import kotlinx.android.synthetic.main.activity_public_profile.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class PublicProfileActivity: CoreActivity<PublicProfileViewModel>() {

    companion object {

        private const val EXTRA_USER_ID = "user_id"

        /**
         * A null activity starts nothing, so the call is silently a no-op.
         */
        fun start(activity: Activity?, userId: Int) {
            val intent = Intent(activity ?: return, PublicProfileActivity::class.java)
            intent.putExtra(EXTRA_USER_ID, userId)
            activity.startActivity(intent)
        }
    }


    override val viewModel: PublicProfileViewModel by viewModel()


    override fun initView() {
        toolbar.bind(MainToolbar.ActionInfo(R.drawable.ic_back, onClick = { finish() }))

        val pagerAdapter = PublicProfileProductsPager(this@PublicProfileActivity, supportFragmentManager)
        profileProductsViewPager.adapter = pagerAdapter
        profileProductsTabs.setupWithViewPager(profileProductsViewPager)
        // Pull-to-refresh reloads only the product lists, not the profile header.
        profileProductsRefresh.setOnRefreshListener { viewModel.onRefresh() }
    }

    override fun initViewModel() {
        viewModel.user.observe(this, Observer { displayUserInfo(it) })

        viewModel.loading.observe(this, Observer { profileProductsRefresh.isRefreshing = it })
        viewModel.openProductEvent.observe(this, Observer { ProductActivity.start(this, it) })

        // Falls back to -1 when the extra is absent, and that value is passed on to init
        // unchanged.
        val userId = intent.getIntExtra(EXTRA_USER_ID, -1)
        viewModel.init(userId)
    }


    private fun displayUserInfo(user: PublicUser?) {
        // A null user leaves whatever header is already shown untouched.
        if (user == null) {
            return
        }

        profileUserName.text = user.name
        // Shows the email, else the phone, else an empty line.
        profileUserInfo.text = user.email ?: user.phone ?: ""
        profileUserImage.loadAvatar(user.photo ?: "", true)
    }


    override val layoutId = R.layout.activity_public_profile
}
