/*
 * Lets the user pick pictures from external storage, grouped by folder, in a grid. initContent
 * sets up the views, then scans on a background thread with ImageScanTask, which gets this
 * activity. loadImages fills the grid from currentDir, and onDirSelected does the same for a
 * folder picked in the DirPopupWindow built by initDirPopup. Selection lives in two static
 * collections that outlive this activity: SelectImgAdapter.selectedPaths holds chosen full paths,
 * and checkedStates maps each grid position of the current folder to its checked flag.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.selectImg.DirPopupWindow;
import com.zendara.cinema.donghu.selectImg.ImageDirBean;
import com.zendara.cinema.donghu.selectImg.SelectImgAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SelectImgActivity extends BaseActivity implements DirPopupWindow.OnDirSelectListener {
    /**
     * SelectImgHandler receives this activity, so code holding the handler can reach the
     * package-visible fields and methods below.
     */
    Handler handler = new SelectImgHandler(this);
    int totalCount = 0;
    private TextView totalCountText;
    private TextView dirNameText;
    private GridView imageGrid;
    private SelectImgAdapter imageAdapter;
    HashSet<String> scannedDirs = new HashSet<>();
    List<ImageDirBean> dirList = new ArrayList<>(); //所有的图片文件夹
    int dirImageCount = 0;
    File currentDir; //当前页面展示的图片文件夹
    String selectType; //选择图片界面类型
    private List<String> fileNames;
    DirPopupWindow dirPopupWindow;
    private int screenHeight;
    RelativeLayout bottomLayout;
    int maxImageCount;

    /**
     * Static and keyed by grid position, so it is only valid for the folder shown last and must be
     * rebuilt whenever the file list changes.
     */
    public static Map<Integer, Boolean> checkedStates = new HashMap<>();

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_select_img);
        showLoading();
        setTopBarTitle("选择图片");
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        selectType = getIntent().getStringExtra("select_type");
        initViews();
        scanImages();
        setListeners();
    }

    private void initViews() {
        imageGrid = (GridView) findViewById(R.id.id_gridView);
        dirNameText = (TextView) findViewById(R.id.id_choose_dir);
        totalCountText = (TextView) findViewById(R.id.id_total_count);
        bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        // Without a select type the screen is in multi-select mode, so the menu shows how many
        // paths are already chosen.
        if (null == selectType)
            showMenuText("选择(" + SelectImgAdapter.selectedPaths.size() + ")");
    }

    private void scanImages() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //是否有SD卡
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        // The scan runs off the main thread, so the grid is empty until loadImages runs.
        new Thread(new ImageScanTask(this)).start();
    }

    private void setListeners() {
        bottomLayout.setOnClickListener(new PopupOpenListener(this));
    }

    /**
     * Needs currentDir set beforehand, and if it is still null it only shows a toast and leaves
     * the grid empty.
     */
    final void loadImages() {
        if (currentDir == null) {
            Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到", Toast.LENGTH_SHORT).show();
            return;
        }
        fileNames = Arrays.asList(currentDir.list(new ImageFilenameFilter(this))); //list文件名，用当前文件对象(currentDir)调用
        // Each position starts from whether selectedPaths already holds its picture. For example,
        // 12 files give keys 0 to 11, so the map always matches the new list.
        checkedStates.clear();
        for (int i = 0; i < fileNames.size(); i++) {
            checkedStates.put(i, SelectImgAdapter.selectedPaths.contains(currentDir.getAbsolutePath() + "/" + fileNames.get(i)));
        }
        // The last argument is true only when no select type was passed, the same case that shows
        // the selection count in the menu.
        imageAdapter = new SelectImgAdapter(this, fileNames, R.layout.grid_item, currentDir.getAbsolutePath(), selectType == null);
        imageGrid.setAdapter(imageAdapter);
        //设置选择图片的监听
        setAdapterListener();
        //显示总图片数
        totalCountText.setText(totalCount + "张");
    }

    final void initDirPopup() {
        dirPopupWindow = new DirPopupWindow
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (screenHeight * 0.7), //高度为屏幕高度的0.7
                        dirList, //所有图片文件夹
                        LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_dir, null)); //加载popupwindow布局list_dir
        dirPopupWindow.setOnDismissListener(new PopupDismissListener(this));
        //点击popupwindow中的某个文件夹，显示其文件夹对应的图片
        dirPopupWindow.setOnDirSelectListener(this);
    }

    @Override
    public void OnBaseMenuClick(View view) {
        super.OnBaseMenuClick(view);
        // After the base menu handling, the activity closes and leaves the choices in the static
        // selectedPaths.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //设置选择图片的监听
    private void setAdapterListener() {
        imageAdapter.setOnItemSelectListener(new ImageSelectListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With request code 1, whatever the result code, the menu count and grid are redrawn from
        // selectedPaths, since the other screen may have changed it.
        if (requestCode == 1) {
            showMenuText("选择(" + SelectImgAdapter.selectedPaths.size() + ")");
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDirSelected(ImageDirBean imageDir) {
        // 更新currentDir路径和所有路径集合, 更新目录按钮和gridview,更新目录数量,关闭目录弹窗
        currentDir = new File(imageDir.getPath());
        // Uses DirFilenameFilter here, whereas loadImages uses ImageFilenameFilter.
        fileNames = Arrays.asList(currentDir.list(new DirFilenameFilter(this)));
        checkedStates.clear();
        for (int i = 0; i < fileNames.size(); i++) {
            checkedStates.put(i, SelectImgAdapter.selectedPaths.contains(currentDir.getAbsolutePath() + "/" + fileNames.get(i)));
        }
        imageAdapter = new SelectImgAdapter(this, fileNames, R.layout.grid_item, currentDir.getAbsolutePath(), selectType == null);

        imageGrid.setAdapter(imageAdapter);
        //设置选择图片的监听
        setAdapterListener();
        // The count comes from the folder bean, so after a pick the label shows this folder's
        // total.
        totalCountText.setText(imageDir.getCount() + "张");
        dirNameText.setText(imageDir.getName());
        // Relies on initDirPopup having already run, because dirPopupWindow is otherwise null.
        dirPopupWindow.dismiss();
    }
}
