/*
 * Shows the region picker list. Swipe-to-refresh and item taps go to OnRegionViewModel. Its
 * regions feed the adapter and refresh spinner, and its title is forwarded to the shared
 * OnBoardingViewModel. Its navigation event opens the region preview with the chosen chain. Back
 * presses are delegated to the view model, which decides whether they are consumed.
 */
package com.jalvozo.jalvozo.ui.onboarding.region.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvozo.shared.common.BindingFragment
import com.jalvozo.shared.databinding.FragmentOnRegionListBinding
import com.jalvozo.shared.result.EventObserver
import com.jalvozo.shared.result.ResourceStatus
import com.jalvozo.jalvozo.data.LocaleManager
import com.jalvozo.jalvozo.ui.onboarding.OnBoardingViewModel
import com.jalvozo.jalvozo.ui.onboarding.region.OnRegionViewModel
import com.jalvozo.jalvozo.ui.onboarding.region.list.adapter.OnRegionAdapter
import com.jalvozo.jalvozo.utils.ktx.navigate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnRegionListFragment : BindingFragment<FragmentOnRegionListBinding>() {

    private val viewModel: OnRegionViewModel by viewModel()
    /**
     * viewModel is scoped to this fragment, while mainViewModel is shared with the host activity
     * through Koin.
     */
    private val mainViewModel: OnBoardingViewModel by sharedViewModel()
    private val localeManager: LocaleManager by inject()
    private val adapter = OnRegionAdapter()

    override val hasOptionMenu: Boolean = true

    override fun setupBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentOnRegionListBinding = FragmentOnRegionListBinding.inflate(inflater, container, false)

    override fun setupViews() {
        binding.regionsRefresh.setOnRefreshListener {
            viewModel.onRefresh()
        }
        setupRecycleView()
    }

    private fun setupRecycleView() {
        binding.regionsRv.layoutManager = LinearLayoutManager(context)
        binding.regionsRv.adapter = adapter
        adapter.setOnItemClickListener {
            viewModel.onRegionSelected(it)
        }
    }

    override fun setupObservers() {
        viewModel.regions.observe(viewLifecycleOwner) {
            // The spinner shows only while LOADING. Data present on any status, including data
            // arriving alongside LOADING, is pushed to the adapter with the current locale flag.
            // The layout animation runs only on SUCCESS.
            binding.regionsRefresh.isRefreshing = it.status == ResourceStatus.LOADING

            it.data?.let { data -> adapter.refresh(data, localeManager.isRu()) }

            if (it.status == ResourceStatus.SUCCESS) {
                binding.regionsRv.scheduleLayoutAnimation()
            }
        }

        viewModel.toolbarTitle.observe(viewLifecycleOwner) {
            mainViewModel.setTitle(it)
        }
    }

    override fun setupResultObservers() {
        // The event carries the array built in onLastRegionSelected, passed as the regions
        // argument of the preview action.
        viewModel.navRegions.observe(viewLifecycleOwner, EventObserver {
            val direction = OnRegionListFragmentDirections.actionRegionPreview(
                regions = it
            )
            navigate(direction)
        })
    }

    /**
     * Returns false when onBackPress has no region to go back to.
     */
    override fun onBackPressed(): Boolean =
        viewModel.onBackPress()
}
