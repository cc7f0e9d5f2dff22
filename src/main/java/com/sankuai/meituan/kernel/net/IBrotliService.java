package com.sankuai.meituan.kernel.net;

import java.io.File;
import java.io.IOException;

public interface IBrotliService {
    /**
     * 解压brotli格式的文件
     *
     * @param inputFile        需要解压的 brotli 文件
     * @param outputFile       输出文件
     */
    int unzipBrotliFile(File inputFile, File outputFile);

    /**
     * Only the message reaches IOException; the code argument is not stored anywhere.
     */
    class BrotliException extends IOException {
        public BrotliException(int code, String message) {
            super(message);
        }
    }
}
