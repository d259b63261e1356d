/*
 * Lets the user review a client's record, mark the lead as matured or not, and post the edited
 * record as a status update. onCreate takes the client id from the "id" intent extra, and DataFeed
 * fills the edit fields from ClientDetail.php. The radio group sets leadType and leadTypeChosen,
 * and shows the card and remark inputs only for "Matured". Save runs update only after a choice
 * exists. update copies every field into the *_Get strings, which getParams later reads when
 * Volley builds the POST to UploadStatus.php. A reply containing "done" opens Dashboard.
 */
package com.ralvavio.statusv2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.textfield.TextInputLayout;
import com.ralvavio.statusv2.Model.lead_data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class interestType extends AppCompatActivity {
    /**
     * Filled from the server by DataFeed and read back by update; ITR is never filled from the
     * response, so it posts only what the user types.
     */
    EditText name, company_name, mobile_no, email, salary, ITR, address1, address2, address3, pincode, pan, dob, card_name, remark;
    Button btn_save;
    /**
     * Snapshot of the field text taken in update before queueing; getParams reads these later, so
     * pressing save again overwrites the previous snapshot.
     */
    String name_Get, company_name_Get, mobile_no_Get, email_Get, salary_Get, ITR_Get, address1_Get, address2_Get, address3_Get, pincode_Get, pan_Get, dob_Get, card_name_Get, remark_Get;
    TextInputLayout vremark, vcard;
    String cus_id;
    SharedPreferences sp;
    /**
     * Keeps its initial value here and is posted as the "remainder" parameter.
     */
    String reminder = "";
    ArrayList<lead_data> listArray = new ArrayList<>();
    /**
     * leadTypeChosen records whether a maturity choice is selected; the save button refuses to
     * post while it is false.
     */
    boolean leadTypeChosen = false;
    /**
     * Null until the radio group first reports a change, then "Not Matured", "Matured" or "".
     */
    String leadType;
    RadioGroup selectmygrp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_type);

        // If the extra is absent this is null, and string concatenation puts the text "null" into
        // the detail URL.
        cus_id = getIntent().getStringExtra("id");

        sp = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        name = findViewById(R.id.name);
        company_name = findViewById(R.id.co_name);
        mobile_no = findViewById(R.id.mobile_no);
        email = findViewById(R.id.email);
        salary = findViewById(R.id.salary);
        ITR = findViewById(R.id.itr);
        address1 = findViewById(R.id.address1);
        address2 = findViewById(R.id.address2);
        address3 = findViewById(R.id.address3);
        pincode = findViewById(R.id.pincode);
        pan = findViewById(R.id.pan_no);
        dob = findViewById(R.id.dob);
        card_name = findViewById(R.id.card_name);
        remark = findViewById(R.id.remark);
        vremark = findViewById(R.id.visibleremark);
        vcard = findViewById(R.id.visiblecard);
        selectmygrp = findViewById(R.id.selectmy);
        btn_save = findViewById(R.id.btn_submit);

        // Runs before the listeners are attached; the fields stay empty until the response arrives
        // and may be edited before it overwrites them.
        DataFeed();

        selectmygrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The default branch handles any other id, such as -1 when the group's selection
                // is cleared, and resets the choice.
                switch (checkedId) {

                    case R.id.RNmature:
                        leadType = "Not Matured";
                        leadTypeChosen = true;
                        vcard.setVisibility(View.GONE);
                        vremark.setVisibility(View.GONE);
                        Log.e("leadType= ", leadType);
                        break;

                    case R.id.Rmature:
                        leadType = "Matured";
                        leadTypeChosen = true;
                        // Only the wrappers are shown or hidden; card_type and remark are posted
                        // in both cases with whatever text the fields hold.
                        vcard.setVisibility(View.VISIBLE);
                        vremark.setVisibility(View.VISIBLE);
                        Log.e("leadType= ", leadType);
                        break;

                    default:
                        leadType = "";
                        leadTypeChosen = false;
                        vcard.setVisibility(View.GONE);
                        vremark.setVisibility(View.GONE);
                        Log.e("leadType= ", leadType);
                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // leadTypeChosen is true only after one of the two known choices, so update never
                // posts a null or empty lead_type.
                if (leadTypeChosen)
                    update();
                else
                    Toast.makeText(getApplicationContext(), "Please select remarke", Toast.LENGTH_LONG).show();
            }
        });
    }

    //set data from call to Filed
    private void DataFeed() {

        listArray.clear();

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // The client id goes into the query as plain text; the response is a single object, not an
        // array.
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, Config.URL + "ClientDetail.php?" + "id=" + cus_id, new Response.Listener<String>() {
            @Override
            public void onResponse(String ServerResponse) {
                try {
                    Log.e("uri", Config.URL + "ClientDetail.php?" + "id=" + getIntent().getStringExtra("id"));
                    Log.e("response", ServerResponse);
                    JSONObject jsonObject = new JSONObject(ServerResponse);

                    // A missing key throws and stops here, so the fields after it keep their
                    // previous text.
                    name.setText(jsonObject.getString("name"));
                    company_name.setText(jsonObject.getString("co_name"));
                    mobile_no.setText(jsonObject.getString("mobile"));
                    email.setText(jsonObject.getString("email"));
                    salary.setText(jsonObject.getString("sal_amt"));
                    address1.setText(jsonObject.getString("address1"));
                    address2.setText(jsonObject.getString("address2"));
                    address3.setText(jsonObject.getString("address3"));
                    pincode.setText(jsonObject.getString("pincode"));
                    pan.setText(jsonObject.getString("pan_no"));
                    dob.setText(jsonObject.getString("birth_date"));
                    card_name.setText(jsonObject.getString("card_type"));
                    remark.setText(jsonObject.getString("remark"));


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The fields stay as they were; the user can still edit them and save.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        });
        // 30000 ms first timeout and one retry at 60000 ms under the default backoff multiplier of
        // 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

    /**
     * Copies all field text and the saved user id on the UI thread, then queues a form POST built
     * from those copies.
     */
    private void update() {
        // Read when save is pressed and captured for getParams as the "assign_to" value.
        final String spid = sp.getString("id", "");
        name_Get = name.getText().toString();
        company_name_Get = company_name.getText().toString();
        mobile_no_Get = mobile_no.getText().toString();
        email_Get = email.getText().toString();
        salary_Get = salary.getText().toString();
        ITR_Get = ITR.getText().toString();
        address1_Get = address1.getText().toString();
        address2_Get = address2.getText().toString();
        address3_Get = address3.getText().toString();
        pincode_Get = pincode.getText().toString();
        pan_Get = pan.getText().toString();
        dob_Get = dob.getText().toString();
        card_name_Get = card_name.getText().toString();
        remark_Get = remark.getText().toString();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.URL + "UploadStatus.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String ServerResponse) {
                try {

                    Log.e("response", ServerResponse);
                    // Any reply containing "done" anywhere counts as success; everything else,
                    // including an empty reply, shows the retry toast.
                    if (ServerResponse.contains("done")) {
                        Toast.makeText(getApplicationContext(), "Report sent", Toast.LENGTH_LONG).show();

                        Intent i = new Intent(getApplicationContext(), Dashboard.class);
                        // started from the application context, so a new task is required
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "Error.. Please try again...", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The fields keep their text, so pressing save again resends the same values.
                Log.e("ERROR_LOGIN", error.toString());
                Toast.makeText(getApplicationContext(), "Error.. Please try again...", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", cus_id);
                params.put("name", name_Get);
                params.put("compony", company_name_Get);
                params.put("mobile_no", mobile_no_Get);
                params.put("email", email_Get);
                params.put("sal", salary_Get);
                params.put("itr", ITR_Get);
                params.put("address1", address1_Get);
                params.put("address2", address2_Get);
                params.put("address3", address3_Get);
                params.put("pincode", pincode_Get);
                params.put("pan", pan_Get);
                params.put("dob", dob_Get);
                params.put("assign_to", spid);
                params.put("remark", remark_Get);
                params.put("card_type", card_name_Get);
                params.put("remainder", reminder);
                // leadType is set by the radio group, which the save button waits for.
                params.put("lead_type", leadType);
                return params;
            }
        };
        // A new queue for each save; the request's only reference lives in this queue.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // 300000 ms timeout, ten times that of the reads, and no retry: the request is a POST, and
        // a retry after a slow success would submit the status twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }

}
