/*
 * Collects a business request from three text inputs and a category picked on a separate chooser
 * screen, then sends it through RequestBusinessViewModel. A picked id comes back through
 * onActivityResult. It is kept locally for the request and also handed to the view model, which
 * publishes the category whose title fills the label. Loading and success state flow back as
 * LiveData observed in initViewModel.
 */
package com.jalvozo.jalvozo.presentation.settings.request_business

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.model.RequestBusinessFields
import com.jalvozo.jalvozo.presentation.category.ChooseCategoryActivity
import com.jalvozo.jalvozo.presentation.common.LoadingDialog
import com.jalvozo.jalvozo.utils.HudHelper
import android.widget.Button
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class BusinessRequestActivity : CoreActivity<RequestBusinessViewModel>() {
    companion object {
        /**
         * Key of the boolean extra put in the RESULT_OK intent when the request succeeds.
         */
        val IS_REQUEST_SEND = "request_send"

        fun start(context: Context?) {
            context?.startActivity(Intent(context, BusinessRequestActivity::class.java))
        }

        /**
         * Starting through the fragment sends the result set on success back to that fragment
         * under requestCode.
         */
        fun startForRequestResult(fragment: Fragment, requestCode: Int) {
            fragment.startActivityForResult(Intent(fragment.context, BusinessRequestActivity::class.java), requestCode)
        }
    }

    /**
     * Holds the dialog shown while loading is true, so that the later false update can dismiss
     * that same instance.
     */
    private var loadingDialog: DialogFragment? = null
    /**
     * Matched in onActivityResult to pick out the chooser's result from any other result.
     */
    private var CATEGORY_REQUEST_CODE = 5522

    override val layoutId = R.layout.activity_request_business

    override val viewModel: RequestBusinessViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(RequestBusinessViewModel::class)
    }

    /**
     * Stays -1 until a category is picked. It goes to the chooser and into the request, so a
     * request sent before any pick carries -1.
     */
    private var categoryId = -1

    override fun initView() {
        findViewById<Button>(R.id.btn_sent).setOnClickListener {
            requestConfirm()
        }
        findViewById<View>(R.id.category_layout).setOnClickListener {
            // The result comes back under CATEGORY_REQUEST_CODE and is handled in
            // onActivityResult.
            ChooseCategoryActivity.startForResult(this, categoryId, true, false, false, false, CATEGORY_REQUEST_CODE)
        }
    }

    override fun initViewModel() {
        viewModel.category.observe(this, Observer {
            // Fires both for a category loaded by id and for the root category set when the picked
            // id is zero or below.
            findViewById<TextView>(R.id.category_tv).text = it.localizedTitle
        })
        viewModel.loading.observe(this, Observer {
            loadingDialog = if (it) {
                LoadingDialog.show(supportFragmentManager)
            } else {
                // The safe call means a false arriving before any true has nothing to dismiss.
                loadingDialog?.dismiss()
                null
            }
        })
        viewModel.successEvent.observe(this, Observer {
            HudHelper.showMessage(R.string.business_request_success)
            // The caller receives RESULT_OK with IS_REQUEST_SEND set to true once the request is
            // sent and the screen closes.
            setResult(Activity.RESULT_OK, Intent().putExtra(IS_REQUEST_SEND, true))
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CATEGORY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A null data intent gives null and skips the update. An intent without the extra
            // yields -1, which the view model turns into the root category when it differs from
            // the current id.
            val pickedCategoryId = data?.getIntExtra("category_id", -1)
            pickedCategoryId?.let {
                categoryId = it
                // The local categoryId feeds the request, while the view model's copy only drives
                // the label.
                viewModel.onCategoryPick(it)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)

    }

    private fun requestConfirm() {
        // Fields are read at tap time; a missing or empty input is sent as an empty string.
        viewModel.onRequestConfirm(RequestBusinessFields(
            name = inputOf(R.id.name_layout),
            phone = inputOf(R.id.phone_layout),
            description = inputOf(R.id.description_layout),
            category = categoryId
        ))
    }

    // The form's inputs carry no ids of their own; each one is the EditText inside its row.
    private fun inputOf(rowId: Int) =
        findViewById<ViewGroup>(rowId).children.filterIsInstance<EditText>().firstOrNull()?.text?.toString().orEmpty()
}
