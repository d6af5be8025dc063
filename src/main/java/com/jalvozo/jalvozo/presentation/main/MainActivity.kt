/*
 * Hosts the main screen: a four-page pager driven by a bottom navigation bar, whose item indices
 * 0, 1, 3 and 4 match pages 0 to 3 and whose item 2 launches product creation instead of a page.
 * On creation it handles a product deep link and a push-message dialog from the launching intent,
 * wires the pager and nav bar, then observes view models for page changes, navigation events,
 * restarts and the unread chat badge. The nav bar slides away on downward list scrolls and while
 * the keyboard shows, tracked by one isNavHidden flag. It also schedules a rate-app prompt through
 * shared preferences and runs a flexible Play in-app update, offering installation through a
 * snackbar once the download finishes.
 */
package com.jalvozo.jalvozo.presentation.main

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.jalvozo.shared.utils.ktx.postDelayed
import com.jalvozo.jalvozo.App
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.KeyboardAwareActivity
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.presentation.chat.ChatActivity
import com.jalvozo.jalvozo.presentation.chats.ChatsViewModel
import com.jalvozo.jalvozo.presentation.chats.RootChatsFragment
import com.jalvozo.jalvozo.presentation.dialogs.rateAppDialog
import com.jalvozo.jalvozo.presentation.favorites.FavoritesFragment
import com.jalvozo.jalvozo.presentation.notifications.NotificationsActivity
import com.jalvozo.jalvozo.presentation.product.create.AddProductActivity
import com.jalvozo.jalvozo.presentation.product.info.ProductActivity
import com.jalvozo.jalvozo.presentation.profile.ProfileFragment
import com.jalvozo.jalvozo.presentation.search.SearchFragment
import com.jalvozo.jalvozo.presentation.search.SearchViewModel
import com.jalvozo.jalvozo.presentation.signin.SignInActivity
import com.jalvozo.jalvozo.presentation.widgets.NonScrollableViewPager
import com.jalvozo.jalvozo.utils.getColorRes
import com.jalvozo.jalvozo.utils.gone
import com.jalvozo.jalvozo.utils.hideKeyboard
import com.jalvozo.jalvozo.utils.visible
import com.yariksoffice.lingver.Lingver
import kotlinx.android.synthetic.main.activity_main.*
import org.koin.android.ext.android.inject
import java.util.Locale
import java.util.concurrent.TimeUnit

class MainActivity : KeyboardAwareActivity(), InstallStateUpdatedListener {

    /**
     * Koin-injected preferences that hold the rate-dialog keys read and written in
     * initRateAppDialog.
     */
    private val sharePref: SharedPreferences by inject()

    private lateinit var mViewModel: MainViewModel
    private lateinit var mChatsViewModel: ChatsViewModel
    private lateinit var mSearchViewModel: SearchViewModel

    private lateinit var mAdapter: MainPagerAdapter
    private lateinit var mainBottomNav: BottomNavigationView

    /**
     * Guards hideNavigation and showNavigation so repeated scroll callbacks don't restart the
     * slide animation on every event.
     */
    private var isNavHidden: Boolean = false

    private var appUpdateManager: AppUpdateManager? = null

    /**
     * Supplies the coordinator root to the keyboard-aware base class.
     */
    override val contentView: View
        get() = findViewById<CoordinatorLayout>(R.id.mainContent)

    /**
     * On the search page the search view model gets the first chance to consume back, and the
     * activity only finishes if it declines; on any other page, back returns to search instead of
     * leaving.
     */
    override fun onBackPressed() {
        val viewPager = findViewById<NonScrollableViewPager>(R.id.mainViewPager)
        if (viewPager.currentItem == 0) {
            if (!mSearchViewModel.handleBackPressed()) super.onBackPressed()
        } else {
            toSearch()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        Firebase.dynamicLinks.getDynamicLink(intent)

        // initView runs before the view models are assigned; this works because the nav listener
        // reads mViewModel only when an item is tapped, after onCreate has finished.
        initView()
        mViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        mChatsViewModel = ViewModelProvider(this).get(ChatsViewModel::class.java)
        mSearchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)

        mViewModel.currentPage.observe(this, Observer {
            mainViewPager.setCurrentItem(it, false)
        })

        mViewModel.openAddProductEvent.observe(this, Observer {
            AddProductActivity.start(this)
        })

        mViewModel.authEvent.observe(this, Observer {
            SignInActivity.start(this)
        })

        mViewModel.restartEvent.observe(this, Observer {
            recreate()
        })

        // A true value hides the nav bar with gone(), which is separate from the translation used
        // by hideNavigation and showNavigation.
        mViewModel.elasticLoaded.observe(this, Observer {
            if (it)
                mainBottomNav.gone()
            else
                mainBottomNav.visible()
        })

        // A positive count shows a red numbered badge on the chats item, while zero removes it.
        mChatsViewModel.unreadMessagesCount.observe(this, Observer {
            if (it > 0) {
                mainBottomNav.getOrCreateBadge(R.id.nav_chats).apply {
                    backgroundColor = getColorRes(this@MainActivity, R.color.red)
                    verticalOffset = 20
                    horizontalOffset = 20

                    number = it
                }
            } else mainBottomNav.removeBadge(R.id.nav_chats)
        })

        // Locale equality compares language, country and variant, so a default of en_US differs
        // from Locale("en") and setLocale is called even though the language already matches.
        val systemLanguage = Locale.getDefault()
        if (systemLanguage != Locale(App.localeManager.selectedLanguage.key))
            Lingver.getInstance().setLocale(this, Locale(App.localeManager.selectedLanguage.key))
        IntentHandler.handleIntent(this)

        // The rate prompt is deferred by one second after creation.
        postDelayed(1000) {
            initRateAppDialog()
        }

        initAppUpdateManager()

        MobileAds.initialize(this) {}
    }

    companion object {
        /**
         * Request code passed with the flexible update flow.
         */
        private const val UPDATE_RC = 7321

        /**
         * Copies the optional action, data and extras into the launching intent; null extras add
         * nothing.
         */
        fun start(
            context: Context,
            action: String? = null,
            data: Uri? = null,
            extras: Bundle? = null
        ) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                this.action = action
                this.data = data
                extras?.let(this::putExtras)
            })
        }

        /**
         * Clears the existing task so this activity becomes the new root; a null context starts
         * nothing.
         */
        fun startAsNew(context: Context?) {
            context?.startActivity(Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
        }
    }

    private fun initView() {
        handleDeepLink()
        handlePushMessage()

        mAdapter = MainPagerAdapter(supportFragmentManager)

        mainViewPager.adapter = mAdapter
        // With four pages, a limit of 4 keeps every page's fragment alive while the user switches
        // tabs.
        mainViewPager.offscreenPageLimit = 4
        mainBottomNav = findViewById<View>(R.id.mainBottomNav) as BottomNavigationView
        // A null tint shows the drawables' own colours, which setMenuActive swaps between active
        // and inactive versions.
        mainBottomNav.itemIconTintList = null
        // Tapping home also posts homeClicked. The add item launches product creation and returns
        // true, while every other item defers to onNavigationClick, whose result decides whether
        // the item is shown as selected.
        mainBottomNav.setOnNavigationItemSelectedListener { item ->
            if (item.itemId == R.id.nav_home)
                mViewModel.homeClicked.postValue(true)

            hideKeyboard(this)

            return@setOnNavigationItemSelectedListener if (item.itemId == R.id.nav_add_new) {
                hideKeyboard(this)
                mViewModel.onAddProductClick()
                true
            } else mViewModel.onNavigationClick(item.itemId)
        }

        // Maps a page to its menu item by skipping index 2: pages 0 and 1 map to items 0 and 1,
        // page 2 (chats) maps to item 3, and page 3 maps to item 4.
        mainViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                setMenuActive(
                    mainBottomNav.menu.getItem(
                        when (position) {
                            2 -> 3
                            3 -> 4
                            else -> position
                        }
                    ), position
                )
            }
        })
    }

    override fun onResume() {
        super.onResume()

        hideKeyboard(this)
        // This takes effect only if the bar was hidden and the keyboard is not visible.
        showNavigation()

        // Rechecks the download on every resume, so an update that finished while the activity was
        // paused still triggers the install prompt.
        appUpdateManager?.let {
            it.appUpdateInfo.addOnSuccessListener { info ->
                if (info.installStatus() == InstallStatus.DOWNLOADED) notifyUserUpdateReady()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the reset-password flow started through IntentHandler returns OK, the user is sent
        // to sign-in.
        if (requestCode == IntentHandler.RESET_PASS_REQUEST_CODE) {
            if (resultCode == RESULT_OK) SignInActivity.start(this)
        }
    }

    private fun handleDeepLink() {
        // A link with ?product_id=42 opens product 42; a missing or non-numeric value yields null
        // and opens nothing.
        val productId = intent.data?.getQueryParameter("product_id")?.toIntOrNull()
        productId?.let {
            ProductActivity.start(this, productId)
        }
    }

    private fun handlePushMessage() {
        // A dialog appears only if both keys are present, even when one of the values is null.
        if (intent.extras?.containsKey("message_title") == true &&
            intent.extras?.containsKey("message_body") == true
        ) {
            val title = intent.extras?.getString("message_title")
            val body = intent.extras?.getString("message_body")

            MaterialAlertDialogBuilder(this)
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(R.string.action_ok) { _, _ ->

                }
                .show()
        }
    }

    /**
     * Smooth-scrolls to the search page; when focusInput is true, the search view model is also
     * asked to focus its input.
     */
    fun toSearch(focusInput: Boolean = false) {
        mainViewPager.setCurrentItem(0, true)

        if (focusInput)
            mSearchViewModel.focusInput()
    }

    /**
     * Switches to the chats page before opening notifications, so that page is showing when the
     * user returns.
     */
    fun handlePush() {
        mainViewPager.setCurrentItem(2, true)
        NotificationsActivity.start(this)
    }

    /**
     * If the signed-in user's id is 5 with seller 5 and buyer 9, the chat opens with 9; with no
     * signed-in user the id is null, so the seller is passed.
     */
    fun toChat(seller: Int, buyer: Int, productId: Int) {
        mainViewPager.setCurrentItem(2, true)
        // The chat opens with the other side of the conversation
        ChatActivity.start(this, productId, if (AppPreferences.user?.id == seller) buyer else seller)
    }

    fun hideNavigation() {
        if (!isNavHidden) {
            isNavHidden = true

            mainBottomNav.clearAnimation()
            // Translating by the bar's own height slides it just off the bottom edge over 200 ms.
            mainBottomNav.animate().translationY(mainBottomNav.height.toFloat()).setDuration(200L)
        }
    }

    fun showNavigation(force: Boolean = false) {
        // Parsed as (isNavHidden && !isKeyboardVisible) || force, so force bypasses both the flag
        // and the keyboard check.
        if (isNavHidden && !isKeyboardVisible || force) {
            isNavHidden = false

            mainBottomNav.clearAnimation()
            mainBottomNav.animate().translationY(0f).setDuration(200L)
        }
    }

    /**
     * Public so list fragments can attach it: dy > 0 (scrolling toward later items) hides the bar,
     * and zero or negative dy shows it.
     */
    var listScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) hideNavigation() else showNavigation()
                super.onScrolled(recyclerView, dx, dy)
            }
        }

    /**
     * Resets the four page icons to their inactive drawables, then sets the active drawable on the
     * given item according to the page position; menu item 2 is never touched.
     */
    fun setMenuActive(item: MenuItem, position: Int) {
        item.isChecked = true
        mainBottomNav.menu.getItem(0).icon = ContextCompat.getDrawable(this, R.drawable.ic_home_inactive)
        mainBottomNav.menu.getItem(1).icon =
            ContextCompat.getDrawable(this, R.drawable.ic_favorite_inactive)
        mainBottomNav.menu.getItem(3).icon =
            ContextCompat.getDrawable(this, R.drawable.ic_msg_inactive)
        mainBottomNav.menu.getItem(4).icon =
            ContextCompat.getDrawable(this, R.drawable.ic_profile_inactive)
        when (position) {
            0 -> item.icon = ContextCompat.getDrawable(this, R.drawable.ic_home_active)
            1 -> item.icon = ContextCompat.getDrawable(this, R.drawable.ic_favorite_active)
            2 -> item.icon = ContextCompat.getDrawable(this, R.drawable.ic_msg_active)
            3 -> item.icon = ContextCompat.getDrawable(this, R.drawable.ic_profile_active)
        }
    }

    override fun onKeyboardShown() {
        hideNavigation()
    }

    override fun onKeyboardHidden() {
        // Waits 300 ms and then forces the bar back, bypassing both the hidden flag and the
        // keyboard check.
        Handler(Looper.getMainLooper()).postDelayed({ showNavigation(true) }, 300L)
    }

    private fun initRateAppDialog() {
        // A stored false turns the prompt off; a missing key counts as enabled.
        if (!sharePref.getBoolean("key:show_rate", true)) return

        val lastShowRate = sharePref.getLong("key:last_show_rate", 0)
        // On the first run no dialog appears; instead the time three days from now (now +
        // 259,200,000 ms) is stored as the earliest show time.
        if (lastShowRate == 0L) {
            val showAt = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(3L)
            sharePref.edit {
                putLong("key:last_show_rate", showAt)
            }
            return
        }

        // Before the stored time nothing happens; afterwards the dialog is offered on each call,
        // since this method never changes the stored time again.
        if (System.currentTimeMillis() < lastShowRate) return

        // rateAppDialog can return null, in which case nothing is shown.
        rateAppDialog(this) {
        }?.show()
    }

    private fun initAppUpdateManager() {
        // Registering the activity as listener routes download progress to onStateUpdate; the
        // flexible flow starts only when an update is available and that type is allowed.
        appUpdateManager = AppUpdateManagerFactory.create(this).also { manager ->
            manager.registerListener(this)

            manager.appUpdateInfo.addOnSuccessListener { info ->
                val isUpdateAvailable =
                    info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE

                if (isUpdateAvailable && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
                    manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, this, UPDATE_RC)
            }
        }

    }

    /**
     * Reports a completed download while the activity is registered; onResume covers downloads
     * that finished while it was away.
     */
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED)
            notifyUserUpdateReady()
    }

    /**
     * The indefinite snackbar stays until acted on: its action installs the update and unregisters
     * the listener. It is anchored to the nav bar so it sits above it.
     */
    private fun notifyUserUpdateReady() {
        Snackbar.make(mainContent, R.string.update_downloaded, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.install_update) {
                appUpdateManager?.completeUpdate()
                appUpdateManager?.unregisterListener(this)
            }
            .setBackgroundTint(ContextCompat.getColor(this, R.color.colorSecondary))
            .setTextColor(ContextCompat.getColor(this, R.color.textColorPrimary))
            .setActionTextColor(ContextCompat.getColor(this, R.color.colorWhite))
            .apply {
                anchorView = mainBottomNav
            }
            .show()
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches the
     * resumed state.
     */
    private class MainPagerAdapter(
        fm: FragmentManager,
        behavior: Int = BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) : FragmentPagerAdapter(fm, behavior) {

        /**
         * Every position above 2 yields the profile page, matching the count of 4.
         */
        override fun getItem(position: Int): Fragment = when (position) {
            0 -> SearchFragment.newInstance()
            1 -> FavoritesFragment.newInstance()
            2 -> RootChatsFragment.newInstance()
            else -> ProfileFragment.newInstance()
        }

        override fun getCount(): Int = 4
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the picked category to -1 when the activity is destroyed, including when
        // recreate() is triggered by restartEvent.
        AppPreferences.pickedCategory = -1
    }

}
