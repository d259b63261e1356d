/*
 * Shows one lead's details, fetched from the server by the id in the launching intent, lets the
 * user pick a call outcome, and posts the edited fields and that outcome back. onCreate binds the
 * views and then calls DataFeed, whose GET response fills the text fields later, on the main
 * thread. The radio group sets leadType and leadTypeChosen and shows or hides the card and remark
 * inputs. Picking Callback also opens a popup whose submit builds reminder and calls update at
 * once. update copies every field and POSTs them with the stored user id, and a reply containing
 * "done" opens Dashboard.
 */
package com.ralvavio.statusv2;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TimePicker;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientDetail extends AppCompatActivity {

    /**
     * Bound in onCreate; DataFeed writes into all of them except ITR and card_name, which hold
     * only what the user types.
     */
    EditText name, company_name, mobile_no, email, salary, ITR, address1, address2, address3, pincode, pan, dob, remark, card_name;
    /**
     * Snapshot taken at the start of update; getParams sends these strings, not the live views, so
     * the post carries the text as it was when update ran.
     */
    String name_Get, company_name_Get, mobile_no_Get, email_Get, salary_Get, ITR_Get, address1_Get, address2_Get, address3_Get, pincode_Get, pan_Get, dob_Get, remark_Get, card_name_Get;
    SharedPreferences sp;
    Button btn_save;
    RadioGroup selectmygrp;
    String semail, sname, scompany_name, smobile_no, ssalary, sITR, saddress1, saddress2, saddress3, spincode, span, sdob, sremark, scard_name;
    TextInputLayout vremark, vcard;
    private int mYear, mMonth, mDay, mHour, mMinute;
    public SimpleDateFormat dateFormatter;


    private PendingIntent pendingIntent;

    private static final int ALARM_REQUEST_CODE = 133;
    public long setalarm;
    public boolean alarmstatus;
    /**
     * leadType holds the outcome label sent as lead_type; reminder stays empty unless the callback
     * popup's submit button builds it, and is emptied again when the outcome changes.
     */
    String leadType, reminder = "";
    /**
     * Lead id from the intent's "id" extra, used both in the GET query string and as the "id" POST
     * parameter; a missing extra is null and concatenates into the URL as "null".
     */
    String cus_id;
    /**
     * Only the radio listener sets this, so save refuses until an outcome has been checked.
     */
    boolean leadTypeChosen = false;
    ArrayList<lead_data> listArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_detail);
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

        // Runs after every view is bound because its response writes into them; the reply arrives
        // asynchronously, so anything typed before then is overwritten.
        DataFeed();


        selectmygrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                reminder = "";
                // The checked id picks the outcome; only Interested shows the card and remark
                // inputs, while the other cases hide them, though update still sends their text.
                switch (i) {

                    case R.id.Rintrested:
                        leadType = "Interested";
                        leadTypeChosen = true;
                        vcard.setVisibility(View.VISIBLE);
                        vremark.setVisibility(View.VISIBLE);
                        Log.e("leadType= ", leadType);

                        break;
                    case R.id.Rnintrested:
                        leadType = "Not Interested";
                        leadTypeChosen = true;
                        vcard.setVisibility(View.GONE);
                        vremark.setVisibility(View.GONE);
                        Log.e("leadType= ", leadType);

                        break;
                    case R.id.Rring:
                        leadType = "Ring";
                        leadTypeChosen = true;
                        vcard.setVisibility(View.GONE);
                        vremark.setVisibility(View.GONE);
                        Log.e("leadType= ", leadType);


                        break;

                    case R.id.Rcallback:
                        leadType = "Callback";
                        // callBack returns as soon as the popup is shown, so the lines below run
                        // before the user answers; the popup's own submit posts via update, while
                        // closing it any other way leaves reminder empty and the main save button
                        // usable.
                        callBack();
                        leadTypeChosen = true;
                        vcard.setVisibility(View.GONE);

                        vremark.setVisibility(View.GONE);
                        Log.e("leadType= ", leadType);
                        break;
                    // Reached with -1 when the group's check is cleared, or with any other id;
                    // resetting leadTypeChosen makes save refuse again.
                    default:
                        leadType = "";
                        leadTypeChosen = false;
                        vcard.setVisibility(View.GONE);

                        vremark.setVisibility(View.GONE);
                        Log.e("leadType= ", leadType);

                        break;
                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (leadTypeChosen)
                    update();
                else
                    Toast.makeText(getApplicationContext(), "Please select remarke", Toast.LENGTH_LONG).show();
            }
        });

    }


    /**
     * Builds a popup with a date field and a time field, each filled by a picker dialog when
     * tapped; its submit joins their text into reminder, closes the popup and posts via update.
     */
    public void callBack() {
        // inflate the callback popup
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated with no parent because the dialog supplies the container through setView.
        View promptView = layoutInflater.inflate(R.layout.popup_setcallback, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);
        // Final so the submit listener below can dismiss this same dialog.
        final AlertDialog alertD = alertDialogBuilder.create();
        final EditText date = promptView.findViewById(R.id.date);
        final EditText time = promptView.findViewById(R.id.time);
        final Button btn_sub = promptView.findViewById(R.id.btn_submit);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locale.US keeps the digits ASCII whatever the device locale; the pattern gives a
                // two-digit day and month and a four-digit year.
                dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker,
                                          int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        mMonth = c.get(Calendar.MONTH);

                        // DatePicker reports a zero-based month, the same base Calendar.set takes,
                        // so it passes straight through; only the date part is formatted.
                        newDate.set(year, monthOfYear, dayOfMonth);

                        date.setText(dateFormatter.format(newDate.getTime()));
                    }
                };
                // The picker opens on today's date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(ClientDetail.this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();

            }
        });
        time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Get Current Time
                final Calendar calendar = Calendar.getInstance();
                // The picker opens on the current time.
                mHour = calendar.get(Calendar.HOUR_OF_DAY);
                mMinute = calendar.get(Calendar.MINUTE);

                // Launch Time Picker Dialog
                TimePickerDialog timePickerDialog = new TimePickerDialog(ClientDetail.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Hour and minute are joined without zero padding, so 9 and 5 give
                                // "9:5" and 14 and 30 give "14:30".
                                time.setText(hourOfDay + ":" + minute);
                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();
            }
        });
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins whatever text the two fields hold with one space between them.
                reminder = date.getText().toString() + " " + time.getText().toString();
                alertD.dismiss();
                // Posts at once with leadType "Callback" and the reminder just built.
                update();
            }
        });

        alertD.show();
    }


    /**
     * Sends a GET to ClientDetail.php for cus_id and parses the body as one JSON object. getString
     * throws on a missing key, which stops the filling at that key and leaves the later fields
     * unchanged. The exception is only printed.
     */
    private void DataFeed() {
        listArray.clear();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.GET, Config.URL + "ClientDetail.php?id=" + cus_id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("uri", Config.URL + "ClientDetail.php?id=" + getIntent().getStringExtra("id"));
                            Log.e("response", response);
                            JSONObject jsonObject = new JSONObject(response);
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
                            // A missing or null remark shows the placeholder text.
                            if (jsonObject.isNull("remark")) {
                                remark.setText("Not called yet");

                            } else {
                                remark.setText(jsonObject.getString("remark"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        });
        // A 30 s timeout and one retry; with Volley's default backoff multiplier of 1 the retry
        // waits 30000 + 30000 × 1 = 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Each call builds its own queue through Volley.newRequestQueue, which starts its own
        // dispatcher threads.
        queue.add(request);
    }

    /**
     * Called from the save button and from the callback popup's submit. It snapshots the form,
     * then POSTs it to UploadStatus.php together with the stored user id, reminder and leadType.
     */
    private void update() {

        // The user id saved under "id" in MyPrefs, sent as assign_to; it is an empty string when
        // nothing is stored.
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

        {
            StringRequest request = new StringRequest(Request.Method.POST, Config.URL + "UploadStatus.php", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {


                        Log.e("response", response);
                        // Success is any body containing "done" anywhere; any other body shows the
                        // error toast, and the user can save again.
                        if (response.contains("done")) {
                            Toast.makeText(getApplicationContext(), "Report sent", Toast.LENGTH_LONG).show();
                            // Dashboard is started without finishing this activity, so it stays on
                            // the task's back stack.
                            Intent intent = new Intent(getApplicationContext(), Dashboard.class);
                            startActivity(intent);
                        }
                        else
                            Toast.makeText(getApplicationContext(), "Error.. Please try again...", Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The user is told, and can press save again.
                    Log.e("ERROR_LOGIN", error.toString());
                    Toast.makeText(getApplicationContext(), "Error.. Please try again...", Toast.LENGTH_LONG).show();
                }
            }) {

                // Volley calls this when it builds the request body, so reminder and leadType are
                // read then, not when update was called.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();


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
                    params.put("lead_type", leadType);


                    return params;
                }

            };

            // A fresh queue per save, as in DataFeed.
            RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
            // One 300 s attempt and no retry, so a slow save that did succeed is not posted twice.
            request.setRetryPolicy(new DefaultRetryPolicy(
                    300000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        }
    }
}
