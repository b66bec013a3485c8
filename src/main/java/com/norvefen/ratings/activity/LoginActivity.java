/*
 * Signs a user in against the server and can remember the username for the next visit. onCreate
 * pre-fills the form from the "Versus" shared preferences when "remember_me" is set, and the login
 * button calls onLogin. onLogin sends the credentials through the Retrofit service on a new thread
 * and handles the reply on the main thread. A successful reply leads to loginSuccess, which
 * records the login and then saves or clears the remembered values according to the switch. A
 * failed reply shows the server's error message, and a network error shows a toast.
 */
package com.norvefen.ratings.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.norvefen.ratings.R;
import com.norvefen.ratings.network.RetrofitBuilder;
import com.norvefen.ratings.network.VersusAPI;
import com.norvefen.ratings.network.result.LoginResult;
import com.norvefen.ratings.utils.Utilities;
import com.norvefen.ratings.view.CustomTextView;
import com.flurry.android.FlurryAgent;
import com.rey.material.widget.ProgressView;
import com.rey.material.widget.Switch;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends AppCompatActivity {
    private Button loginBtn;
    /**
     * Kept so the anonymous observer can reach resources and show toasts.
     */
    private Context m_Context;
    EditText m_txtUsername;

    EditText m_txtPassword;

    Switch m_switchRememberPwd;

    ProgressView m_progressView;

    CustomTextView m_txtMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        m_Context = this;

        ButterKnife.bind(this);
        initAll();

        setTitle(getResources().getString(R.string.login));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The same preference file and keys that loginSuccess writes, so values saved on the last
        // successful login reappear here.
        SharedPreferences sharedPreferences = getSharedPreferences("Versus", Context.MODE_PRIVATE);
        boolean rememberFlag = sharedPreferences.getBoolean("remember_me", false);
        String username = sharedPreferences.getString("username", "");
        String password = sharedPreferences.getString("password", "");
        // Nothing is pre-filled unless remember_me was saved as true.
        if(rememberFlag == true){
            m_txtUsername.setText(username);
            m_txtPassword.setText(password);
            m_switchRememberPwd.setChecked(true);
        }
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLogin();
            }
        });
    }


    private void initAll(){
        m_txtUsername = findViewById(R.id.txt_username);
        m_txtPassword = findViewById(R.id.txt_password);
        m_switchRememberPwd = findViewById(R.id.switch_remember_pwd);
        m_progressView = findViewById(R.id.progress_view);
        m_txtMessage = findViewById(R.id.txt_message);
        loginBtn = findViewById(R.id.button_login);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the fields, with the username trimmed and the password as typed, and sends them to
     * login as one string joined by a colon, e.g. "ann" and "pw" become "ann:pw". Each click
     * creates a new service and subscription.
     */
    public void onLogin(){
        String username = m_txtUsername.getText().toString().trim();
        String password = m_txtPassword.getText().toString();

        VersusAPI versusAPI = RetrofitBuilder.createRetrofitService(VersusAPI.class);
        // Network work runs on a new thread and callbacks come back on the main thread, because
        // the observer updates views.
        versusAPI.login(username+":"+password)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginResult>() {
                    @Override
                    public void onCompleted() {
                        m_progressView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        m_progressView.setVisibility(View.GONE);
                        Toast.makeText(m_Context, m_Context.getResources().getString(R.string.error_string), Toast.LENGTH_SHORT).show();

                        Log.d(this.getClass().getCanonicalName(), String.valueOf(e.getLocalizedMessage()));
                    }

                    @Override
                    public void onNext(LoginResult loginResult) {
                        // A reply can arrive normally yet carry a failure flag; then the server's
                        // message is shown on screen and a failure event is logged, with no toast.
                        if(loginResult.isSuccess()){
                            m_txtMessage.setText(m_Context.getResources().getString(R.string.login_success));
                            loginSuccess();
                        }else{
                            m_txtMessage.setText(loginResult.getError().getMessage());

                            FlurryAgent.logEvent("LOGIN_ATTEMPT_FAILED");
                        }
                    }
                });
    }


    /**
     * Runs only after the server accepted the login. The global login state is updated first, then
     * preferences: with the switch on, remember_me and the trimmed username are saved.
     */
    private void loginSuccess(){
        Utilities.processSuccessfulLogin();

        if(m_switchRememberPwd.isChecked() == true) {
            String username = m_txtUsername.getText().toString().trim();
            SharedPreferences sharedPreferences = getSharedPreferences("Versus", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = sharedPreferences.edit();
            prefEditor.putBoolean("remember_me", true);
            prefEditor.putString("username", username);
            // The password is never stored in clear text; only the username is remembered.
            prefEditor.remove("password");
            prefEditor.apply();

        } else {
            // With the switch off, all three keys are removed rather than set to false, so the
            // next visit opens an empty form.
            getSharedPreferences("Versus", Context.MODE_PRIVATE).edit()
                    .remove("remember_me").remove("username").remove("password").apply();
        }
        FlurryAgent.logEvent("LOGIN_ATTEMPT_SUCCEEDED");

    }
}
