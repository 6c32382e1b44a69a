package com.lorvirio.alarmmobile.feature.taskList;

/**
 * Holds drawable resource identifiers. Resolve them through Resources, and never compare them
 * across builds.
 */
public final class R$drawable {
  public static int icn_car = 2131231514;

  public static int icn_circle_check_o = 2131231563;

  public static int icn_feature_users = 2131231681;

  public static int icn_location = 2131231772;

  public static int icn_video_camera = 2131232043;
}
