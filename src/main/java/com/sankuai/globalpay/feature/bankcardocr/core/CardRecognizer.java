/*
 * The two implementations shown report to the collector either through offerResult with a number
 * or through signal.
 */
package com.sankuai.globalpay.feature.bankcardocr.core;

import com.sankuai.globalpay.feature.bankcardocr.bean.ScanFrame;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.ResultCollector;

public interface CardRecognizer<T extends ScanFrame> {

    void recognize(ScanFrame data, ResultCollector sourceCollector);

}
