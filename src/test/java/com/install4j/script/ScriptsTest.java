/*
 * Runs compiled scripts through the stub ScriptRunner and checks the boolean each one returns when
 * a variable, the console flag or the OS name is set one way and then the other. The runner stands
 * in as the installer or uninstaller context over a fixed variable map. The helpers change
 * JVM-wide state (os.name, System.in, System.out) for one evaluation and put it back in finally
 * blocks. The uninstall test builds a folder tree in a JUnit temp directory and checks which files
 * the script removes.
 */
package com.install4j.script;

import com.install4j.runtime.installer.helper.ScriptRunner;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ScriptsTest {

  /**
   * Uses a non-console runner and passes null as the folder, so any File parameter of the script's
   * eval receives null.
   */
  private static Object run(String script, Map<String, Object> variables) throws Exception {
    return new ScriptRunner(false, variables).evaluate(script, null);
  }

  /**
   * The os.name value is swapped only for this one evaluation, so each script sees the OS name
   * that its test asks for.
   */
  private static Object onOs(String osName, String script, Map<String, Object> variables) throws Exception {
    String before = System.getProperty("os.name");
    System.setProperty("os.name", osName);
    try {
      return run(script, variables);
    } finally {
      System.setProperty("os.name", before);
    }
  }

  @Test
  void updateActionRunsOnlyOnConfirmedUpdate() throws Exception {
    // getBooleanVariable treats a missing key as false, so the empty map covers the unset case.
    assertEquals(true, run("I4jScript_Internal_29", Map.of("sys.confirmedUpdateInstallation", true)));
    assertEquals(false, run("I4jScript_Internal_29", Map.of()));
  }

  @Test
  void textAreasShowOnlyOutsideConsoleMode() throws Exception {
    // All three scripts share one rule: they return true with a non-console runner and false with
    // a console runner.
    for (String script : new String[]{"I4jScript_Internal_30", "I4jScript_Internal_34", "I4jScript_Internal_35"}) {
      assertEquals(true, new ScriptRunner(false, Map.of()).evaluate(script, null));
      assertEquals(false, new ScriptRunner(true, Map.of()).evaluate(script, null));
    }
  }

  /**
   * The answers must be in place before evaluate runs, because the stub Console wraps System.in
   * when it is constructed inside evaluate. The PrintStream flushes automatically, so every prompt
   * reaches shown before the caller reads it.
   */
  private static Object welcome(String answers, ByteArrayOutputStream shown) throws Exception {
    InputStream in = System.in;
    PrintStream out = System.out;
    System.setIn(new ByteArrayInputStream(answers.getBytes()));
    System.setOut(new PrintStream(shown, true));
    try {
      return new ScriptRunner(true, Map.of()).evaluate("I4jScript_Internal_31", null);
    } finally {
      System.setIn(in);
      System.setOut(out);
    }
  }

  @Test
  void consoleWelcomeAsksWithApplicationName() throws Exception {
    ByteArrayOutputStream shown = new ByteArrayOutputStream();
    // The stub's askOkCancel rejects "maybe" and prints the prompt again, then "ok" returns true,
    // so exactly two prompt lines are printed. The first prompt contains ITR2025, the name the
    // runner gives.
    assertEquals(true, welcome("maybe\nok\n", shown));
    String[] questions = shown.toString().split("\n");
    assertEquals(2, questions.length);
    assertTrue(questions[0].contains("ITR2025"));
    // "c" is read as cancel and gives false on the first prompt.
    assertEquals(false, welcome("c\n", new ByteArrayOutputStream()));
  }

  @Test
  void screenSkippedOnConfirmedUpdate() throws Exception {
    assertEquals(false, run("I4jScript_Internal_32", Map.of("sys.confirmedUpdateInstallation", true)));
    assertEquals(true, run("I4jScript_Internal_32", Map.of()));
  }

  @Test
  void actionRunsOnlyWithoutResponseFile() throws Exception {
    assertEquals(true, run("I4jScript_Internal_33", Map.of()));
    // Any value for sys.responseFile turns the action off, not only true.
    assertEquals(false, run("I4jScript_Internal_33", Map.of("sys.responseFile", "/tmp/response.varfile")));
  }

  @Test
  void programGroupCreatedUnlessDisabled() throws Exception {
    assertEquals(true, run("I4jScript_Internal_36", Map.of()));
    assertEquals(false, run("I4jScript_Internal_36", Map.of("sys.programGroupDisabled", true)));
  }

  @Test
  void desktopLinkCreatedOnlyWhenChosen() throws Exception {
    assertEquals(true, run("I4jScript_Internal_37", Map.of("createDesktopLinkAction", true)));
    assertEquals(false, run("I4jScript_Internal_37", Map.of("createDesktopLinkAction", false)));
  }

  @Test
  void actionRunsOnWindowsOnly() throws Exception {
    assertEquals(true, onOs("Windows 11", "I4jScript_Internal_38", Map.of()));
    assertEquals(false, onOs("Linux", "I4jScript_Internal_38", Map.of()));
  }

  @Test
  void uninstallDeletesPlainFilesButKeepsDataFolders(@TempDir File temp) throws Exception {
    // Builds ITR2025 with five subfolders, each holding file.txt, and one plain file, itr.jar, at
    // the top.
    File root = new File(temp, "ITR2025");
    for (String folder : new String[]{"lib", ".install4j", "aplicacao", "gravadas", "transmitidas"}) {
      new File(root, folder).mkdirs();
      Files.writeString(new File(root, folder + "/file.txt").toPath(), "x");
    }
    Files.writeString(new File(root, "itr.jar").toPath(), "x");
    ScriptRunner uninstaller = new ScriptRunner(false, Map.of());

    // Run on the root, the script returns true and removes itr.jar, and lib is still there.
    assertEquals(true, uninstaller.evaluate("I4jScript_Internal_39", root));
    assertFalse(new File(root, "itr.jar").exists());
    assertTrue(new File(root, "lib").exists());

    // For lib the script returns false, yet lib's file.txt is gone afterwards.
    assertEquals(false, uninstaller.evaluate("I4jScript_Internal_39", new File(root, "lib")));
    assertFalse(new File(root, "lib/file.txt").exists());

    // For each of these four folders the script returns false and file.txt is kept.
    for (String kept : new String[]{".install4j", "aplicacao", "gravadas", "transmitidas"}) {
      assertEquals(false, uninstaller.evaluate("I4jScript_Internal_39", new File(root, kept)));
      assertTrue(new File(root, kept + "/file.txt").exists());
    }
  }

  @Test
  void uninstallTypePicksActionSet() throws Exception {
    // The variable holds Integer values, so 0 switches on script 40 only and 1 switches on script
    // 41 only.
    assertEquals(true, run("I4jScript_Internal_40", Map.of("tipoDesinstalacao", 0)));
    assertEquals(false, run("I4jScript_Internal_41", Map.of("tipoDesinstalacao", 0)));
    assertEquals(false, run("I4jScript_Internal_40", Map.of("tipoDesinstalacao", 1)));
    assertEquals(true, run("I4jScript_Internal_41", Map.of("tipoDesinstalacao", 1)));
  }

  @Test
  void macActionsOnlyOnMacWithSecondUninstallType() throws Exception {
    // Both "Mac OS X" and "Darwin" count as Mac here. Script 42 returns true only when the OS is a
    // Mac and tipoDesinstalacao is 1.
    assertEquals(true, onOs("Mac OS X", "I4jScript_Internal_42", Map.of("tipoDesinstalacao", 1)));
    assertEquals(true, onOs("Darwin", "I4jScript_Internal_42", Map.of("tipoDesinstalacao", 1)));
    assertEquals(false, onOs("Mac OS X", "I4jScript_Internal_42", Map.of("tipoDesinstalacao", 0)));
    assertEquals(false, onOs("Windows 11", "I4jScript_Internal_42", Map.of("tipoDesinstalacao", 1)));
  }
}
