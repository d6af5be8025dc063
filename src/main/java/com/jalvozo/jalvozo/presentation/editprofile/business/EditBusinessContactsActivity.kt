/*
 * Edits a business's phone numbers, messenger and social handles, website, address and weekly
 * opening hours, and hands them back to the calling activity as a result rather than saving them
 * itself. The caller launches it through start with two parcelable lists. initViewModel copies
 * those lists into the text fields. The save button reads the fields back into new lists, puts
 * them in the result intent and finishes. Phone numbers are shown without the +996 prefix and
 * returned with it, and the view model supplies only the loading and success signals this screen
 * observes.
 */
package com.jalvozo.jalvozo.presentation.editprofile.business

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.model.Contact
import com.jalvozo.jalvozo.model.Schedule
import com.jalvozo.jalvozo.presentation.common.LoadingDialog
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.utils.HudHelper
import kotlinx.android.synthetic.main.activity_edit_business_contacts.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditBusinessContactsActivity : CoreActivity<EditBusinessContactsViewModel>() {

    companion object {
        /**
         * Serves as the request code in start and as the result code passed to setResult, so a
         * saved result arrives with resultCode 100. Closing through the toolbar sets no result,
         * which the caller receives as a cancel.
         */
        const val RESULT_CODE = 100
        const val EXTRA_CONTACTS = "contacts"
        const val EXTRA_SCHEDULE = "schedule"

        /**
         * Either list may be null, in which case initViewModel leaves the matching fields blank.
         */
        fun start(activity: Activity, contacts: ArrayList<Contact>?, schedule: ArrayList<Schedule>?) {
            val intent = Intent(activity, EditBusinessContactsActivity::class.java)
            intent.putParcelableArrayListExtra(EXTRA_CONTACTS, contacts)
            intent.putParcelableArrayListExtra(EXTRA_SCHEDULE, schedule)
            activity.startActivityForResult(intent, RESULT_CODE)
        }
    }

    override val viewModel: EditBusinessContactsViewModel by viewModel()

    override val layoutId = R.layout.activity_edit_business_contacts

    /**
     * Keeps the dialog shown while loading is true so the false branch can dismiss that same
     * instance.
     */
    private var loadingDialog: DialogFragment? = null

    override fun initView() {
        toolbar.bind(
            MainToolbar.ActionInfo(
                R.drawable.ic_close,
                onClick = {
                    finish()
                }
            )
        )

        editProfileSave.setOnClickListener {
            val intent = Intent()
            intent.putParcelableArrayListExtra(EXTRA_CONTACTS, getContacts())
            intent.putParcelableArrayListExtra(EXTRA_SCHEDULE, getSchedule())
            setResult(RESULT_CODE, intent)
            finish()
        }
    }

    override fun initViewModel() {
        val contacts = intent.getParcelableArrayListExtra<Contact>(EXTRA_CONTACTS)
        val schedule = intent.getParcelableArrayListExtra<Schedule>(EXTRA_SCHEDULE)
        if (contacts != null) setContacts(contacts)
        if (schedule != null) setSchedule(schedule)

        viewModel.successEvent.observe(this) {
            HudHelper.showMessage(R.string.edit_profile_success)
        }

        viewModel.loading.observe(this) {
            // Save stays disabled while loading is true. Each true value shows a new dialog, and
            // each false value dismisses the stored one and clears the field.
            editProfileSave.isEnabled = !it
            loadingDialog = if (it) {
                LoadingDialog.show(supportFragmentManager)
            } else {
                loadingDialog?.dismiss()
                null
            }
        }
    }

    private fun setContacts(contacts: ArrayList<Contact>) {
        // Counts phone entries so the first three fill the phone fields in list order. A fourth or
        // later phone is skipped, although the counter still grows.
        var phoneN = 1
        contacts.forEach {
            // Unlisted types are ignored, and a repeated non-phone type overwrites the earlier
            // value in its field.
            when (it.type) {
                "phone" -> {
                    // Strips the country prefix for display, so "+996555123456" becomes
                    // "555123456". getContacts adds it back.
                    val number = it.value?.replace("+996", "")
                    when(phoneN) {
                        1 -> contactsPhone1.setText(number)
                        2 -> contactsPhone2.setText(number)
                        3 -> contactsPhone3.setText(number)
                    }
                    phoneN++
                }
                "whatsapp" -> contactsWhatsapp.setText(it.value)
                "telegram" -> contactsTelegram.setText(it.value)
                "instagram" -> contactsInstagram.setText(it.value)
                "facebook" -> contactsFacebook.setText(it.value)
                "website" -> contactsWebsite.setText(it.value)
                "address" -> contactsAddress.setText(it.value)
            }
        }
    }

    /**
     * Builds a new list from the fields and skips empty ones. Every entry gets id 0, in a fixed
     * order: phones, then whatsapp, instagram, telegram, facebook, website and address. Text is
     * not trimmed, so a field holding only spaces is still added.
     */
    private fun getContacts(): ArrayList<Contact> {
        val contacts = arrayListOf<Contact>()

        val phone1 = contactsPhone1.text.toString()
        val phone2 = contactsPhone2.text.toString()
        val phone3 = contactsPhone3.text.toString()
        // Each phone field is returned with +996 prepended, so "555123456" becomes
        // "+996555123456".
        if (phone1.isNotEmpty()) contacts.add(
            Contact(0, "phone", "+996$phone1"))
        if (phone2.isNotEmpty()) contacts.add(
            Contact(0, "phone", "+996$phone2"))
        if (phone3.isNotEmpty()) contacts.add(
            Contact(0, "phone", "+996$phone3"))

        val whatsapp = contactsWhatsapp.text.toString()
        if (whatsapp.isNotEmpty()) contacts.add(Contact(0, "whatsapp", whatsapp))

        val instagram = contactsInstagram.text.toString()
        if (instagram.isNotEmpty()) contacts.add(Contact(0, "instagram", instagram))

        val telegram = contactsTelegram.text.toString()
        if (telegram.isNotEmpty()) contacts.add(Contact(0, "telegram", telegram))

        val facebook = contactsFacebook.text.toString()
        if (facebook.isNotEmpty()) contacts.add(Contact(0, "facebook", facebook))

        val website = contactsWebsite.text.toString()
        if (website.isNotEmpty()) contacts.add(Contact(0, "website", website))

        val address = contactsAddress.text.toString()
        if (address.isNotEmpty()) contacts.add(Contact(0, "address", address))

        return contacts
    }

    private fun setSchedule(schedule: ArrayList<Schedule>) {
        schedule.forEach {
            // A later entry for the same weekday overwrites an earlier one, and unknown weekdays
            // are ignored.
            when (it.weekday) {
                "monday" -> scheduleMonday.setText(it.time)
                "tuesday" -> scheduleTuesday.setText(it.time)
                "wednesday" -> scheduleWednesday.setText(it.time)
                "thursday" -> scheduleThursday.setText(it.time)
                "friday" -> scheduleFriday.setText(it.time)
                "saturday" -> scheduleSaturday.setText(it.time)
                "sunday" -> scheduleSunday.setText(it.time)
            }
        }
    }

    /**
     * Always returns seven entries, Monday to Sunday, even when every field is empty.
     */
    private fun getSchedule(): ArrayList<Schedule> {
        val arr = arrayListOf<Schedule>()
        val monday = scheduleMonday.text.toString()
        // An empty day is returned as "-----". Reopening the screen with that list puts the text
        // back into the field.
        arr.add(Schedule(weekday = "monday", time = monday.ifEmpty { "-----" }))
        val tuesday = scheduleTuesday.text.toString()
        arr.add(Schedule(weekday = "tuesday", time = tuesday.ifEmpty { "-----" }))
        val wednesday = scheduleWednesday.text.toString()
        arr.add(Schedule(weekday = "wednesday", time = wednesday.ifEmpty { "-----" }))
        val thursday = scheduleThursday.text.toString()
        arr.add(Schedule(weekday = "thursday", time = thursday.ifEmpty { "-----" }))
        val friday = scheduleFriday.text.toString()
        arr.add(Schedule(weekday = "friday", time = friday.ifEmpty { "-----" }))
        val saturday = scheduleSaturday.text.toString()
        arr.add(Schedule(weekday = "saturday", time = saturday.ifEmpty { "-----" }))
        val sunday = scheduleSunday.text.toString()
        arr.add(Schedule(weekday = "sunday", time = sunday.ifEmpty { "-----" }))
        return arr
    }
}
