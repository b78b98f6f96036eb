/*
 * An empty package-private class with no fields or methods.
 */
package com.zendara.cinema.donghu.adapter;

class Placeholder {
}
