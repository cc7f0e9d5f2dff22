/*
 * Checked IOException subtype that adds no fields or constructors of its own.
 */
package com.meituan.android.internationalBase.retrofit;

import java.io.IOException;

public class PayBaseRequestException extends IOException {
}
