/*
 * Supplies the two product tabs of the business profile. Position 0 creates an active-products
 * fragment, and any other position creates an inactive one. Behavior flag 1 is
 * FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
 */
package com.jalvozo.jalvozo.presentation.profile.publicuser.business

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.jalvozo.jalvozo.R

class BusinessProfileProductsPager(val context: Context?, fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {

    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            // Without a context, the title is empty.
            0 -> context?.getString(R.string.active) ?: ""
            else -> context?.getString(R.string.inactive) ?: ""
        }
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> BusinessProfileProductsFragment.newInstance(true)
            else -> BusinessProfileProductsFragment.newInstance(false)
        }
    }
}
