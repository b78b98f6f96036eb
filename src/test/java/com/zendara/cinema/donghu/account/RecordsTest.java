/*
 * Checks that the records screen first shows the list cached under RecordsCacheData, then replaces
 * it with the server's first page and caches that page, and adds the second page on pull-up. The
 * stub server is seeded before the main screen launches. Server answers are held while the screen
 * opens, so the cached row can be checked before any network result arrives.
 */
package com.zendara.cinema.donghu.account;

import static com.zendara.cinema.donghu.account.MessageCenterTest.list;
import static com.zendara.cinema.donghu.account.MessageCenterTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.activity.MainActivity;
import com.zendara.cinema.donghu.activity.RecordsActivity;
import com.zendara.cinema.donghu.utils.CacheUtils;

import org.junit.Test;

import stubserver.BackendServer;

public class RecordsTest extends AppTestBase {

    @Test
    public void showsCachedRecordsThenPagesFromTheServer() throws Exception {
        login();
        // Twelve added entries plus the seeded ticket give 13 records. With ten rows on the first
        // page, as the wait below shows, the second page holds the other three.
        BackendServer.addHistory(BackendServer.TEST_PHONE, 12);  // 13 records: two pages
        CacheUtils.put("RecordsCacheData", "[{\"amount\":\"+50.00\",\"from\":\"缓存的充值\",\"create_at\":\"2020-01-01 10:00\"}]");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.mainMenu_money).performClick();
        Intent next = nextStartedActivity();
        RecordsActivity a;
        RecyclerView rows;
        // While answers are held, the first page cannot arrive, so row 0 can only come from the
        // cache.
        try (AutoCloseable held = BackendServer.holdAnswers()) {
            a = launch(RecordsActivity.class, next);
            rows = list(a).getRecyclerView();
            assertEquals("缓存的充值", text(rows, 0, R.id.tv_from));
        }

        // Once answers are released, the ten server rows replace the single cached row rather than
        // being added to it.
        waitUntil(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("-40.00", text(rows, 0, R.id.tv_amount));
        assertEquals("购票 长街少年（会员卡支付）", text(rows, 0, R.id.tv_from));
        assertTrue(CacheUtils.get("RecordsCacheData", String.class).contains("长街少年"));
        pullUp(list(a));
        waitUntil(() -> rows.getAdapter().getItemCount() == 13);
        assertEquals("-80.00", text(rows, 12, R.id.tv_amount));  // the seeded ticket
    }
}
