/*
 * Shows data_model records as cards in a RecyclerView, one jobs_desc layout per record.
 * onCreateViewHolder inflates a card, and MyViewHolder looks up its text views, buttons and logos
 * once. onBindViewHolder then fills the card from the record at the given position and highlights
 * an interest button according to the record's inte value. setFilter swaps in a copied list and
 * redraws every row. The holder routes taps and long taps to the ItemClickListener that
 * onBindViewHolder installs. The adapter and its holders share mContext.
 */
package com.ralvavio.statusv2.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvavio.statusv2.ItemClickListener;
import com.ralvavio.statusv2.Model.data_model;
import com.ralvavio.statusv2.R;

import java.util.ArrayList;
import java.util.List;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.MyViewHolder> {

    SharedPreferences sp;
    public int selected_id;
    public List<String> saved_job_list = new ArrayList<>();
    public List<String> result = new ArrayList<>();
    /**
     * Backing list, kept by reference from the constructor until setFilter replaces it with a
     * copy; changes made to the caller's list show only after a notify call.
     */
    private List<data_model> modelList;
    /**
     * Starts as the constructor's context, but each MyViewHolder constructor overwrites it with
     * its item view's context.
     */
    private Context mContext;

    public DataAdapter(Context context, List<data_model> model) {
        mContext = context;
        modelList = model;
    }

    @Override
    public DataAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the view itself; passing parent
        // still applies the layout params declared in the XML.
        View itemView = inflater.inflate(R.layout.jobs_desc, parent, false);

        return new DataAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(DataAdapter.MyViewHolder holder, int position) {

        // RecyclerView passes a position from 0 to getItemCount() - 1, so get does not go out of
        // range.
        data_model model = modelList.get(position);
        holder.name.setText(model.getName());
        holder.company_name.setText(model.getCompany_name());
        holder.email.setText(model.getEmail());
        holder.dob.setText(model.getDob());

        // getSal_type() must be non-null, because equals is called on it.
        if (model.getSal_type().equals("Salary")) {
            holder.salary.setText(model.getSalary());
        } else {
            holder.salary.setText(model.getSalary());
        }
        holder.address.setText(model.getAddress());
        holder.pan.setText(model.getPan());
        holder.call_timing.setText(model.getCall_timing());
        // "1" highlights the interested button and "2" the not-interested button; both start plain,
        // so a reused holder does not keep the highlight of its earlier row.
        holder.btn_in.setBackgroundResource(R.drawable.background_btn1);
        holder.btn_ni.setBackgroundResource(R.drawable.background_btn1);
        // getInte() must be non-null; any value other than "1" or "2" leaves both buttons plain.
        if (model.getInte().equals("1")) {
            holder.btn_in.setBackgroundResource(R.drawable.background_btn2);
        } else if (model.getInte().equals("2")) {
            holder.btn_ni.setBackgroundResource(R.drawable.background_btn2);
        }

        // Each bind installs a new listener, so the holder always reports to the one set for the
        // row it currently shows.
        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {


            }
        });

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Returns saved_job_list itself, not a copy, so callers read and change the same list.
     */
    public List<String> getSavedCount() {
        return saved_job_list;
    }

    /**
     * Copies the given list into a new one, so later changes to models do not affect the
     * rows shown; an empty list clears the view.
     */
    public void setFilter(List<data_model> models) {
        modelList = new ArrayList<>();
        modelList.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Built once per recycled card and rebound many times; per-row data lives only in the views
     * set by onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        Button btn_in, btn_call, btn_ni, btn_ring, btn_cllback;
        ImageView call_img, hdfc, yes, idusian, rbl, others;
        private TextView name, company_name, email, account, salary, dob, address, pan, call_timing;
        private ItemClickListener clickListener;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_name);
            company_name = view.findViewById(R.id.txt_company_name);
            email = view.findViewById(R.id.txt_email);
            dob = view.findViewById(R.id.txt_dob);
            salary = view.findViewById(R.id.txt_sal);
            address = view.findViewById(R.id.txt_address);
            pan = view.findViewById(R.id.txt_pan);
            call_timing = view.findViewById(R.id.txt_call_timing);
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

            // Writes the enclosing adapter's mContext, which is shared by all holders and by
            // onBindViewHolder.
            mContext = view.getContext();

        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while an item removal is
            // pending in layout, so the listener may receive -1.
            clickListener.onClick(v, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            clickListener.onClick(v, getAdapterPosition(), true);
            // Returning true consumes the long press, so the view's onClick does not also fire for
            // the same touch.
            return true;
        }
    }

}
