/*
 * Shows the login form over a horizontally scrolling splash list. The request goes out through the
 * panel API, and the progress and the result are handled by the transformer and the observer given
 * this activity.
 */
package com.belvetec.openv2.custom.ui

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.LoginBinding
import app.net.client.ApiClient
import app.ping.LoginProgressTransformer
import app.ping.LoginResultObserver
import app.ui.adapter.SplashAdapter
import com.belvetec.openv2.R
import okhttp3.ResponseBody

/** Signs in with the panel's email and password; returns RESULT_OK once the account has a plan. */
class LoginActivity : AppCompatActivity() {
    lateinit var binding: LoginBinding
    lateinit var progressDialog: ProgressDialog
    @JvmField
    var email: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_custom_login)
        progressDialog = ProgressDialog(this).apply { setMessage(getString(R.string.loading)) }
        // A horizontal LinearLayoutManager makes SplashAdapter's items scroll sideways.
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = SplashAdapter(this)
        binding.btnLogin.setOnClickListener { login() }
        // Registration happens on the panel's web page opened in MyWebActivity, not in the app.
        binding.btnRegister.setOnClickListener {
            startActivity(Intent(this, MyWebActivity::class.java)
                .putExtra("web_title", getString(R.string.register))
                .putExtra("web_url", HomeActivity.PANEL_URL + "/#/register"))
        }
    }

    private fun login() {
        // The email is stored in the field on each attempt, overwriting the previous one; the
        // password is passed straight to the request and not kept.
        email = binding.nameInput.text.toString()
        ApiClient.SingletonHolder.instance.apiService.login(email, binding.pwdInput.text.toString())
            .compose(LoginProgressTransformer<ResponseBody>(this))
            .subscribe(LoginResultObserver(this))
    }
}
