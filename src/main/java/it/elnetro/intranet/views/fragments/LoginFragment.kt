/*
 * Signs the user in with MSAL and, once the backend login succeeds, registers an Android account
 * and opens the main screen. A tap on the access button creates a multiple-account public client
 * from a raw config file and stores it on the view model. It then acquires a token interactively
 * and passes the returned account to loginRequest. An observer on loginResponse turns the result
 * into an account registration or an error alert. The button's enabled state and label show
 * whether a sign-in is running.
 */
package it.elnetro.intranet.views.fragments

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import it.elnetro.intranet.R
import it.elnetro.intranet.databinding.FragmentLoginBinding
import it.elnetro.intranet.net.Resource
import it.elnetro.intranet.util.LoginHelper
import it.elnetro.intranet.util.Repository
import it.elnetro.intranet.util.Utils
import it.elnetro.intranet.viewmodels.LoginViewModel
import it.elnetro.intranet.views.activities.MainActivity

class LoginFragment : Fragment() {

	/**
	 * Scoped to the host activity, so the client, account and login response outlive this
	 * fragment's view and are the same instance other fragments get through activityViewModels.
	 */
	internal val viewModel: LoginViewModel by activityViewModels {
		LoginViewModel.LoginViewModelFactory(Repository.getInstance())
	}

	private lateinit var binding: FragmentLoginBinding

	private lateinit var accountManager: AccountManager

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Fetched here because AccountManager needs a Context, and the observer uses it later.
		accountManager = AccountManager.get(context)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentLoginBinding.inflate(inflater, container, false)
		Utils.setStatusBarPaddingTop(requireActivity(), binding.root)
		binding.btnAccess.setOnClickListener {
			// Disabled before the async client creation so repeated taps cannot start several
			// sign-ins. The callbacks below re-enable it on client or token error or cancel, and
			// the observer does so on login error or success.
			toggleAccessButton(false)
			PublicClientApplication.createMultipleAccountPublicClientApplication(requireContext(),
				R.raw.auth_config_single_account_release,
				object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
					override fun onCreated(application: IMultipleAccountPublicClientApplication) {
						viewModel.multipleAccountApp = application
						acquireToken()
					}

					override fun onError(exception: MsalException) {
						toggleAccessButton()
						Utils.showErrorAlert(requireContext(), null)
						exception.printStackTrace()
					}
				})
		}
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		observeData()
	}

	fun acquireToken() {
		// Called only from onCreated, after the client has been stored; if the client is null, the
		// safe call skips the request.
		viewModel.multipleAccountApp?.acquireToken(requireActivity(),
			viewModel.scopes,
			object : AuthenticationCallback {
				override fun onSuccess(authenticationResult: IAuthenticationResult?) {
					// With a null result or account, nothing is sent and no callback re-enables
					// the button.
					authenticationResult?.account?.let {
						viewModel.loginRequest(it)
					}
				}

				override fun onError(exception: MsalException?) {
					Utils.showErrorAlert(requireContext(), null)
					exception?.printStackTrace()
					toggleAccessButton()
				}

				override fun onCancel() {
					toggleAccessButton()
				}
			})
	}

	private fun observeData() {
		// Tying the observer to viewLifecycleOwner stops it when the view is destroyed and keeps a
		// recreated view from adding a second observer.
		viewModel.loginResponse.observe(viewLifecycleOwner) { res ->
			when (res) {
				is Resource.Success -> {
					if (res.data != null) {
						viewModel.account?.also { account: IAccount ->
							// Creo l'account dell'intranet
							val act = Account(account.username, LoginHelper.ACCOUNT_TYPE)
							// addAccountExplicitly returns false when the account cannot be added,
							// for example when one with this name and type already exists, and
							// then this branch does nothing.
							if (accountManager.addAccountExplicitly(act, viewModel.generatePassword(account.username), null)) {
								// passo alla schermata principale
								toggleAccessButton()
								startMainActivity()
							}
						}
					}
				}
				is Resource.Error -> {
					Utils.showErrorAlert(requireContext(), res.message)
					toggleAccessButton()
				}
				is Resource.Loading -> {
				}
			}
		}
	}

	/**
	 * Defaults to true so that callbacks can re-enable the button with no argument, while false
	 * shows the wait label.
	 */
	private fun toggleAccessButton(enable: Boolean = true) {
		binding.btnAccess.isEnabled = enable
		binding.textViewAccess.setText(if (enable) R.string.access else R.string.wait)
	}

	private fun startMainActivity() {
		val home = Intent(requireContext(), MainActivity::class.java).apply {
			// With these flags, an existing MainActivity in the task is reused and the activities
			// above it are cleared, rather than a new instance being stacked.
			flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
		}
		startActivity(home)
		// Finishing the host activity keeps Back from returning to the login screen.
		requireActivity().finish()
	}
}
