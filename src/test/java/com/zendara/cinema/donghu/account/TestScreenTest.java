/*
 * Opens the coming-films screen from the main menu and checks that the list groups films by date.
 * Each date gets one header row, followed by that date's films, with view type 1 for headers and 0
 * for films.
 */
package com.zendara.cinema.donghu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.MainActivity;
import com.zendara.cinema.donghu.activity.TestActivity;

import org.junit.Test;

public class TestScreenTest extends AppTestBase {

    @Test
    public void listsComingFilmsUnderTheirDateHeaders() throws Exception {
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.mainMenu_test).performClick();
        TestActivity test = launch(TestActivity.class, nextStartedActivity());
        RecyclerView list = test.findViewById(R.id.test_RecyclerView);
        waitUntil(() -> list.getAdapter() != null);
        // Server: two films six days on, one fifteen days on; each date a header, then its films.
        assertEquals(5, list.getAdapter().getItemCount());
        for (int row = 0; row < 5; row++) {
            // Rows 0 and 3 are headers. Rows 1 and 2 are the two films under the first date, and
            // row 4 is the single film under the second.
            assertEquals(row == 0 || row == 3 ? 1 : 0, list.getAdapter().getItemViewType(row));
        }
        // The header text is only checked for being non-empty, because the dates are counted in
        // days from when the test runs.
        assertFalse(text(list, 0, R.id.tv_willPlay_section).isEmpty());
        assertEquals("深海来信", text(list, 1, R.id.tv_willPlay_filmName));
        assertEquals("一封漂流了十年的信，终于靠岸", text(list, 1, R.id.tv_willPlay_filmInfo));
        assertEquals("归途", text(list, 2, R.id.tv_willPlay_filmName));
        assertEquals("山海之约", text(list, 4, R.id.tv_willPlay_filmName));
    }
}
