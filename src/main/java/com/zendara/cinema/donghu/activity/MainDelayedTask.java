package com.zendara.cinema.donghu.activity;

class MainDelayedTask implements Runnable {

    final MainActivity activity;
    final int position;

    MainDelayedTask(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.startMenuActivity(position);
    }
}
