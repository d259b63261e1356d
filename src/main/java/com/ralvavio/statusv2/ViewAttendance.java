/*
 * Shows the logged-in user's attendance on a month calendar. It also opens a per-day popup with
 * check-in and check-out details and a list of leads. onCreate reads the user id from the
 * "MyPrefs" preferences, and getAttendance fetches every attendance record for that id and marks
 * the calendar days by status. Tapping a day builds a fresh popup that loads AttendanceReport.php
 * for that id and day. The popup's second button calls DataFeed, which refills the shared
 * listArray that the popup's HomeAdapter displays. The adapter is created on each tap before
 * DataFeed can run, so DataFeed's notify always has an adapter to reach.
 */
package com.ralvavio.statusv2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.ralvavio.statusv2.Adapter.HomeAdapter;
import com.ralvavio.statusv2.Model.lead_data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewAttendance extends AppCompatActivity {
    private CalendarView mCalendarView;
    /**
     * Holds the calendar marks built by getAttendance; one server record can add up to two
     * EventDay entries for the same day.
     */
    List<EventDay> events = new ArrayList<>();
    List<CharSequence> name = new ArrayList<>();
    List<Integer> nameIdData = new ArrayList<>();
    Spinner spinner;
    String userid;
    SharedPreferences sp;
    /**
     * Used by getAttendance both to parse each record's date and to format it back for the
     * roll-over check, so both steps use the same pattern and locale.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_attendance_fragment);
        sp = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Falls back to the empty string when no id was saved, and the requests then go out with
        // an empty id value.
        userid = sp.getString("id", "");
        mCalendarView = findViewById(R.id.calendarView);
        // The request is asynchronous, so its marks arrive after onCreate returns, whether or not
        // the click listener below is in place by then.
        getAttendance();
        setTitle(" Attendance");
        mCalendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                Calendar calendar = eventDay.getCalendar();

                // Formatted in Locale.US so the digits are ASCII whatever the device locale, with
                // month and day zero-padded (month 3 and day 5 become "03" and "05").
                String dat = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
                Log.e("DAY", dat);
                // Each tap inflates its own view, dialog and request, so values loaded for one day
                // never land in another day's popup.
                View view = LayoutInflater.from(ViewAttendance.this).inflate(R.layout.popup_attendance, null);

                AlertDialog.Builder alertadd = new AlertDialog.Builder(ViewAttendance.this);
                alertadd.setView(view);
                final AlertDialog alertDialog = alertadd.create();

                Button close = view.findViewById(R.id.close);
                Button getCalls = view.findViewById(R.id.getcalls);
                TextView address_in = view.findViewById(R.id.address_in);
                TextView address_out = view.findViewById(R.id.address_out);
                TextView time_in = view.findViewById(R.id.time_in);
                TextView time_out = view.findViewById(R.id.time_out);

                final ProgressBar progressBar = view.findViewById(R.id.progressbar);
                final RecyclerView recyclerView = view.findViewById(R.id.sales_detail);

                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                // The adapter field is replaced on every tap but always wraps the same listArray,
                // so DataFeed's notify reaches the popup opened last.
                adapter = new HomeAdapter(getApplicationContext(), listArray);
                recyclerView.setAdapter(adapter);

                RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

                // The query carries the user id and the tapped day, appended as plain text.
                final StringRequest stringRequest = new StringRequest(Request.Method.GET, Config.URL + "AttendanceReport.php?" + "id="+userid+"&date=" + dat, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String ServerResponse) {
                        try {
                            Log.e("link", Config.URL + "AttendanceReport.php?" + "id="+userid+"&date=" + dat);
                            Log.e("response", ServerResponse);
                            JSONObject jsonObject = new JSONObject(ServerResponse);

                            // getString throws on a missing key, which skips the remaining setText
                            // calls; views set before it keep the new text and the rest keep their
                            // layout text.
                            address_in.setText(jsonObject.getString("in_address"));
                            address_out.setText(jsonObject.getString("out_address"));

                            time_in.setText(jsonObject.getString("in_time"));
                            time_out.setText(jsonObject.getString("out_time"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only a toast is shown; the four text views keep whatever the
                        // layout gave them.
                        Toast.makeText(ViewAttendance.this.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                });
                // One retry with the default backoff multiplier of 1, so the first attempt waits
                // 30000 ms and the retry waits 30000 + 30000 × 1 = 60000 ms.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(stringRequest);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                // Each press starts a new lead request; the list is refilled rather than appended,
                // because DataFeed clears it.
                getCalls.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DataFeed();

                    }
                });
                // Shown after the request is queued; the views already exist, so a response that
                // arrives before or after display fills them the same way.
                alertDialog.show();
            }


        });


    }

    /**
     * Fetches all attendance records for userid from attCal.php and turns each into calendar
     * marks. The progress dialog is modal while the request runs.
     */
    public void getAttendance() {
        final ProgressDialog progressDialoggetAttend = new ProgressDialog(ViewAttendance.this);
        progressDialoggetAttend.setMessage("please wait, Looking for your Attendance");
        // Dismissed as soon as the request answers, whether with records, none, or an error.
        progressDialoggetAttend.show();

        // Emptied first so a repeated call does not stack marks twice; the calendar keeps showing
        // its old marks until the response calls setEvents.
        events.clear();
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Config.URL + "attCal.php?" + "id=" + userid, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressDialoggetAttend.dismiss();
                Log.e("JSON", response);

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);

                    // The reply must be an object with a "response" array; if it is not, the
                    // JSONException skips the loop and no marks are set.
                    JSONArray jsonArray = jsonObject.getJSONArray("response");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        String dateTime = jsonObject1.getString("date");
                        String event = jsonObject1.getString("status");

                        try {
                            Calendar calendar = Calendar.getInstance();
                            Date date = simpleDateFormat.parse(dateTime);

                            Log.d("Date ", date + "");
                            calendar.setTime(date);
                            // Status "1" gets the p_half icon and "0" gets p1; any other status
                            // adds no mark here.
                            if (event.equalsIgnoreCase("1")) {
                                events.add(new EventDay(calendar, R.drawable.p_half));
                            } else if (event.equalsIgnoreCase("0")) {
                                events.add(new EventDay(calendar, R.drawable.p1));
                            }
                            // Only a date that the parse moved (such as 2026-02-30) differs from its
                            // own text and gets the p_sale mark.
                            if (!simpleDateFormat.format(date).equals(dateTime)) {
                                events.add(new EventDay(calendar, R.drawable.p_sale));
                            }
                            // Called once per record with the growing list, so the last call
                            // carries every mark. If the array is empty it is never called, and
                            // the calendar keeps the marks it had.
                            mCalendarView.setEvents(events);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialoggetAttend.dismiss();
                error.printStackTrace();

            }
        });

        // Same 30000 ms timeout and single retry as the other reads.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(stringRequest);

    }

    /**
     * Created in the day-click handler; DataFeed calls notifyDataSetChanged on it, so DataFeed
     * must only run from the popup button.
     */
    HomeAdapter adapter;
    lead_data leadData[];
    /**
     * Backing list shared by reference with every HomeAdapter built here.
     */
    ArrayList<lead_data> listArray = new ArrayList<>();
    lead_data salesData[];

    /**
     * Loads from LeadData.php the leads assigned to the saved id with interested=1, and rebuilds
     * listArray from the response array in server order.
     */
    private void DataFeed() {

        // Cleared before the request, so the list is empty until the response arrives and stays
        // empty if it fails; cleared again on the answer, so a second tap's answer does not add
        // the same leads twice.
        listArray.clear();
        // Reads the id through the sp obtained in onCreate; the reload just below opens the same
        // "MyPrefs" file, so the order does not change the id used.
        String url = Config.URL + "LeadData.php?assign=" + sp.getString("id", "") + "&interested=1";


        sp = getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String ServerResponse) {
                try {
                    listArray.clear();
                    Log.e("uri", url);
                    Log.e("response", ServerResponse);
                    final JSONObject jsonObject_leadData = new JSONObject(ServerResponse);

                    JSONArray jsonArray_leadData = jsonObject_leadData.getJSONArray("response");
                    // Sized to the response length; if a record throws, it and the later slots
                    // stay null, but only filled entries reach listArray.
                    leadData = new lead_data[jsonArray_leadData.length()];

                    for (int i = 0; i < jsonArray_leadData.length(); i++) {

                        JSONObject jsonObject = jsonArray_leadData.getJSONObject(i);

                        // Arguments are positional and must match the lead_data constructor's
                        // parameter order; any missing key throws and stops the loop, and the
                        // leads already added are still shown.
                        leadData[i] = new lead_data(

                                jsonObject.getString("id"),
                                jsonObject.getString("name"),
                                jsonObject.getString("co_name"),
                                jsonObject.getString("mobile"),
                                jsonObject.getString("email"),
                                jsonObject.getString("lead_typ"),
                                jsonObject.getString("sal_amt"),
                                jsonObject.getString("reminder"),
                                jsonObject.getString("sal_type"),
                                jsonObject.getString("address1"),
                                jsonObject.getString("address2"),
                                jsonObject.getString("address3"),
                                jsonObject.getString("pincode"),
                                jsonObject.getString("pan_no"),
                                jsonObject.getString("assign_to"),
                                jsonObject.getString("birth_date"),
                                jsonObject.getString("alt_no"),
                                jsonObject.getString("card_type"),
                                jsonObject.getString("status"),
                                jsonObject.getString("remark"),
                                jsonObject.getString("create_date")

                        );

                        listArray.add(leadData[i]);
                    }
                    Log.e("DONE", "DONE..........");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so the adapter refreshes after both a full parse and a failed
                // one; when "response" is missing, the list is shown empty.
                adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list was already cleared before the request, so a failed load leaves the
                // popup's list empty with this toast.
                Toast.makeText(ViewAttendance.this.getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        });
        // 30000 ms first timeout, then one retry at 60000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
}
