/*
 * Hosts the onboarding navigation graph under a custom toolbar. setupViews binds the host's nav
 * controller to the action bar, with the language screen as top level, and shows or hides the logo
 * on every destination change. setupObservers applies titles from the view model, and up
 * navigation tries the nav controller before the default handler.
 */
package com.jalvozo.jalvozo.ui.onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.jalvozo.shared.common.BindingActivity
import com.jalvozo.shared.result.EventNullObserver
import com.jalvozo.shared.utils.ktx.visibleAnimate
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.databinding.ActivityOnboardingBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnBoardingActivity : BindingActivity<ActivityOnboardingBinding>() {

	private lateinit var appBarConfiguration: AppBarConfiguration

	// Set of IDs of top-level destinations whose fragments won't show the back arrow in toolbar
	private val topLevelFragments = setOf(R.id.on_language_dest)

	// Set of IDs of destinations whose fragments will hide the JalvoZo logo
	private val logoFreeDests = setOf(
		R.id.on_language_dest,
		R.id.on_region_list_dest
	)

	private val viewModel: OnBoardingViewModel by viewModel()
	private val navController by lazy { findNavController(R.id.onboarding_host_fragment) }

	companion object{
		/**
		 * Extras are copied in only when non-null, while action and data are assigned even when
		 * null.
		 */
		fun start(context: Context, action: String? = null, data: Uri? = null, extras: Bundle? = null) {
			val intent = Intent(context, OnBoardingActivity::class.java).apply {
				this.action = action
				this.data = data
				extras?.let(this::putExtras)
			}
			context.startActivity(intent)
		}
	}

	override fun setupBinding(inflater: LayoutInflater) = ActivityOnboardingBinding.inflate(inflater)

	override fun setupViews() {
		// If the host fragment is missing, setup stops here, leaving appBarConfiguration
		// uninitialized and adding no destination listener.
		val host = supportFragmentManager.findFragmentById(R.id.onboarding_host_fragment) as NavHostFragment?
			?: return

		val navController = host.navController

		// With no openable layout and a fallback listener that returns false, up from the
		// top-level destination is reported as unhandled.
		appBarConfiguration = AppBarConfiguration
			.Builder(topLevelFragments)
			.setOpenableLayout(null)
			.setFallbackOnNavigateUpListener { false }
			.build()

		setSupportActionBar(binding.onboardingToolbar)
		setupActionBarWithNavController(navController, appBarConfiguration)

		navController.addOnDestinationChangedListener { _, destination, _ ->
			showLogo(destination.id !in logoFreeDests)
		}
	}

	override fun setupObservers() {
		viewModel.toolbarTitle.observe(this, EventNullObserver {
			// A null title restores the current destination's label.
			supportActionBar?.title = it ?: navController.currentDestination?.label
		})
	}

	private fun changeToolbarState(hide: Boolean) = with (binding.onboardingToolbar) {
		// The delay is the long transition plus 150 ms, so a resource value of 300 gives 450 ms.
		// The visibility check runs now, not when the posted action fires.
		val duration = resources.getInteger(R.integer.transition_long) + 150L

		if (hide) {
			if (visibility != View.GONE)
				postDelayed({ visibility = View.GONE }, duration)
		} else {
			if (visibility != View.VISIBLE)
				postDelayed({ visibility = View.VISIBLE }, duration)
		}
	}

	private fun showLogo(show: Boolean) = with(binding.onboardingLogo) {
		// Animates only on a real change. INVISIBLE counts as hidden, so hiding an invisible logo
		// does nothing.
		if (show != (visibility == View.VISIBLE)) {
			visibleAnimate(show)
		}
	}

	override fun onSupportNavigateUp() = findNavController(R.id.onboarding_host_fragment).navigateUp()
		|| super.onSupportNavigateUp()
}
