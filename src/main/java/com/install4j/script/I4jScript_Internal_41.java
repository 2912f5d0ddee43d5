/*
 * Uninstall action condition that is true when tipoDesinstalacao holds the integer 1, the
 * counterpart of the check for 0.
 */
package com.install4j.script;

import com.install4j.api.actions.UninstallAction;
import com.install4j.api.context.UninstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_41 extends Script {
  private static final long serialVersionUID = 1L;

  private boolean eval(UninstallerContext context, UninstallAction action) throws Exception {
    // Cast and unboxed as an Integer; a value of 0 or any other number gives false.
    if ((Integer) context.getVariable("tipoDesinstalacao") == 1) return true;
    else return false;
  }

  protected Object evaluate(Object[] arguments) throws Exception {
    return PrimitiveWrapper.wrap(eval((UninstallerContext) arguments[0], (UninstallAction) arguments[1]));
  }

}
