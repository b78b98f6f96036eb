/*
 * Exposes a ProgressView's global angle as an animatable Property, so property animators can read
 * it through getCurrentGlobalAngle and write it through setCurrentGlobalAngle.
 */
package com.zendara.cinema.donghu.views;

import android.util.Property;

class AngleProperty extends Property {

    final ProgressView view;

    AngleProperty(ProgressView view, Class type, String name) {
        super(type, name);
        this.view = view;
    }

    @Override
    public Object get(Object object) {
        return getAngle((ProgressView) object);
    }

    @Override
    public void set(Object object, Object value) {
        // The boxed value must be a Float, and the object must be a ProgressView; any other type
        // makes these casts throw ClassCastException.
        setAngle((ProgressView) object, (Float) value);
    }

    public Float getAngle(ProgressView object) {
        return object.getCurrentGlobalAngle();
    }

    public void setAngle(ProgressView object, Float value) {
        object.setCurrentGlobalAngle(value);
    }
}
