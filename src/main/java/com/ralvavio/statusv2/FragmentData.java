package com.ralvavio.statusv2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.ralvavio.statusv2.Adapter.LeadAdapter;
import com.ralvavio.statusv2.Model.lead_data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of Dashboard's lists: the agent's leads from LeadData.php, all of them for an empty "type"
 * argument, else only those of the outcome that the type names, shown through LeadAdapter.
 */
public class FragmentData extends Fragment {

    SharedPreferences sp;
    LeadAdapter adapter;
    lead_data leadData[];
    ArrayList<lead_data> listArray = new ArrayList<>();

    public static FragmentData newInstance() {
        return new FragmentData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.lead_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new LeadAdapter(getActivity(), listArray);
        recyclerView.setAdapter(adapter);
        sp = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        DataFeed(getArguments().getString("type"));
        return view;
    }

    private void DataFeed(String type) {

        listArray.clear();
        String url = Config.URL + "LeadData.php?assign=" + sp.getString("id", "") + (type.isEmpty() ? "" : "&" + type + "=1");
        final Context context = getActivity().getApplicationContext();
        RequestQueue queue = Volley.newRequestQueue(context);

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String ServerResponse) {
                try {
                    Log.e("uri", url);
                    Log.e("response", ServerResponse);
                    final JSONObject jsonObject_leadData = new JSONObject(ServerResponse);

                    JSONArray jsonArray_leadData = jsonObject_leadData.getJSONArray("response");
                    leadData = new lead_data[jsonArray_leadData.length()];

                    for (int i = 0; i < jsonArray_leadData.length(); i++) {

                        JSONObject jsonObject = jsonArray_leadData.getJSONObject(i);

                        leadData[i] = new lead_data(

                                jsonObject.getString("id"),
                                jsonObject.getString("client_id"),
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
                                jsonObject.getString("last_called"),
                                jsonObject.getString("create_date")

                        );

                        listArray.add(leadData[i]);
                    }
                    Log.e("DONE", "DONE..........");
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
}
