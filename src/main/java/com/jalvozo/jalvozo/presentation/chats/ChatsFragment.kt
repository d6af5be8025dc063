/*
 * Shows one page of chats (0 all, 1 buy, 2 sell) in a RecyclerView, reading the list and unread
 * counts from the ChatsViewModel shared through the activity. The adapter and a SelectionTracker
 * are built in onViewCreated and wired together, because the adapter asks the tracker whether each
 * row is selected. The view model's observers are only registered in onActivityCreated, after the
 * adapter and tracker exist. Every page observes the same disableSelectionPage value and clears
 * its own selection only when the page number matches.
 */
package com.jalvozo.jalvozo.presentation.chats

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreFragment
import com.jalvozo.jalvozo.presentation.widgets.common.RecyclerItemsLookup
import com.jalvozo.jalvozo.presentation.widgets.common.RecyclerKeyProvider
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.synthetic.main.fragment_recycler.view.*

/**
 * One page of the chats tab; selected rows are reported to RootChatsFragment, which offers to
 * delete them.
 */
class ChatsFragment : CoreFragment(R.layout.fragment_recycler) {

    companion object {

        private const val ARG_PAGE = "page"

        /**
         * The page goes into the arguments rather than a field, so a fragment recreated by the
         * system still knows which list to show.
         */
        fun newInstance(page: Int): Fragment = ChatsFragment().apply {
            arguments = bundleOf(ARG_PAGE to page)
        }
    }

    // Without arguments this falls back to 0, which getChats maps to the list of all chats.
    private val page: Int
        get() = arguments?.getInt(ARG_PAGE) ?: 0

    lateinit var viewModel: ChatsViewModel
    private lateinit var adapter: ChatsAdapter
    private var tracker: SelectionTracker<Long>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model comes from the activity, like RootChatsFragment's.
        viewModel = ViewModelProvider(requireActivity())[ChatsViewModel::class.java]
        adapter = ChatsAdapter({ viewModel.getUnreadCount(it.chat) }) {
            // While rows are selected a tap changes the selection instead of opening the chat.
            if (tracker?.hasSelection() != true) viewModel.onChatClick(it, page)
        }
        view.recycler.layoutManager = LinearLayoutManager(requireContext())
        view.recycler.adapter = adapter

        // The id includes the page, so each page keeps its own selection, for example
        // "chats_selector_2" for sales. Long storage matches the adapter's Long stable ids.
        tracker = SelectionTracker.Builder(
            "chats_selector_$page",
            view.recycler,
            RecyclerKeyProvider(view.recycler),
            RecyclerItemsLookup(view.recycler),
            StorageStrategy.createLongStorage()
        )
            .withSelectionPredicate(SelectionPredicates.createSelectAnything())
            .build()
        // Until this line the adapter's tracker is null, and rows bound before it are drawn as
        // unselected.
        adapter.tracker = tracker

        tracker?.addObserver(object : SelectionTracker.SelectionObserver<Long>() {
            override fun onSelectionChanged() {
                super.onSelectionChanged()
                // Selection keys are the adapter's stable ids, the hashes of the chat ids.
                val keys = tracker?.selection?.map { it.toInt() } ?: listOf()
                // If the fragment is not hosted by RootChatsFragment, root is null and selection
                // changes are not reported anywhere.
                val root = parentFragment as? RootChatsFragment
                if (keys.isNotEmpty()) root?.onSelectionStarted(keys) else root?.hideSelection()
            }
        })
    }

    // The lists and disableSelectionPage are observed with viewLifecycleOwner, so updates stop
    // once the view is destroyed.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.getChats(page).observe(viewLifecycleOwner, Observer {
            adapter.setChats(it)
            // The empty placeholder is shown exactly when the page's list is empty.
            requireView().empty.setVisible(it.isEmpty())
        })
        viewModel.disableSelectionPage.observe(viewLifecycleOwner, Observer {
            // disableSelectionPage is shared by all pages, so a page ignores numbers that belong
            // to other pages.
            if (it == page) tracker?.clearSelection()
        })
    }
}
