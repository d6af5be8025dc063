/*
 * Shows a business's weekly schedule as rows of day label and time. setSchedule replaces the whole
 * list and redraws it. Each bind looks up the row's weekday key in a fixed Monday-first key list
 * and uses that index into the weekDays array, so both must list the days in the same order.
 */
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
 * weekDays holds the day names from Monday to Sunday; each entry is labelled by its weekday key.
 */
class BusinessScheduleAdapter(private val weekDays: Array<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list and refills it in setSchedule; the caller's list itself is not
     * kept.
     */
    private val schedules = ArrayList<Schedule>()
    /**
     * The index of a key here selects the label from weekDays, so the order of this list decides
     * which name each row shows.
     */
    private val weekDayKeys = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BusinessScheduleViewHolder(parent.inflate(R.layout.item_business_schedule))
    }

    override fun getItemCount() = schedules.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder of any other type is left unbound. For the weekday "wednesday" the key index is
        // 2, so the row is labelled weekDays[2].
        val scheduleHolder = holder as? BusinessScheduleViewHolder ?: return
        // An unknown weekday key leaves the day label blank.
        scheduleHolder.onBind(schedules[position].time, weekDays.getOrNull(weekDayKeys.indexOf(schedules[position].weekday)))
    }

    fun setSchedule(schedules: List<Schedule>) {
        this.schedules.clear()
        this.schedules.addAll(schedules)
        notifyDataSetChanged()
    }

    class BusinessScheduleViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        fun onBind(time: String?, weekDay: String?) {
            containerView.findViewById<TextView>(R.id.scheduleDay).text = weekDay
            containerView.findViewById<TextView>(R.id.scheduleTime).text = time
        }
    }
}
