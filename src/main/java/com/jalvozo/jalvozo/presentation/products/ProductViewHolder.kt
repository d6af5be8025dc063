/*
 * A list row for one product card. Setup that depends on `ProductType` runs once in `init`: the
 * second action's icon, which views are shown, and the click wiring. `onBind` then fills in
 * per-item data each time the row is reused. Every click reports the holder's `adapterPosition` to
 * the `Listener`, so the owner maps it back to the item.
 */
package com.jalvozo.jalvozo.presentation.products

import android.graphics.PorterDuff
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.ShortProduct
import com.jalvozo.jalvozo.utils.image.loadAvatar
import com.jalvozo.jalvozo.utils.image.loadPhoto
import com.jalvozo.jalvozo.utils.invisible
import com.jalvozo.jalvozo.utils.setVisible
import com.jalvozo.jalvozo.utils.visible
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.extensions.LayoutContainer

class ProductViewHolder(
        override val containerView: View,
        private val productType: ProductType,
        private val listener: Listener
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    // Child views are looked up in the container on every access
    private val productSecondAction: ImageView
        get() = containerView.findViewById(R.id.productSecondAction)
    private val productUserAvatar: CircleImageView
        get() = containerView.findViewById(R.id.productUserAvatar)
    private val productBusinessIcon: ImageView
        get() = containerView.findViewById(R.id.productBusinessIcon)
    private val productContainer: ConstraintLayout
        get() = containerView.findViewById(R.id.productContainer)
    private val productDelete: ImageView
        get() = containerView.findViewById(R.id.productDelete)
    private val productImage: ImageView
        get() = containerView.findViewById(R.id.productImage)
    private val productPrice: TextView
        get() = containerView.findViewById(R.id.productPrice)
    private val productDescription: TextView
        get() = containerView.findViewById(R.id.productDescription)
    private val productState: TextView
        get() = containerView.findViewById(R.id.productState)

    init {
        // `PROFILE` and `PROFILE_ARCHIVE` keep the layout's default icons and visibility.
        when (productType) {
            ProductType.DEFAULT, ProductType.FAVORITE -> {
                productSecondAction.setImageResource(R.drawable.ic_favorite)
                productUserAvatar.visible()
            }
            ProductType.PROFILE -> {
            }
            // For `PUBLIC`, the second action, avatar and business icon stay invisible; `onBind`
            // skips showing them again for this type.
            ProductType.PUBLIC -> {
                productSecondAction.invisible()
                productUserAvatar.invisible()
                productBusinessIcon.invisible()
            }
            ProductType.PROFILE_ARCHIVE -> {
            }
        }

        // The position is read when the click happens, not at creation time, so it follows moves.
        // RecyclerView reports `NO_POSITION` (-1) after the item has been removed.
        productContainer.setOnClickListener { listener.onClick(adapterPosition) }
        productSecondAction.setOnClickListener { listener.onSecondActionClick(adapterPosition) }
        productUserAvatar.setOnClickListener { listener.onUserAvatarClick(adapterPosition) }
        productDelete.setOnClickListener { listener.onDeleteClick(adapterPosition) }
    }

    fun onBind(shortProduct: ShortProduct) {

        // With no photos, `loadPhoto` is still called (with an empty string), so every bind
        // reloads the image view.
        shortProduct.photos.firstOrNull()?.let { photo ->
            productImage.loadPhoto(photo.photo)
        } ?: productImage.loadPhoto("")

        productPrice.text = shortProduct.displayPrice
        productDescription.text = shortProduct.title
        // An `OutOfMemoryError` while loading the avatar is logged and swallowed, so the rest of
        // the row still binds.
        try {
            productUserAvatar.loadAvatar(shortProduct.user.photo.orEmpty())
        } catch (e: OutOfMemoryError) {
            Log.e(this::class.java.simpleName, "onBind Exception:", e)
        }

        // For every type except `PROFILE`, the second action shows a favorite state. A favorite
        // item gets the active star tinted primary, and any other item gets the plain star tinted
        // white.
        if (productType != ProductType.PROFILE) {
            val actionColorGray = ContextCompat.getColor(
                    itemView.context,
                    when (shortProduct.isFavorite) {
                        true -> R.color.colorPrimary
                        false -> R.color.white
                    }
            )
            val actionDrawableGray = ContextCompat.getDrawable(
                    itemView.context,
                    when (shortProduct.isFavorite) {
                        true -> R.drawable.ic_star_active
                        false -> R.drawable.ic_star
                    }
            )
            productSecondAction.setColorFilter(actionColorGray, PorterDuff.Mode.SRC_IN)
            productSecondAction.setImageDrawable(actionDrawableGray)
        }

        // The state label is hidden on every bind, whatever the product's state.
        productState.setVisible(false)

        // `PUBLIC` is skipped because `init` hid these views for it. Other types show the second
        // action and show the business icon only for business users.
        if (productType != ProductType.PUBLIC) {
            productSecondAction.setVisible(true)
            productBusinessIcon.setVisible(shortProduct.user.isBusiness)
        }
    }

    /**
     * Every position passed to these callbacks is the holder's `adapterPosition` at the time of
     * the click.
     */
    interface Listener {
        fun onFirstActionClick(position: Int)

        fun onSecondActionClick(position: Int)

        fun onUserAvatarClick(position: Int)

        fun onClick(position: Int)

        fun onDeleteClick(position: Int)

        fun onLoadNext()
    }
}
