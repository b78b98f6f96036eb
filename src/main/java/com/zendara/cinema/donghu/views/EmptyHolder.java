/*
 * Holds no state and does nothing; its only member is an empty constructor.
 */
package com.zendara.cinema.donghu.views;

class EmptyHolder {

    EmptyHolder() {
    }
}
