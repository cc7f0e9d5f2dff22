// Stands in for Yoga's YogaConfig: the settings shared by a tree of nodes (none are set here).
package com.facebook.yoga;

public class YogaConfig {
}
