/*
 * Attaches QuestionAnswerItemAdapter.QuestionAnswerViewHolder to its row layout. The constructor
 * sets the question text, expand icon, answer container and answer WebView from the source view,
 * and unbind nulls them and drops the target.
 */
package com.dramevio.travelace.business.adapters;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.dramevio.travelace.R;

public class QuestionAnswerItemAdapter$QuestionAnswerViewHolder_ViewBinding implements Unbinder {
  private QuestionAnswerItemAdapter.QuestionAnswerViewHolder target;

  public QuestionAnswerItemAdapter$QuestionAnswerViewHolder_ViewBinding(
      QuestionAnswerItemAdapter.QuestionAnswerViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another type, throws with the quoted
    // field name.
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
    target.ll_answer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'll_answer'", LinearLayout.class);
    target.wvAnswer = Utils.findRequiredViewAsType(source, R.id.wv_answer, "field 'wvAnswer'", WebView.class);
  }

  @Override
  public void unbind() {
    QuestionAnswerItemAdapter.QuestionAnswerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call hits the null check above and throws.
    this.target = null;

    target.tvQuestion = null;
    target.ivExpand = null;
    target.ll_answer = null;
    target.wvAnswer = null;
  }
}
