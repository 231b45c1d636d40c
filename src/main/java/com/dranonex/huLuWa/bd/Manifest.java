/*
 * Holds the push provider write-permission string tied to this package.
 */
package com.dranonex.huLuWa.bd;

public final class Manifest {
  public static final class permission {
    public static final String bd="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.dranonex.huLuWa.bd";
  }
}
