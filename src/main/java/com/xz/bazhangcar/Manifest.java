/*
 * Holds two permission name strings as constants that code can refer to.
 */
package com.xz.bazhangcar;

public final class Manifest {
  public static final class permission {
    public static final String bazhangcar="getui.permission.GetuiService.com.xz.bazhangcar";
    public static final String stop="com.igexin.download.DownloadProvider.stop";
  }
}
