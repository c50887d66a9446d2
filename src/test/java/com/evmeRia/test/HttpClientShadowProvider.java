/*
 * Forwards Robolectric's shadow-provider calls to a single shadows-httpclient Shadows instance.
 */
package com.evmeRia.test;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.shadows.httpclient.Shadows;

import java.util.Collection;
import java.util.Map;

/**
 * Registers shadows-httpclient 4.12.2 (FakeHttp) with Robolectric 4.18.1, whose ShadowProvider
 * gained reset(ClassTracker).
 */
public class HttpClientShadowProvider implements ShadowProvider {
    private final Shadows shadows = new Shadows();

    @Override
    public void reset(ClassTracker classTracker) {
        // The ClassTracker is ignored; only the httpclient shadows' own reset runs.
        shadows.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return shadows.getProvidedPackageNames();
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return shadows.getShadows();
    }
}
