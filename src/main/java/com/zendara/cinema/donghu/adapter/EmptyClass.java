/*
 * Declares a package-private class with no members.
 */
package com.zendara.cinema.donghu.adapter;

class EmptyClass {
}
