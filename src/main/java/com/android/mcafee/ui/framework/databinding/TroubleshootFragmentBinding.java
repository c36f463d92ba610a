/*
 * Wraps the troubleshoot_fragment layout so the troubleshooting screen can use its texts, the
 * item1 to item4 lines, the send-logs rows, an animated switch and an included toolbar through
 * typed fields. inflate creates the view tree and bind fills every field. bind checks seventeen
 * ids in a fixed order, and the toolbar include is wrapped in its own binding. The private
 * constructor runs only after all of them are found. A single missing view stops binding with a
 * NullPointerException that names its id.
 */
package com.android.mcafee.ui.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.android.mcafee.framework.databinding.PpsToolbarBinding;
import com.android.mcafee.ui.framework.R;
import com.android.mcafee.widget.ImageView;
import com.android.mcafee.widget.LinearLayout;
import com.android.mcafee.widget.RelativeLayout;
import com.android.mcafee.widget.TextView;

public final class TroubleshootFragmentBinding implements ViewBinding {
  /**
   * The layout's top-level container; it is private and reachable only through getRoot, while
   * every public field is a view beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dataLogsDesc;

  @NonNull
  public final TextView dataLogsTxt;

  @NonNull
  public final TextView includedTitle;

  /**
   * item1 to item4 are four separate text views bound by their own ids; the count is fixed, so a
   * layout lacking any one of them fails bind.
   */
  @NonNull
  public final TextView item1;

  @NonNull
  public final TextView item2;

  @NonNull
  public final TextView item3;

  @NonNull
  public final TextView item4;

  @NonNull
  public final ImageView lineSeperator;

  @NonNull
  public final LinearLayout llSendDataLogs;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView sendDataLogTitle;

  @NonNull
  public final RelativeLayout sendDataLogsLayout;

  @NonNull
  public final RelativeLayout sendDataLogsRl;

  /**
   * Despite the id, this is typed as a LottieAnimationView, so callers get the animation view's
   * API here, not a toggle widget's.
   */
  @NonNull
  public final LottieAnimationView sendLogsSwitch;

  /**
   * The binding of the included toolbar layout, built from the view found by toolbar_include
   * rather than holding that view itself.
   */
  @NonNull
  public final PpsToolbarBinding toolbarInclude;

  @NonNull
  public final ImageView tsSendIcon;

  @NonNull
  public final TextView tsSendTextview;

  /**
   * Private, so instances exist only after bind has found every one of the seventeen views and
   * built the toolbar binding.
   */
  private TroubleshootFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dataLogsDesc, @NonNull TextView dataLogsTxt,
      @NonNull TextView includedTitle, @NonNull TextView item1, @NonNull TextView item2,
      @NonNull TextView item3, @NonNull TextView item4, @NonNull ImageView lineSeperator,
      @NonNull LinearLayout llSendDataLogs, @NonNull TextView noteText,
      @NonNull TextView sendDataLogTitle, @NonNull RelativeLayout sendDataLogsLayout,
      @NonNull RelativeLayout sendDataLogsRl, @NonNull LottieAnimationView sendLogsSwitch,
      @NonNull PpsToolbarBinding toolbarInclude, @NonNull ImageView tsSendIcon,
      @NonNull TextView tsSendTextview) {
    this.rootView = rootView;
    this.dataLogsDesc = dataLogsDesc;
    this.dataLogsTxt = dataLogsTxt;
    this.includedTitle = includedTitle;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.lineSeperator = lineSeperator;
    this.llSendDataLogs = llSendDataLogs;
    this.noteText = noteText;
    this.sendDataLogTitle = sendDataLogTitle;
    this.sendDataLogsLayout = sendDataLogsLayout;
    this.sendDataLogsRl = sendDataLogsRl;
    this.sendLogsSwitch = sendLogsSwitch;
    this.toolbarInclude = toolbarInclude;
    this.tsSendIcon = tsSendIcon;
    this.tsSendTextview = tsSendTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TroubleshootFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no parent-derived layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TroubleshootFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns this layout's root for bind; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.troubleshoot_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TroubleshootFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id and breaks out of this block on a null result, so after the
    // block id names the first missing view and no later lookups run.
    missingId: {
      id = R.id.data_logs_desc;
      TextView dataLogsDesc = ViewBindings.findChildViewById(rootView, id);
      if (dataLogsDesc == null) {
        break missingId;
      }

      id = R.id.data_logs_txt;
      TextView dataLogsTxt = ViewBindings.findChildViewById(rootView, id);
      if (dataLogsTxt == null) {
        break missingId;
      }

      id = R.id.included_title;
      TextView includedTitle = ViewBindings.findChildViewById(rootView, id);
      if (includedTitle == null) {
        break missingId;
      }

      // The four item lookups run in order item1 to item4, so if item2 and item3 are both absent
      // the error reports item2.
      id = R.id.item1;
      TextView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      TextView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      TextView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      TextView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.line_seperator;
      ImageView lineSeperator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeperator == null) {
        break missingId;
      }

      id = R.id.llSendDataLogs;
      LinearLayout llSendDataLogs = ViewBindings.findChildViewById(rootView, id);
      if (llSendDataLogs == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.send_data_log_title;
      TextView sendDataLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendDataLogTitle == null) {
        break missingId;
      }

      id = R.id.send_data_logs_layout;
      RelativeLayout sendDataLogsLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendDataLogsLayout == null) {
        break missingId;
      }

      id = R.id.send_data_logs_rl;
      RelativeLayout sendDataLogsRl = ViewBindings.findChildViewById(rootView, id);
      if (sendDataLogsRl == null) {
        break missingId;
      }

      id = R.id.send_logs_switch;
      // The lookup's type comes from this variable, so a view with this id that is not a
      // LottieAnimationView fails with a ClassCastException rather than the missing-view error.
      LottieAnimationView sendLogsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sendLogsSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar_include;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The include is found as a plain View and then wrapped; this runs only after its null
      // check, and anything the nested bind throws is not caught here.
      PpsToolbarBinding binding_toolbarInclude = PpsToolbarBinding.bind(toolbarInclude);

      id = R.id.ts_send_icon;
      ImageView tsSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (tsSendIcon == null) {
        break missingId;
      }

      id = R.id.ts_send_textview;
      TextView tsSendTextview = ViewBindings.findChildViewById(rootView, id);
      if (tsSendTextview == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast requires rootView to be the
      // RelativeLayout type imported here.
      return new TroubleshootFragmentBinding((RelativeLayout) rootView, dataLogsDesc, dataLogsTxt,
          includedTitle, item1, item2, item3, item4, lineSeperator, llSendDataLogs, noteText,
          sendDataLogTitle, sendDataLogsLayout, sendDataLogsRl, sendLogsSwitch,
          binding_toolbarInclude, tsSendIcon, tsSendTextview);
    }
    // Example: if the first fourteen lookups succeed but toolbar_include is absent, id is
    // R.id.toolbar_include and the message ends with its full resource name, in the form
    // package:id/toolbar_include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
