/*
 * Replaces AccessibilityNodeInfo's search by view id and search by text with one recursive walk
 * from the real node. Each call fills a new list, in depth-first order with each parent before its
 * children.
 */
package com.nornelia.cmclean;

import android.view.accessibility.AccessibilityNodeInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's AccessibilityNodeInfo, plus the searches a device's accessibility service makes in
 * a window (Robolectric has no system to ask): the nodes under this one, itself included, whose
 * view id is the given one, or whose text holds the given text, ignoring case.
 */
@Implements(AccessibilityNodeInfo.class)
public class HostShadowAccessibilityNodeInfo extends ShadowAccessibilityNodeInfo {

    @RealObject
    private AccessibilityNodeInfo real;

    @Implementation
    protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String viewId) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        collect(real, viewId, false, found);
        return found;
    }

    @Implementation
    protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
        List<AccessibilityNodeInfo> found = new ArrayList<>();
        // The key is lowercased once here, and each node's text is lowercased in collect. So
        // "force" matches both "Force stop" and "Force stop?".
        collect(real, text.toLowerCase(), true, found);
        return found;
    }

    private static void collect(AccessibilityNodeInfo node, String key, boolean byText, List<AccessibilityNodeInfo> found) {
        CharSequence value = byText ? node.getText() : node.getViewIdResourceName();
        // A view id must match exactly. A node without text or id is not added, but its children
        // are still searched.
        if (value != null && (byText ? value.toString().toLowerCase().contains(key) : value.toString().equals(key))) {
            found.add(node);
        }
        // Children are visited in index order. In a details page [label, Force stop], searching
        // for the force-stop id finds only the second child.
        for (int i = 0; i < node.getChildCount(); i++) {
            collect(node.getChild(i), key, byText, found);
        }
    }
}
