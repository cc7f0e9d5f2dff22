/*
 * Declares setters for padding, margin and border width, each taking four int values.
 */
package com.sankuai.litho;

public abstract interface Spacing2 {
    public abstract void setPadding(int pos, int flag, int borderRadiusX, int borderRadiusY);

    public abstract void setMargin(int rotationAccuracy, int x, int y, int z);

    public abstract void setBorderWidth(int l, int t, int r, int b);
}
