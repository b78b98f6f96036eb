/*
 * Gives the back area the same width as the menu view. showMenuText posts it so it runs after
 * layout.
 */
package com.zendara.cinema.donghu.activity;

/**
 * 使返回区域与菜单同宽
 */
class BaseMenuWidthTask implements Runnable {
    final BaseActivity base;

    BaseMenuWidthTask(BaseActivity base) {
        this.base = base;
    }

    @Override
    public void run() {
        // Before layout getWidth() returns 0, which is why this is posted instead of run directly.
        base.backView.getLayoutParams().width = base.menuView.getWidth();
        base.backView.requestLayout();
    }
}
