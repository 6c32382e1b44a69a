package com.lorvirio.alarmmobile.feature.taskList;

/**
 * Holds the layout resource identifier for the task list card. Pass it to an inflater.
 */
public final class R$layout {
  public static int card_task_list_fragment = 2131558773;
}
