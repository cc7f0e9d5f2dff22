package com.sankuai.titans.protocol.webcompat.elements;

/**
 * A button of the title bar was pressed.
 */
public interface OnOptionsItemSelectedListener {
    void onOptionsItemSelected();
}
