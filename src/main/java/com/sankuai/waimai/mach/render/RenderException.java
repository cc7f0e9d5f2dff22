/*
 * Unchecked exception with no message, cause or fields of its own.
 */
package com.sankuai.waimai.mach.render;

public class RenderException extends RuntimeException{
}
