/*
 * Lists lead_data records as cards from the home_desc layout and wires each card's buttons to
 * actions. onBindViewHolder fills the text fields and resets the four status buttons. It then
 * attaches click handlers that capture the bound record. The interested button and the call button
 * both open ClientDetail with the record's id, and the call button first dials the record's mobile
 * number. A tap on the card opens interestType when the lead type is "Interested". setFilter
 * replaces the backing list with a copy and redraws; adapter and holders share mContext.
 */
package com.ralvavio.statusv2.Adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvavio.statusv2.ClientDetail;
import com.ralvavio.statusv2.ItemClickListener;
import com.ralvavio.statusv2.Model.lead_data;
import com.ralvavio.statusv2.R;
import com.ralvavio.statusv2.interestType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

    SharedPreferences sp;
    public int selected_id;
    public List<String> saved_job_list = new ArrayList<>();
    public List<String> result = new ArrayList<>();
    /**
     * Backing list, held by reference from the constructor until setFilter swaps in a copy.
     */
    private List<lead_data> leadList;
    /**
     * Starts as the constructor's context, then each holder constructor replaces it with its item
     * view's context; ClientDetail, interestType and the call intent are all started from it.
     */
    private Context mContext;

    public HomeAdapter(Context context, List<lead_data> model) {
        mContext = context;
        leadList = model;
    }

    @Override
    public HomeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the view itself; parent only supplies
        // the layout params.
        View itemView = inflater.inflate(R.layout.home_desc, parent, false);

        return new HomeAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(HomeAdapter.MyViewHolder holder, int position) {

        // Every listener below captures this model, so a click acts on the record bound at that
        // moment; the next bind of the holder replaces all of them.
        lead_data model = leadList.get(position);
        holder.name.setText(model.getName());
        holder.company_name.setText(model.getCo_name());
        holder.email.setText(model.getEmail());
        holder.dob.setText(model.getBirth_date());
        holder.salary.setText(model.getSal_amt());
        // Joins the three address parts with commas even when some are empty: "A", "", "C" shows
        // "A,,C", and a null part appears as the text "null".
        holder.address.setText(model.getAddress1() + "," + model.getAddress2() + "," + model.getAddress3());
        holder.pan.setText(model.getPan_no());
        holder.remark.setText(model.getRemark());

        // Each status button paints itself with background_btn3 and white text and resets the
        // other three to background_btn1 with black text. The state lives only in the views and is
        // not stored in the model, so every bind starts the four plain again.
        for (Button button : new Button[]{holder.btn_in, holder.btn_ni, holder.btn_cllback, holder.btn_ring}) {
            // Sets the plain background and black text on each of the four buttons in turn.
            button.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn1));
            button.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // Highlights the interested button, then opens ClientDetail for this lead.
        holder.btn_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.btn_ni.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn1));
                holder.btn_in.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn3));
                holder.btn_cllback.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn1));
                holder.btn_ring.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn1));
                holder.btn_in.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.btn_ni.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.btn_cllback.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.btn_ring.setTextColor(mContext.getResources().getColor(R.color.black));
                Intent intent = new Intent(mContext, ClientDetail.class);
                // Passes the lead's id under the key "id".
                intent.putExtra("id", model.getId());
                    mContext.startActivity(intent);

            }
        });



        // Only changes the highlight; no activity is started and nothing is stored.
        holder.btn_ni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.btn_ni.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn3));
                holder.btn_in.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn1));
                holder.btn_cllback.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn1));
                holder.btn_ring.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn1));
                holder.btn_in.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.btn_ni.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.btn_cllback.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.btn_ring.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        });
        // Same pattern for the callback button: highlight only.
        holder.btn_cllback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.btn_ni.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn1));
                holder.btn_in.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn1));
                holder.btn_cllback.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn3));
                holder.btn_ring.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn1));
                holder.btn_in.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.btn_ni.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.btn_cllback.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.btn_ring.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        });
        // Same pattern for the ring button: highlight only.
        holder.btn_ring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.btn_ni.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn1));
                holder.btn_in.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn1));
                holder.btn_cllback.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn1));
                holder.btn_ring.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn3));
                holder.btn_in.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.btn_ni.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.btn_cllback.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.btn_ring.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        });
        // Dials the lead, then opens ClientDetail for it.
        holder.btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Formats the current local time as yyyy-MM-dd HH:mm:ss.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String timestamp = sdf.format(new Date());
                // getMobile() must be non-null, because contains is called on it.
                String call_mobile = model.getMobile();
                Intent intent = new Intent(Intent.ACTION_CALL);
                // Numbers without a country code are dialled with the +91 prefix
                if (!call_mobile.contains("+91")) {
                    // Example: "12345" becomes "tel:+9112345"; a number with "+91" anywhere in it
                    // is passed through unchanged.
                    intent.setData(Uri.parse("tel:+" + "91" + call_mobile));
                } else {
                    intent.setData(Uri.parse("tel:" + call_mobile));
                }


                // ACTION_CALL needs CALL_PHONE. Without the grant the handler asks for it and
                // returns: no call is placed and ClientDetail is not opened until a tap after it.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The cast requires mContext to be an Activity; the outcome arrives in that
                    // Activity's onRequestPermissionsResult with request code 1.
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }

                // Starts the call first and ClientDetail second, both from the same click.
                mContext.startActivity(intent);
                Intent intent1 = new Intent(mContext, ClientDetail.class);
                intent1.putExtra("id", model.getId());
                mContext.startActivity(intent1);

            }
        });
        // Handles taps and long taps on the whole card, as forwarded by MyViewHolder.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                 // hol_type must be non-null, because equals is called on it below.
                 String  hol_type = model.getLead_typ();


                if (isLongClick == true)
                {
                    // A long tap logs the lead type and then still reaches the check below, so a
                    // long tap on an "Interested" lead opens interestType as well.
                    Log.e("holder type", hol_type);
                }

                    // The match is exact and case-sensitive: "interested" does not open the
                    // screen.
                    if (hol_type.equals("Interested")) {
                        Intent intent = new Intent(mContext, interestType.class);
                        intent.putExtra("id", model.getId());
                        mContext.startActivity(intent);
                    }


            }
        });

    }

    @Override
    public int getItemCount() {
        return leadList.size();
    }

    /**
     * Returns saved_job_list itself, not a copy, so callers share and can change it.
     */
    public List<String> getSavedCount() {
        return saved_job_list;
    }

    /**
     * Copies leads into a fresh list and redraws every row. Button highlights set by
     * earlier clicks are not carried in the data, so they follow whichever holders the views
     * reuse.
     */
    public void setFilter(List<lead_data> leads) {
        // A new list means later changes to leads do not affect the rows; an empty list clears the
        // view.
        leadList = new ArrayList<>();
        leadList.addAll(leads);
        notifyDataSetChanged();
    }

    /**
     * Built once per recycled card; the button listeners set in onBindViewHolder are replaced on
     * every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        Button btn_in, btn_call, btn_ni, btn_ring, btn_cllback;
        ImageView call_img, hdfc, yes, idusian, rbl, others;
        private TextView name, company_name, email, account, salary, dob, address, remark, pan, call_timing, call_remainder;
        private ItemClickListener clickListener;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_name);
            company_name = view.findViewById(R.id.txt_company_name);
            email = view.findViewById(R.id.txt_email);
            dob = view.findViewById(R.id.txt_dob);
            salary = view.findViewById(R.id.txt_sal);
            address = view.findViewById(R.id.txt_address);
            remark = view.findViewById(R.id.txt_remark);
            pan = view.findViewById(R.id.txt_pan);
            call_timing = view.findViewById(R.id.txt_call_timing);
            call_remainder = view.findViewById(R.id.txt_remainder);
            btn_call = view.findViewById(R.id.btn_call);
            btn_in = view.findViewById(R.id.btn_inte);
            btn_ni = view.findViewById(R.id.btn_notint);
            btn_cllback = view.findViewById(R.id.btn_callback);
            btn_ring = view.findViewById(R.id.btn_ring);
            hdfc = view.findViewById(R.id.hdfc_logo);
            yes = view.findViewById(R.id.yes_logo);
            idusian = view.findViewById(R.id.indusian_logo);
            rbl = view.findViewById(R.id.rbl_logo);
            others = view.findViewById(R.id.other_logo);

            // Tags the item view with itself.
            view.setTag(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

            // Overwrites the adapter's shared mContext with this view's context.
            mContext = view.getContext();

        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while a removal is
            // pending; the listener set in onBindViewHolder does not read the position.
            clickListener.onClick(v, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so onClick does not also fire for the same
            // touch.
            clickListener.onClick(v, getAdapterPosition(), true);
            return true;
        }
    }

}
