/*
 * Shows a business's contacts and weekly schedule in two non-scrolling lists, filled from the
 * business that the view model loads for the id passed to start. start puts the id in the intent,
 * and initViewModel reads it back. The business observer then pushes contacts and schedule into
 * their adapters and sets the visibility of the title and the empty message. Tapping a contact
 * sends its value to an IntentHelper action chosen by the contact's type string.
 */
package com.jalvozo.jalvozo.presentation.profile.publicuser.business.contacts

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.model.Contact
import com.jalvozo.jalvozo.presentation.profile.publicuser.business.BusinessScheduleAdapter
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.utils.IntentHelper
import com.jalvozo.jalvozo.utils.setVisible
import kotlinx.android.synthetic.main.activity_business_contacts.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class BusinessContactsActivity : CoreActivity<BusinessContactsViewModel>() {

    companion object {
        private const val EXTRA_BUSINESS_ID = "businessId"

        /**
         * Does nothing when activity is null; otherwise it opens this screen with businessId as an
         * extra.
         */
        fun start(activity: Activity?, businessId: Int) {
            val intent = Intent(activity ?: return, BusinessContactsActivity::class.java).apply {
                putExtra(EXTRA_BUSINESS_ID, businessId)
            }
            activity.startActivity(intent)
        }
    }

    private lateinit var contactsAdapter: BusinessContactsAdapter
    private lateinit var scheduleAdapter: BusinessScheduleAdapter

    override val layoutId = R.layout.activity_business_contacts
    override val viewModel: BusinessContactsViewModel by viewModel()

    override fun initView() {
        toolbar.bind(
            MainToolbar.ActionInfo(R.drawable.ic_back) {
                finish()
            }
        )

        contactsAdapter = BusinessContactsAdapter(this, contactItemClickListener)
        // Both layout managers refuse vertical scrolling, so neither list scrolls by itself.
        businessContacts.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        businessContacts.adapter = contactsAdapter

        // The schedule adapter indexes this array through its Monday-to-Sunday key list, so the
        // resource has to keep that order.
        val weekDays = resources.getStringArray(R.array.week_days)
        scheduleAdapter = BusinessScheduleAdapter(weekDays)
        businessSchedule.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        businessSchedule.adapter = scheduleAdapter

        viewModel.business.observe(this, Observer {
            contactsAdapter.setContacts(it.contacts)
            scheduleAdapter.setSchedule(it.schedule)

            // The schedule title shows only when the business has at least one schedule entry.
            businessScheduleTitle.setVisible(it.schedule.isNotEmpty())

            // The empty message is shown only when both contacts and schedule are empty; this
            // observer does not hide it in any other case.
            if (it.schedule.isEmpty() && it.contacts.isEmpty()) {
                businessContactsEmpty.setVisible(true)
            }
        })
    }

    /**
     * Routes taps on contact rows to an external action, chosen by matching the contact's type
     * string exactly.
     */
    private val contactItemClickListener =
        object : BusinessContactsAdapter.BusinessContactViewHolder.OnItemClickListener {

            override fun onItemClicked(contact: Contact) {
                // A contact without a value is ignored, as is any type that no branch below
                // matches; for example, a type of "email" opens nothing.
                val value = contact.value
                if (value == null) {
                    return
                }
                when (contact.type) {
                    "phone" -> {
                        IntentHelper.openCall(this@BusinessContactsActivity, value)
                    }
                    "website" -> {
                        IntentHelper.openWebsite(this@BusinessContactsActivity, value)
                    }
                    "whatsapp" -> {
                        IntentHelper.openWhatsApp(this@BusinessContactsActivity, value)
                    }
                    "facebook" -> {
                        IntentHelper.openFacebook(this@BusinessContactsActivity, value)
                    }
                    "instagram" -> {
                        IntentHelper.openInstagram(this@BusinessContactsActivity, value)
                    }
                    "telegram" -> {
                        IntentHelper.openTelegram(this@BusinessContactsActivity, value)
                    }
                    "address" -> {
                        IntentHelper.openAddress(this@BusinessContactsActivity, value)
                    }
                }
            }
        }

    override fun initViewModel() {
        // A missing extra gives -1, which is then passed to init as the business id.
        viewModel.init(intent.getIntExtra(EXTRA_BUSINESS_ID, -1))
    }
}
