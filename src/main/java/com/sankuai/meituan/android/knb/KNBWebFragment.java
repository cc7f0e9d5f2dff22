/*
 * A support fragment that keeps its start arguments in its own field.
 */
package com.sankuai.meituan.android.knb;

public class KNBWebFragment extends android.support.v4.app.Fragment {
    private android.os.Bundle arguments;

    public void setArguments(android.os.Bundle arguments) {
        this.arguments = arguments;
    }
}
