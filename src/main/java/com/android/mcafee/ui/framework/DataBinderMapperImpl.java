/*
 * Turns an inflated layout's root view into its binding class for eight layouts of this package,
 * and answers the reverse lookups that data binding asks for. getDataBinder first maps an R.layout
 * id to a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's tag
 * string before it constructs the matching BindingImpl. getLayoutId goes the other way, from a tag
 * string to an R.layout id, via InnerLayoutIdLookup. convertBrIdToString maps BR ids to names via
 * InnerBrLookup, and collectDependencies returns one mapper instance for each of twelve other
 * packages.
 */
package com.android.mcafee.ui.framework;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.mcafee.ui.framework.databinding.AboutusListItemViewBindingImpl;
import com.android.mcafee.ui.framework.databinding.MyNotificationsItemViewBindingImpl;
import com.android.mcafee.ui.framework.databinding.NotificationsItemToogleViewBindingImpl;
import com.android.mcafee.ui.framework.databinding.NotificationsToggleItemBindingImpl;
import com.android.mcafee.ui.framework.databinding.ServiceListItemViewBindingImpl;
import com.android.mcafee.ui.framework.databinding.SettingItemHeaderViewBindingImpl;
import com.android.mcafee.ui.framework.databinding.SettingListItemViewBindingImpl;
import com.android.mcafee.ui.framework.databinding.SettingsMynotificationsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must keep
   * meaning "not one of these layouts".
   */
  private static final int LAYOUT_ABOUTUSLISTITEMVIEW = 1;

  private static final int LAYOUT_MYNOTIFICATIONSITEMVIEW = 2;

  private static final int LAYOUT_NOTIFICATIONSITEMTOOGLEVIEW = 3;

  private static final int LAYOUT_NOTIFICATIONSTOGGLEITEM = 4;

  private static final int LAYOUT_SERVICELISTITEMVIEW = 5;

  private static final int LAYOUT_SETTINGITEMHEADERVIEW = 6;

  private static final int LAYOUT_SETTINGLISTITEMVIEW = 7;

  private static final int LAYOUT_SETTINGSMYNOTIFICATIONS = 8;

  /**
   * Keys are R.layout ids and values are the local constants above; the capacity of 8 matches the
   * eight entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.mcafee.ui.framework.R.layout.aboutus_list_item_view, LAYOUT_ABOUTUSLISTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.mcafee.ui.framework.R.layout.my_notifications_item_view, LAYOUT_MYNOTIFICATIONSITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.mcafee.ui.framework.R.layout.notifications_item_toogle_view, LAYOUT_NOTIFICATIONSITEMTOOGLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.mcafee.ui.framework.R.layout.notifications_toggle_item, LAYOUT_NOTIFICATIONSTOGGLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.mcafee.ui.framework.R.layout.service_list_item_view, LAYOUT_SERVICELISTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.mcafee.ui.framework.R.layout.setting_item_header_view, LAYOUT_SETTINGITEMHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.mcafee.ui.framework.R.layout.setting_list_item_view, LAYOUT_SETTINGLISTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.mcafee.ui.framework.R.layout.settings_mynotifications, LAYOUT_SETTINGSMYNOTIFICATIONS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: for R.layout.setting_list_item_view the lookup gives 7, so only the tag
    // "layout/setting_list_item_view_0" yields a SettingListItemViewBindingImpl. Any other
    // non-null tag throws IllegalArgumentException. An id absent from the table gives 0, and the
    // method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding, so this case
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTUSLISTITEMVIEW: {
          if ("layout/aboutus_list_item_view_0".equals(tag)) {
            return new AboutusListItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for aboutus_list_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MYNOTIFICATIONSITEMVIEW: {
          if ("layout/my_notifications_item_view_0".equals(tag)) {
            return new MyNotificationsItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_notifications_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONSITEMTOOGLEVIEW: {
          if ("layout/notifications_item_toogle_view_0".equals(tag)) {
            return new NotificationsItemToogleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notifications_item_toogle_view is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONSTOGGLEITEM: {
          if ("layout/notifications_toggle_item_0".equals(tag)) {
            return new NotificationsToggleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notifications_toggle_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SERVICELISTITEMVIEW: {
          if ("layout/service_list_item_view_0".equals(tag)) {
            return new ServiceListItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_list_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGITEMHEADERVIEW: {
          if ("layout/setting_item_header_view_0".equals(tag)) {
            return new SettingItemHeaderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_item_header_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGLISTITEMVIEW: {
          if ("layout/setting_list_item_view_0".equals(tag)) {
            return new SettingListItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_list_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSMYNOTIFICATIONS: {
          if ("layout/settings_mynotifications_0".equals(tag)) {
            return new SettingsMynotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_mynotifications is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP; every known id either
    // returns a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // For null or empty input this returns null. For a known layout the first view must carry a
    // tag, otherwise it throws RuntimeException. No branch here constructs a binding, so every
    // other path also returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and a tag missing from InnerLayoutIdLookup give 0, never null, because the
    // Integer is unboxed only after the null check.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 3, since SparseArray.get yields null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 12 matches the twelve mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.android.mcafee.activation.DataBinderMapperImpl());
    result.add(new com.android.mcafee.usermanagement.DataBinderMapperImpl());
    result.add(new com.zenrivio.device.scan.DataBinderMapperImpl());
    result.add(new com.zenrivio.onboarding.scan.DataBinderMapperImpl());
    result.add(new com.zenrivio.root.detector.DataBinderMapperImpl());
    result.add(new com.zenrivio.safewifi.ui.DataBinderMapperImpl());
    result.add(new com.zenrivio.sdk.billingui.DataBinderMapperImpl());
    result.add(new com.zenrivio.vsm.DataBinderMapperImpl());
    result.add(new com.zenrivio.vsm.adapter.DataBinderMapperImpl());
    result.add(new com.zenrivio.vsm.ui.DataBinderMapperImpl());
    result.add(new com.zenrivio.wifi.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for the BR ids; the entries must stay in step with BR's constants, or
   * convertBrIdToString returns the wrong name or null. As a nested class, its table is built only
   * when it is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "headerModel");
      sKeys.put(2, "itemModel");
      sKeys.put(3, "wifiItemModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Inverse of the tag checks in getDataBinder: each key is the tag a layout's root view must
     * carry, mapped to that layout's R.layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/aboutus_list_item_view_0", com.android.mcafee.ui.framework.R.layout.aboutus_list_item_view);
      sKeys.put("layout/my_notifications_item_view_0", com.android.mcafee.ui.framework.R.layout.my_notifications_item_view);
      sKeys.put("layout/notifications_item_toogle_view_0", com.android.mcafee.ui.framework.R.layout.notifications_item_toogle_view);
      sKeys.put("layout/notifications_toggle_item_0", com.android.mcafee.ui.framework.R.layout.notifications_toggle_item);
      sKeys.put("layout/service_list_item_view_0", com.android.mcafee.ui.framework.R.layout.service_list_item_view);
      sKeys.put("layout/setting_item_header_view_0", com.android.mcafee.ui.framework.R.layout.setting_item_header_view);
      sKeys.put("layout/setting_list_item_view_0", com.android.mcafee.ui.framework.R.layout.setting_list_item_view);
      sKeys.put("layout/settings_mynotifications_0", com.android.mcafee.ui.framework.R.layout.settings_mynotifications);
    }
  }
}
