/*
 * Shows a list of questions whose answers are HTML pages in the app's assets, and each row expands
 * in place to show its answer. The adapter binds rows from a held list and passes one
 * CenteringScroller, built on the given RecyclerView, to every holder. Binding resets a row to
 * collapsed. A tap toggles the row: it loads the answer page into the WebView and, once the page
 * is loaded, shows it, changes the card color and scrolls the row to the center. Entry animations
 * run as views attach, stepped by two counters.
 */
package com.dramevio.travelace.business.adapters;

import app.travel.CenteringScroller;

import app.util.FontUtils;
import app.util.GroupUtils;

import android.content.res.Resources;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevio.travelace.R;

import java.util.List;

/**
 * Recycler view adapter for displaying questions and answers
 */

public class QuestionAnswerItemAdapter extends RecyclerView.Adapter {

    private List<QuestionAnswer> items;
    private CenteringScroller itemHelper;
    /**
     * Last position returned by GroupUtils.startAnimationIfLarger; it starts at -1, below any
     * adapter position.
     */
    private int lastAnimatedPosition = -1;
    private int animationDelay = 0;

    public QuestionAnswerItemAdapter(RecyclerView recyclerView, List<QuestionAnswer> items) {
        this.items = items;
        // One scroller is shared by all holders, so every expanded row scrolls the same
        // RecyclerView.
        itemHelper = new CenteringScroller(recyclerView);
    }

    public void bindItem(QuestionAnswerViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public QuestionAnswerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new QuestionAnswerViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_view_question_answer, viewGroup, false), itemHelper);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Animation runs when a view attaches, not when it binds; the delay grows by 40 per attach: 0,
     * 40, 80, and is reset once the current layout pass is done.
     */
    public void animateItemIn(QuestionAnswerViewHolder holder) {
        // Keeps the base attach behavior before starting the animation.
        super.onViewAttachedToWindow(holder);
        // Uses the live adapter position, because a view can reattach without a new bind.
        lastAnimatedPosition = GroupUtils.startAnimationIfLarger(holder.itemView.getContext(), holder.itemView,
                holder.getAdapterPosition(), lastAnimatedPosition, animationDelay);
        animationDelay += 40;
        holder.itemView.post(() -> animationDelay = 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((QuestionAnswerViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        animateItemIn((QuestionAnswerViewHolder) holder);
    }


    public static class QuestionAnswerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_question)
        TextView tvQuestion;
        @BindView(R.id.iv_expand)
        ImageView ivExpand;
        @BindView(R.id.ll_answer)
        LinearLayout ll_answer;
        @BindView(R.id.wv_answer)
        WebView wvAnswer;

        private CenteringScroller itemHelper;

        public QuestionAnswerViewHolder(View itemView, CenteringScroller itemHelper) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            FontUtils.applyTypeface(itemView);
            this.itemHelper = itemHelper;
        }

        static CenteringScroller getItemHelper(QuestionAnswerViewHolder holder) {
            return holder.itemHelper;
        }

        public void bind(QuestionAnswer item, int position) {
            tvQuestion.setText(Html.fromHtml(item.question));
            // Recycled rows may arrive expanded or with a rotated icon, so each bind returns them
            // to the collapsed look: answer hidden, icon at 0 degrees, teal card. The click
            // listener is set on the question's parent view, so taps anywhere in it toggle the
            // answer.
            ll_answer.setVisibility(View.GONE);
            // Cancelling first stops a running rotation from finishing after the reset to 0.
            ivExpand.animate().cancel();
            ivExpand.setRotation(0);
            ((CardView) itemView).setCardBackgroundColor(itemView.getContext().getResources().getColor(R.color.md_teal_50));

            // view click listener
            ((ViewGroup) tvQuestion.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Resources resources = itemView.getContext().getResources();
                    TransitionManager.beginDelayedTransition(ll_answer);
                    // Each tap adds 180 degrees, so the icon's look alternates as the answer opens
                    // and closes.
                    ivExpand.animate().rotationBy(180);

                    // isShown is true only while the answer container and all its ancestors are
                    // visible; here it tells whether the row is expanded.
                    if (ll_answer.isShown()) {
                        ll_answer.setVisibility(View.GONE);
                        GroupUtils.animateCardColor((CardView) itemView, resources.getColor(R.color.md_blue_50), resources.getColor(R.color.md_teal_50));
                    } else {
                        // The row is made visible only in onPageFinished below, after the page has
                        // loaded.
                        wvAnswer.loadUrl("file:///android_asset/guide/" + item.answerPath);
                        wvAnswer.getSettings().setLoadWithOverviewMode(true);
                        wvAnswer.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        wvAnswer.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                ll_answer.setVisibility(View.VISIBLE);
                                GroupUtils.animateCardColor((CardView) itemView, resources.getColor(R.color.md_teal_50), resources.getColor(R.color.md_blue_50));
                                // Uses the position captured at bind time; for example, a row
                                // bound at 4 scrolls position 4 to the center.
                                getItemHelper(QuestionAnswerViewHolder.this).scrollToCenter(position);
                            }
                        });
                    }
                }
            });
        }
    }

    public static class QuestionAnswer {
        public String question;
        public String answerPath;

        public QuestionAnswer(String question, String answerPath) {
            this.question = question;
            this.answerPath = answerPath;
        }
    }
}
