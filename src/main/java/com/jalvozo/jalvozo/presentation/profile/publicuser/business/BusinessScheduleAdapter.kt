package com.jalvozo.jalvozo.presentation.profile.publicuser.business

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.model.Schedule
import com.jalvozo.jalvozo.utils.inflate
import kotlinx.android.extensions.LayoutContainer

/**
 * weekDays is indexed by the same position as schedules, so schedule entry 0 pairs with
 * weekDays[0].
 */
class BusinessScheduleAdapter(private val weekDays: Array<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val schedules = ArrayList<Schedule>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BusinessScheduleViewHolder(parent.inflate(R.layout.item_business_schedule))
    }

    override fun getItemCount() = schedules.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val scheduleHolder = holder as? BusinessScheduleViewHolder ?: return
        // More schedule entries than weekDays names throws out of bounds, e.g. 8 entries against 7
        // day names.
        scheduleHolder.onBind(schedules[position].time, weekDays[position])
    }

    /**
     * Copies into its own list, so later changes to the caller's list do not reach the adapter
     * until setSchedule is called again.
     */
    fun setSchedule(schedules: List<Schedule>) {
        this.schedules.clear()
        this.schedules.addAll(schedules)
        notifyDataSetChanged()
    }

    class BusinessScheduleViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Either value may be null, which leaves that TextView blank.
         */
        fun onBind(time: String?, weekDay: String?) {
            containerView.findViewById<TextView>(R.id.scheduleDay).text = weekDay
            containerView.findViewById<TextView>(R.id.scheduleTime).text = time
        }
    }
}
