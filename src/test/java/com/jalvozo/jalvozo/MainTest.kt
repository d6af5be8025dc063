/*
 * Drives MainActivity under Robolectric to check its bottom navigation, deep links and chat push
 * extras. Each test first puts the app into a signed-in or signed-out state and builds the
 * activity with setup(). It then checks the ViewPager's current page and the next intent the
 * activity started, read through its Robolectric shadow. Tabs are chosen through
 * BottomNavigationView.selectedItemId, so the activity's own selection handling runs as it would
 * on a tap.
 */
package com.jalvozo.jalvozo

import android.content.Intent
import android.net.Uri
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalvozo.jalvozo.data.AppPreferences
import com.jalvozo.jalvozo.presentation.main.MainActivity
import com.jalvozo.jalvozo.presentation.product.create.AddProductActivity
import com.jalvozo.jalvozo.presentation.product.info.ProductActivity
import com.jalvozo.jalvozo.presentation.signin.SignInActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainTest : AppTest() {

    /**
     * Setting selectedItemId runs the same item-selected handling as a user tap, so MainActivity
     * decides whether to switch pages or start another screen.
     */
    private fun MainActivity.tab(id: Int) {
        findViewById<BottomNavigationView>(R.id.mainBottomNav).selectedItemId = id
    }

    /**
     * Index of the visible ViewPager page. The tests expect 0 on start, bookmarks at 1, chats at 2
     * and profile at 3.
     */
    private fun MainActivity.page() = findViewById<ViewPager>(R.id.mainViewPager).currentItem

    @Test
    fun signedOutTabsAndAddButtonOpenSignIn() {
        signOut()
        // setup() takes the activity through create, start, resume and visible, so it is fully on
        // screen before any tab is selected.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.tab(R.id.nav_profile)
        // Signed out, the profile tab starts SignInActivity. nextStartedActivity removes the
        // intent it returns, so the later check sees only the start that comes after this one.
        assertEquals(SignInActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The pager stays on the first page because the refused tab never switched it.
        assertEquals(0, main.page())
        main.tab(R.id.nav_add_new)
        assertEquals(SignInActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun signedInTabsSwitchPagesAndAddOpensAddProduct() {
        signIn("+996555000001", "secret1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.tab(R.id.nav_bookmarks)
        assertEquals(1, main.page())
        main.tab(R.id.nav_profile)
        // Profile sits at index 3, one past chats. The add tab has no page and only starts an
        // activity.
        assertEquals(3, main.page())
        main.tab(R.id.nav_add_new)
        assertEquals(AddProductActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun forcedLogoutSignsOutAndReturnsToSearch() {
        signIn("+996555000001", "secret1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.tab(R.id.nav_chats)
        assertEquals(2, main.page())
        // The forced logout is triggered outside the UI, and the test then waits for MainActivity
        // to react by itself and fall back to page 0.
        App.authManager.logout(isForce = true)
        waitUntil { main.page() == 0 }
        assertFalse(App.authManager.isSignedIn())
        // A forced logout clears the stored user as well as the signed-in state.
        assertEquals(null, AppPreferences.user)
    }

    @Test
    fun deepLinkOpensProduct() {
        signOut()
        // The link carries the id as the query parameter product_id=4, which must reach
        // ProductActivity as an Int extra.
        val intent = Intent(appIntent(MainActivity::class.java)).setData(Uri.parse("https://jalvozo.test/p?product_id=4"))
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ProductActivity::class.java.name, started.component!!.className)
        // The string "4" from the URI must arrive as the Int 4. The default of -1 makes a missing
        // extra fail the check.
        assertEquals(4, started.getIntExtra("product_id", -1))
        // a link with an empty id opens the app and nothing else
        val empty = Intent(appIntent(MainActivity::class.java)).setData(Uri.parse("https://jalvozo.test/p?product_id="))
        assertEquals(null, shadowOf(Robolectric.buildActivity(MainActivity::class.java, empty).setup().get()).nextStartedActivity)
    }

    @Test
    fun chatPushOpensChatWithTheOtherSide() {
        signIn("+996555000003", "secret3")
        // All push extras are strings. With seller 1, buyer 3 and user 3 signed in, the other side
        // of the chat is the seller, user 1.
        val intent = appIntent(MainActivity::class.java)
            .putExtra("type", "message").putExtra("seller", "1").putExtra("buyer", "3").putExtra("product", "1")
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val main = controller.get()
        // A message push lands on the chats page, index 2, and the chat screen is then started on
        // top of it.
        assertEquals(2, main.page())
        val started = shadowOf(main).nextStartedActivity
        assertEquals("com.jalvozo.jalvozo.presentation.chat.ChatActivity", started.component!!.className)
        assertEquals(1, started.getIntExtra("product_id", -1))
        // user_id is 1, the seller, because the signed-in user 3 is the buyer named in the push.
        assertEquals(1, started.getIntExtra("user_id", -1))
        // a recreated screen (rotation, language) does not open the chat again
        assertEquals(null, shadowOf(controller.recreate().get()).nextStartedActivity)
    }
}
