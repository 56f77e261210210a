/*
 * Robolectric shadow for Camera that every AppTest uses. getParameters returns a fresh copy, so a
 * change shows only after setParameters, as on a device. setParameters logs each flash mode in
 * call order, and led() returns the most recent one, or null before any write.
 */
package com.miteren.simpleledtorch.activity;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test shadow: hands out a copy of the parameters on each getParameters, as a device does, and
 * records the flash mode of each setParameters, so that tests see what the LED was switched to.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    /**
     * Synchronized because the strobe thread writes here while the test thread reads; AppTest
     * clears it before each test.
     */
    static final List<String> flashModes = Collections.synchronizedList(new ArrayList<String>());

    @RealObject
    Camera realCamera;

    static String led() {
        return flashModes.isEmpty() ? null : flashModes.get(flashModes.size() - 1);
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        // Camera.Parameters has no public constructor, so it is built by reflection and filled by
        // flattening and unflattening the shadow's parameters.
        Camera.Parameters copy = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                ClassParameter.from(Camera.class, realCamera));
        copy.unflatten(super.getParameters().flatten());
        return copy;
    }

    @Implementation
    @Override
    protected void setParameters(Camera.Parameters parameters) {
        flashModes.add(parameters.getFlashMode());
        super.setParameters(parameters);
    }
}
