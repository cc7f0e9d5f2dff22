/*
 * Sends email-suffix suggestion events to login analytics for the fragment's activity. A tapped
 * suffix is reported with its text, and the suggestion list appearing is reported as a view.
 */
package com.meituan.passport.oversea.login.fragment;

import com.meituan.passport.oversea.utils.LoginAnalytics;
import com.meituan.passport.oversea.view.PassportInput;

class BusinessPreCheckInputListener implements PassportInput.EmailSuffixCallback {
    final BusinessPreCheckFragment fragment;

    public BusinessPreCheckInputListener(BusinessPreCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clickItem(String item) {
        LoginAnalytics.getInstance().reportEmailSuffixClick(this.fragment.getActivity(), item);
    }

    @Override
    public void show() {
        LoginAnalytics.getInstance().reportUserTypeView(this.fragment.getActivity());
    }
}
