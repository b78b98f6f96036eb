/*
 * Registers a listener on the location singleton and checks that it receives success, the city and
 * a longitude-latitude pair. The same values must afterwards come back from the getters.
 */
package com.zendara.cinema.donghu.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zendara.cinema.donghu.AppTestBase;
import com.zendara.cinema.donghu.utils.LocationSingleton;

import org.junit.Test;

public class LocationSingletonTest extends AppTestBase {

    @Test
    public void reportsTheCityAndCoordinates() {
        // A three-slot array lets the lambda store its arguments, because captured locals must be
        // effectively final.
        Object[] fix = new Object[3];
        LocationSingleton location = LocationSingleton.getSingleton();
        location.setLocationListener((lonLat, city, state) -> {
            fix[0] = lonLat;
            fix[1] = city;
            fix[2] = state;
        });
        waitUntil(() -> fix[0] != null);
        assertEquals(LocationSingleton.SUCCESS, fix[2]);
        assertEquals("武汉", fix[1]);
        // The pair is longitude first, then latitude.
        assertArrayEquals(new double[]{114.3755, 30.5589}, (double[]) fix[0], 1e-9);
        assertEquals("武汉", location.getCity());
        assertArrayEquals(new double[]{114.3755, 30.5589}, location.getLocation(), 1e-9);
    }
}
