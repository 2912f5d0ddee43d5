// Stand-in for install4j's runtime, not install4j: the host's part of starting one script.
package com.install4j.runtime.installer.helper;

import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.screens.Console;

import javax.swing.JTextArea;
import java.io.File;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

// The installer or uninstaller context over a map of variables, which evaluates a script as the host does.
public class ScriptRunner implements InstallerContext, UninstallerContext {
  private final boolean console;
  private final Map<String, Object> variables;

  public ScriptRunner(boolean console, Map<String, Object> variables) {
    this.console = console;
    this.variables = variables;
  }

  public Object getVariable(String name) {
    return variables.get(name);
  }

  public boolean getBooleanVariable(String name) {
    return Boolean.TRUE.equals(variables.get(name));
  }

  public boolean isConsole() {
    return console;
  }

  public String getMessage(String key, Object[] arguments) {
    String text = ResourceBundle.getBundle("com.install4j.runtime.installer.helper.messages").getString(key);
    return MessageFormat.format(text, arguments);
  }

  /**
   * This stub always returns the fixed name ITR2025, which the console welcome test checks for. A
   * real install4j context returns the application name set in the project.
   */
  public String getApplicationName() {
    return "ITR2025";
  }

  // Hands each parameter of the script's eval what the host gives it; no script reads the action, screen or form.
  public Object evaluate(String scriptName, File folder) throws Exception {
    Class<?> type = Class.forName("com.install4j.script." + scriptName);
    Method eval = null;
    for (Method method : type.getDeclaredMethods()) {
      if (method.getName().equals("eval")) eval = method;
    }
    Class<?>[] parameters = eval.getParameterTypes();
    Object[] arguments = new Object[parameters.length];
    for (int i = 0; i < parameters.length; i++) {
      if (parameters[i] == InstallerContext.class || parameters[i] == UninstallerContext.class) arguments[i] = this;
      else if (parameters[i] == Console.class) arguments[i] = new Console();
      else if (parameters[i] == JTextArea.class) arguments[i] = new JTextArea();
      else if (parameters[i] == File.class) arguments[i] = folder;
    }
    Script script = (Script) type.getDeclaredConstructor().newInstance();
    return script.evaluate(arguments);
  }

  public static void main(String[] args) throws Exception {
    boolean console = false;
    String scriptName = null;
    File folder = null;
    Map<String, Object> variables = new HashMap<>();
    for (String arg : args) {
      int equals = arg.indexOf('=');
      if (arg.equals("-c")) console = true;
      else if (scriptName == null) scriptName = arg;
      else if (equals != -1) variables.put(arg.substring(0, equals), value(arg.substring(equals + 1)));
      else folder = new File(arg);
    }
    if (scriptName == null) {
      System.out.println("usage: ScriptRunner [-c] I4jScript_Internal_NN [name=value]... [folder]");
      return;
    }
    System.out.println(new ScriptRunner(console, variables).evaluate(scriptName, folder));
  }

  private static Object value(String text) {
    if (text.equals("true") || text.equals("false")) return Boolean.valueOf(text);
    try {
      return Integer.valueOf(text);
    } catch (NumberFormatException e) {
      return text;
    }
  }
}
