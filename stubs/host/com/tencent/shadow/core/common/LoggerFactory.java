/*
 * Stand-in for the Shadow plugin framework's host library, which no registry here serves: only
 * the members this project calls, written from their callers.
 */
package com.tencent.shadow.core.common;

public final class LoggerFactory {

    private static volatile ILoggerFactory sFactory;

    public static void setILoggerFactory(ILoggerFactory factory) {
        sFactory = factory;
    }

    /**
     * Messages go to System.out until a factory is set.
     */
    public static Logger getLogger(String name) {
        ILoggerFactory factory = sFactory;
        if (factory != null) {
            return factory.getLogger(name);
        }
        return msg -> System.out.println(name + ": " + msg);
    }
}
