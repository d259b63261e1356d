/*
 * Shows a list of sales leads as cards and lets the user act on each one. onCreateViewHolder
 * inflates a card, and onBindViewHolder fills it from one lead_data entry, redraws the button
 * highlights from the lead's status and type, and attaches fresh click handlers. Those handlers
 * can highlight a button, open ClientDetail, place a phone call or open a date and time dialog for
 * a callback. The shared mContext field is used by every handler, and each holder's constructor
 * overwrites it. setFilter and removeItem change the backing list and then notify the
 * RecyclerView.
 */
package com.ralvavio.statusv2.Adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvavio.statusv2.ClientDetail;
import com.ralvavio.statusv2.ItemClickListener;
import com.ralvavio.statusv2.Model.lead_data;
import com.ralvavio.statusv2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One holder is reused across many leads, so any view state set during a bind must be reset in the
 * next bind.
 */
public class LeadAdapter extends RecyclerView.Adapter<LeadAdapter.MyViewHolder>{

    /**
     * The constructor sets this, and each new MyViewHolder then replaces it with its own view's
     * context, so handlers use the context of the most recently created card.
     */
    private Context mContext;
    /**
     * getSavedCount returns this list, but no code shown here adds anything to it.
     */
    public List<String> saved_job_list=new ArrayList<>();
    public List<String> result=new ArrayList<>();

    private List<lead_data> leadList;
    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";
    /**
     * This is recreated on each tap of the date field and read later when a date is picked.
     */
    public SimpleDateFormat dateFormatter;
    /**
     * mHour and mMinute hold the current time, read when the time picker opens, and are used as
     * its starting value.
     */
    private int mHour;
    private int mMinute;


    /**
     * Looks up each card's widgets once, so binds do not search the view tree again, and forwards
     * taps and long presses on the whole card to clickListener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{

        private TextView name;
        private TextView company_name;
        private TextView email;
        private TextView dob;
        private TextView salary;
        private TextView address;
        private TextView pan;
        private TextView account;
        private TextView call_timing;
        private TextView call_remainder;
        Button btn_call;
        Button btn_in;
        Button btn_ni;
        Button btn_cllback;
        Button btn_ring;
        ImageView hdfc;
        ImageView yes;
        ImageView idusian;
        ImageView rbl;
        ImageView others;
        ImageView call_img;

        private ItemClickListener clickListener;

        /**
         * The views found here are the ones onBindViewHolder fills, so every id used must exist in
         * jobs_desc.
         */
        public MyViewHolder(View view) {
            super(view);

            name=view.findViewById(R.id.txt_name);
            company_name=view.findViewById(R.id.txt_company_name);
            email=view.findViewById(R.id.txt_email);
            dob=view.findViewById(R.id.txt_dob);
            salary=view.findViewById(R.id.txt_sal);
            address=view.findViewById(R.id.txt_address);
            pan=view.findViewById(R.id.txt_pan);
            call_timing=view.findViewById(R.id.txt_call_timing);
            call_remainder=view.findViewById(R.id.txt_remainder);
            btn_call=view.findViewById(R.id.btn_call);
            btn_in=view.findViewById(R.id.btn_inte);
            btn_ni=view.findViewById(R.id.btn_notint);
            btn_cllback=view.findViewById(R.id.btn_callback);
            btn_ring=view.findViewById(R.id.btn_ring);
            hdfc=view.findViewById(R.id.hdfc_logo);
            yes=view.findViewById(R.id.yes_logo);
            idusian=view.findViewById(R.id.indusian_logo);
            rbl=view.findViewById(R.id.rbl_logo);
            others=view.findViewById(R.id.other_logo);


            // The tag is the card view itself.
            view.setTag(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            // This overwrites the adapter-wide context with this card's context.
            mContext=view.getContext();


        }


        /**
         * Every bind sets a new listener before the card is shown, which replaces the one from the
         * last bind.
         */
        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the holder's current place in the list, so it stays right
            // after removeItem shifts the rows; it can be -1 while a layout is pending.
            clickListener.onClick(view, getAdapterPosition(), false);

        }

        @Override
        public boolean onLongClick(View view) {
            // Passing true tells the listener that this was a long press, and returning true
            // consumes the press so no plain click follows.
            clickListener.onClick(view, getAdapterPosition(), true);
            return true;
        }
    }

    /**
     * The list is kept by reference, so changes made by the caller show up on the next bind or
     * notify.
     */
    public LeadAdapter(Context mContext, ArrayList<lead_data> leadList) {
        this.mContext = mContext;
        this.leadList = leadList;
    }

    @Override
    public LeadAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the card itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_desc, parent, false);

        return new LeadAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final LeadAdapter.MyViewHolder holder, final int position) {

        // Handlers below capture this model and holder, so they act on the lead bound at this
        // moment and not on a later one.
        final lead_data model =leadList.get(position);

        holder.name.setText(model.getName());
        holder.company_name.setText(model.getCo_name());
        holder.email.setText(model.getEmail());
        holder.dob.setText(model.getBirth_date());
        holder.salary.setText(model.getSal_amt());
        // The three address parts are joined with commas, and empty parts stay, so "A", "" and "C"
        // show as "A,,C"; a null part is printed as the text "null".
        holder.address.setText(model.getAddress1()+","+model.getAddress2()+","+model.getAddress3());
        holder.pan.setText(model.getPan_no());




        // A reused holder may still show another lead's highlights, so every button starts plain.
        for (Button button : new Button[]{holder.btn_call, holder.btn_in, holder.btn_ni, holder.btn_cllback, holder.btn_ring}) {
            button.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn1));
            button.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        // A status of exactly "1" marks the call button, and any other value leaves it plain.
        if(model.getStatus().equals("1"))
        {
            holder.btn_call.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn3));
            holder.btn_call.setTextColor(mContext.getResources().getColor(R.color.white));

        }

        // Text whose trimmed length is below 3, such as "" or " 0 ", shows as "NA"; longer text is
        // shown untrimmed.
        if(model.getLast_called().trim().length()<3)
        {
            holder.call_timing.setText("NA");
        }
        else
        {
            holder.call_timing.setText(model.getLast_called());
        }
        // The match is exact and case-sensitive, so at most one of the four type buttons is
        // marked, and an unknown type marks none.
        if(model.getLead_typ().equals("Interested"))
        {
            holder.btn_in.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn3));
            holder.btn_in.setTextColor(mContext.getResources().getColor(R.color.white));

        }
        else if(model.getLead_typ().equals("Not Interested"))
        {
            holder.btn_ni.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn3));
            holder.btn_ni.setTextColor(mContext.getResources().getColor(R.color.white));

        }

        else if(model.getLead_typ().equals("Callback"))
        {
            holder.btn_cllback.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn3));
            holder.btn_cllback.setTextColor(mContext.getResources().getColor(R.color.white));

        }
        else if(model.getLead_typ().equals("Ring"))
        {
            holder.btn_ring.setBackground(mContext.getResources().getDrawable(R.drawable.background_btn3));
            holder.btn_ring.setTextColor(mContext.getResources().getColor(R.color.white));

        }


         // These button handlers change only the views and never the model, so the next bind draws
         // the highlight again from the lead's stored type; the call button's look is never
         // changed by them.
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
               // ClientDetail gets the lead's id under the key "id" and must read that same key.
               Intent intent = new Intent(mContext,ClientDetail.class);
                intent.putExtra("id",model.getId());
                mContext.startActivity(intent);
           }
       });

        // Marks Not Interested and clears the other three type buttons, with no other action.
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

        // Marks Callback and then opens a dialog where a date and a time can be picked.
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

                // The layout is inflated with a null parent because the dialog supplies the window
                // that holds it.
                LayoutInflater inflate = LayoutInflater.from(mContext);
                final View lay = inflate.inflate(R.layout.popup_setcallback, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setView(lay);
                final AlertDialog alertDialog=builder.create();

                final EditText date=lay.findViewById(R.id.date);
                final EditText time=lay.findViewById(R.id.time);
                Button submit=lay.findViewById(R.id.btn_submit);

                date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // dd/MM/yyyy with Locale.US gives ASCII digits on any device.
                        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                        final Calendar newCalendar = Calendar.getInstance();
                        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                Calendar newDate = Calendar.getInstance();
                                // The picker's month is zero-based, like Calendar's, so it is
                                // passed on as is; day 5 of month index 2 formats as 05/03
                                // followed by the year.
                                newDate.set(year, monthOfYear, dayOfMonth);
                                date.setText(dateFormatter.format(newDate.getTime()));
                            }

                        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

                        datePickerDialog.show();


                    }
                });

                time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        // The picker opens at the current time; passing false for 24-hour view
                        // gives a 12-hour display.
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                // hourOfDay runs from 0 to 23 even in the 12-hour view, and
                                // neither part is padded, so 2:05 in the afternoon shows as 14:5.
                                time.setText(hourOfDay + ":" + minute);

                            }

                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }
                });

                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submit only closes the dialog, and the picked date and time stay in its
                        // fields.
                        alertDialog.dismiss();
                    }
                });

                alertDialog.show();
            }
        });

        // Marks Ring and clears the other three type buttons.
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


        holder.btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);

                String phone="";

                // "+91" is added in front unless it already appears anywhere in the number, so
                // "12345" dials "tel:+9112345".
                if(model.getMobile().contains("+91"))
                {
                    phone=model.getMobile();
                }
                else
                {
                    phone="+91"+model.getMobile();
                }

                intent.setData(Uri.parse("tel:"+phone));
                // Without the call permission nothing is dialed; it is asked for instead
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // The request needs mContext to be an Activity, or the cast throws
                    // ClassCastException; the result arrives through the Activity's permission
                    // callback with request code 1, and the user must tap again to call.
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                mContext.startActivity(intent);
            }
        });


        // This listener ignores every tap and long press on the card, so only the buttons react.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
            }
        });
    }

    /**
     * Returns the live list itself and not a copy.
     */
    public List<String> getSavedCount(){
        return saved_job_list;
    }

    @Override
    public int getItemCount() {
        // The count comes from leadList, which setFilter may replace with a new list.
        return leadList.size();
    }

    public void setFilter(List<lead_data> leads){
        // The list is copied into a new one, so later changes to leads do not alter the
        // rows shown.
        leadList = new ArrayList<>();
        leadList.addAll(leads);
        notifyDataSetChanged();
    }

    public void removeItem(int pos)
    {
        // pos must lie between 0 and size minus 1, or remove throws IndexOutOfBoundsException;
        // notifyItemRemoved then lets the rows below move up by one.
        leadList.remove(pos);
        notifyItemRemoved(pos);
    }

}
