package com.ralvavio.statusv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ClientDetailTest extends WithBackend {

    /** ClientDetail opened for a lead, once its form has filled from the backend. */
    static ClientDetail open(String id, String name) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClientDetail.class).putExtra("id", id);
        ClientDetail client = Robolectric.buildActivity(ClientDetail.class, intent).setup().get();
        waitFor(() -> ((EditText) client.findViewById(R.id.name)).getText().toString().equals(name));
        return client;
    }

    static void type(View form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void interestedReportPostsTheEditedForm() throws Exception {
        ClientDetail client = open("105", "Farah Khan");
        assertEquals("400050", ((EditText) client.findViewById(R.id.pincode)).getText().toString());
        Map<String, String> lead = backend.leads.get("105");

        client.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select remarke", ShadowToast.getTextOfLatestToast());
        assertEquals("", lead.get("last_called"));

        ((RadioButton) client.findViewById(R.id.Rintrested)).setChecked(true);
        assertEquals(View.VISIBLE, client.findViewById(R.id.visiblecard).getVisibility());
        assertEquals(View.VISIBLE, client.findViewById(R.id.visibleremark).getVisibility());
        type(client.getWindow().getDecorView(), R.id.email, "farah@new.example");
        type(client.getWindow().getDecorView(), R.id.card_name, "Platinum");
        type(client.getWindow().getDecorView(), R.id.remark, "Wants the card");
        client.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Interested", lead.get("lead_typ"));
        assertEquals("farah@new.example", lead.get("email"));
        assertEquals("Platinum", lead.get("card_type"));
        assertEquals("Wants the card", lead.get("remark"));
        assertEquals("Farah Khan", lead.get("name"));
        assertEquals(Dashboard.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void callbackPopupPostsTheReminder() throws Exception {
        ClientDetail client = open("104", "Rohan Das");
        ((RadioButton) client.findViewById(R.id.Rcallback)).setChecked(true);
        Dialog popup = ShadowDialog.getLatestDialog();
        type(popup.getWindow().getDecorView(), R.id.date, "05/01/2027");
        type(popup.getWindow().getDecorView(), R.id.time, "9:5");
        popup.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("05/01/2027 9:5", backend.leads.get("104").get("reminder"));
        assertEquals("Callback", backend.leads.get("104").get("lead_typ"));
    }

    @Test
    public void reportOfAnUnknownLeadShowsTheError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClientDetail.class).putExtra("id", "999");
        ClientDetail client = Robolectric.buildActivity(ClientDetail.class, intent).setup().get();
        ((RadioButton) client.findViewById(R.id.Rring)).setChecked(true);
        client.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Error.. Please try again...".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }
}
