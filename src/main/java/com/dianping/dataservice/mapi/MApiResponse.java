/*
 * Response info from an MApi call plus the server's simple message.
 */
package com.dianping.dataservice.mapi;

import com.dianping.dataservice.ResponseInfo;
import com.dianping.model.SimpleMsg;

public interface MApiResponse extends ResponseInfo {
  SimpleMsg message();
}
