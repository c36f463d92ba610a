package com.zenrivio.notification;

public final class R {
  private R() {}

  public static final class color {
    public static int mcafee_icon = 2131100506;

    private color() {}
  }

  public static final class drawable {
    public static int ic_notifications_permission_img = 2131231921;

    private drawable() {}
  }

  public static final class id {
    public static int breach_detail_textview = 2131362252;

    public static int breach_title = 2131362253;

    public static int btnNoThanks = 2131362277;

    public static int btnTurnOnNotifications = 2131362298;

    public static int notificationPermissionBottomSheet = 2131363136;

    public static int notification_nav_graph = 2131363141;

    public static int notification_permission = 2131363142;

    public static int page_cancel_image = 2131363215;

    public static int parentView = 2131363223;

    public static int permission_detail_textview = 2131363242;

    public static int permission_image = 2131363243;

    public static int permission_title = 2131363245;

    public static int permission_title_textview1 = 2131363246;

    private id() {}
  }

  public static final class layout {
    public static int notification_permission_setup_bottom_sheet = 2131558676;

    private layout() {}
  }

  public static final class navigation {
    public static int notification_nav_graph = 2131820547;

    private navigation() {}
  }

  public static final class string {
    public static int notification_permissin_setup_desc = 2132018415;

    public static int notification_permissin_setup_desc1 = 2132018416;

    public static int notification_permissin_setup_no_thanks_text = 2132018417;

    public static int notification_permissin_setup_notify_text = 2132018418;

    public static int notification_permissin_setup_title = 2132018419;

    public static int turn_on_notifications = 2132019239;

    private string() {}
  }
}
