/*
 * Four campaign event kinds: SHOW, CLICK, INSTALL and ACTIVE.
 */
package com.nq.sdk;

public enum Event {
    SHOW, CLICK, INSTALL, ACTIVE
}
