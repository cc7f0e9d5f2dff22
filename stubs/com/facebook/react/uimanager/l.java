// Stands in for React Native's UI operation queue (UIViewOperationQueue, under its shrunk name):
// the queue that a shadow node's extra updates are collected for; no member is called here.
package com.facebook.react.uimanager;

public class l {
}
