/*
 * Shows a closable list of languages. The view model supplies the list through LiveData, the
 * adapter draws it, and a row tap comes back here as a position that is passed to the view model.
 * The view model's finish event then closes the screen. Both observers are tied to this activity's
 * lifecycle, so they stop receiving updates once it is destroyed.
 */
package com.jalvozo.jalvozo.presentation.settings.language

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import kotlinx.android.synthetic.main.activity_language.*

class LanguageActivity : AppCompatActivity(), LanguageViewHolder.Listener {

    private lateinit var mViewModel: LanguageViewModel
    private lateinit var mAdapter: LanguageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)

        toolbar.bind(MainToolbar.ActionInfo(R.drawable.ic_close) { finish() })

        mAdapter = LanguageAdapter(this)
        languageRecycler.adapter = mAdapter
        languageRecycler.layoutManager = LinearLayoutManager(this)

        // The view model is scoped to this activity, so it survives configuration changes and the
        // language list is not reloaded on rotation.
        mViewModel = ViewModelProvider(this).get(LanguageViewModel::class.java)

        mViewModel.languages
                .observe(this, Observer { mAdapter.setLanguages(it) })

        mViewModel.finishEvent.observe(this, Observer { finish() })
    }

    override fun onClick(position: Int) {
        mViewModel.onLanguageClick(position)
    }

    companion object {

        /**
         * A null context is ignored, and nothing is started.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, LanguageActivity::class.java))
        }
    }
}
