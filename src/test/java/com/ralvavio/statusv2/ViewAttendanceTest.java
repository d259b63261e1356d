package com.ralvavio.statusv2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.utils.EventImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ViewAttendanceTest extends WithBackend {

    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** Taps the cell of a day in the calendar's grid, once the calendar shows its month. */
    static void tap(CalendarView calendar, String date) throws Exception {
        Calendar day = Calendar.getInstance();
        day.setTime(DAY.parse(date));
        calendar.setDate(day);
        shadowOf(Looper.getMainLooper()).idle();
        for (GridView grid : grids(calendar, new ArrayList<>())) {
            for (int i = 0; i < grid.getCount(); i++) {
                if (DAY.format((Date) grid.getItemAtPosition(i)).equals(date) && grid.getChildAt(i) != null) {
                    grid.performItemClick(grid.getChildAt(i), i, i);
                    return;
                }
            }
        }
    }

    static List<GridView> grids(View view, List<GridView> found) {
        if (view instanceof GridView) found.add((GridView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) grids(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    static String text(Dialog popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void calendarMarksEachDayOfTheAgent() throws Exception {
        ViewAttendance attendance = Robolectric.setupActivity(ViewAttendance.class);
        waitFor(() -> attendance.events.size() == 3);
        List<String> marks = new ArrayList<>();
        for (EventDay day : attendance.events) {
            int mark = ((EventImage.EventImageResource) day.getImageDrawable$library_release()).getDrawableRes();
            marks.add(DAY.format(day.getCalendar().getTime()) + " "
                    + (mark == R.drawable.p_half ? "p_half" : mark == R.drawable.p1 ? "p1" : mark == R.drawable.p_sale ? "p_sale" : "?"));
        }
        assertEquals(List.of("2026-12-14 p_half", "2026-12-15 p1", "2026-12-16 p_half"), marks);
    }

    @Test
    public void anAgentWithNoDaysIsNotLeftWaiting() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                .edit().putString("id", "9").commit();
        Robolectric.setupActivity(ViewAttendance.class);
        Dialog pleaseWait = ShadowDialog.getLatestDialog();
        waitFor(() -> !pleaseWait.isShowing());
    }

    @Test
    public void dayPopupShowsTheDayAndTheInterestedLeads() throws Exception {
        ViewAttendance attendance = Robolectric.setupActivity(ViewAttendance.class);
        tap(attendance.findViewById(R.id.calendarView), "2026-12-15");
        Dialog popup = ShadowDialog.getLatestDialog();
        waitFor(() -> text(popup, R.id.time_in).equals("09:05"));
        assertEquals("18:10", text(popup, R.id.time_out));
        assertEquals("Koramangala, Bengaluru", text(popup, R.id.address_in));
        assertEquals("HSR Layout, Bengaluru", text(popup, R.id.address_out));

        popup.findViewById(R.id.getcalls).performClick();
        RecyclerView calls = popup.findViewById(R.id.sales_detail);
        waitFor(() -> calls.getAdapter().getItemCount() == 1);
        RecyclerView.ViewHolder holder = calls.getAdapter().createViewHolder(calls, 0);
        calls.getAdapter().bindViewHolder(holder, 0);
        assertEquals("Wants a card", ((TextView) holder.itemView.findViewById(R.id.txt_remark)).getText().toString());

        holder.itemView.findViewById(R.id.btn_inte).performClick();
        assertStarted(ClientDetail.class, "101");
        // Rebinding the holder, as a scroll does, clears the choice made on it.
        calls.getAdapter().bindViewHolder(holder, 0);
        assertEquals(R.drawable.background_btn1, DashboardTest.background(holder.itemView.findViewById(R.id.btn_inte)));
        holder.itemView.performClick();
        assertStarted(interestType.class, "101");
        holder.itemView.findViewById(R.id.btn_call).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(attendance).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        holder.itemView.findViewById(R.id.btn_call).performClick();
        assertStarted(ClientDetail.class, "101");
        assertEquals("tel:+919876543210", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        popup.findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
    }

    /** The newest activity started, which Robolectric hands back first. */
    void assertStarted(Class<?> screen, String id) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("id"));
    }
}
