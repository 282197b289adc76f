package com.zenratia.customize.navbar;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service. It handles no events; it only has to be switched on in the
 * system's accessibility settings, where AppClass.isAccessibilitySettingsOn looks for it.
 */
public class NavBarAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
