/*
 * Supplies a fixed two-page pager of ProfileProductsFragment: page 0 is built with true and titled
 * with the active string, and every other position is built with false and titled with the
 * inactive string. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed.
 */
package com.jalvozo.jalvozo.presentation.profile

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvozo.jalvozo.R

class ProfileProductsPager(val context: Context?, fm: FragmentManager): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> ProfileProductsFragment.newInstance(true)
        else -> ProfileProductsFragment.newInstance(false)
    }

    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence = when (position) {
        // A null context gives an empty title instead of failing.
        0 -> context?.getString(R.string.active) ?: ""
        else -> context?.getString(R.string.inactive) ?: ""
    }
}
