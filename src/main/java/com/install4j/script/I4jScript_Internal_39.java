/*
 * Uninstaller condition called with a directory: it deletes the regular files directly inside it
 * unless its path marks it as an install4j folder or a kept data folder, then reports whether it
 * is the ITR2025 root.
 */
package com.install4j.script;

import com.install4j.api.actions.UninstallAction;
import com.install4j.api.context.UninstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

import java.io.File;

public class I4jScript_Internal_39 extends Script {
  private static final long serialVersionUID = 1L;

  private boolean eval(UninstallerContext context, UninstallAction action, File component) throws Exception {
    // Substring matches on the absolute path also catch nested folders, so anything beneath a
    // .install4j, aplicacao, gravadas or transmitidas folder keeps its files.
    boolean folderInstall4j = component.getAbsolutePath().indexOf(".install4j") != -1;
    boolean folderFiscal = component.getAbsolutePath().indexOf("aplicacao") != -1
        || component.getAbsolutePath().indexOf("gravadas") != -1
        || component.getAbsolutePath().indexOf("transmitidas") != -1;
    // Only the folder's own name is compared, ignoring case, so itr2025 also counts.
    boolean folderRoot = component.getName().equalsIgnoreCase("ITR2025");

    // Delete the plain files in this folder unless it belongs to install4j or to the kept data folders
    if (!folderInstall4j && !folderFiscal) {
      File[] arquivos = component.listFiles();
      for(int i = 0; i < arquivos.length; i++) {
        // Only regular files are removed; subdirectories stay in place.
        if(arquivos[i].isFile() && arquivos[i].exists()){
          arquivos[i].delete();
        }
      }
      
    }
    // True only for the root folder when its path matches no kept folder.
    if (!folderInstall4j && !folderFiscal && folderRoot) return true;
    else return false;
  }

  protected Object evaluate(Object[] arguments) throws Exception {
    return PrimitiveWrapper.wrap(eval((UninstallerContext) arguments[0], (UninstallAction) arguments[1], (File) arguments[2]));
  }

}
