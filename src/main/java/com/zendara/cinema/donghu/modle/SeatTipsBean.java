/*
 * Mutable record for one chosen seat, pairing its position in the seat map with its row and seat
 * numbers and a label.
 */
package com.zendara.cinema.donghu.modle;

/**
 * 已选座位提示（x、y 为座位图中的位置，row、colum 为排号、座号）
 */
public class SeatTipsBean {

    private String tips;
    /**
     * Position (x, y) and numbering (row, colum) are set independently, and nothing here keeps
     * them consistent.
     */
    private int x;
    private int y;
    private int row;
    private int colum;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColum() {
        return colum;
    }

    public void setColum(int colum) {
        this.colum = colum;
    }
}
