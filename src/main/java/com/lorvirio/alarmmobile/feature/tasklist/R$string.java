package com.lorvirio.alarmmobile.feature.taskList;

/**
 * Holds string resource identifiers for the task list feature. Resolve the text through Resources
 * or Context.getString, because the ints themselves are not text.
 */
public final class R$string {
  public static int accessibility_task_list_action_dialog_title = 2131951949;

  public static int accessibility_task_list_action_sheet_title = 2131951950;

  public static int task_list_card_title = 2131956096;

  public static int task_list_mark_as_completed = 2131956097;

  public static int task_list_see_less = 2131956098;

  public static int task_list_see_more = 2131956099;

  public static int task_list_take_me_there = 2131956100;

  public static int task_list_title_placeholder = 2131956101;
}
