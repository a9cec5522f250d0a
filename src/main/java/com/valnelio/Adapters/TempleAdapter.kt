/*
 * A RecyclerView adapter that shows a mixed list of temple cards, leaderboard headings, a
 * top-three donor row and an add-temple prompt. setItems replaces the whole list and refreshes it.
 * getItemViewType picks a type from each item's class and falls back to the adapter-wide viewType,
 * then createHolder inflates the layout and holder for that type. bindHolder fills each holder
 * from the item at its position. Click listeners either read the tapped item back through getItems
 * at the holder's adapterPosition, or capture the bound UserList directly.
 */
package com.valnelio.Adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.valnelio.Activities.ValneLioBaseActivity as BaseActivity
import com.valnelio.Activities.SearchActivity
import com.valnelio.Fragments.TempleListFragment
import com.valnelio.Models.AddTempleItem
import com.valnelio.Models.Temple
import com.valnelio.Models.TopDonorLabels
import com.valnelio.Models.UserList
import com.valnelio.R
import com.valnelio.ViewHolders.Post.PostBaseViewHolder
import com.valnelio.util.ActivityNavigator
import com.valnelio.util.AnalyticsEvents
import com.valnelio.util.AppUtils
import com.valnelio.util.UiUtils
import com.valnelio.v2.Temples.MainTemplePage.TempleHomeFeedActivity

import java.util.HashMap

/**
 * The context is used to read string resources while binding and to open user profiles from the
 * donor row.
 */
class TempleAdapter(private val context: Context) : RecyclerView.Adapter<PostBaseViewHolder>() {

    /**
     * Type for every item that is not a TopDonorLabels, UserList or AddTempleItem. bindHolder also
     * checks it to decide whether address and member count are filled. It starts at 0 until
     * setViewType is called.
     */
    private var viewType: Int = 0
    /**
     * Stays null until setItems is called, and elements may be of any of the model classes checked
     * in getItemViewType.
     */
    private var items: List<Any>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostBaseViewHolder {
        return createHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: PostBaseViewHolder, position: Int) {
        bindHolder(holder, position)
    }

    /**
     * Each type maps to one layout. TYPE_JOINED, TYPE_POPULAR and any unknown type all get a
     * TempleViewHolder, but each uses a different layout. TYPE_DONORS yields the heading holder
     * and TYPE_TEMPLES yields the three-donor holder, matching what getItemViewType returns for
     * TopDonorLabels and UserList.
     */
    private fun createHolder(parent: ViewGroup, viewType: Int): PostBaseViewHolder {
        return if (viewType == TempleListFragment.TYPE_JOINED) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_temple, parent, false)
            TempleViewHolder(v)
        } else if(viewType == TempleListFragment.TYPE_POPULAR){
            val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_temple, parent, false)
            TempleViewHolder(v)
        } else if(viewType == TempleListFragment.TYPE_DONORS){
            val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_temple_leaderboard_text, parent, false)
            LeaderboardTextViewHolder(v)
        } else if(viewType == TempleListFragment.TYPE_TEMPLES){
            val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_temple_leaderboard_donors, parent, false)
            DonorsViewHolder(v)
        } else if(viewType == TempleListFragment.TYPE_FIVE){
            val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_temple_leaderboard, parent, false)
            LeaderboardViewHolder(v)
        } else if(viewType == TempleListFragment.TYPE_SIX) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_add_temple_in_leaderboard, parent, false)
            AddTempleViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.list_item_temple, parent, false)
            TempleViewHolder(v)
        }
    }

    /**
     * No notify call is made here, so rows already on screen keep their old type until the next
     * setItems refresh.
     */
    fun setViewType(viewId: Int) {
        viewType = viewId
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so RecyclerView never calls bindHolder while items is
        // null, which the items!! reads there depend on.
        return items?.size ?: 0
    }

    /**
     * Dispatch is on the holder's class. Every branch except LeaderboardViewHolder first checks
     * the item's class. AddTempleViewHolder has no branch, because its content comes entirely from
     * its layout.
     */
    private fun bindHolder(holder: PostBaseViewHolder, position: Int) {
        if(holder is TempleViewHolder) {
            if(items!![position] is Temple) {
                // Safe calls are used because only some temple layouts contain these containers.
                holder.getTempleLayout()?.visibility = View.VISIBLE
                holder.getEmptyLayout()?.visibility = View.GONE

                val temple = items!![position] as Temple
                holder.getTempleImage().setImageURI(temple.imageUrl)
                holder.getTempleName().text = temple.name
                // The !! means the layout for TYPE_POPULAR must contain both views. For example, a
                // memberCount of 12 shows as "12" followed by the temple_members string.
                if (viewType == TempleListFragment.TYPE_POPULAR) {
                    holder.getAddressText()!!.text = temple.address
                    holder.getMemberCountText()!!.text = "${temple.memberCount} ${context.getString(R.string.temple_members)}"
                }
                // Both icons are set to visible or gone on every bind, because a recycled holder
                // would otherwise keep the icons of the temple it showed before.
                holder.getHasAdminIcon().visibility = if (temple.isHasTempleAdmin) View.VISIBLE else View.GONE
                holder.getAdminIcon().visibility = if (temple.isUserFounder) View.VISIBLE else View.GONE

                val count = temple.notificationCount
                // A count of 3 shows the badge with "3", while zero or a negative count hides it.
                if (count > 0) {
                    holder.getNotifyText().visibility = View.VISIBLE
                    holder.getNotifyText().text = count.toString()
                } else {
                    holder.getNotifyText().visibility = View.GONE
                }
            } else {
                // Non-temple entries show the empty layout instead of a temple card
                holder.getTempleLayout()?.visibility = View.GONE
                holder.getEmptyLayout()?.visibility = View.VISIBLE
            }
        } else if(holder is LeaderboardTextViewHolder){
            // When the item is not a TopDonorLabels, the text is left as it was from the holder's
            // previous use.
            if(items!![position] is TopDonorLabels){
                val list = items!![position] as TopDonorLabels
                // The first row carries the donors heading, later rows the temples heading
                if(position == 0){
                    holder.getLeaderboardText().text = list.topDonorsOfYesterday
                } else {
                    // Any heading row not at position 0 gets topTemples, whatever its actual
                    // position.
                    holder.getLeaderboardText().text = list.topTemples
                }
            }
        } else if(holder is DonorsViewHolder){
            if(items!![position] is UserList){
                // The currency label is read once and appended to all three coin texts.
                val mudras = context.getString(R.string.mudras_text)
                val list = items!![position] as UserList
                // Indices 0, 1 and 2 are read without a size check, so each UserList bound here
                // must hold at least three users.
                holder.getTopDonorImage().setImageURI(list.users[0].imageUrl)
                holder.getSecondDonorImage().setImageURI(list.users[1].imageUrl)
                holder.getThirdDonorImage().setImageURI(list.users[2].imageUrl)
                holder.getTopDonorName().text = list.users[0].name
                holder.getSecondDonorName().text = list.users[1].name
                holder.getThirdDonorName().text = list.users[2].name
                holder.getTopDonorCoins().text = "${list.users[0].userCoins} $mudras"
                holder.getSecondDonorCoins().text = "${list.users[1].userCoins} $mudras"
                holder.getThirdDonorCoins().text = "${list.users[2].userCoins} $mudras"
                // These listeners are set on every bind rather than in the holder's init, because
                // they capture this bind's list, and each rebind replaces them.
                holder.getTopDonorContainer().setOnClickListener { onTopDonorClick(this, list, it) }
                holder.getSecondDonorContainer().setOnClickListener { onSecondDonorClick(this, list, it) }
                holder.getThirdDonorContainer().setOnClickListener { onThirdDonorClick(this, list, it) }
            }
        } else if(holder is LeaderboardViewHolder){
            // This cast is unchecked, so rows with this holder type are expected to hold Temple
            // items.
            val temple = items!![position] as Temple
            holder.getTempleImage().setImageURI(temple.imageUrl)
            holder.getTempleName().text = temple.name
            holder.getTempleAddress().text = "${temple.city}, ${temple.state}"
            holder.getDonorsText().text = "${temple.noOfDonations} ${context.getString(R.string.donors_text)}"
            // For example, 250 coins shows as "(250" followed by the mudras string and ")".
            holder.getMudrasText().text = "(${temple.coins} ${context.getString(R.string.mudras_text)})"
        }
    }

    /**
     * The three donor handlers differ only in the fixed index they read: 0, 1 or 2. Each opens
     * that user's profile with the adapter's context, using the list captured at bind time.
     */
    private fun onTopDonorClick(adapter: TempleAdapter, list: UserList, view: View) {
        ActivityNavigator.openUserProfile(adapter.getContext(), list.users[0].id, list.users[0].name)
    }

    private fun onSecondDonorClick(adapter: TempleAdapter, list: UserList, view: View) {
        ActivityNavigator.openUserProfile(adapter.getContext(), list.users[1].id, list.users[1].name)
    }

    private fun onThirdDonorClick(adapter: TempleAdapter, list: UserList, view: View) {
        ActivityNavigator.openUserProfile(adapter.getContext(), list.users[2].id, list.users[2].name)
    }

    /**
     * The caller's list reference is stored as is, and notifyDataSetChanged rebinds every visible
     * row. Later changes to that list appear only after another notify.
     */
    fun setItems(newItems: List<Any>?) {
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * Used only by the donor click handlers, which receive the adapter as a parameter.
     */
    private fun getContext(): Context {
        return context
    }

    /**
     * Holder click listeners call this at click time to find the item under the tapped row.
     */
    fun getItems(): List<Any>? {
        return items
    }

    /**
     * For example, a TopDonorLabels returns TYPE_DONORS, so createHolder builds the heading
     * holder. A Temple matches none of the checks and takes the adapter-wide viewType.
     */
    override fun getItemViewType(position: Int): Int {
        val currentItem = items?.get(position)
        return if(currentItem is TopDonorLabels){
            TempleListFragment.TYPE_DONORS
        } else if(currentItem is UserList){
            TempleListFragment.TYPE_TEMPLES
        } else if(currentItem is AddTempleItem) {
            TempleListFragment.TYPE_SIX
        } else {
            viewType
        }
    }

    /**
     * Serves the joined, popular and default temple layouts. Views that exist in only some of
     * these layouts are nullable, while the non-null ones must be present in all of them.
     */
    inner class TempleViewHolder(itemView: View) : PostBaseViewHolder(itemView) {
        private val templeImage: SimpleDraweeView = itemView.findViewById(R.id.templeImageView)
        private val templeName: TextView = itemView.findViewById(R.id.templeNameView)
        private val adminIcon: SimpleDraweeView = itemView.findViewById(R.id.templeAdminIconView)
        private val notifyText: TextView = itemView.findViewById(R.id.templeNotifyView)
        private val hasAdminIcon: ImageView = itemView.findViewById(R.id.templeHasAdminView)
        private val titleText: TextView? = itemView.findViewById(R.id.titleTextView)
        private val templeLayout: ConstraintLayout? = itemView.findViewById(R.id.templeParentView)
        private val emptyLayout: RelativeLayout? = itemView.findViewById(R.id.emptyView)
        private val addTempleLayout: RelativeLayout? = itemView.findViewById(R.id.addTempleView)
        private val labelText: TextView? = itemView.findViewById(R.id.templeLabelView)

        private val addressText: TextView? = itemView.findViewById(R.id.templeAddressView)
        private val memberCountText: TextView? = itemView.findViewById(R.id.templeMembersView)

        init {
            // Only layouts with a title view get the icon typeface.
            if (titleText != null) {
                titleText.typeface = UiUtils.getIconTypeface(itemView.context)
            }

            // Listeners are attached once, when the holder is created. They look up the item by
            // adapterPosition at click time, so they still point to the right item after the
            // holder is recycled.
            templeLayout?.setOnClickListener { onTempleClick(this, this@TempleAdapter, it) }
            addTempleLayout?.setOnClickListener { onAddTempleClick(this, this@TempleAdapter, it) }
            // The empty layout, shown for non-temple items, leads to the search screen instead of
            // a temple.
            emptyLayout?.setOnClickListener { onSearchClick(this, it) }
        }

        fun getTempleImage(): SimpleDraweeView = templeImage

        fun getTempleName(): TextView = templeName

        fun getAdminIcon(): SimpleDraweeView = adminIcon

        fun getNotifyText(): TextView = notifyText

        fun getHasAdminIcon(): ImageView = hasAdminIcon

        fun getTempleLayout(): ConstraintLayout? = templeLayout

        fun getEmptyLayout(): RelativeLayout? = emptyLayout

        fun getAddressText(): TextView? = addressText

        fun getMemberCountText(): TextView? = memberCountText

        /**
         * The badge is hidden on screen only. The Temple's notificationCount is not changed here,
         * so a later bind shows the badge again while the count stays positive. The open time is
         * stored under lastTempleTimeStamp after the feed activity starts.
         */
        private fun onTempleClick(holder: TempleViewHolder, adapter: TempleAdapter, view: View) {
            holder.getNotifyText().visibility = View.GONE
            val intent = Intent(view.context, TempleHomeFeedActivity::class.java)
            val temple = adapter.getItems()?.get(holder.adapterPosition) as Temple
            intent.putExtra("TEMPLE_ID", temple.id)
            view.context.startActivity(intent)
            AppUtils.putPreference(holder.getActivityContext(), "lastTempleTimeStamp", System.currentTimeMillis())
        }

        /**
         * Does the same as onTempleClick, so the item under the add-temple view must also be a
         * Temple for the cast to succeed.
         */
        private fun onAddTempleClick(holder: TempleViewHolder, adapter: TempleAdapter, view: View) {
            holder.getNotifyText().visibility = View.GONE
            val intent = Intent(view.context, TempleHomeFeedActivity::class.java)
            val temple = adapter.getItems()?.get(holder.adapterPosition) as Temple
            intent.putExtra("TEMPLE_ID", temple.id)
            view.context.startActivity(intent)
            AppUtils.putPreference(holder.getActivityContext(), "lastTempleTimeStamp", System.currentTimeMillis())
        }

        private fun onSearchClick(holder: TempleViewHolder, view: View) {
            val intent = Intent(holder.getActivityContext(), SearchActivity::class.java)
            // The extra goToTab with value 1 is passed to SearchActivity, and the holder's
            // activity context is used to start it.
            intent.putExtra("goToTab", 1)
            holder.getActivityContext().startActivity(intent)
        }
    }

    /**
     * A temple ranking row, created for TYPE_FIVE. Its data is filled in bindHolder, and its click
     * handling is wired here.
     */
    inner class LeaderboardViewHolder(itemView: View) : PostBaseViewHolder(itemView) {
        private val parentView: RelativeLayout = itemView.findViewById(R.id.leaderboard_parentView)
        private val templeImage: SimpleDraweeView = itemView.findViewById(R.id.leaderboard_templeImageView)
        private val donorsText: TextView = itemView.findViewById(R.id.templeDonorsTV)
        private val mudrasText: TextView = itemView.findViewById(R.id.templeMudrasTV)
        private val nameText: TextView = itemView.findViewById(R.id.leaderboard_templeNameView)
        private val addressText: TextView = itemView.findViewById(R.id.leaderboard_templeAddressView)

        init {
            parentView.setOnClickListener { onLeaderboardClick(this@TempleAdapter, this, it) }
        }

        fun getTempleImage(): SimpleDraweeView = templeImage

        fun getDonorsText(): TextView = donorsText

        fun getMudrasText(): TextView = mudrasText

        fun getTempleName(): TextView = nameText

        fun getTempleAddress(): TextView = addressText

        /**
         * Opens the temple feed like onTempleClick and stores the same timestamp, but there is no
         * badge to hide on this row.
         */
        private fun onLeaderboardClick(adapter: TempleAdapter, holder: LeaderboardViewHolder, view: View) {
            val intent = Intent(view.context, TempleHomeFeedActivity::class.java)
            val temple = adapter.getItems()?.get(holder.adapterPosition) as Temple
            intent.putExtra("TEMPLE_ID", temple.id)
            view.context.startActivity(intent)
            AppUtils.putPreference(holder.getActivityContext(), "lastTempleTimeStamp", System.currentTimeMillis())
        }
    }

    /**
     * A one-line heading row. Its text is chosen by position in bindHolder.
     */
    inner class LeaderboardTextViewHolder(itemView: View) : PostBaseViewHolder(itemView) {
        private val leaderboardText: TextView = itemView.findViewById(R.id.temple_leaderboard_text)

        fun getLeaderboardText(): TextView = leaderboardText
    }

    /**
     * Three fixed donor slots, each with a container, image, name and coins text. The container
     * click listeners are set in bindHolder, not here.
     */
    inner class DonorsViewHolder(itemView: View) : PostBaseViewHolder(itemView) {
        private val topDonorContainer: LinearLayout = itemView.findViewById(R.id.top_donor_container)
        private val secondDonorContainer: LinearLayout = itemView.findViewById(R.id.second_top_donor_container)
        private val thirdDonorContainer: LinearLayout = itemView.findViewById(R.id.third_top_donor_container)

        private val topDonorImage: SimpleDraweeView = itemView.findViewById(R.id.top_donor_image)
        private val secondDonorImage: SimpleDraweeView = itemView.findViewById(R.id.second_top_donor_image)
        private val thirdDonorImage: SimpleDraweeView = itemView.findViewById(R.id.third_top_donor_image)

        private val topDonorName: TextView = itemView.findViewById(R.id.top_donor_name)
        private val secondDonorName: TextView = itemView.findViewById(R.id.second_top_donor_name)
        private val thirdDonorName: TextView = itemView.findViewById(R.id.third_top_donor_name)

        private val topDonorCoins: TextView = itemView.findViewById(R.id.top_donor_coins)
        private val secondDonorCoins: TextView = itemView.findViewById(R.id.second_top_donor_coins)
        private val thirdDonorCoins: TextView = itemView.findViewById(R.id.third_top_donor_coins)

        fun getTopDonorContainer(): LinearLayout = topDonorContainer

        fun getSecondDonorContainer(): LinearLayout = secondDonorContainer

        fun getThirdDonorContainer(): LinearLayout = thirdDonorContainer

        fun getTopDonorImage(): SimpleDraweeView = topDonorImage

        fun getSecondDonorImage(): SimpleDraweeView = secondDonorImage

        fun getThirdDonorImage(): SimpleDraweeView = thirdDonorImage

        fun getTopDonorName(): TextView = topDonorName

        fun getSecondDonorName(): TextView = secondDonorName

        fun getThirdDonorName(): TextView = thirdDonorName

        fun getTopDonorCoins(): TextView = topDonorCoins

        fun getSecondDonorCoins(): TextView = secondDonorCoins

        fun getThirdDonorCoins(): TextView = thirdDonorCoins
    }

    /**
     * Shows static content from its layout, and only its donate button is wired, once, at
     * creation.
     */
    inner class AddTempleViewHolder(itemView: View) : PostBaseViewHolder(itemView) {
        private val templeTitleView: TextView = itemView.findViewById(R.id.templeTitleView)
        private val templeDonateButton: TextView = itemView.findViewById(R.id.templeDonateTV)

        init {
            templeDonateButton.setOnClickListener { onDonateClick(this, it) }
        }

        /**
         * The event is logged before navigating. The cast requires the hosting activity context to
         * be a ValneLioBaseActivity.
         */
        private fun onDonateClick(holder: AddTempleViewHolder, view: View) {
            val analyticsMap = HashMap<String, String>()
            analyticsMap["from"] = "TempleLeaderboard"
            (holder.getActivityContext() as BaseActivity).logEvent(AnalyticsEvents.TEMPLE_DONATION_SHOWN, analyticsMap)
            // Opens the nearby-temple screen with the same activity context that was used for
            // logging.
            ActivityNavigator.openNearbyTempleScreen(holder.getActivityContext())
        }
    }
}
