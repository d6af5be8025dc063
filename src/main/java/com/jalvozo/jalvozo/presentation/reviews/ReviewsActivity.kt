/*
 * Hosts a single ReviewsFragment for one product under a toolbar whose back action closes the
 * screen. Callers open it through start, which packs the product id, owner name and ownership flag
 * into the intent, and onCreate reads them back and passes them to ReviewsFragment.newInstance.
 */
package com.jalvozo.jalvozo.presentation.reviews

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import kotlinx.android.synthetic.main.activity_reviews.*

class ReviewsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reviews)
        initView()
        // Missing extras fall back to product id 0, not-my-product and an empty owner name.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                ReviewsFragment.newInstance(
                    intent.getIntExtra(EXTRA_PRODUCT_ID, 0),
                    intent.getBooleanExtra(EXTRA_MY_PRODUCT, false),
                    intent.getStringExtra(EXTRA_OWNER_NAME) ?: ""
                )
            )
            .commit()
    }

    private fun initView() {
        toolbar.bind(
            MainToolbar.ActionInfo(R.drawable.ic_back,
                onClick = { finish() }
            )
        )
    }

    companion object {

        private const val EXTRA_PRODUCT_ID = "productId"
        private const val EXTRA_MY_PRODUCT = "is_my_product"
        private const val EXTRA_OWNER_NAME = "owner_name"

        /**
         * Does nothing when activity is null, because the intent needs it as its context.
         */
        fun start(activity: Activity?, productId: Int, ownerName: String, isMyProduct: Boolean) {
            val intent = Intent(activity ?: return, ReviewsActivity::class.java)
            intent.putExtra(EXTRA_PRODUCT_ID, productId)
            intent.putExtra(EXTRA_MY_PRODUCT, isMyProduct)
            intent.putExtra(EXTRA_OWNER_NAME, ownerName)
            activity.startActivity(intent)
        }
    }
}
