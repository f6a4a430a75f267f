/*
 * Connects each bound field of InsertDayActivityDialog to its view by id when ButterKnife.bind
 * runs, and sets those fields back to null on unbind.
 */
package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class InsertDayActivityDialog_ViewBinding implements Unbinder {
  private InsertDayActivityDialog target;

  /**
   * Each lookup searches source, the inflated dialog layout, and fails with the quoted field name
   * if the id is missing or the view has another type, so the layout must contain all ten ids.
   */
  public InsertDayActivityDialog_ViewBinding(InsertDayActivityDialog target, View source) {
    this.target = target;

    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvInsertLabel = Utils.findRequiredViewAsType(source, R.id.tvInsertLabel, "field 'tvInsertLabel'", TextView.class);
    target.tvBeforeActivityName = Utils.findRequiredViewAsType(source, R.id.tvBeforeActivityName, "field 'tvBeforeActivityName'", TextView.class);
    target.tvInsertDayActivitySubtitle = Utils.findRequiredViewAsType(source, R.id.tvInsertDayActivitySubtitle, "field 'tvInsertDayActivitySubtitle'", TextView.class);
    target.tvTimeWindow = Utils.findRequiredViewAsType(source, R.id.tvTimeWindow, "field 'tvTimeWindow'", TextView.class);
    target.btnCustomBlankActivity = Utils.findRequiredViewAsType(source, R.id.btnCustomBlankActivity, "field 'btnCustomBlankActivity'", Button.class);
    target.btnFindActivitiesOnMap = Utils.findRequiredViewAsType(source, R.id.btnFindActivitiesOnMap, "field 'btnFindActivitiesOnMap'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    InsertDayActivityDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null and must not be used until the next bind.
    target.ivRight = null;
    target.ivLeft = null;
    target.tvInsertLabel = null;
    target.tvBeforeActivityName = null;
    target.tvInsertDayActivitySubtitle = null;
    target.tvTimeWindow = null;
    target.btnCustomBlankActivity = null;
    target.btnFindActivitiesOnMap = null;
    target.btnCancel = null;
    target.btnNext = null;
  }
}
