/*
 * Runs one chat screen: it wires the views to ChatViewModel, renders the product, user and message
 * LiveData it exposes, and routes its one-shot events to profile, product and image screens. A
 * chat is opened either by an existing chat id or by a product id with an optional user id.
 * initViewModel reads these extras only after every observer is registered and then hands them to
 * viewModel.init. Sending a photo runs a chain: permission check, then picker, then crop, then
 * onActivityResult, which compresses the cropped bitmap and passes the file to uploadPhoto.
 */
package com.jalvozo.jalvozo.presentation.chat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.core.ui.CoreActivity
import com.jalvozo.jalvozo.presentation.common.LoadingDialog
import com.jalvozo.jalvozo.presentation.images.ImagesActivity
import com.jalvozo.jalvozo.presentation.product.info.ProductActivity
import com.jalvozo.jalvozo.presentation.profile.publicuser.PublicProfileActivity
import com.jalvozo.jalvozo.presentation.widgets.common.ScrollStateHelper
import com.jalvozo.jalvozo.utils.HudHelper
import com.jalvozo.jalvozo.utils.IntentHelper
import com.jalvozo.jalvozo.utils.Logger
import com.jalvozo.jalvozo.utils.image.ImagePickerUtils
import com.jalvozo.jalvozo.utils.image.compress
import com.jalvozo.jalvozo.utils.image.loadAvatar
import com.jalvozo.jalvozo.utils.image.loadBitmap
import com.jalvozo.jalvozo.utils.image.loadPhoto
import com.jalvozo.jalvozo.utils.rx.checkPermissions
import com.yalantis.ucrop.UCrop
import kotlinx.android.synthetic.main.activity_chat.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatActivity : CoreActivity<ChatViewModel>() {

    companion object {

        private const val EXTRA_CHAT_ID = "chat_id"
        private const val EXTRA_PRODUCT_ID = "product_id"
        private const val EXTRA_USER_ID = "user_id"

        /**
         * Opens an existing chat by its id; a null context makes it return without starting
         * anything.
         */
        fun start(context: Context?, chatId: String) {
            val intent = Intent(context ?: return, ChatActivity::class.java)
            intent.putExtra(EXTRA_CHAT_ID, chatId)
            context.startActivity(intent)
        }

        /**
         * Opens a chat about a product; userId defaults to -1, the same value initViewModel uses
         * when the extra is missing.
         */
        fun start(context: Context?, productId: Int, userId: Int = -1) {
            val intent = Intent(context ?: return, ChatActivity::class.java)
            intent.putExtra(EXTRA_PRODUCT_ID, productId)
            intent.putExtra(EXTRA_USER_ID, userId)
            context.startActivity(intent)
        }

    }

    override val layoutId = R.layout.activity_chat
    override val viewModel by viewModel<ChatViewModel>()
    lateinit var adapter: ChatAdapter
    /**
     * Keeps the dialog shown for a true progress value so that a later false can dismiss that same
     * instance.
     */
    private var loadingDialog: DialogFragment? = null
    private var scrollStateHelper: ScrollStateHelper? = null

    override fun initView() {
        adapter = ChatAdapter {
            // Adapter positions count the date dividers, so the tapped message is mapped back to
            // its index in the view model's list.
            viewModel.onMessageClick(viewModel.messages.value?.indexOf(adapter.getItem(it)) ?: -1)
        }
        close.setOnClickListener { finish() }
        chatMessageSend.setOnClickListener {
            viewModel.pushMessage(chatMessageInput.text.toString())
        }
        // Sends when the keyboard's send action fires; returning false leaves the action
        // unconsumed, so default editor handling still runs.
        chatMessageInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                viewModel.pushMessage(chatMessageInput.text.toString())
            }
            false
        }
        chatPickImage.setOnClickListener { onPhotoClick() }
        chatTitle.setOnClickListener { viewModel.onUserClick() }
        chatProduct.setOnClickListener { viewModel.onChatProductClick() }
        chatCall.setOnClickListener {
            // The call button does nothing until a user with a phone number has been loaded.
            viewModel.user.value?.phone?.let {
                IntentHelper.openCall(this, it)
            }
        }
        chatMessagesRecycler.layoutManager = LinearLayoutManager(this)
        chatMessagesRecycler.adapter = adapter
        scrollStateHelper = ScrollStateHelper(chatMessagesRecycler)
    }

    override fun initViewModel() {
        viewModel.product.observe(this, Observer {
            // A null product shows the placeholder price and the product_deleted title; the image
            // is loaded only when the product has at least one photo, and only the first photo is
            // used.
            chatProductPrice.text = it?.priceWithCurrency ?: getString(R.string.placeholder)
            it?.photos?.firstOrNull()?.let { photo ->
                chatProductImage.loadPhoto(photo.photo)
            }
            chatProductTitle.text = it?.description ?: getString(R.string.product_deleted)
        })
        viewModel.user.observe(this, Observer {
            chatTitle.text = it?.name ?: getString(R.string.placeholder)
            chatAvatar.loadAvatar(it?.photo ?: "")
        })
        viewModel.messages.observe(this, Observer {
            adapter.setMessages(it)
            // After each update the list jumps to the last adapter item, so an adapter holding 5
            // items including date dividers scrolls to position 4.
            chatMessagesRecycler.scrollToPosition(adapter.itemCount - 1)
        })
        viewModel.clearInputEvent.observe(this, Observer {
            chatMessageInput.setText("")
        })
        viewModel.openUserProfileEvent.observe(this, Observer {
            PublicProfileActivity.start(this, it)
        })
        viewModel.openProductEvent.observe(this, Observer {
            ProductActivity.start(this, it)
        })
        viewModel.progress.observe(this, Observer { show ->
            loadingDialog = if (show) {
                LoadingDialog.show(supportFragmentManager)
            } else {
                loadingDialog?.dismiss()
                null
            }
        })
        viewModel.openImagesEvent.observe(this, Observer {
            ImagesActivity.start(this, it.first, it.second)
        })
        // Only one start overload's extras are present, so the other mode's values arrive as these
        // defaults: an empty chat id, or -1 for product and user.
        val chatId = intent.getStringExtra(EXTRA_CHAT_ID) ?: ""
        val productId = intent.getIntExtra(EXTRA_PRODUCT_ID, -1)
        val userId = intent.getIntExtra(EXTRA_USER_ID, -1)
        // Called last so that every observer above is already registered before the view model can
        // post values.
        viewModel.init(chatId, productId, userId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful crop is handled: the cropped image is loaded as a bitmap and
        // compressed to a file, and a null file from compression is silently skipped without
        // uploading.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri = UCrop.getOutput(data!!)
            if (resultUri != null) {
                val uri = resultUri.toString()
                loadBitmap(uri) {
                    val file = it.compress()
                    if (file != null) {
                        viewModel.uploadPhoto(file)
                    }
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // On a crop error, the error message reported by the crop library is shown in a HUD.
            val cropError = UCrop.getError(data!!)
            HudHelper.showMessage(cropError?.localizedMessage)
        }
    }

    private fun onPhotoClick() {
        // All three permissions are requested together; the picker opens only when they are
        // granted, and otherwise only a debug line is logged.
        this.checkPermissions(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            { openPicker() },
            { Logger.d("Permission denied") }
        )
    }

    private fun openPicker() {
        // The picked image goes to the crop screen, whose result returns through onActivityResult
        // with UCrop.REQUEST_CROP; picker errors are only printed.
        ImagePickerUtils.openPicker(this).subscribe({
            ImagePickerUtils.clearCache(this)
            ImagePickerUtils.openCrop(this, it)
        }, Throwable::printStackTrace)
    }

}
