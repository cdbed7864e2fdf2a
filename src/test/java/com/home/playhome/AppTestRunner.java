/*
 * Robolectric runner that changes only the class-loader setup: for each test method it copies the
 * default configuration and adds configs.Apis to the classes Robolectric must not instrument.
 */
package com.home.playhome;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The runner of every test and of the start: Robolectric, but configs.Apis stays uninstrumented, so
 * its System.loadLibrary and native methods reach the real libapi_config (java.library.path).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Building from super's configuration keeps every default rule; doNotInstrumentClass takes
        // the fully qualified class name.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentClass("com.home.playhome.configs.Apis")
                .build();
    }
}
