// Stand-in for install4j's runtime, not install4j: only what the ITR2025 scripts call.
package com.install4j.api.screens;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Console {
  private final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

  // Asks until the answer is OK or Cancel; a blank line takes the default, the end of input is Cancel.
  public boolean askOkCancel(String message, boolean defaultValue) throws IOException {
    while (true) {
      System.out.println(message + " [o]k / [c]ancel (Enter: " + (defaultValue ? "OK" : "Cancel") + ")");
      String answer = in.readLine();
      if (answer == null) return false;
      answer = answer.trim().toLowerCase();
      if (answer.isEmpty()) return defaultValue;
      if (answer.equals("o") || answer.equals("ok")) return true;
      if (answer.equals("c") || answer.equals("cancel")) return false;
    }
  }
}
