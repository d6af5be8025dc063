/*
 * Shows and edits the current user's profile: the view model's user data fills the avatar, name
 * and phone fields, and the save button sends the edited values back to it. Tapping the avatar
 * asks for camera and storage permissions, opens an image picker, then a crop screen, whose result
 * arrives in onActivityResult and is stored in pickedImageUri. Only when that URI is set does save
 * turn the shown avatar into a bitmap clipped to 512 and compressed. When the view model emits
 * checkPhoneEvent, the confirmation screen opens, and the token it returns goes to
 * onPhoneConfirmed.
 */
package com.jalvozo.jalvozo.presentation.editprofile

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.presentation.common.LoadingDialog
import com.jalvozo.jalvozo.presentation.restore.CheckPhoneActivity
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.image.ImagePickerUtils
import com.jalvozo.jalvozo.utils.image.clipSize
import com.jalvozo.jalvozo.utils.image.compress
import com.jalvozo.jalvozo.utils.image.loadAvatar
import com.jalvozo.jalvozo.utils.ktx.getMaskedText
import com.jalvozo.jalvozo.utils.rx.checkPermissions
import com.yalantis.ucrop.UCrop
import kotlinx.android.synthetic.main.activity_edit_profile.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.jalvozo.jalvozo.R

class EditProfileActivity : CoreActivity<EditProfileViewModel>() {

    /**
     * Set only after a successful crop; a non-null value is what makes save send a new avatar, so
     * an untouched avatar is sent as null.
     */
    private var pickedImageUri: String? = null
    /**
     * Keeps the dialog shown while loading so the later false value can dismiss it; it is reset to
     * null after dismissal.
     */
    private var loadingDialog: DialogFragment? = null

    override val layoutId: Int = R.layout.activity_edit_profile

    override val viewModel: EditProfileViewModel by viewModel()

    override fun initView() {
        toolbar.bind(
                MainToolbar.ActionInfo(R.drawable.ic_close) {
                    finish()
                })

        editProfileSave.setOnClickListener {
            // The bitmap is taken from the image view's drawable, the cropped image as loaded into
            // the view, not read from the file at pickedImageUri.
            val bitmap = if (pickedImageUri != null) {
                editProfileAvatar.drawable.toBitmap()
                        .clipSize(512)
            } else {
                null
            }
            viewModel.onEditConfirm(
                    editProfileName.text.toString(),
                    "+" + editProfilePhone.getMaskedText(),
                    bitmap?.compress())
        }

        editProfileAvatar.setOnClickListener {
            onEditAvatarClick()
        }

    }

    override fun initViewModel() {
        viewModel.user.observe(this, Observer { user ->
            editProfileAvatar.loadAvatar(user.photo ?: "", true)
            editProfileName.setText(user.name ?: "")
            // Removes the leading "+996" of the stored phone before showing it in the masked field.
            editProfilePhone.setText(user.phone.orEmpty().removePrefix("+996"))
        })
        viewModel.successEvent.observe(this, Observer {
            HudHelper.showMessage(R.string.edit_profile_success)
        })
        viewModel.loading.observe(this, Observer {
            // Save stays disabled while loading, so it cannot be pressed again until loading
            // reports false.
            editProfileSave.setEnabled(!it)
            loadingDialog = if (it) LoadingDialog.show(supportFragmentManager)
            else {
                loadingDialog?.dismiss()
                null
            }
        })
        viewModel.checkPhoneEvent.observe(this, Observer {
            CheckPhoneActivity.startForConfirm(this, it)
        })
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?) {
        super.onActivityResult(
                requestCode,
                resultCode,
                data)

        // Result of the phone confirmation screen
        if (requestCode == CheckPhoneActivity.REQUEST_CODE_CHECK) {
            if (resultCode == Activity.RESULT_OK) {
                // The token is null when no data or no "token" extra came back, and it is passed
                // on unchanged.
                val token = data?.getStringExtra("token")
                viewModel.onPhoneConfirmed(token)
            }
            // Returning here keeps a confirmation result from also reaching the crop handling
            // below.
            return
        }

        // The crop branch needs both RESULT_OK and the crop request code, while the error branch
        // checks only the result code.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            UCrop.getOutput(data!!)?.let { uri ->
                pickedImageUri = uri.toString()
                editProfileAvatar.loadAvatar(uri.toString())
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            val message = UCrop.getError(data!!)
            HudHelper.showMessage(message?.localizedMessage)
        }
    }

    private fun onEditAvatarClick() {
        // All three permissions are requested together; the picker opens only when they are
        // granted, and denial is just logged.
        checkPermissions(
                arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                onGranted = {
                    openPicker()
                },
                onDenied = {
                    Logger.d("Permission denied")
                }
        )
    }

    /**
     * The result of subscribe is not kept, which this annotation silences in lint.
     */
    @SuppressLint("CheckResult")
    private fun openPicker() {
        ImagePickerUtils.openPicker(this)
                .subscribe({
                    // The picker's cache is cleared before the picked image goes to the crop
                    // screen, which reports back through onActivityResult with UCrop.REQUEST_CROP.
                    ImagePickerUtils.clearCache(this)
                    ImagePickerUtils.openCrop(this, it)
                },
                        {
                            it.printStackTrace()
                        })
    }

    companion object {
        fun start(context: Context?) {
            // With a null context nothing is started.
            context?.startActivity(Intent(context, EditProfileActivity::class.java))
        }
    }
}
