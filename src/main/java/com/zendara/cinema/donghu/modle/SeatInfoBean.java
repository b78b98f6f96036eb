/*
 * Write-only seat record for an order: it has setters and no getters, so its fields are only read
 * by field access such as JSON conversion.
 */
package com.zendara.cinema.donghu.modle;

/**
 * 下单时提交的座位信息（转为 JSON 作为 seat_infos）
 */
public class SeatInfoBean {

    private String seatNo;
    private int row;
    private int col;

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setCol(int col) {
        this.col = col;
    }
}
