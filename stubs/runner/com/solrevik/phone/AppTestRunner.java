/*
 * Part of the phone stand-in (stubs/): the Robolectric runner that the tests and the start use.
 * It starts the replacement trading server (stubs/server) outside Robolectric's sandbox, once per
 * JVM, and keeps the server's classes out of the sandbox so that a test and the server share them.
 */
package com.solrevik.phone;

import com.solrevik.stubserver.StubServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            StubServer.ensureStarted();
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.solrevik.stubserver")
                .build();
    }
}
