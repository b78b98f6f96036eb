/*
 * Holds a menu id so MainActivity can open that menu's screen later, whenever this runnable is
 * run.
 */
package com.zendara.cinema.donghu.activity;

class MainDelayedTask implements Runnable {

    final MainActivity activity;
    final int menuId;

    MainDelayedTask(MainActivity activity, int menuId) {
        this.activity = activity;
        this.menuId = menuId;
    }

    @Override
    public void run() {
        activity.startMenuActivity(menuId);
    }
}
