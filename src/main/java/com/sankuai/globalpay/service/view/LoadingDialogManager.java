package com.sankuai.globalpay.service.view;

public class LoadingDialogManager {
    public static Object dialogs;
}
