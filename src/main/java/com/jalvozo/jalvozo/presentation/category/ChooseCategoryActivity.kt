/*
 * Every level fragment is built from the same flags in the launching Intent; only the category id
 * changes. onNextCategory pushes a deeper level, and onCategoryPicked ends the activity with the
 * chosen id.
 */
package com.jalvozo.jalvozo.presentation.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts one ChooseCategoryFragment per level; Back returns to the level above, a pick returns
 * "category_id" to the caller.
 */
class ChooseCategoryActivity : AppCompatActivity(), ChooseCategoryFragment.CategoryListener {

    companion object {
        /**
         * Public because callers read the picked id from the result Intent under this key; the
         * starting id is passed under the same key.
         */
        const val EXTRA_CATEGORY_ID = "category_id"
        private const val EXTRA_ONLY_PICK = "only_pick"
        private const val EXTRA_ALL_ENABLED = "all_enabled"
        private const val EXTRA_ONLY_ROOT = "only_root"
        private const val EXTRA_NO_BUSINESS = "no_business"

        /**
         * Opens the top level with the "all" entry first; a pick is stored in AppPreferences.
         */
        fun start(context: Context?) {
            // A null context starts nothing.
            context?.startActivity(
                Intent(context, ChooseCategoryActivity::class.java).putExtra(EXTRA_ALL_ENABLED, true)
            )
        }

        /**
         * The activity only stores the five values in the Intent; newFragment reads them again for
         * every level.
         */
        fun startForResult(
            activity: Activity,
            categoryId: Int,
            onlyPick: Boolean,
            allEnabled: Boolean,
            onlyRoot: Boolean,
            noBusiness: Boolean,
            requestCode: Int
        ) {
            val intent = Intent(activity, ChooseCategoryActivity::class.java)
                .putExtra(EXTRA_CATEGORY_ID, categoryId)
                .putExtra(EXTRA_ONLY_PICK, onlyPick)
                .putExtra(EXTRA_ALL_ENABLED, allEnabled)
                .putExtra(EXTRA_ONLY_ROOT, onlyRoot)
                .putExtra(EXTRA_NO_BUSINESS, noBusiness)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // stack, and replacing it here would discard the restored levels.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, newFragment(intent.getIntExtra(EXTRA_CATEGORY_ID, -1)))
                .commit()
        }
    }

    /**
     * Flags missing from the Intent default to false, so with start() only allEnabled is true.
     */
    private fun newFragment(categoryId: Int) = ChooseCategoryFragment.newInstance(
        categoryId,
        intent.getBooleanExtra(EXTRA_ONLY_PICK, false),
        intent.getBooleanExtra(EXTRA_ALL_ENABLED, false),
        intent.getBooleanExtra(EXTRA_ONLY_ROOT, false),
        intent.getBooleanExtra(EXTRA_NO_BUSINESS, false)
    )

    override fun onNextCategory(categoryId: Int) {
        // Replaces the current level with a new fragment for categoryId that uses the same flags.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, newFragment(categoryId))
            .addToBackStack(null)
            .commit()
    }

    override fun onCategoryPicked(categoryId: Int) {
        // Only this method sets RESULT_OK; leaving by Back from the top level keeps the default
        // cancelled result.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_CATEGORY_ID, categoryId))
        finish()
    }
}
