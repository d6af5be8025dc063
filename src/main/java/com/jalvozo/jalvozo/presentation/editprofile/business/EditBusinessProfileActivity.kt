/*
 * Edits a business profile's name, description and banner, and hands contacts and schedule off to
 * a separate editor screen. initView wires the two read-only lists and the click handlers, and
 * initViewModel renders whatever the view model emits and keeps the latest profile in `business`.
 * A new banner goes through permission check, picker and crop; the crop result lands in
 * onActivityResult, which records the URI and shows the image. Save reads the banner back from the
 * image view only when a cropped URI was recorded. Contacts edits return through onActivityResult
 * and go straight to the view model.
 */
package com.jalvozo.jalvozo.presentation.editprofile.business

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.model.Business
import com.jalvozo.jalvozo.model.Contact
import com.jalvozo.jalvozo.model.Schedule
import com.jalvozo.jalvozo.presentation.common.LoadingDialog
import com.jalvozo.jalvozo.presentation.profile.publicuser.business.BusinessScheduleAdapter
import com.jalvozo.jalvozo.presentation.profile.publicuser.business.contacts.BusinessContactsAdapter
import com.jalvozo.jalvozo.presentation.restore.CheckPhoneActivity
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.IntentHelper
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.image.ImagePickerUtils
import com.jalvozo.jalvozo.utils.image.clipSize
import com.jalvozo.jalvozo.utils.image.compress
import com.jalvozo.jalvozo.utils.image.loadAvatar
import com.jalvozo.jalvozo.utils.image.loadBanner
import com.jalvozo.jalvozo.utils.rx.checkPermissions
import com.jalvozo.jalvozo.utils.setVisible
import com.yalantis.ucrop.UCrop

import kotlinx.android.synthetic.main.activity_edit_business_profile.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class EditBusinessProfileActivity : CoreActivity<EditBusinessProfileViewModel>() {

    companion object {
        /**
         * A null context makes this a no-op, since the safe call skips startActivity.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, EditBusinessProfileActivity::class.java))
        }
    }

    override val viewModel: EditBusinessProfileViewModel by viewModel()
    override val layoutId: Int = R.layout.activity_edit_business_profile

    private lateinit var contactsAdapter: BusinessContactsAdapter
    private lateinit var scheduleAdapter: BusinessScheduleAdapter
    /**
     * Holds the dialog shown while loading is true; reset to null once dismissed so a later true
     * shows a fresh one.
     */
    private var loadingDialog: DialogFragment? = null
    /**
     * Latest profile from the view model; stays null until the first emission, so opening the
     * contacts editor earlier passes null contacts and schedule.
     */
    private var business: Business? = null
    /**
     * Set only after a successful crop and never cleared, so it acts as the flag that a new banner
     * should be uploaded.
     */
    private var pickedImageUri: String? = null

    override fun initView() {
        toolbar.bind(MainToolbar.ActionInfo(R.drawable.ic_close, onClick = { finish() }))

        contactsAdapter = BusinessContactsAdapter(this, contactItemClickListener)
        // Vertical scrolling is turned off for this list; the schedule list below is set up the
        // same way.
        businessContacts.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        businessContacts.adapter = contactsAdapter

        scheduleAdapter = BusinessScheduleAdapter(resources.getStringArray(R.array.week_days))
        businessSchedule.layoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        businessSchedule.adapter = scheduleAdapter

        editProfileSave.setOnClickListener {
            // The bitmap comes from the banner view's current drawable, not from the stored URI,
            // clipped with a limit of 512. With no cropped image the whole chain yields null, and
            // null is what gets passed on.
            val bitmap = pickedImageUri?.let { editProfileBanner.drawable.toBitmap().clipSize(512) }
            viewModel.onEditConfirm(
                    editProfileName.text.toString(),
                    editProfileDescription.text.toString(),
                    bitmap?.compress(),
                    null,
                    null
            )
        }

        editProfileBanner.setOnClickListener { onEditBannerClick() }
        businessEditContacts.setOnClickListener {
            EditBusinessContactsActivity.start(this, business?.contacts, business?.schedule)
        }
    }

    override fun initViewModel() {
        // On a successful save a message is shown and the profile is synced again.
        viewModel.successEvent.observe(this) {
            HudHelper.showMessage(R.string.edit_profile_success)
            viewModel.syncProfile()
        }
        viewModel.loading.observe(this) {
            editProfileSave.isEnabled = !it
            // For false, dismiss runs and `.let { null }` discards its result, so the field always
            // ends up null.
            loadingDialog = when (it) {
                true -> LoadingDialog.show(supportFragmentManager)
                false -> loadingDialog?.dismiss().let { null }
            }
        }
        viewModel.businessProfile.observe(this) {
            setBusinessProfile(it)
            contactsAdapter.setContacts(it.contacts)
            scheduleAdapter.setSchedule(it.schedule)
            businessScheduleTitle.setVisible(it.schedule.isNotEmpty())
            // Stored after the views are filled, so the contacts editor gets the same data the
            // screen shows.
            business = it
        }
        viewModel.checkPhoneEvent.observe(this) {
            CheckPhoneActivity.startForConfirm(this, it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The contacts screen's RESULT_CODE is checked without the request code, so any returning activity that sets
        // it is read as an edited contacts and schedule pair; both extras must be present or the
        // cast fails.
        if (resultCode == EditBusinessContactsActivity.RESULT_CODE) {
            val contacts = data?.getParcelableArrayListExtra<Contact>("contacts") as ArrayList
            val schedule = data.getParcelableArrayListExtra<Schedule>("schedule") as ArrayList
            // The view model receives the edited lists directly; nothing on this screen changes
            // until the profile is emitted again.
            viewModel.onContactsEditConfirm(contacts, schedule)
        }
        // A successful crop is matched on both result and request code, but the error branch below
        // checks only the result code.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri = UCrop.getOutput(data!!)
            resultUri?.let {
                pickedImageUri = it.toString()
                editProfileBanner.loadAvatar(it.toString())
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            val cropError = UCrop.getError(data!!)
            HudHelper.showMessage(cropError?.localizedMessage)
        }
    }

    private fun setBusinessProfile(profile: Business) {
        editProfileName.setText(profile.name)
        editProfileDescription.setText(profile.description)
        editProfileBanner.loadBanner(profile.banner ?: "")
        editProfileAvatar.loadAvatar(profile.user.photo ?: "", true)
    }

    private val contactItemClickListener = object : BusinessContactsAdapter.BusinessContactViewHolder.OnItemClickListener {
        override fun onItemClicked(contact: Contact) {
            // Contacts without a value are ignored, and a type not listed below matches no branch,
            // so the click does nothing.
            if (contact.value == null) return
            when (contact.type) {
                "instagram" -> IntentHelper.openInstagram(this@EditBusinessProfileActivity, contact.value)
                "phone" -> IntentHelper.openCall(this@EditBusinessProfileActivity, contact.value)
                "facebook" -> IntentHelper.openFacebook(this@EditBusinessProfileActivity, contact.value)
                "website" -> IntentHelper.openWebsite(this@EditBusinessProfileActivity, contact.value)
                "whatsapp" -> IntentHelper.openWhatsApp(this@EditBusinessProfileActivity, contact.value)
                "telegram" -> IntentHelper.openTelegram(this@EditBusinessProfileActivity, contact.value)
                "address" -> IntentHelper.openAddress(this@EditBusinessProfileActivity, contact.value)
            }
        }
    }

    private fun onEditBannerClick() {
        // All three permissions are requested together; if they are denied, the denial is only
        // logged and no picker opens.
        checkPermissions(
                permissions = arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                onGranted = { openPicker() },
                onDenied = { Logger.d("Permission denied") }
        )
    }

    private fun openPicker() {
        // The subscription result is not kept, so nothing here cancels it when the activity goes
        // away.
        ImagePickerUtils.openPicker(this).subscribe(
                { uri ->
                    ImagePickerUtils.clearCache(this)
                    // The picker cache is cleared before the crop screen opens; the cropped output
                    // comes back in onActivityResult under UCrop.REQUEST_CROP. Picker errors are
                    // only printed.
                    ImagePickerUtils.openCrop(this, uri)
                },
                { throwable -> throwable.printStackTrace() }
        )
    }
}
