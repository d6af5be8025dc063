/*
 * Shows the statistics of one product, whose id arrives as an intent extra put there by start.
 * initViewModel passes that id to StatsViewModel, which starts loading. initView wires the back
 * button and observes two LiveData values. The loading value shows or dismisses a loading dialog,
 * and the stats value fills the counters and rating views. The view model comes from Koin's
 * viewModel delegate and is returned through the viewModel override.
 */
package com.jalvozo.jalvozo.presentation.product.stats

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.model.Stats
import com.jalvozo.jalvozo.presentation.common.LoadingDialog
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.utils.FormatUtils

import kotlinx.android.synthetic.main.activity_stats.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class StatsActivity : CoreActivity<StatsViewModel>() {

    /* ------------------------------------------------------------------------------------------ */
    /* variables                                                                                  */
    /* ------------------------------------------------------------------------------------------ */

    private val statsViewModel: StatsViewModel by viewModel()

    /**
     * Holds the dialog currently on screen so that a later false loading value can dismiss it; it
     * is null when no dialog is shown.
     */
    private var loadingDialog: DialogFragment? = null

    /* ------------------------------------------------------------------------------------------ */
    /* lifecycle                                                                                  */
    /* ------------------------------------------------------------------------------------------ */

    override fun initViewModel() {
        // If the extra is missing the id becomes -1, and that value is still passed on to start
        // the load.
        viewModel.init(intent.getIntExtra(EXTRA_PRODUCT_ID, -1))
    }

    override fun initView() {
        toolbar.bind(MainToolbar.ActionInfo(R.drawable.ic_back, onClick = { finish() }))
        viewModel.loading.observe(this, Observer { loading ->
            if (loading) {
                loadingDialog = LoadingDialog.show(supportFragmentManager)
            } else {
                loadingDialog?.dismiss()
                // Clearing the reference after dismissing means a second false value is a no-op
                // instead of dismissing the same dialog again.
                loadingDialog = null
            }
        })
        viewModel.stats.observe(this, Observer { stats ->
            showStats(stats)
        })
    }

    /**
     * Every count is shown as its plain integer text. The single rating value drives both the star
     * bar and the formatted number beside it.
     */
    private fun showStats(stats: Stats) {
        statsCoverage.text = stats.coverage.toString()

        statsShow.text = stats.showCount.toString()
        statsView.text = stats.viewCount.toString()
        statsCall.text = stats.callCount.toString()
        statsMessage.text = stats.messageCount.toString()
        statsFavorite.text = stats.favoriteCount.toString()

        // The rating is converted to Float because that is the type the rating property takes.
        statsRating.rating = stats.rating.toFloat()
        statsRatingValue.text = FormatUtils.setRating(stats.rating.toFloat())
        statsReview.text = stats.reviewCount.toString()
        statsLike.text = stats.likeCount.toString()
    }

    /* ------------------------------------------------------------------------------------------ */
    /* getters/setters                                                                            */
    /* ------------------------------------------------------------------------------------------ */

    override val layoutId: Int = R.layout.activity_stats

    /**
     * The abstract viewModel property resolves to the instance created lazily by the Koin delegate
     * above.
     */
    override val viewModel: StatsViewModel get() = statsViewModel

    /* ------------------------------------------------------------------------------------------ */
    /* companion                                                                                  */
    /* ------------------------------------------------------------------------------------------ */

    companion object {
        private const val EXTRA_PRODUCT_ID = "productId"

        fun start(activity: Activity?, productId: Int) {
            // With a null activity the elvis return leaves start without building an intent, so
            // nothing is launched.
            val intent = Intent(activity ?: return, StatsActivity::class.java)
            intent.putExtra(EXTRA_PRODUCT_ID, productId)
            activity.startActivity(intent)
        }
    }
}
