/*
 * Shows a business's contacts in a RecyclerView. setContacts replaces the adapter's own list and
 * redraws it, and onCreateViewHolder inflates the same row layout for every view type.
 * onBindViewHolder then hands the context and the contact at that position to the holder. The
 * holder fills the label, value and icon from the contact's type string, and it forwards taps on
 * the whole row to the listener given to the adapter.
 */
package com.jalvozo.jalvozo.presentation.profile.publicuser.business.contacts

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.Contact
import com.jalvozo.jalvozo.utils.inflate
import kotlinx.android.extensions.LayoutContainer

class BusinessContactsAdapter(
    private val context: Context,
    private val listener: BusinessContactViewHolder.OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter. setContacts copies the caller's items into it, so later changes to the
     * caller's list show only after setContacts is called again.
     */
    private val contacts = ArrayList<Contact>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BusinessContactViewHolder(parent.inflate(R.layout.item_business_contacts), listener)
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    /**
     * The safe cast would skip binding for any other holder type, but onCreateViewHolder only
     * creates BusinessContactViewHolder, so every row is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? BusinessContactViewHolder?)?.onBind(context, contacts[position])
    }

    /**
     * Clears first and then copies, so an empty list empties the view. notifyDataSetChanged
     * redraws every row because no per-item diff is computed.
     */
    fun setContacts(contacts: List<Contact>) {
        this.contacts.clear()
        this.contacts.addAll(contacts)

        notifyDataSetChanged()
    }

    class BusinessContactViewHolder(
        override val containerView: View,
        private val listener: OnItemClickListener
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun onBind(context: Context, contact: Contact) {
            // Only "phone" and "address" get a localized label. Any other type, such as
            // "telegram", is shown as its raw string, and a null type leaves the label empty.
            containerView.findViewById<TextView>(R.id.contactType).text = run {
                when (contact.type) {
                    "phone" -> context.getString(R.string.phone)
                    "address" -> context.getString(R.string.address)
                    else -> contact.type
                }
            }

            containerView.findViewById<TextView>(R.id.contactValue).text = contact.value
            // A null type becomes an empty string, which falls to the else branch of getIcon and
            // shows the phone icon.
            containerView.findViewById<ImageView>(R.id.contactIcon)
                .setImageResource(getIcon(contact.type ?: ""))

            // The listener is set again on every bind, so a recycled row reports the contact it
            // currently shows.
            containerView.setOnClickListener { listener.onItemClicked(contact) }
        }

        /**
         * Unknown types fall back to the phone icon, and "email" reuses the active chats icon.
         */
        private fun getIcon(type: String): Int {
            return when (type) {
                "phone" -> R.drawable.ic_phone
                "instagram" -> R.drawable.ic_instagram
                "facebook" -> R.drawable.ic_facebook
                "telegram" -> R.drawable.ic_telegram
                "website" -> R.drawable.ic_website
                "email" -> R.drawable.ic_chats_active
                "address" -> R.drawable.ic_location
                "whatsapp" -> R.drawable.ic_whatsapp
                else -> R.drawable.ic_phone
            }
        }

        interface OnItemClickListener {
            fun onItemClicked(contact: Contact)
        }
    }
}
