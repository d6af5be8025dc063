/*
 * Shows the chat list as three swipeable tabs and switches the toolbar into a deletion mode while
 * chats are selected. onViewCreated wires the pager, tabs and notifications button;
 * onActivityCreated takes both view models from the activity scope, so their state is shared with
 * other fragments of that activity, and observes them. onSelectionStarted enters deletion mode,
 * and disableSelection leaves it by restoring the toolbar through hideSelection and telling
 * ChatsViewModel which tab to clear. A page scroll, a page selection or a change of
 * MainViewModel.currentPage each end selection mode.
 */
package com.jalvozo.jalvozo.presentation.chats

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.presentation.chat.ChatActivity
import com.jalvozo.jalvozo.presentation.main.MainViewModel
import com.jalvozo.jalvozo.presentation.notifications.NotificationsActivity
import com.jalvozo.jalvozo.presentation.dialogs.SimpleConfirmDialog
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.setVisible

class RootChatsFragment : CoreFragment(R.layout.fragment_chats) {

    lateinit var viewModel: ChatsViewModel
    lateinit var mainViewModel: MainViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.toolbar_left_action)?.setOnClickListener {
            NotificationsActivity.start(activity)
        }
        view.findViewById<ViewPager>(R.id.chatsViewPager).adapter = ChatsPager(context, childFragmentManager)
        view.findViewById<TabLayout>(R.id.chatsTabs).setupWithViewPager(requireView()
                .findViewById<ViewPager>(R.id.chatsViewPager))

        // Any swipe or tab change ends selection mode, so a selection does not survive a move
        // between tabs; onPageScrolled fires repeatedly during one swipe, so disableSelection can
        // run many times in a row.
        requireView().findViewById<ViewPager>(R.id.chatsViewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                disableSelection()
            }

            override fun onPageSelected(position: Int) {
                disableSelection()
            }
        })
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab's fragment is resumed; the
     * others stay started.
     */
    private class ChatsPager(val context: Context?, fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return 3
        }

        override fun getItem(position: Int): Fragment {
            // The tab position (0, 1 or 2) is passed to ChatsFragment as is.
            return ChatsFragment.newInstance(position)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Positions other than 0 and 1 fall to the sell title, which with a count of 3 means
            // only position 2; the title is null while context is null.
            return when (position) {
                0 -> context?.getString(R.string.chats_title_all)
                1 -> context?.getString(R.string.chats_title_buy)
                else -> context?.getString(R.string.chats_title_sell)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            viewModel = ViewModelProvider(it).get(ChatsViewModel::class.java)
            mainViewModel = ViewModelProvider(it).get(MainViewModel::class.java)
            // A change of the main page ends selection mode here as well.
            mainViewModel.currentPage.observe(viewLifecycleOwner, Observer {
                disableSelection()
            })
        }
        viewModel.openChatEvent.observe(viewLifecycleOwner, Observer {
            ChatActivity.start(activity, it)
        })
        viewModel.unreadNotificationsCount.observe(viewLifecycleOwner, Observer {
            // The counter shows the number and is hidden when the count is zero or less.
            requireView().findViewById<TextView>(R.id.chatNotificationsCounter).text = it.toString()
            requireView().findViewById<TextView>(R.id.chatNotificationsCounter).setVisible(it > 0)
        })
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    fun onSelectionStarted(items: List<Int>) {
        requireView().findViewById<ImageView>(R.id.toolbar_right_action).setVisible(true)
        // Picks the plural text for two or more items and the single text for one, e.g. 3 items
        // give chats_delete_description.
        val clarification = if (items.size > 1) R.string.chats_delete_description else R.string.one_chats_delete_description

        // Each call replaces the listener, so the confirm dialog always works on the items from
        // the latest call; deletion is sent with the current tab index.
        requireView().findViewById<ImageView>(R.id.toolbar_right_action).setOnClickListener {
            SimpleConfirmDialog.build(context, R.string.chats_delete_title, clarification, {
                HudHelper.showMessage("Удаление выбранных чатов...")
                viewModel.deleteChats(items, requireView().findViewById<ViewPager>(R.id.chatsViewPager).currentItem)
                disableSelection()
            })
        }

        // While selecting, the left action becomes a close button that cancels selection instead
        // of opening notifications.
        requireView().findViewById<ImageView>(R.id.toolbar_left_action)
                .setImageResource(R.drawable.ic_close)
        requireView().findViewById<ImageView>(R.id.toolbar_left_action).setOnClickListener { disableSelection() }

        requireView().findViewById<TextView>(R.id.toolbar_title).setText(R.string.action_deletion)
        requireView().findViewById<TextView>(R.id.chatNotificationsCounter).setVisible(false)
    }

    /**
     * Restores the icon, click action and title that onSelectionStarted replaced; the counter
     * reappears only if a count has already been observed and is positive.
     */
    fun hideSelection() {
        requireView().findViewById<ImageView>(R.id.toolbar_right_action).setVisible(false)
        requireView().findViewById<ImageView>(R.id.toolbar_left_action)
                .setImageResource(R.drawable.ic_alert)
        requireView().findViewById<ImageView>(R.id.toolbar_left_action).setOnClickListener {
            NotificationsActivity.start(activity)
        }

        requireView().findViewById<TextView>(R.id.toolbar_title).setText(R.string.chats_title)
        viewModel.unreadNotificationsCount.value?.let {
            requireView().findViewById<TextView>(R.id.chatNotificationsCounter).setVisible(it > 0)
        }
    }

    /**
     * Unlike hideSelection, this also tells the view model which tab to clear, using the pager's
     * current item.
     */
    fun disableSelection() {
        hideSelection()
        viewModel.disableSelection(requireView().findViewById<ViewPager>(R.id.chatsViewPager).currentItem)
    }

    companion object {
        fun newInstance(): RootChatsFragment {
            return RootChatsFragment()
        }
    }

}
