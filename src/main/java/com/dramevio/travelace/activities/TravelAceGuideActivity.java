/*
 * Shows a question-and-answer guide where each line of an asset text file is a question, and the
 * question's position N links it to an answer asset named qN_ans.html. onCreate loads the
 * questions and lists all of them, and a tap on the content area or the search icon toggles a
 * search panel. Typed text reaches filterQuestions through the static getBinding and runFilter
 * accessors, which the search text watcher uses. Answers are read only on the first filter, and
 * every list change installs a new RecyclerView adapter.
 */
package com.dramevio.travelace.activities;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;


import androidx.core.graphics.Insets;

import app.util.AppUtils;
import app.util.GroupUtils;
import util.ImageLoaderHolder;
import app.util.StringUtils;
import app.util.FontUtils;

import app.ui.binding.GuideLayoutBinding;

import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dramevio.travelace.R;
import com.dramevio.travelace.business.adapters.QuestionAnswerItemAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TravelAceGuideActivity extends AppCompatActivity {
    private GuideLayoutBinding binding;
    /**
     * Entries look like "3. question text" and are kept as raw Lists; answers holds whole answer
     * files, where answers.get(i - 1) belongs to question number i.
     */
    private List questions;
    private List answers;
    private boolean searchShown = false;

    // Accessors for the search text watcher
    static GuideLayoutBinding getBinding(TravelAceGuideActivity activity) {
        return activity.binding;
    }

    /**
     * Static so the text watcher, which holds only the activity, can start filtering; the watcher
     * calls it from a main-looper callback.
     */
    static void runFilter(TravelAceGuideActivity activity, String keyWord) {
        activity.filterQuestions(keyWord);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // Inflate and set the layout for the activity
        binding = GuideLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Pads the left, right and bottom edges by the system bar insets but keeps the top padding
        // at 0, so the layout extends under the top bar after EdgeToEdge.enable.
        ViewCompat.setOnApplyWindowInsetsListener(
                binding.getRoot(),
                (view, insets) -> {
                    Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    view.setPadding(statusBars.left, 0, statusBars.right, statusBars.bottom);
                    return insets;
                }

        );
        FontUtils.applyToActivity(this);

        // Load the header image
        ImageLoaderHolder.loadImage(R.drawable.flights, binding.headerImage);

        setTitle("F.A.Q");
        setSupportActionBar(binding.toolbar);

        // show back button
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // Click search button switch search layout
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must run before the visibility changes below so that they are captured and
                // animated.
                TransitionManager.beginDelayedTransition(GroupUtils.findContentView(TravelAceGuideActivity.this));

                // Hide search layout
                if (binding.searchLayout.isShown()) {
                    binding.searchToggleIcon.setImageResource(R.drawable.ic_find_in_page);
                    binding.searchLayout.setVisibility(View.GONE);
                    binding.hintView.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);

                    // The content area gets weight 1 again while search is closed; the existing
                    // params object is changed in place.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.contentLayout.getLayoutParams();
                    params.weight = 1f;

                    AppUtils.hideKeyboard(TravelAceGuideActivity.this);
                    // Restores the full list and drops any filtered adapter left from the last
                    // search.
                    showAllQuestions();
                }
                // Show search layout
                else {
                    binding.searchToggleIcon.setImageResource(R.drawable.ic_x);
                    binding.searchLayout.setVisibility(View.VISIBLE);
                    // do not hide initially for enter three symbols before show full layout
                    binding.hintView.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                    // Focus plus select-all lets new typing replace the previous query at once.
                    binding.searchEditText.requestFocus();
                    binding.searchEditText.selectAll();

                    AppUtils.toggleKeyboard(TravelAceGuideActivity.this);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.contentLayout.getLayoutParams();
                    // Weight 0 stops the content area from taking the free space while the search
                    // panel is open.
                    params.weight = 0f;
                }
            }
        };
        // Both views share one listener, so tapping the content area also toggles search.
        binding.contentLayout.setOnClickListener(onClickListener);
        binding.searchToggleIcon.setOnClickListener(onClickListener);

        // Control typing symbols in edit
        binding.searchEditText.addTextChangedListener(new SearchTextWatcher(TravelAceGuideActivity.this));

        // Load questions into array
        loadQuestions();

        // Show all questions
        showAllQuestions();

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setDrawingCacheEnabled(true);
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow acts the same as the system back action.
        onBackPressed();
        return true;
    }

    // Load answers into array, reading files until the next one is missing
    private void loadAnswers() {
        // The loop ends only when open throws for the first missing index, and the catch below
        // swallows that exception. For example, if q1 to q3 exist, opening q4_ans.html fails and
        // answers keeps 3 entries. A read error partway also stops the loop, keeping only the
        // entries read so far.
        try
        {
            answers = new ArrayList<String>();

            // Read file with answer
            int i = 1;
            while (true) {
                String filename = "q" + i + "_ans.html";
                String answer = filename;

                InputStream stream = getAssets().open("guide/" + answer);
                InputStreamReader streamReader = new InputStreamReader(stream);
                BufferedReader bufferedReader = new BufferedReader(streamReader);

                StringBuilder contents = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine strips line terminators, so the lines are joined with no separator.
                    contents.append(line);
                }
                bufferedReader.close();
                answers.add(contents.toString());

                i++;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private void loadQuestions()
    {
        try
        {
            InputStream inputStream = getAssets().open("guide/questions.txt");
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

            String line = null;
            questions = new ArrayList<>();
            // Numbering starts at 1 to match the answer file numbers, so the first line "Where to
            // start" becomes "1. Where to start".
            int count = 1;
            while ((line = bufferedReader.readLine()) != null) {
                questions.add(count + ". " + line);
                count++;
            }
            bufferedReader.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    // Filter questions by key word
    private void filterQuestions(String keyWord) {
        // The watcher's delayed callback can fire after the activity is closing, so filtering
        // stops here.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // questions is still null if the asset failed to open, because the list is only created
        // after open succeeds.
        if (questions == null)
            loadQuestions();

        if (answers == null)
            loadAnswers();

        // Generate key word filtered list
        int i = 1;

        // The keyword is normalised once here; the question and answer texts are lowercased below,
        // so matching ignores case.
        keyWord = keyWord.trim().toLowerCase();

        List<QuestionAnswerItemAdapter.QuestionAnswer> qa_items = new ArrayList<>();
        for (String item : (List<String>)questions) {
            // Get question text without html tags
            String q_ftext = Html.fromHtml(item, Html.FROM_HTML_MODE_LEGACY).toString();
            q_ftext = q_ftext.toLowerCase();

            // Get answer text without html tags
            String a_ftext = Html.fromHtml(StringUtils.stripHtml((String)answers.get(i - 1)), Html.FROM_HTML_MODE_LEGACY).toString();
            a_ftext = a_ftext.toLowerCase();

            if (StringUtils.containsWord(q_ftext, keyWord) || StringUtils.containsWord(a_ftext, keyWord)) {
                // The adapter gets the original question string and the answer's file name, not
                // the answer contents.
                qa_items.add(new QuestionAnswerItemAdapter.QuestionAnswer(item, "q" + i + "_ans.html"));
            }
            i++;
        }

        // Update recycler view with filtered questions
        QuestionAnswerItemAdapter questionsAdapter = new QuestionAnswerItemAdapter(binding.recyclerView, qa_items);
        binding.recyclerView.setAdapter(questionsAdapter);
    }

    // Show all questions
    private void showAllQuestions() {
        // fill qa_items with all questions;
        List<QuestionAnswerItemAdapter.QuestionAnswer> qa_items = new ArrayList<>();
        // Counts in step with the "N. " prefixes so that item i links to qi_ans.html; questions
        // must not be null here.
        int i = 1;
        for (String item : (List<String>)questions) {
            qa_items.add(new QuestionAnswerItemAdapter.QuestionAnswer(item, "q" + i + "_ans.html"));
            i++;
        }
        QuestionAnswerItemAdapter questionsAdapter = new QuestionAnswerItemAdapter(binding.recyclerView, qa_items);
        binding.recyclerView.setAdapter(questionsAdapter);
    }
}
