/*
 * Language service contract that adds nothing to the inherited callback service.
 */
package com.sankuai.sailor.i18n.sdk;

import unnamed.CallbackService;

public interface I18nLanguageService extends CallbackService{

}
