/*
 * Activity that displays the activity_forgot_password layout; onCreate sets only the content view
 * and attaches no listeners or requests.
 */
package com.ralvavio.statusv2;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class ForgotPassword extends AppCompatActivity {
    ProgressBar progressBar;
    EditText mobile_no;
    Button check;
    String mobileGet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
    }


}
