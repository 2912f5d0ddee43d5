// Stand-in for install4j's runtime, not install4j: only what the ITR2025 scripts call.
package com.install4j.api.context;

public interface InstallerContext {
  Object getVariable(String name);

  boolean getBooleanVariable(String name);

  boolean isConsole();

  String getMessage(String key, Object[] arguments);

  String getApplicationName();
}
