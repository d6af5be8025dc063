/*
 * Hosts a multi-step product editing flow in which the view model decides which screen comes next.
 * Each navigation event replaces the fragment in the container and pushes it onto the back stack
 * under a name built from its arguments. Back presses are ignored while loading, go to the view
 * model while more than one screen is stacked, and otherwise ask before leaving. The view model is
 * initialised with the product id only after every observer is registered, so events it emits
 * during init are seen.
 */
package com.jalvozo.jalvozo.presentation.product.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.presentation.common.LoadingDialog
import com.jalvozo.jalvozo.presentation.dialogs.SimpleConfirmDialog
import com.jalvozo.jalvozo.presentation.product.edit.screens.ParametersFragment
import com.jalvozo.jalvozo.presentation.product.edit.screens.ProductCheckoutFragment
import com.jalvozo.jalvozo.presentation.product.edit.screens.SimpleCategoriesFragment
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.synthetic.main.activity_add_product.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditProductActivity : CoreActivity<EditProductViewModel>() {

    override val layoutId = R.layout.activity_add_product
    override val viewModel: EditProductViewModel by viewModel()

    private var loadingDialog: DialogFragment? = null
    /**
     * Read from the intent on each access; -1 when the extra is missing.
     */
    private val productId: Int
        get() = intent.getIntExtra(EXTRA_PRODUCT_ID, -1)

    override fun onBackPressed() {
        // An unknown loading state is treated as still loading
        val isLoading = viewModel.isLoading.value != false
        if (isLoading) return

        // With one entry left, back asks to leave instead of popping the first screen.
        if (supportFragmentManager.backStackEntryCount > 1) {
            viewModel.onBackPressed()
        } else {
            showFinishConfirm()
        }
    }

    override fun initView() {
        toolbar.bind(
            MainToolbar.ActionInfo(R.drawable.ic_back) { onBackPressed() }
        )
        toolbar.setTitle(getString(R.string.refresh))
    }

    override fun initViewModel() {
        // Only INITIAL hides the fill progress bar and its hint; every other step shows both.
        viewModel.state.observe(this, Observer {
            when (it) {
                EditProductState.INITIAL -> {
                    addProductProgress.setVisible(false)
                    addProductProgressHint.setVisible(false)
                }

                else -> {
                    addProductProgress.setVisible(true)
                    addProductProgressHint.setVisible(true)
                }
            }
        })

        viewModel.currentParameter.observe(this, Observer {
            navigateToParameter(it)
        })

        viewModel.currentCategory.observe(this, Observer {
            // The map must hold "id" as an Int and "isInRootCategory" as a Boolean, otherwise the
            // cast throws.
            navigateToCategory(
                categoryId = it["id"] as Int,
                isInRoot = it["isInRootCategory"] as Boolean
            )
        })

        viewModel.progress.observe(this, Observer {
            // The animated setProgress(int, boolean) overload exists only from API 24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addProductProgress.setProgress(it, true)
            } else {
                addProductProgress.progress = it
            }
            // For example, progress 40 fills the hint with "40%".
            addProductProgressHint.text = getString(R.string.product_filled_by, "$it%")
        })

        viewModel.title.observe(this, Observer {
            toolbar.setTitle(it)

        })

        viewModel.showFinishConfirm.observe(this, Observer {
            showFinishConfirm()
        })

        viewModel.createSuccessEvent.observe(this, Observer {
            Log.d("titleProduct", viewModel.titleForUpvote)
            // Throws if titleForUpvote is null; the current time is stored under that title.
            AppPreferences.setTimeForUpvote(viewModel.titleForUpvote!!, System.currentTimeMillis())
            // The result is set but the activity stays open, so the caller gets RESULT_OK whenever
            // it later finishes.
            setResult(Activity.RESULT_OK)
            HudHelper.showMessage(R.string.product_successfully_updated)
        })

        viewModel.openCheckout.observe(this, Observer {
            navigateTo(ProductCheckoutFragment(), "CheckoutProduct")
        })

        viewModel.editParameterEvent.observe(this, Observer {
            // Passing true gives a different tag from plain navigation to the same parameter.
            navigateToParameter(it, true)
        })

        // Pops the back stack directly, bypassing the confirm logic of onBackPressed
        viewModel.popStackEvent.observe(this, Observer {
            super.onBackPressed()
        })

        viewModel.isLoading.observe(this, Observer {
            if (it) {
                // Not cancelable, so the user cannot dismiss it while work runs; the reference is
                // kept so a later false can dismiss it.
                loadingDialog = LoadingDialog.show(supportFragmentManager).apply {
                    isCancelable = false
                }
            } else {
                loadingDialog?.dismiss()
            }
        })
        viewModel.init(productId)
    }

    private fun showFinishConfirm() {
        // Confirming finishes without changing the result, so edits not yet saved are dropped.
        SimpleConfirmDialog.build(
            this,
            R.string.leave_without_apply,
            R.string.leave_without_apply_description,
            { finish() }
        )
    }

    private fun navigateToParameter(parameterId: Int, isEdit: Boolean = false) {
        // Negative ids, such as the -1 default, trigger no navigation.
        if (parameterId >= 0) {
            navigateTo(
                ParametersFragment.newInstance(parameterId, isEdit),
                "ParametersFragment-$parameterId-$isEdit"
            )
        }
    }

    private fun navigateToCategory(categoryId: Int, isInRoot: Boolean) {
        navigateTo(
            SimpleCategoriesFragment.newInstance(categoryId, isInRoot),
            "ChooseCategory-$categoryId"
        )
    }

    /**
     * The same name is used as the fragment tag and the back stack entry; the last two animations
     * play when the entry is popped.
     */
    private fun navigateTo(fragment: Fragment, name: String) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
            .replace(R.id.addProductContainer, fragment, name)
            .addToBackStack(name)
            .commit()
    }

    companion object {
        private const val EXTRA_PRODUCT_ID = "product_id"
        /**
         * Passed to startActivityForResult so callers can match the result in onActivityResult.
         */
        const val EDIT_REQUEST_CODE = 4412

        /**
         * Does nothing when context is null; started this way, no result reaches the caller.
         */
        fun start(context: Context?, productId: Int) {
            context?.startActivity(
                Intent(context, EditProductActivity::class.java)
                    .putExtra(EXTRA_PRODUCT_ID, productId)
            )
        }

        fun startForResult(activity: Activity?, productId: Int) {
            activity?.startActivityForResult(
                Intent(activity, EditProductActivity::class.java)
                    .putExtra(EXTRA_PRODUCT_ID, productId),
                EDIT_REQUEST_CODE
            )
        }
    }
}
