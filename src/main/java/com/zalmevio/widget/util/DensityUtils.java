package com.zalmevio.widget.util;

/**
 * Same conversions as DensityUtil, under the name some callers use.
 */
public class DensityUtils extends DensityUtil {
}
