/*
 * Shows the categories screen, with the toolbar acting as the action bar and an up arrow. The
 * companion start function launches the activity from any Context.
 */
package com.jalvozo.jalvozo.ui.categories

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.jalvozo.shared.common.BindingActivity
import com.jalvozo.jalvozo.databinding.ActivityCategoriesBinding

/**
 * Hosts SelectCategoryFragment (categories graph) to edit the categories shown on the search
 * screen.
 */
class CategoriesActivity : BindingActivity<ActivityCategoriesBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CategoriesActivity::class.java))
        }
    }

    /**
     * The binding comes from ActivityCategoriesBinding, which the base activity uses as its
     * content.
     */
    override fun setupBinding(inflater: LayoutInflater) = ActivityCategoriesBinding.inflate(inflater)

    override fun setupViews() {
        setSupportActionBar(binding.categoryToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow does the same as the back key and returns true to mark the event handled.
        onBackPressed()
        return true
    }
}
