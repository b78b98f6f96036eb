/*
 * Extends RobolectricTestRunner and changes only the instrumentation configuration it builds for
 * each test method.
 */
package com.zendara.cinema.donghu;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, leaving the backend stand-in to the JVM's own class loader: the test classes under
 * native graphics run in a sandbox of their own, and all sandboxes share the one server and its state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Starts from Robolectric's own configuration for this method and adds one exclusion; if
        // the sandbox acquired the stubserver package, each sandbox would load its own copy of
        // those classes with separate static state.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver").build();
    }
}
