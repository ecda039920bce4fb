package it.elnetro.intranet.util

import android.accounts.AccountManager
import android.content.Intent
import it.elnetro.intranet.IntranetApplication
import it.elnetro.intranet.net.RetrofitInstance
import it.elnetro.intranet.views.activities.LoginActivity

/**
 * The signed-in user is the app's Android account that LoginFragment adds after the token call.
 */
object LoginHelper {

    const val ACCOUNT_TYPE = "it.elnetro.intranet"

    private val accountManager get() = AccountManager.get(IntranetApplication.getContext())

    fun isLoggedUser(): Boolean = accountManager.getAccountsByType(ACCOUNT_TYPE).isNotEmpty()

    // Removes the account and its token and opens the sign-in screen as a new task.
    fun logout() {
        for (account in accountManager.getAccountsByType(ACCOUNT_TYPE)) {
            accountManager.removeAccountExplicitly(account)
        }
        RetrofitInstance.clearToken()
        val context = IntranetApplication.getContext()
        context.startActivity(Intent(context, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }
}
