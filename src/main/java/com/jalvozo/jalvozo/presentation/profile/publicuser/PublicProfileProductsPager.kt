/*
 * Supplies the profile's two product tabs: position 0 is the active list and every other position
 * is the inactive list. Titles come from string resources, or are empty when no context was given.
 * With the resume-only-current behavior, only the visible tab's fragment is resumed.
 */
package com.jalvozo.jalvozo.presentation.profile.publicuser

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.jalvozo.jalvozo.R

class PublicProfileProductsPager(val context: Context?, fm: FragmentManager): FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> PublicProfileProductsFragment.newInstance(true)
        else -> PublicProfileProductsFragment.newInstance(false)
    }

    override fun getCount(): Int = 2

    override fun getPageTitle(position: Int): CharSequence = when (position) {
        0 -> context?.getString(R.string.active) ?: ""
        else -> context?.getString(R.string.inactive) ?: ""
    }
}
