/*
 * Drives SeatingChartActivity against the test server's seating data of 12 entries. It checks
 * last-name order, the letter index, search filtering, sorting by table and the detail screen.
 * row() binds any adapter position into a fresh holder, so rows that are off screen can be read
 * without scrolling, and text(), last() and table() read fields from such a row. The search field
 * is reused across steps, so each step depends on the filter and sort the previous one left.
 */
package com.alnevo.uclasocial;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevo.uclasocial.activity.SeatingChartActivity;
import com.alnevo.uclasocial.activity.SeatingChartDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Seating chart (list, search, sort, detail). */
@RunWith(RobolectricTestRunner.class)
public class SeatingChartTest {

    static {
        TestServers.start();
    }

    /** Binds row i of the list into a fresh view holder and returns its view. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = list.getAdapter();
        // View type 0 is passed for every position, with the list as the parent.
        RecyclerView.ViewHolder h = ad.createViewHolder(list, 0);
        ad.bindViewHolder(h, i);
        return h.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listSearchSortAndDetail() {
        TestServers.newUser(SettingsTest.name("seat"), false);
        SeatingChartActivity a = Robolectric.buildActivity(SeatingChartActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list_seating_chart);
        // Waits until more than one entry has loaded.
        TestServers.waitFor("seating list", () -> list.getAdapter().getItemCount() > 1);
        int all = list.getAdapter().getItemCount();
        assertEquals(12, all);
        // Sorted by last name, Adams comes first and Tanaka last.
        assertEquals("Grace Adams", text(row(list, 0), R.id.txt_username));
        assertEquals("Yuki Tanaka", text(row(list, all - 1), R.id.txt_username));
        // The rows must be attached as children before their fields can be checked on the screen.
        TestServers.waitFor("rows shown", () -> list.getChildCount() > 1);
        android.widget.LinearLayout index = a.findViewById(R.id.lnIndex);
        TestServers.onScreen(a.findViewById(R.id.edittext_search), a.findViewById(R.id.btn_clear), a.findViewById(R.id.btn_lastName), a.findViewById(R.id.btn_table),
                index, list.getChildAt(0).findViewById(R.id.txt_username), list.getChildAt(0).findViewById(R.id.txt_table), list.getChildAt(1).findViewById(R.id.txt_username));
        java.util.Set<String> letters = new java.util.HashSet<>();
        // Set.add returns false for a letter already seen, so a repeated index letter fails.
        for (int i = 0; i < index.getChildCount(); i++) assertTrue("index letter twice", letters.add(((TextView) index.getChildAt(i)).getText().toString()));
        for (int i = 1; i < all; i++) {
            // Neighbouring rows must not decrease by last name, using String.compareTo, which is
            // case-sensitive.
            assertTrue(last(row(list, i - 1)).compareTo(last(row(list, i))) <= 0);
        }

        EditText search = a.findViewById(R.id.edittext_search);
        // "RO" keeps Petrova and Rossi, so the search ignores case and matches inside names.
        search.setText("RO");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Nina Petrova", text(row(list, 0), R.id.txt_username));
        assertEquals("Sofia Rossi", text(row(list, 1), R.id.txt_username));
        // Row 1 is Sofia Rossi, and clicking it must start the detail screen.
        row(list, 1).findViewById(R.id.layout_main).performClick();
        Intent next = TestServers.nextStartedActivity(2000);
        assertEquals(SeatingChartDetailActivity.class.getName(), TestServers.activityOf(next));
        SeatingChartDetailActivity detail = Robolectric.buildActivity(SeatingChartDetailActivity.class, next).setup().get();
        assertTrue(String.valueOf(detail.findViewById(R.id.imgView).getTag()).endsWith("/files/0.jpg"));
        // The main floor starts selected, and tapping the second tier moves the selection to it.
        assertTrue(detail.findViewById(R.id.btn_main_floor).isSelected());
        ModuleTest.tap(detail.findViewById(R.id.btn_second_tier));
        assertTrue(detail.findViewById(R.id.btn_second_tier).isSelected());

        search.setText("no-such-name");
        // When nothing matches, the list is hidden; clearing the search shows it again.
        assertEquals(View.GONE, list.getVisibility());
        search.setText("");
        assertEquals(View.VISIBLE, list.getVisibility());

        a.findViewById(R.id.btn_table).performClick();
        // Sorting by table keeps every entry, in ascending table order, ending at table 12.
        assertEquals(all, list.getAdapter().getItemCount());
        for (int i = 1; i < all; i++) {
            assertTrue(table(row(list, i - 1)) <= table(row(list, i)));
        }
        assertEquals(12, table(row(list, all - 1)));
        search.setText("1");
        // Search also matches the table text: "1" leaves five rows, still in table order from 1 to
        // 12.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(1, table(row(list, 0)));
        assertEquals(12, table(row(list, 4)));
    }

    private static String last(View row) {
        String name = text(row, R.id.txt_username);
        // Takes the text after the first space; a name without a space gives indexOf -1, so the
        // whole name is returned.
        return name.substring(name.indexOf(' ') + 1);
    }

    private static int table(View row) {
        // Removes every non-digit, so a label such as "T-12" gives 12.
        return Integer.parseInt(text(row, R.id.txt_table).replaceAll("\\D", ""));
    }
}
