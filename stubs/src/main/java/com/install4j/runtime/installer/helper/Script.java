// Stand-in for install4j's runtime, not install4j: only what the ITR2025 scripts call.
package com.install4j.runtime.installer.helper;

import java.io.Serializable;

public abstract class Script implements Serializable {
  protected abstract Object evaluate(Object[] arguments) throws Exception;
}
