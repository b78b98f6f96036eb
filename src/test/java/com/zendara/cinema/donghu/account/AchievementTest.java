/*
 * Checks that the achievements screen first shows what CacheUtils holds, then replaces it with the
 * server's first page and caches that, and loads a second page when the list is pulled up.
 * BackendServer.holdAnswers keeps requests unanswered while its block runs, so the cached header
 * and row can be asserted before any reply lands; closing it releases them. The header helper
 * reads a field from the adapter's header view, which sits at adapter position 0, so film rows
 * start at position 1.
 */
package com.zendara.cinema.donghu.account;

import static com.zendara.cinema.donghu.account.MessageCenterTest.list;
import static com.zendara.cinema.donghu.account.MessageCenterTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.AchievementActivity;
import com.zendara.cinema.donghu.activity.MainActivity;
import com.zendara.cinema.donghu.adapter.BaseRecyclerAdapter;
import com.zendara.cinema.donghu.utils.CacheUtils;

import org.junit.Test;

import stubserver.BackendServer;

public class AchievementTest extends AppTestBase {

    static String header(RecyclerView rows, int id) {
        View header = ((BaseRecyclerAdapter) rows.getAdapter()).getHeaderView();
        return ((TextView) header.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCachedAchievementsThenPagesFromTheServer() throws Exception {
        login();
        BackendServer.addHistory(BackendServer.TEST_PHONE, 12);  // 13 films seen: two pages
        CacheUtils.put("AchievementCacheData", "{\"histories\":[{\"name\":\"缓存的影片\",\"date\":\"2020-01-01\"}],"
                + "\"start\":{\"film_count\":\"1部\",\"count_desc\":\"累计观影\",\"money_count\":\"9.00元\",\"money_desc\":\"累计消费\"}}");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.mainMenu_achievement).performClick();
        Intent next = nextStartedActivity();
        AchievementActivity a;
        RecyclerView rows;
        try (AutoCloseable held = BackendServer.holdAnswers()) {
            a = launch(AchievementActivity.class, next);
            rows = list(a).getRecyclerView();
            assertEquals("1部", header(rows, R.id.tv_film_count));
            assertEquals("缓存的影片", text(rows, 1, R.id.tv_name));
        }

        waitUntil(() -> rows.getAdapter().getItemCount() == 11);  // the header and a page of ten
        assertEquals("星河彼岸", text(rows, 1, R.id.tv_name));
        assertEquals("4部", header(rows, R.id.tv_film_count));
        // The fresh reply must also overwrite the cache, so its total spend now appears in the
        // stored JSON.
        assertTrue(CacheUtils.get("AchievementCacheData", String.class).contains("560.00元"));
        pullUp(list(a));
        // After the pull the remaining three films arrive: 1 header + 13 rows = 14, so position 12
        // is the twelfth film row.
        waitUntil(() -> rows.getAdapter().getItemCount() == 14);
        assertEquals("熊猫大冒险", text(rows, 12, R.id.tv_name));  // 17 days ago
    }
}
