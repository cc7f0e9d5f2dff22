/*
 * An IOException subtype with no added fields, methods or constructors.
 */
package com.sankuai.meituan.mapsdk.mapcore.net;

import java.io.IOException;

public final class BusinessException extends IOException {}
