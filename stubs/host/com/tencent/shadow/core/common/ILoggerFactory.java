/*
 * Stand-in for the Shadow plugin framework's host library, which no registry here serves: only
 * the members this project calls, written from their callers.
 */
package com.tencent.shadow.core.common;

public interface ILoggerFactory {
    Logger getLogger(String name);
}
