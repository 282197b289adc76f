/*
 * Declares screen height and width queries that return float values.
 */
package com.zenratia.customize.navbar.ads;

public interface ScreenInterface {
    float getHeight();
    float getWidth();
}
