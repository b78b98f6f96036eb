/*
 * Reacts to SelectImgActivity's image grid. It writes the selection count into the menu text and
 * routes a tapped image according to selectType.
 */
package com.zendara.cinema.donghu.activity;

import android.content.Intent;

import com.zendara.cinema.donghu.selectImg.SelectImgAdapter;

class ImageSelectListener implements SelectImgAdapter.OnItemSelectListener {

    final SelectImgActivity activity;

    ImageSelectListener(SelectImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedCountChanged(int currentCount) {
        // The count is wrapped in the label, so 3 gives 选择(3).
        activity.showMenuText("选择(" + currentCount + ")");
    }

    @Override
    public void onItemClick(int position, String mDirPath, String imgName) {
        // With no selectType, the tap opens a preview of that folder at the tapped position, with
        // request code 1. Otherwise the joined path, such as /a/b plus c.jpg giving /a/b/c.jpg,
        // goes to ChangeUserIconActivity.
        if (activity.selectType == null) {
            Intent intent = new Intent(activity, ShowSelectImgActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("mDirPath", mDirPath);
            activity.startActivityForResult(intent, 1);
        } else {
            String mImgPath = mDirPath + "/" + imgName;
            Intent intent = new Intent(activity, ChangeUserIconActivity.class);
            intent.putExtra("image_path", mImgPath);
            activity.startActivity(intent);
        }

    }
}
