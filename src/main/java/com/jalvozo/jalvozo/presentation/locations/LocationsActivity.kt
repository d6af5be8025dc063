/*
 * Walks a location tree one level per activity instance. It lists the current location's entries
 * through LocationsAdapter, sends row taps to LocationsViewModel and reacts to its LiveData. The
 * toolbar title follows the current location, a non-end pick opens another instance for the chosen
 * id, and a final pick returns that id as RESULT_OK. Deeper instances are started for result, so a
 * pick made several levels down is relayed back through every open instance to the first caller.
 */
package com.jalvozo.jalvozo.presentation.locations

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar

import kotlinx.android.synthetic.main.activity_locations.*

class LocationsActivity : AppCompatActivity(), LocationViewHolder.Listener {

    companion object {
        const val EXTRA_LOCATION_ID = "location_id"
        private const val EXTRA_EDIT = "edit"

        private const val NEXT_REQUEST_CODE = 123

        /**
         * Returns silently when context is null; since nothing waits for a result here, the id set
         * on a pick is not delivered to any caller.
         */
        fun start(context: Context?, locationId: Int? = null, edit: Boolean) {
            val intent = Intent(context ?: return, LocationsActivity::class.java)
            intent.putExtra(EXTRA_LOCATION_ID, locationId)
            intent.putExtra(EXTRA_EDIT, edit)
            context.startActivity(intent)
        }

        fun startForResult(activity: Activity, locationId: Int?, edit: Boolean, requestCode: Int) {
            val intent = Intent(activity, LocationsActivity::class.java)
            intent.putExtra(EXTRA_LOCATION_ID, locationId)
            intent.putExtra(EXTRA_EDIT, edit)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Pick mode: EXTRA_EDIT is false, so the view model only reports the id and touches
         * neither preferences nor the profile.
         */
        fun startForPick(fragment: Fragment, locationId: Int?, requestCode: Int) {
            val intent = Intent(fragment.context, LocationsActivity::class.java)
            intent.putExtra(EXTRA_LOCATION_ID, locationId)
            intent.putExtra(EXTRA_EDIT, false)
            fragment.startActivityForResult(intent, requestCode)
        }

        fun startForPick(activity: Activity, locationId: Int?, requestCode: Int) {
            val intent = Intent(activity, LocationsActivity::class.java)
            intent.putExtra(EXTRA_LOCATION_ID, locationId)
            intent.putExtra(EXTRA_EDIT, false)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var mAdapter: LocationsAdapter
    private lateinit var viewModel: LocationsViewModel

    // Read from the intent on each access and passed on to each drill-down, so nested screens keep
    // the mode of the first one.
    private val isEdit: Boolean
        get() = intent.getBooleanExtra(EXTRA_EDIT, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_locations)

        toolbar.bind(MainToolbar.ActionInfo(R.drawable.ic_close, onClick = {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }))

        mAdapter = LocationsAdapter(this)
        locationsRecycler.layoutManager = LinearLayoutManager(this)
        locationsRecycler.adapter = mAdapter

        viewModel = ViewModelProvider(this).get(LocationsViewModel::class.java)

        viewModel.locations.observe(this, Observer { locations ->
            mAdapter.setLocations(locations)
        })

        viewModel.location.observe(this, Observer { location ->
            toolbar.setTitle((location.localizedRequest ?: location.localizedType).toString())
        })

        // Each drill-down uses NEXT_REQUEST_CODE, which lets onActivityResult recognise the
        // child's result.
        viewModel.openNextLocation.observe(this, Observer { locationId ->
            startForResult(this, locationId, isEdit, NEXT_REQUEST_CODE)
        })

        viewModel.finishOnPickedEvent.observe(this, Observer { locationId ->
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_LOCATION_ID, locationId))
            finish()
        })

        // A missing id reads as -1, which the view model treats as a request for the root
        // locations.
        viewModel.init(intent.getIntExtra(EXTRA_LOCATION_ID, -1), isEdit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A child that finished with a pick passes its data up and this level closes too; a child
        // closed by the toolbar or back returns RESULT_CANCELED, so this level stays open for
        // another choice.
        if (requestCode == NEXT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(position: Int) {
        viewModel.onLocationClick(position)
    }
}
