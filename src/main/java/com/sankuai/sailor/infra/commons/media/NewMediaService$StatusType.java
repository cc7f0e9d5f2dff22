/*
 * Declares four media status constants as a plain enum with no fields or methods.
 */
package com.sankuai.sailor.infra.commons.media;

enum NewMediaService$StatusType {
    START,
    COMPLATE,
    ERROR,
    STOP
}
