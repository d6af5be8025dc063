/*
 * Shows the settings screen, where each row opens another screen and the country, language and
 * category rows show values from view-model LiveData. The caller's business flag picks between the
 * edit-business and apply-for-business rows. The change-password and exit rows follow the isSigned
 * stream, but the password row is finally decided by a check on AppPreferences. Each resume is
 * passed to the view model so that it can publish values again to the observers.
 */
package com.jalvozo.jalvozo.presentation.settings

import android.content.Context
import android.content.Intent
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.data.auth.AuthManager
import com.jalvozo.jalvozo.presentation.category.ChooseCategoryActivity
import com.jalvozo.jalvozo.presentation.dialogs.SimpleConfirmDialog
import com.jalvozo.jalvozo.presentation.editprofile.business.EditBusinessProfileActivity
import com.jalvozo.jalvozo.presentation.locations.LocationsActivity
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.settings.agreement.UserAgreementActivity
import com.jalvozo.jalvozo.presentation.settings.changepassword.ChangePasswordActivity
import com.jalvozo.jalvozo.presentation.settings.language.LanguageActivity
import com.jalvozo.jalvozo.presentation.settings.manual.UserManualActivity
import com.jalvozo.jalvozo.presentation.settings.request_business.BusinessRequestInfoActivity
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.utils.IntentHelper
import com.jalvozo.jalvozo.utils.setVisible
import com.jalvozo.jalvozo.utils.visible
import com.jalvozo.jalvozo.utils.gone
import kotlinx.android.synthetic.main.activity_settings.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsActivity : CoreActivity<SettingsViewModel>() {
    companion object {
        private const val EXTRA_IS_BUSINESS = "is_business"

        fun start(context: Context?, isBusiness: Boolean) {
            // A null context makes start return without launching anything.
            val intent = Intent(context ?: return, SettingsActivity::class.java).apply {
                putExtra(EXTRA_IS_BUSINESS, isBusiness)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Read from the launch intent in initViewModel, and stays false when the screen is started
     * without the extra.
     */
    private var isBusiness: Boolean = false
    override val layoutId: Int = R.layout.activity_settings
    override val viewModel: SettingsViewModel by viewModel()
    private val authManager: AuthManager = App.authManager

    override fun initView() {
        settingsAppVersion.text = "Версия:  1.2.8.7"
        toolbar.bind(MainToolbar.ActionInfo(R.drawable.ic_close, onClick = {
            finish()
        }))

        settingsEditBusiness.setOnClickListener {
            EditBusinessProfileActivity.start(this)
        }
        settingsApplyBusiness.setOnClickListener {
            BusinessRequestInfoActivity.start(this)
        }

        settingsCountry.setOnClickListener {
            // Edit mode stores the pick, which onResume then shows in the country row.
            LocationsActivity.start(this, edit = true)
        }
        settingsCategory.setOnClickListener {
            ChooseCategoryActivity.start(this)
        }
        settingsHelp.setOnClickListener {
            IntentHelper.openWhatsApp(this, "000000000000")
        }
        settingsLanguage.setOnClickListener {
            LanguageActivity.start(this)
        }
        settingsChangePassword.setOnClickListener {
            ChangePasswordActivity.start(this)
        }
        settingsUserManual.setOnClickListener {
            UserManualActivity.start(this)
        }
        settingsUserAgreement.setOnClickListener {
            UserAgreementActivity.start(this)
        }

        // Exit only goes ahead after confirmation: confirming hands the action to the view model,
        // and dismissing does nothing.
        settingsExit.setOnClickListener {
            SimpleConfirmDialog.build(this,
                title = R.string.exit,
                message = R.string.exit_confirm_description,
                onConfirm = {
                    viewModel.onExitClick()
                },
                onDismiss = {
                })
        }

        // Sets the password row's first visibility from preferences, before any isSigned value
        // arrives.
        hidePasswordChange()
    }

    /**
     * Shows and enables the row only when no email is stored but a user is. For example, a null
     * email with a user present makes it visible, while any stored email hides it even when a user
     * exists.
     */
    private fun hidePasswordChange() {
        if (AppPreferences.email == null && AppPreferences.user != null) {
            settingsChangePassword.visible()
            settingsChangePassword.isClickable = true
        } else {
            settingsChangePassword.gone()
            settingsChangePassword.isClickable = false
        }
    }

    override fun initViewModel() {
        isBusiness = intent.getBooleanExtra(EXTRA_IS_BUSINESS, false)
        // Exactly one of the two business rows is visible: true shows the edit row and false shows
        // the apply row.
        settingsEditBusiness.setVisible(isBusiness)
        settingsApplyBusiness.setVisible(!isBusiness)

        viewModel.currentCountry.observe(this) {
            settingsCountry.setValue(it)
        }

        viewModel.currentLanguage.observe(this) {
            settingsLanguage.setValue(it.titleRes)
        }

        viewModel.currentCategory.observe(this) {
            settingsCategory.setValue(it)
        }

        viewModel.isSigned.observe(this) {
            // The next call overrides this, so the preference check sets the final state of the
            // password row, while the exit row alone follows the signed flag directly.
            settingsChangePassword.setVisible(it)
            hidePasswordChange()

            settingsExit.setVisible(it)
        }

        // Restarts from MainActivity as a new task each time the view model fires this event.
        viewModel.launchMainAsNewTaskEvent.observe(this) {
            MainActivity.startAsNew(this)
        }
    }

    /**
     * Runs on first show and on every return from the screens opened above, so the view model can
     * reload what the observers display.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }
}
