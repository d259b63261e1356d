package com.ralvavio.statusv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InterestTypeTest extends WithBackend {

    @Test
    public void maturedIsPostedAsTheLeadType() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), interestType.class).putExtra("id", "101");
        interestType screen = Robolectric.buildActivity(interestType.class, intent).setup().get();
        waitFor(() -> ((EditText) screen.findViewById(R.id.name)).getText().toString().equals("Asha Rao"));
        assertEquals("Wants a card", ((EditText) screen.findViewById(R.id.remark)).getText().toString());

        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select remarke", ShadowToast.getTextOfLatestToast());

        ((RadioButton) screen.findViewById(R.id.Rmature)).setChecked(true);
        screen.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Matured", backend.leads.get("101").get("lead_typ"));
        assertEquals(Dashboard.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
