/*
 * Shows the user's notifications in a list and lets them select several to delete. onCreate
 * creates the adapter, which forwards row clicks to NotificationsViewModel, and then builds the
 * selection tracker. It then observes the view model's LiveData for the empty state, the list
 * contents, the loading flag and the chat and product navigation events. The activity shares the
 * tracker with the adapter. The tracker's observer switches the toolbar between a back action and
 * close and delete actions, depending on whether anything is selected.
 */
package com.jalvozo.jalvozo.presentation.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.selection.SelectionPredicates
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.chat.ChatActivity
import com.jalvozo.jalvozo.presentation.dialogs.SimpleConfirmDialog
import com.jalvozo.jalvozo.presentation.product.info.ProductActivity
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.presentation.widgets.common.RecyclerItemsLookup
import com.jalvozo.jalvozo.presentation.widgets.common.RecyclerKeyProvider
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.synthetic.main.activity_notifications.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationsActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, NotificationsActivity::class.java))
        }
    }

    internal val viewModel: NotificationsViewModel by viewModel()
    var tracker: SelectionTracker<Long>? = null

    private lateinit var adapter: NotificationsAdapter

    /**
     * Back clears a non-empty selection instead of leaving. Normal back handling runs only when
     * nothing is selected or the tracker was never built.
     */
    override fun onBackPressed() {
        tracker?.let { selectionTracker ->
            if (selectionTracker.hasSelection()) {
                selectionTracker.clearSelection()
            } else {
                super.onBackPressed()
            }
        } ?: run { super.onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)

        toolbar?.bind(MainToolbar.getBackAction { finish() })

        // The adapter must be created before initSelector runs, because initSelector writes the
        // tracker into it, and reading the lateinit field earlier would throw.
        adapter = NotificationsAdapter { nId ->
            viewModel.onNotificationClick(nId)
        }

        notificationsRecycler.layoutManager = LinearLayoutManager(this)
        notificationsRecycler.adapter = adapter

        // Disabling the loader keeps user gestures from acting on it, so its spinner only mirrors
        // isLoading below.
        notificationLoader.isEnabled = false

        // The tracker is built after the recycler has its layout manager and adapter, since the
        // key provider and items lookup are given that recycler.
        initSelector()

        viewModel.isEmpty.observe(this) { isEmpty ->
            notificationsEmpty.setVisible(isEmpty)
            notificationsRecycler.setVisible(!isEmpty)
        }

        viewModel.notifications.observe(this) { notifications ->
            adapter.setNotifications(notifications)
        }

        viewModel.isLoading.observe(this) { isLoading ->
            notificationLoader.isRefreshing = isLoading
        }

        viewModel.openChatEvent.observe(this) {
            // The event carries a pair, and both values are passed on unchanged to
            // ChatActivity.start.
            ChatActivity.start(this, it.first, it.second)
        }

        viewModel.openProductEvent.observe(this) {
            ProductActivity.start(this, it, true)
        }
    }

    private fun initSelector() {
        // Keys are stored as Long and match the adapter's item ids, which are row positions.
        // createSelectAnything lets every row be selected.
        tracker = SelectionTracker.Builder(
            "notifications_selector",
            notificationsRecycler,
            RecyclerKeyProvider(notificationsRecycler),
            RecyclerItemsLookup(notificationsRecycler),
            StorageStrategy.createLongStorage()
        )
            .withSelectionPredicate(SelectionPredicates.createSelectAnything())
            .build()

        adapter.tracker = tracker

        tracker?.addObserver(object : SelectionTracker.SelectionObserver<Long>() {
            override fun onSelectionChanged() {
                super.onSelectionChanged()
                // A null tracker or selection counts as zero. For example, deselecting the last
                // selected row gives 0, which restores the normal toolbar.
                val selectionSize = tracker?.selection?.size() ?: 0
                if (selectionSize > 0) {
                    showSelection()
                } else {
                    hideSelection()
                }
            }
        })
    }

    private fun showSelection() {
        toolbar?.setTitle(R.string.action_deletion)
        toolbar?.bind(
            MainToolbar.ActionInfo(R.drawable.ic_close) {
                tracker?.clearSelection()
            },
            MainToolbar.ActionInfo(R.drawable.ic_delete, R.color.colorPrimary) {
                // Ask for confirmation, then delete the selected positions
                SimpleConfirmDialog.build(
                    this,
                    R.string.notification_delete,
                    R.string.notifications_delete_description,
                    {
                        // Keys are positions converted to Int, so selecting rows 0 and 3 sends [0,
                        // 3]. The following clearSelection fires the observer, which puts back the
                        // normal toolbar. Both steps run only when the dialog is confirmed.
                        tracker?.selection?.apply {
                            viewModel.deleteNotifications(toList().map { it.toInt() })
                        }
                        tracker?.clearSelection()
                    }
                )
            }
        )
    }

    /**
     * Restores the same title and back action that the screen has before any selection.
     */
    private fun hideSelection() {
        toolbar?.setTitle(R.string.notifications)
        toolbar?.bind(MainToolbar.getBackAction { finish() })
    }
}
