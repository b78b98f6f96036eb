/*
 * Lets the user crop a chosen picture and upload it as their avatar. The image path comes from the
 * "image_path" extra and is loaded into ClipImageLayout. Tapping "完成" clips the visible area and
 * shrinks it to about 1 MB of JPEG if needed. It then writes the result to a file with
 * CommonUtil.bitmap2File and posts that file as "img". UserIconCallback handles the reply.
 */
package com.zendara.cinema.donghu.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.zendara.cinema.donghu.R;
import com.zendara.cinema.donghu.utils.CommonUtil;
import com.zendara.cinema.donghu.utils.http.HttpUtils;
import com.zendara.cinema.donghu.utils.http.PostRequest;
import com.zendara.cinema.donghu.views.ImageClip.ClipImageLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 更改头像
 */
public class ChangeUserIconActivity extends BaseActivity {

    ClipImageLayout clipLayout;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        attachContentLayout(R.layout.activity_change_user_icon);
        clipLayout = (ClipImageLayout) findViewById(R.id.img_clipImage);
        setTopBarTitle("选择头像");
        showMenuText("完成");

        String iconPath = getIntent().getStringExtra("image_path");
        clipLayout.setClipImage(iconPath);
    }

    @Override
    public void OnBaseMenuClick(View view) {
        super.OnBaseMenuClick(view);
        Bitmap bitmap = clipLayout.clip();
        Bitmap compressBitmap = compressBitmap(bitmap);
        Map<String, File> files = new HashMap<>();
        files.put("img", CommonUtil.bitmap2File(compressBitmap));
        PostRequest request = HttpUtils.post("http://cinema-api.example/api/change-avatar")
                .tag(this)
                .files(files)
                .loading(this);
        request.execute(new UserIconCallback(this));
    }

    /**
     * The bitmap is first encoded as JPEG at quality 100. If that is at most 1024 KB, the original
     * bitmap is returned unchanged. Otherwise the quality drops by 10 (90, 80, ...) until the
     * encoding is at most 1024 KB, and that encoding is decoded into a new bitmap. For example,
     * 3000 KB at 100 is tried again at 90, then 80, and so on. KB values use integer division, so
     * 1024.9 KB passes.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 1024) {
            while (baos.toByteArray().length / 1024 > 1024) { //循环判断如果压缩后图片是否大于1024kb,大于继续压缩
                baos.reset();//重置baos即清空baos
                options -= 10;//每次都减少10
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            }
            bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);//把压缩后的数据生成图片
        }
        return bitmap;
    }

}
