package com.dramevio.travelace.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import b2.a_2;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class InsertDayActivityDialog_ViewBinding implements Unbinder {
  private InsertDayActivityDialog target;

  public InsertDayActivityDialog_ViewBinding(InsertDayActivityDialog target, View source) {
    // target is kept so unbind can clear the same fields later.
    this.target = target;

    target.ivRight = a_2.d(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.ivLeft = a_2.d(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvInsertLabel = a_2.d(source, R.id.tvInsertLabel, "field 'tvInsertLabel'", TextView.class);
    target.tvBeforeActivityName = a_2.d(source, R.id.tvBeforeActivityName, "field 'tvBeforeActivityName'", TextView.class);
    target.tvInsertDayActivitySubtitle = a_2.d(source, R.id.tvInsertDayActivitySubtitle, "field 'tvInsertDayActivitySubtitle'", TextView.class);
    target.tvTimeWindow = a_2.d(source, R.id.tvTimeWindow, "field 'tvTimeWindow'", TextView.class);
    target.btnCustomBlankActivity = a_2.d(source, R.id.btnCustomBlankActivity, "field 'btnCustomBlankActivity'", Button.class);
    target.btnFindActivitiesOnMap = a_2.d(source, R.id.btnFindActivitiesOnMap, "field 'btnFindActivitiesOnMap'", Button.class);
    target.btnCancel = a_2.d(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.btnNext = a_2.d(source, R.id.btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    InsertDayActivityDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views held by the fragment once they are torn down.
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
