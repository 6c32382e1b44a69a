package com.lorvirio.alarmmobile.feature.taskList;

/**
 * Holds a color resource identifier. Resolve it through Resources before use, and never use it as
 * a color value.
 */
public final class R$color {
  public static int dismiss_task_action_sheet_button_tint = 2131100043;
}
