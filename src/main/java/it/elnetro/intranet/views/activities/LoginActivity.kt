/*
 * Chooses the first screen of the sign-in flow: after the layout is set, it reads the first value
 * of the stored tutorial flag and shows LoginFragment when it is true, OnBoardingFragment
 * otherwise. Hosted fragments can call replaceFragment to move on, with either a fade or the
 * standard open transition.
 */
package it.elnetro.intranet.views.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope

import it.elnetro.intranet.IntranetApplication
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.ActivityLoginBinding
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.views.fragments.LoginFragment
import it.elnetro.intranet.views.fragments.OnBoardingFragment

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding

    /**
     * Fetched when the activity object is constructed, before onCreate runs.
     */
    private val preferences = IntranetApplication.getPreferences()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Utils.setCompatSystemUiVisibility(this)

        observeTutorial()
    }

    private fun observeTutorial() {
        lifecycleScope.launch {
            // first() suspends until one value arrives and then stops collecting; the coroutine
            // belongs to lifecycleScope, so it is cancelled if the activity is destroyed before
            // then.
            val tutorial = preferences.tutorialFlow.first()
            if (tutorial) {
                replaceFragment(LoginFragment())
            } else {
                replaceFragment(OnBoardingFragment())
            }
        }
    }

    fun replaceFragment(fragment: Fragment?, fade: Boolean = false, addToBackStack: Boolean = false) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // The fade sets only enter and exit animations, so popping a back-stack entry added this
        // way plays no custom animation.
        if (fade) {
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out)
        } else {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }
        fragmentTransaction.replace(R.id.container, fragment!!)
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null)
        }
        fragmentTransaction.commit()
    }
}
