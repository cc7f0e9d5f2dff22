package com.sankuai.android.diagnostics;

public class DiagnosticSettings {
    public static Object instance;
}
