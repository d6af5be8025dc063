/*
 * Hosts one screen with a fragment container that switches between the sign-in and sign-up
 * fragments through two buttons that act as tabs. onCreate inflates the layout, binds the
 * toolbar's close and settings actions, wires the buttons, and shows the sign-in fragment. signIn
 * and signUp mirror each other: each swaps the fragment with sliding animations and restyles both
 * buttons so only the active one is highlighted.
 */
package com.jalvozo.jalvozo.presentation.signin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.jalvozo.jalvozo.R
import com.jalvozo.jalvozo.presentation.settings.SettingsActivity
import com.jalvozo.jalvozo.presentation.signup.SignUpFragment
import com.jalvozo.jalvozo.presentation.widgets.MainToolbar
import kotlinx.android.synthetic.main.activity_sign_in.*

class SignInActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        initView()
        signInButton.setOnClickListener { signIn() }
        signUpButton.setOnClickListener { signUp() }
        // The first fragment is shown without animations, and this runs on every onCreate, so a
        // recreated activity gets a fresh sign-in fragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, SignInFragment.newInstance()).commit()
    }

    private fun initView() {
        // The close action finishes this activity, and the settings action opens SettingsActivity
        // with false as its flag.
        toolbar.bind(
            MainToolbar.ActionInfo(R.drawable.ic_close, onClick = { finish() }),
            MainToolbar.ActionInfo(R.drawable.ic_settings, onClick = {
                SettingsActivity.start(this, false)
            })
        )
    }

    // The sign-in fragment slides in from the left, and the sign-up one slides in from the right,
    // so switching tabs moves in opposite directions.
    fun signIn() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_right, R.anim.exit_to_left,
                R.anim.enter_from_right)
            .replace(R.id.fragmentContainer, SignInFragment.newInstance())
            .commit()
        // The active button gets the primary colour and the blue bottom border, and the other
        // button gets plain text on white; signUp applies the same styling the other way round.
        signInButton.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        signInButton.setBackgroundResource(R.drawable.bg_border_bottom_blue)
        signUpButton.setTextColor(ContextCompat.getColor(this, R.color.primaryText))
        signUpButton.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
    }

    fun signUp() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.enter_from_right,
                R.anim.exit_to_left)
            .replace(R.id.fragmentContainer, SignUpFragment.newInstance())
            .commit()
        signUpButton.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        signUpButton.setBackgroundResource(R.drawable.bg_border_bottom_blue)
        signInButton.setTextColor(ContextCompat.getColor(this, R.color.primaryText))
        signInButton.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
    }

    companion object {

        /**
         * With a null context the safe call skips the launch, so nothing starts.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, SignInActivity::class.java))
        }
    }
}
