package com.ralvavio.statusv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvavio.statusv2.Adapter.DataAdapter;
import com.ralvavio.statusv2.Model.data_model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataAdapterTest {

    static int background(View row, int button) {
        return shadowOf(row.findViewById(button).getBackground()).getCreatedFromResId();
    }

    @Test
    public void bindsRowsAndHighlightsTheirChoice() {
        Context context = RuntimeEnvironment.getApplication();
        DataAdapter adapter = new DataAdapter(context, List.of(
                new data_model("1", "Asha Rao", "asha@orbit.example", "1990-04-12", "Orbit Textiles", "52000", "Salary",
                        "ABCPR1234K", "MG Road", "1", "", "10:15"),
                new data_model("2", "Vikram Shah", "vikram@delta.example", "1985-09-30", "Delta Foods", "38000", "Business",
                        "BCDPS2345L", "Ring Road", "2", "", "11:00")));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        DataAdapter.MyViewHolder first = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(first, 0);
        assertEquals("Asha Rao", ((TextView) first.itemView.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Orbit Textiles", ((TextView) first.itemView.findViewById(R.id.txt_company_name)).getText().toString());
        assertEquals("52000", ((TextView) first.itemView.findViewById(R.id.txt_sal)).getText().toString());
        assertEquals("10:15", ((TextView) first.itemView.findViewById(R.id.txt_call_timing)).getText().toString());
        assertEquals(R.drawable.background_btn2, background(first.itemView, R.id.btn_inte));
        assertEquals(R.drawable.background_btn1, background(first.itemView, R.id.btn_notint));

        DataAdapter.MyViewHolder second = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(second, 1);
        assertEquals("38000", ((TextView) second.itemView.findViewById(R.id.txt_sal)).getText().toString());
        assertEquals(R.drawable.background_btn1, background(second.itemView, R.id.btn_inte));
        assertEquals(R.drawable.background_btn2, background(second.itemView, R.id.btn_notint));

        adapter.bindViewHolder(first, 1);
        assertEquals(R.drawable.background_btn1, background(first.itemView, R.id.btn_inte));
        assertEquals(R.drawable.background_btn2, background(first.itemView, R.id.btn_notint));
    }
}
