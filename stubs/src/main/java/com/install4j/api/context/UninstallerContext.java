// Stand-in for install4j's runtime, not install4j: only what the ITR2025 scripts call.
package com.install4j.api.context;

public interface UninstallerContext {
  Object getVariable(String name);
}
