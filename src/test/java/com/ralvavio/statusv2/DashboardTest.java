package com.ralvavio.statusv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvavio.statusv2.Model.lead_data;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class DashboardTest extends WithBackend {

    static Fragment shown(Dashboard dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** Waits until the list in the frame holds the leads of these ids, in this order. */
    static void listed(Dashboard dashboard, String... ids) throws InterruptedException {
        waitFor(() -> {
            List<String> shownIds = new ArrayList<>();
            if (shown(dashboard) instanceof FragmentData) {
                for (lead_data lead : ((FragmentData) shown(dashboard)).listArray) {
                    shownIds.add(lead.getId());
                }
            }
            return shownIds.equals(List.of(ids));
        });
    }

    /** A jobs_desc row bound to the lead at position, as the list binds it. */
    static View row(Dashboard dashboard, int position) {
        RecyclerView list = dashboard.findViewById(R.id.lead_list);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void homeListsEveryLeadOfTheAgent() throws Exception {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        listed(dashboard, "101", "102", "103", "104", "105");
    }

    @Test
    public void eachTabListsOnlyItsOutcome() throws Exception {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        BottomNavigationView tabs = dashboard.findViewById(R.id.nav_view);
        int[] tab = {R.id.navigation_interested, R.id.navigation_callback, R.id.navigation_notinterested, R.id.navigation_ring};
        String[] lead = {"101", "103", "102", "104"};
        for (int i = 0; i < tab.length; i++) {
            tabs.setSelectedItemId(tab[i]);
            listed(dashboard, lead[i]);
        }
    }

    @Test
    public void settingsThenBackReturnsToTheListAndBackOnTheFirstListCloses() throws Exception {
        // Recreated, as on a rotation: the restored back stack must still hold the home list once.
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().recreate().get();
        shadowOf(dashboard).clickMenuItem(R.id.setting);
        waitFor(() -> shown(dashboard) instanceof FragmentSettings);
        dashboard.onBackPressed();
        listed(dashboard, "101", "102", "103", "104", "105");
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void rowShowsItsLeadAndItsOutcome() throws Exception {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        listed(dashboard, "101", "102", "103", "104", "105");
        RecyclerView list = dashboard.findViewById(R.id.lead_list);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        View first = holder.itemView;
        assertEquals("Asha Rao", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("12 MG Road,Indiranagar,Bengaluru", ((TextView) first.findViewById(R.id.txt_address)).getText().toString());
        assertEquals("2026-12-01 10:15:00", ((TextView) first.findViewById(R.id.txt_call_timing)).getText().toString());
        Button interested = first.findViewById(R.id.btn_inte);
        assertEquals(R.drawable.background_btn3, background(interested));
        assertEquals(0xFFFFFFFF, interested.getCurrentTextColor());
        assertEquals(R.drawable.background_btn3, background(first.findViewById(R.id.btn_call)));

        // The same holder rebound to the Callback lead shows that lead's outcome alone.
        list.getAdapter().bindViewHolder(holder, 2);
        assertEquals(R.drawable.background_btn3, background(first.findViewById(R.id.btn_callback)));
        assertEquals(R.drawable.background_btn1, background(interested));
        assertEquals(0xFF000000, interested.getCurrentTextColor());
        assertEquals(R.drawable.background_btn1, background(first.findViewById(R.id.btn_call)));
        assertEquals("NA", ((TextView) row(dashboard, 3).findViewById(R.id.txt_call_timing)).getText().toString());
    }

    @Test
    public void rowButtonsDialOpenTheClientAndTheCallbackPopup() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        listed(dashboard, "101", "102", "103", "104", "105");
        row(dashboard, 0).findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:+919876543210", dial.getDataString());
        row(dashboard, 1).findViewById(R.id.btn_call).performClick();
        assertEquals("tel:+919812345678", shadowOf(dashboard).getNextStartedActivity().getDataString());

        View third = row(dashboard, 2);
        third.findViewById(R.id.btn_inte).performClick();
        Intent client = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ClientDetail.class.getName(), client.getComponent().getClassName());
        assertEquals("103", client.getStringExtra("id"));
        assertEquals(0xFFFFFFFF, ((Button) third.findViewById(R.id.btn_inte)).getCurrentTextColor());
        assertEquals(0xFF000000, ((Button) third.findViewById(R.id.btn_callback)).getCurrentTextColor());

        third.findViewById(R.id.btn_callback).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertTrue(popup.findViewById(R.id.date) != null && popup.findViewById(R.id.time) != null);
    }

    @Test
    public void callWithoutThePermissionAsksForItAndDialsNothing() throws Exception {
        Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
        listed(dashboard, "101", "102", "103", "104", "105");
        row(dashboard, 0).findViewById(R.id.btn_call).performClick();
        assertNotEquals(Intent.ACTION_CALL, shadowOf(dashboard).getNextStartedActivity().getAction());
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(dashboard).getLastRequestedPermission().requestedPermissions);
    }
}
