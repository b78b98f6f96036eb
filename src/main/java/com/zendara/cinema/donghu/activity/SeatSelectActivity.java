/*
 * Lets the user pick seats for one schedule and then places the order through SeatConfirmActivity.
 * start packs the schedule id, film name, session list and time text into the Intent; initContent
 * reads them and loadSeats fetches the seat map, whose response SeatSelectCallback handles.
 * showSeats configures SeatTable with a SeatTableListener. The package-visible lists seatNos and
 * tips are read in parallel by index, and refreshSelected mirrors tips in a horizontal list and
 * enables the confirm button. Changing the session filters the current schedule out of a copy of
 * the sessions.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.adapter.SeatTipsAdapter;
import com.zendara.cinema.donghu.modle.SeatBean;
import com.zendara.cinema.donghu.modle.SeatInfoBean;
import com.zendara.cinema.donghu.modle.SeatTipsBean;
import com.zendara.cinema.donghu.modle.SelectBean;
import com.zendara.cinema.donghu.modle.ShowsBean;
import com.zendara.cinema.donghu.utils.AuthUtils;
import com.zendara.cinema.donghu.utils.CommonUtil;
import com.zendara.cinema.donghu.utils.JsonUtils;
import com.zendara.cinema.donghu.utils.ToastSingleton;
import com.zendara.cinema.donghu.utils.http.GetRequest;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.views.ZendaRaDialog;
import com.zendara.cinema.donghu.views.SeatTable;
import com.zendara.cinema.donghu.views.SessionPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeatSelectActivity extends BaseActivity implements View.OnClickListener {

    TextView playTimeView;
    private TextView confirmView;
    private RecyclerView seatListView;
    private SeatTipsAdapter selectedAdapter;
    SeatTable seatTable;

    /**
     * Parallel lists: onClick reads tips at each index of seatNos, so tips must be at least as
     * long and in the same order.
     */
    List<String> seatNos = new ArrayList<>();
    List<SeatTipsBean> tips = new ArrayList<>();

    private List<ShowsBean> sessions;
    /**
     * Kept as an int here but sent as a String to SeatConfirmActivity.
     */
    int scheduleId;
    /**
     * Stays 0 until SeatConfirmActivity returns an order_id; a non-zero value makes confirmBack
     * ask before leaving.
     */
    int resultOrderId;

    // 启动选座界面，传递影片和场次参数
    public static void start(Context context, SelectBean bean, String timeInfo, int scheduleId){
        Intent intent = new Intent(context, SeatSelectActivity.class);
        intent.putExtra("schedule_id", scheduleId);
        intent.putExtra("film_name", bean.getName());
        // The cast compiles for any List, but the list at runtime must implement Serializable or
        // this line throws ClassCastException.
        intent.putExtra("session", (Serializable) bean.getmBeanList());
        intent.putExtra("film_info", timeInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_select_seat);
        setTopBarTitle("选择座位");

        confirmView = (TextView) findViewById(R.id.tv_seat_confirm);
        seatListView = (RecyclerView) findViewById(R.id.rv_seat);
        TextView changeView = (TextView) findViewById(R.id.tv_seat_change);
        playTimeView = (TextView) findViewById(R.id.tv_seat_playTime);
        TextView filmNameView = (TextView) findViewById(R.id.tv_seat_filmName);
        seatTable = (SeatTable) findViewById(R.id.seatTable);

        changeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // Confirm starts disabled; refreshSelected enables it once at least one seat tip exists.
        confirmView.setClickable(false);
        confirmView.setBackgroundColor(getResources().getColor(R.color.button_unavailable));

        // Defaults to 0 when the extra is missing.
        scheduleId = getIntent().getIntExtra("schedule_id", 0);
        // An unchecked cast of the list that start put in the Intent.
        sessions = (List<ShowsBean>) getIntent().getSerializableExtra("session");

        filmNameView.setText(getIntent().getStringExtra("film_name"));
        playTimeView.setText(getIntent().getStringExtra("film_info"));

        loadSeats();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads only for an Intent whose "time_over" extra equals "time_over"; other Intents
        // that reach this activity through onNewIntent change nothing.
        if ("time_over".equals(intent.getStringExtra("time_over"))){
            reloadSeats();
        }
    }

    // 接口请求处理 获取座位信息
    private void loadSeats() {
        // Tagged and bound to this activity's loading state; the response goes to
        // SeatSelectCallback.
        GetRequest request = HttpUtils.get("http://cinema-api.example/api/plan-site")
                .tag(this)
                .param("schedule_id", String.valueOf(scheduleId))
                .loading(this);
        request.execute(new SeatSelectCallback(this));
    }

    final void reloadSeats() {
        // The selection state is cleared before the reload so old seat numbers and tips cannot mix
        // with the new map.
        tips.clear();
        seatNos.clear();
        seatTable.clearSelected();
        loadSeats();
        // Runs right away rather than after the reload, so the emptied list shows and confirm is
        // disabled at once.
        refreshSelected();
    }

    //   显示座位信息
    void showSeats(final SeatBean info) {
        // An empty seat map returns early and leaves the table as it was.
        if (info.getSites().size() == 0){
            return;
        }

        int rows = info.getSites().size();
        // The column count comes from the first row, so the grid is treated as rectangular; 10
        // rows of 16 seats give setTableSize(10, 16).
        int cols = info.getSites().get(0).size();

        seatTable.setSeatData(info.getSites());
        // Caps the number of seats that can be selected at the schedule's limit_num.
        seatTable.setMaxSelected(info.getLimit_num());
        seatTable.setSeatChecker(new SeatTableListener(this, info));

        seatTable.setTableSize(rows, cols);
    }

    final void refreshSelected() {
        // The first call builds the horizontal layout manager and the adapter over tips; later
        // calls only notify the adapter of changes.
        if (selectedAdapter == null){
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            seatListView.setLayoutManager(layoutManager);

            selectedAdapter = new SeatTipsAdapter(tips, R.layout.item_selected_seat);
            seatListView.setAdapter(selectedAdapter);
            selectedAdapter.setOnItemClickListener(new SeatTipClickListener(this));
        }else {
            selectedAdapter.notifyDataSetChanged();
        }

        if (tips.size() > 0){
            confirmView.setBackgroundResource(R.drawable.selector_app);
            confirmView.setClickable(true);
        }else {
            confirmView.setBackgroundColor(getResources().getColor(R.color.button_unavailable));
            confirmView.setClickable(false);
        }
    }

    // 确认座位选择前往确认订单界面或者切换场次
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_seat_change:
                showChangeSession();
                break;
            case R.id.tv_seat_confirm:
                // A logged-out user is sent to AuthActivity and the current selection is kept.
                if (AuthUtils.isLogout()){
                    AuthActivity.start(this);
                }else {
                    List<SeatInfoBean> seatInfos = new ArrayList<>();
                    // Builds one SeatInfoBean per selected seat; two selected seats give two
                    // beans, each with its seat number plus the row and column from the matching
                    // tip.
                    for (int index = 0; index < seatNos.size(); index++) {
                        SeatInfoBean info = new SeatInfoBean();
                        info.setSeatNo(seatNos.get(index));
                        info.setRow(tips.get(index).getRow());
                        info.setCol(tips.get(index).getColum());
                        seatInfos.add(info);
                    }
                    Intent intent = new Intent(SeatSelectActivity.this, SeatConfirmActivity.class);
                    // Sent as a String because SeatConfirmActivity reads it with getStringExtra.
                    intent.putExtra("schedule_id", String.valueOf(scheduleId));
                    intent.putExtra("seat_infos", JsonUtils.object2json(seatInfos));
                    // Uses request code 1, but onActivityResult checks only the result code and
                    // the data.
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    // 切换场次时的处理，过滤选择的场次
    private void showChangeSession() {
        boolean hasSession = false;
        // The removals below act on the list returned by CommonUtil.cloneTo, not on sessions
        // directly.
        List<ShowsBean> showsBeanList = CommonUtil.cloneTo(sessions);
        Exterior:
        for (int showIndex = 0; showIndex < showsBeanList.size(); showIndex++) {
            for (int planIndex = 0; planIndex < showsBeanList.get(showIndex).getPlist().size(); planIndex++) {
                // 移除当前的场次
                if (scheduleId == showsBeanList.get(showIndex).getPlist().get(planIndex).getSchedule_id()) {
                    showsBeanList.get(showIndex).getPlist().remove(planIndex);
                    break Exterior;
                }
            }
        }

        Exterior:
        for (int showIndex = 0; showIndex < showsBeanList.size(); showIndex++) {
            for (int planIndex = 0; planIndex < showsBeanList.get(showIndex).getPlist().size(); planIndex++) {
                // 是否还有其他场次
                if (showsBeanList.get(showIndex).getPlist().size() != 0) {
                    hasSession = true;
                    break Exterior;
                }
            }
        }

        if (!hasSession) {
            ToastSingleton.getSingleton().showToast("暂无其他场次");
        } else {
            SessionPopupWindow window = new SessionPopupWindow(this, showsBeanList);
            window.show(getWindow().getDecorView());
            // The popup receives the filtered copy, so the current schedule cannot be picked
            // again.
            window.setSessionSelectListener(new ScheduleSelectListener(this, showsBeanList));
        }
    }

    // 确认订单界面获取订单id
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null){
            // The order id is read as an int, defaulting to 0, which confirmBack treats as no
            // order.
            resultOrderId = data.getIntExtra("order_id", 0);
        }
    }

    @Override
    public void goBack() {
        // The top-bar back button and the hardware back key share confirmBack.
        confirmBack();
    }

    @Override
    public void onBackPressed() {
        confirmBack();
    }

    private void confirmBack() {
        // Leaving after an order was created asks for confirmation; the confirm button runs
        // SeatSelectCancelListener.
        if (resultOrderId != 0){
            new ZendaRaDialog(this)
                    .setMessage("返回后，当前选中的座位将不再保留")
                    .setCancelText("继续选座")
                    .setConfirmText("返回")
                    .setConfirmListener(new SeatSelectCancelListener(SeatSelectActivity.this))
                    .show();
        }else {
            // With no order, both back paths fall through to the default back behaviour.
            super.onBackPressed();
        }
    }
}
