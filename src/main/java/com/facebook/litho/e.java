package com.facebook.litho;

import android.view.View;

/**
 * Stands in for Litho's ClickEvent: a is the clicked view.
 */
public class e {
    public View a;
}
