/*
 * Hosts the add-product wizard: one container whose screens are swapped by fragment transactions
 * driven by AddProductViewModel's LiveData. The view model emits the next parameter, category,
 * checkout or stack pop, and the activity turns each of these into a replace-and-back-stack
 * transaction. Back presses go to the view model while more than one screen is stacked, and ask
 * for leave confirmation on the first screen. A loading flag blocks back presses and shows a
 * non-cancelable dialog.
 */
package com.jalvozo.jalvozo.presentation.product.create

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.presentation.common.LoadingDialog
import com.jalvozo.jalvozo.presentation.dialogs.SimpleConfirmDialog
import com.jalvozo.jalvozo.presentation.product.create.screens.ParametersFragment
import com.jalvozo.jalvozo.presentation.product.create.screens.ProductCheckoutFragment
import com.jalvozo.jalvozo.presentation.product.create.screens.ProductInitFragment
import com.jalvozo.jalvozo.presentation.product.create.screens.SimpleCategoriesFragment
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.synthetic.main.activity_add_product.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddProductActivity : CoreActivity<AddProductViewModel>() {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, AddProductActivity::class.java))
        }
    }

    override val layoutId = R.layout.activity_add_product

    override val viewModel: AddProductViewModel by viewModel()

    /**
     * Kept so the dialog shown when loading starts can be dismissed when loading ends.
     */
    private var loadingDialog: DialogFragment? = null

    /**
     * Ignored while loading, and also while isLoading has no value yet, because null is not false.
     * With two or more screens stacked, the view model decides how to go back; with only the first
     * screen left, the user is asked to confirm leaving.
     */
    override fun onBackPressed() {
        if (viewModel.isLoading.value == false) {
            if (supportFragmentManager.backStackEntryCount > 1) viewModel.onBackPressed()
            else showFinishConfirm()
        }
    }

    override fun initView() = with(toolbar) {
        bind(MainToolbar.ActionInfo(R.drawable.ic_back, onClick = {
            onBackPressed()
        }))

        // Runs in initView; the first screen is pushed only when no back stack was restored.
        if (supportFragmentManager.backStackEntryCount == 0) {
            navigateTo(ProductInitFragment.newInstance(), "ProductMainFragment")
        }
    }

    override fun initViewModel() = with(viewModel) {
        state.observe(this@AddProductActivity) { state ->
            when(state) {
                AddProductState.CATEGORY -> {
                    addProductProgress.setVisible(true)
                    addProductProgressHint.setVisible(true)
                }
                else -> {}
            }
        }
        currentParameter.observe(this@AddProductActivity) { parameterIndex ->
            navigateToParameter(parameterIndex)
        }
        // The category arrives as a map, so "id" must hold an Int and "isInRootCategory" a
        // Boolean, or the cast throws.
        currentCategory.observe(this@AddProductActivity) { category ->
            navigateToCategory(category["id"] as Int, category["isInRootCategory"] as Boolean)
        }
        progress.observe(this@AddProductActivity) { progress ->
            with(addProductProgress) {
                // Animated setProgress needs API 24 (N), so older devices set the value without
                // animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setProgress(progress, true)
                } else {
                    setProgress(progress)
                }
            }
            with(addProductProgressHint) {
                // For example, progress 40 passes "40%" as the format argument.
                text = getString(R.string.product_filled_by, "$progress%")
            }
        }
        title.observe(this@AddProductActivity) {
            toolbar.setTitle(it)
        }
        showFinishConfirm.observe(this@AddProductActivity) {
            showFinishConfirm()
        }
        createSuccessEvent.observe(this@AddProductActivity) {
            // Stores the creation time against titleForUpvote, which must already be set, or !!
            // throws.
            AppPreferences.setTimeForUpvote(viewModel.titleForUpvote!!, System.currentTimeMillis())
            HudHelper.showMessage(R.string.product_successfully_created)
        }
        openCheckout.observe(this@AddProductActivity) {
            navigateTo(ProductCheckoutFragment(), "CheckoutProduct")
        }
        editParameterEvent.observe(this@AddProductActivity) {
            navigateToParameter(it, true)
        }
        // Uses the inherited back handling, which skips this class's loading check and leave
        // confirmation.
        popStackEvent.observe(this@AddProductActivity) {
            super.onBackPressed()
        }
        isLoading.observe(this@AddProductActivity) { isVisible ->
            if (isVisible) {
                loadingDialog = LoadingDialog.show(supportFragmentManager).apply { isCancelable = false }
            } else {
                loadingDialog?.dismiss()
            }
        }
    }

    private fun showFinishConfirm() {
        SimpleConfirmDialog.build(this, R.string.leave_without_apply, R.string.leave_without_apply_description, { finish() },
            {}, R.color.colorWarning, R.color.colorPrimary)
    }

    /**
     * The tag holds the index and the edit flag, so index 2 in edit mode becomes
     * "ParametersFragment-2-true".
     */
    private fun navigateToParameter(parameterIndex: Int, isEdit: Boolean = false) {
        if (parameterIndex < 0) return

        navigateTo(ParametersFragment.newInstance(parameterIndex, isEdit), "ParametersFragment-$parameterIndex-$isEdit")
    }

    private fun navigateToCategory(categoryId: Int, isInRoot: Boolean) =
        navigateTo(SimpleCategoriesFragment.newInstance(categoryId, isInRoot), "ChooseCategory-$categoryId")

    /**
     * Each screen replaces the container and is pushed under its own name, so backStackEntryCount
     * equals the number of stacked screens. The four animations cover entering, exiting and the
     * reverse on pop.
     */
    private fun navigateTo(fragment: Fragment, name: String?) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            .replace(R.id.addProductContainer, fragment, name)
            .addToBackStack(name)
            .commit()
    }
}
