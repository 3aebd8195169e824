/*
 * A checked exception that carries only a reason message.
 */
package com.ky.framework.billing;

public class IllegalStateCheckException extends Exception {
  public IllegalStateCheckException(String reason) {
      super(reason);
  }
}
