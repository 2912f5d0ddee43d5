// Stand-in for install4j's runtime, not install4j: only what the ITR2025 scripts call.
package com.install4j.runtime.util;

public class PrimitiveWrapper {
  public static Object wrap(boolean value) {
    return Boolean.valueOf(value);
  }
}
