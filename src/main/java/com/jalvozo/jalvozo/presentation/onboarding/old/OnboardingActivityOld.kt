/*
 * Runs a ViewPager onboarding flow whose first page is an OnboardingLanguagePage, followed by
 * OnboardingPage entries built from pages. The action button moves one page forward, or on the
 * last page opens MainActivity with this activity's intent action, data and extras, then finishes.
 * Back steps one page back until the first page. The selected language is applied in onCreate, and
 * every locale update from the locale manager recreates the activity; that subscription is
 * disposed in onDestroy.
 */
package com.jalvozo.jalvozo.presentation.onboarding.old

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.settings.language.LanguageActivity
import com.jalvozo.jalvozo.utils.setVisible
import com.yariksoffice.lingver.Lingver
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_onboarding_old.*
import java.util.Locale

class OnboardingActivityOld : AppCompatActivity() {

    /**
     * The adapter maps pager position p above 0 to pages[p - 1].
     */
    private val pages: List<GuidePageConfig> = listOf(
            GuidePageConfig(R.string.onboarding_title_1, R.string.onboarding_description_1, R.drawable.ic_onboarding_1),
            GuidePageConfig(R.string.onboarding_title_2, R.string.onboarding_description_2, R.drawable.ic_onboarding_2),
            GuidePageConfig(R.string.onboarding_title_3, R.string.onboarding_description_3, R.drawable.ic_onboarding_3)
    )
    private lateinit var adapter: OnboardingPagerAdapter

    private val disposables = CompositeDisposable()

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OnboardingActivityOld::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Only on the first page does back leave the activity.
     */
    override fun onBackPressed() {
        if (onboardingPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            onboardingPager.currentItem = onboardingPager.currentItem - 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_old)

        adapter = OnboardingPagerAdapter(supportFragmentManager, pages)

        onboardingPager.adapter = adapter
        onboardingPager.offscreenPageLimit = 4
        onboardingPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateActionText()
            }
        })
        onboardingIndicator.bindViewPager(onboardingPager)

        onboardingLanguage.setVisible(false)
        onboardingLanguage.setOnClickListener {
            LanguageActivity.start(this)
        }
        onboardingAction.setOnClickListener {
            // Any position at or past the last counts as last; with a count of 1, position 0 is
            // last, so the first tap opens MainActivity.
            if (onboardingPager.currentItem >= adapter.count - 1) {
                MainActivity.start(this, intent.action, intent.data, intent.extras)
                finish()
            } else {
                onboardingPager.currentItem++
            }
        }

        // Locale equality checks every field, so a default of ru_RU differs from Locale("ru") and
        // setLocale runs even for the same language.
        if (Locale.getDefault() != Locale(App.localeManager.selectedLanguage.key)) {
            Lingver.getInstance().setLocale(this, Locale(App.localeManager.selectedLanguage.key))
        }


        onboardingLanguage.setText(App.localeManager.selectedLanguage.titleRes)

        // Recreating rebuilds the pages and texts under the new locale.
        disposables.add(App.localeManager.localeUpdateSubject.subscribe {
            recreate()
        })
    }

    override fun onResume() {
        super.onResume()
        // Called here as well as on page change, so the text is correct after the activity is
        // recreated.
        updateActionText()
    }

    private fun updateActionText() {
        // With a count of 1, position 0 is the last page, so the button reads start.
        if (onboardingPager.currentItem == adapter.count - 1) {
            onboardingAction.setText(R.string.action_start)
        } else {
            onboardingAction.setText(R.string.action_next)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * With this behavior, only the current page's fragment is resumed.
     */
    private class OnboardingPagerAdapter(fm: FragmentManager, val pages: List<GuidePageConfig>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // Position 0 is always the language page, which shifts the other pages by one.
            return if (position == 0) {
                OnboardingLanguagePage.newInstance()
            } else {
                OnboardingPage.newInstance(pages[position - 1])
            }
        }

        // Only the language page is shown
        override fun getCount(): Int {
            return 1
        }
    }
}
