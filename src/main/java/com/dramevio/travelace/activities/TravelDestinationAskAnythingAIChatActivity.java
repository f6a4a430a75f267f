/*
 * Runs an in-app chat with a remote model about one travel destination, which arrives as an Intent
 * extra from the static launch helpers, optionally with a seeded user message, model reply or send
 * flag. onCreate reads these extras, builds the AiChatSession from the destination's country and
 * city, and sets up the blurred hero image, the message list and a row of suggested questions.
 * onResume reloads saved history through loadOrStart with the shared chatListener, and onPause
 * saves it. Messages the user sends go through sendMessage, which uses its own callback per
 * request. Both callbacks stream text into the pendingAiMessage bubble and toggle the loading
 * state through setLoading.
 */
package com.dramevio.travelace.activities;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ai.AiChatSession;
import app.ai.AiRecommender;
import app.ai.GuideFiles;
import app.ai.QuestionIdeasPrompt;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

import app.travel.PrefsUtils;

import app.adapters.CityAdapter;
import app.adapters.MessageAdapter;
import app.adapters.TravelDestinationAdapter;


import androidx.core.graphics.Insets;

import app.util.AppUtils;
import app.util.AlertHelper;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.GroupUtils;

import app.ui.binding.MainScreenBinding;
import app.ui.binding.StatCardBinding;

import app.dialog.AlertDialogFragment;
import app.dialog.TextResultDialogFragment;

import com.commit451.coiltransformations.BlurTransformation;

import com.dramevio.travelace.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.text.Html;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.ai.type.Content;

import java.util.List;

/**
 * Activity that provides a chat with an AI about a selected travel destination.
 */
public class TravelDestinationAskAnythingAIChatActivity extends AppCompatActivity implements MessageAdapter.MessageListener {
    /**
     * The destination the chat is about.
     */
    private TravelDestinationAdapter.Destination destination;
    /**
     * Created in onCreate for the current destination; history is written on every pause and
     * reloaded on every resume.
     */
    private AiChatSession chatSession;
    private MessageAdapter chatAdapter;
    private MainScreenBinding binding;

    /**
     * Seed values are read from the Intent only on a fresh launch, never restored after
     * recreation. They are cleared by whichever path applies them first: onResume or
     * chatListener.onComplete.
     */
    boolean sendInstantly = false;
    String userMessage = null;
    String aiMessage = null;


    /**
     * Each new send and each new conversation reset it to null, so the first streamed chunk of the
     * next reply creates a new bubble instead of overwriting the previous one.
     */
    MessageAdapter.Message pendingAiMessage = null; // Placeholder for partial response

    /**
     * Passed to loadOrStart and startChat, so it handles session start and history load, not the
     * user's own sends.
     */
    private final AiChatSession.ChatCallback chatListener = new AiChatSession.ChatCallback() {
        @Override
        public void onComplete(String response) {
            setMessageText(pendingAiMessage, response);
            // When both seeds are present, they are added as a finished exchange, to the list and
            // to the session history, without asking the model.
            if (userMessage != null && aiMessage != null) {

                addMessageItem(userMessage, true);
                addMessageItem(aiMessage, false);

                // Send the messages to be added to the chat history
                chatSession.addMessage("user", userMessage);
                chatSession.addMessage("model", aiMessage);

                userMessage = null;
                aiMessage = null;

            } else if (userMessage != null) {

                // With sendInstantly the message goes straight to the model, from the UI thread
                // (this runs on the model's). Otherwise it only prefills the input box.
                if (sendInstantly) {
                    // Copied to a local because the field is set to null below, before the posted
                    // runnable runs.
                    String message = userMessage;
                    runOnUiThread(() -> sendMessage(message));
                } else {
                    /// Autofilling the last user message
                    String message = userMessage;
                    binding.editText.post(() -> {
                        binding.editText.setText(message);
                    });
                }
                userMessage = null;

            }

            // The title hint returns 500 ms later, and only if the activity is still alive, so a
            // finished screen is never touched.
            setLoading(false);

            binding.titleText.postDelayed(() -> {
                if (!AppUtils.isActivityAlive(TravelDestinationAskAnythingAIChatActivity.this))
                    return;
                TransitionManager.beginDelayedTransition(binding.getRoot());
                binding.titleText.setVisibility(View.VISIBLE);
            }, 500);


        }

        @Override
        public void onPartialResponse(String response) {
            // The first chunk creates the bubble. Each later chunk replaces that bubble's whole
            // text.
            if (pendingAiMessage == null) {
                pendingAiMessage = addMessageItem(response, false);
                return;
            }

            setMessageText(pendingAiMessage, response);

        }

        @Override
        public void onError() {
            // Handle error in chat generation
            runOnUiThread(() -> {
                // Drops the partly streamed bubble, then re-enables input so the user can try
                // again.
                chatAdapter.removeMessage(pendingAiMessage);
                SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Response failed");
                setLoading(false);
            });
        }
    };

    @Override
    public void onMessageClick(MessageAdapter.Message message) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView and before the inset listener below reads
        // its views.
        binding = MainScreenBinding.inflate(getLayoutInflater());
        EdgeToEdge.enable(this);
        setContentView(binding.getRoot());

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets keyboard = windowInsets.getInsets(WindowInsetsCompat.Type.ime());

            int overlap = 0;

            // With the keyboard open, the bottom padding is the keyboard inset minus the input bar
            // height plus 8 dp. For example, an 800 px keyboard, a 150 px bar and 24 px for 8 dp
            // give 626 px. With the keyboard closed, the bottom padding is 0.
            if (keyboard.bottom > 0) { // keyboard is open
                overlap = getResources().getDimensionPixelSize(R.dimen.input_bar_height) + AppUtils.dpToPx(8);
            }

            v.setPadding(systemBars.left, 0, systemBars.right, keyboard.bottom - overlap);
            binding.toolbar.setPadding(0, systemBars.top, 0, 0);
            // Returning CONSUMED stops child views from applying the insets a second time.
            return WindowInsetsCompat.CONSUMED;
        });

        GroupUtils.showSystemBars(this);

        // Starts with the spinner on and input disabled until history is shown or the chat has
        // started.
        setLoading(true);


        setSupportActionBar(binding.toolbar);

        // After recreation only the destination is restored, so the seeds and sendInstantly keep
        // their defaults and are not applied again.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            destination = intent.getParcelableExtra("travelDestination");
            userMessage = intent.getStringExtra("userMessage");
            aiMessage = intent.getStringExtra("aiMessage");
            sendInstantly = intent.getBooleanExtra("sendInstantly", false);

        } else {
            destination = savedInstanceState.getParcelable("travelDestination");
        }

        // destination must be non-null here; an Intent without the "travelDestination" extra makes
        // this field access throw.
        chatSession = new AiChatSession(destination.country, destination.cityName);

        /// Loading the destination image
        if (destination.photoUri != null) {
            // The shared-element enter transition waits for the image request. Both onError and
            // onSuccess resume it, so a failed load never leaves the transition postponed.
            supportPostponeEnterTransition();
            ImageLoaderHolder.getLoader().enqueue(new ImageRequest.Builder(this)
                    .data(destination.photoUri)
                    .crossfade(false)
                    .target(binding.imageView)
                    .placeholder(R.drawable.background_default_city)
                    .transformations(new BlurTransformation(this, 20.0F, 3.0F))
                    .listener(new ImageRequest.Listener() {
                        @Override
                        public void onError(ImageRequest request, ErrorResult error) {
                            supportStartPostponedEnterTransition();
                            ImageRequest.Listener.super.onError(request, error);
                        }

                        @Override
                        public void onSuccess(ImageRequest request, SuccessResult result) {
                            supportStartPostponedEnterTransition();
                            ImageRequest.Listener.super.onSuccess(request, result);
                        }
                    })
                    .build());

        } else {
            ImageLoaderHolder.loadImage(R.drawable.background_default_city, binding.imageView);
        }

        // With reverseLayout true, position 0 is drawn at the bottom of the list.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, true));
        binding.recyclerView.setHasFixedSize(true);
        chatAdapter = new MessageAdapter(this, this);
        binding.recyclerView.setAdapter(chatAdapter);

        //Pull to refresh
        binding.refreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh starts a chat only while the list is empty. Otherwise it just stops
            // the spinner after one second.
            if (chatAdapter.getItemCount() == 0) {
                loadChatHistory();
            } else {
                binding.refreshLayout.postDelayed(() -> {
                    binding.refreshLayout.setRefreshing(false);
                }, 1000);
            }
        });

        /// Set toolbar title and subtitle
        binding.toolbar.setTitle(Html.fromHtml("TravelAceAI <small><small>Your Virtual Travel Guide</small></small>", Html.FROM_HTML_MODE_COMPACT));
        binding.toolbar.setSubtitle(Html.fromHtml(destination.cityName + " <small>"
                + destination.country + "</small>", Html.FROM_HTML_MODE_COMPACT));

        /** Action Button Click */
        binding.actionButton.setOnClickListener(v -> {
            // This local shadows the userMessage field. The text is trimmed only for the emptiness
            // check and is sent as typed.
            String userMessage = binding.editText.getText().toString();

            if (!TextUtils.isEmpty(userMessage.trim())) {
                sendMessage(userMessage);

            }

            /// Hide the TV after sending the message
            if (binding.titleText.isShown()) {
                TransitionManager.beginDelayedTransition(binding.getRoot());
                binding.titleText.setVisibility(View.GONE);
            }

        });

        /** TextView Click */
        binding.titleText.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(binding.getRoot());
            binding.titleText.setVisibility(View.GONE);
        });

        // The suggestion row stays hidden until ideas arrive. Tapping an idea only fills the input
        // box and does not send it.
        binding.secondRecyclerView.setVisibility(View.GONE);
        binding.secondRecyclerView.setHasFixedSize(false);
        binding.secondRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        new QuestionIdeasPrompt.QuestionIdeasBuilder()
                .setCity(destination.cityName)
                .setCountry(destination.country)
                .build()
                .generate(new QuestionIdeasPrompt.QuestionIdeasCallback() {
                    @Override
                    public void onSuccess(List<String> ideas) {
                        if (ideas != null) {
                            CityAdapter cityAdapter = new CityAdapter(TravelDestinationAskAnythingAIChatActivity.this, ideas, city -> {
                                binding.editText.setText(city);
                            });
                            // Posted to the view's queue so the adapter and visibility change run
                            // on the UI thread.
                            binding.secondRecyclerView.post(()->{
                                binding.secondRecyclerView.setAdapter(cityAdapter);
                                TransitionManager.beginDelayedTransition(binding.getRoot());
                                binding.secondRecyclerView.setVisibility(View.VISIBLE);
                            });
                        }
                    }

                    @Override
                    public void onError(int reason) {
                        // Reason 0 opens the sign-in prompt. Any other reason is ignored, and the
                        // suggestion row stays hidden.
                        if (reason == 0) {
                            AiRecommender.showSignInRequired(TravelDestinationAskAnythingAIChatActivity.this);
                        }
                    }
                });

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

        // Users without a valid purchase see the usage footer one second after creation.
        if (!PrefsUtils.Subscription.isPurchaseValid()) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!AppUtils.isActivityAlive(TravelDestinationAskAnythingAIChatActivity.this))
                    return;

                showFooter();

                /// Show the footer layout
                TransitionManager.beginDelayedTransition(binding.getRoot());
                binding.linearLayout.setVisibility(View.VISIBLE);
            }, 1000);
        }

        showInfoTip();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ai_chat_help_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            // Clears the stored and the shown history and drops the pending bubble. It then starts
            // a fresh chat through chatListener, whose onComplete turns loading off.
            AlertHelper.showYesNoSimple(this, "New Conversation", "Are you sure you want to clear the current conversation and start a new one?<br><br><small><i>Entire conversation will be deleted.</i></small>", (dialog, which) -> {
                setLoading(true);
                chatSession.clearHistory(this);
                chatAdapter.clear();
                pendingAiMessage = null;
                loadChatHistory();
            });
        } else if (id == android.R.id.home) {
            // The toolbar home arrow goes through the back dispatcher, which reaches the callback
            // that finishes the activity.
            getOnBackPressedDispatcher().onBackPressed();
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause lets onResume rebuild the conversation, including after the
        // process has been recreated.
        chatSession.saveHistory(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading card is shown on every resume and hidden again at the end of this method.
        showLoadingView();
        // The list is rebuilt here only when loadOrStart returns true. The seeded-message handling
        // below repeats what chatListener.onComplete does.
        if (chatSession.loadOrStart(this, chatListener)) {
            chatAdapter.clear();
            List<Content> history = chatSession.getHistory().getContents();
            List<Long> timestamps = chatSession.getHistory().getTimestamps();

            // Contents and timestamps are read in parallel by index. A content whose role is
            // "user" becomes an outgoing bubble, and its parts are joined into one string and
            // passed through GuideFiles.encryptValue.
            for (int i = 0; i < history.size(); i++) {
                Content content = history.get(i);
                long timestamp = timestamps.get(i);

                chatAdapter.addMessage(new MessageAdapter.Message(GuideFiles.encryptValue(AiChatSession.joinText(content.getParts())), content.getRole().equals("user"), timestamp));
            }


            if (userMessage != null && aiMessage != null) {

                addMessageItem(userMessage, true);
                addMessageItem(aiMessage, false);

                // Send the messages to be added to the chat history
                chatSession.addMessage("user", userMessage);
                chatSession.addMessage("model", aiMessage);

                userMessage = null;
                aiMessage = null;

            } else if (userMessage != null) {

                if (sendInstantly) {
                    // onResume already runs on the UI thread, so the message is sent directly,
                    // without runOnUiThread.
                    sendMessage(userMessage);
                } else {
                    /// Autofilling the last user message
                    binding.editText.setText(userMessage);
                }

                userMessage = null;

            }

            setLoading(false);
            binding.getRoot().postDelayed(() -> {
                if (!AppUtils.isActivityAlive(TravelDestinationAskAnythingAIChatActivity.this))
                    return;

                SnackbarUtils.showIconSnackbar(binding.getRoot(), "Previous chat history loaded", binding.secondDivider);

                /// Show the TV after loading the history
                TransitionManager.beginDelayedTransition(binding.getRoot());
                binding.titleText.setVisibility(View.VISIBLE);

            }, 500);

        }
        hideLoadingView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the destination is kept in the bundle; the conversation itself lives in the session
        // history.
        outState.putParcelable("travelDestination", destination);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putParcelable("travelDestination", destination);
    }

    @Override
    public void onMessageDelete(MessageAdapter.Message message) {
        // Opens the message in a text viewer. Its share action appends a download line to the text
        // before sharing it.
        TextResultDialogFragment.newInstance(destination.cityName, destination.country, message.getText(),
                        (text) -> AppUtils.shareText(this, text + "\n\nDownload TravelAce: https://play.google.com/store/apps/details?id=YOUR_APP_ID"))
                .show(getSupportFragmentManager(), "TextViewerDialog");
    }

    /**
     * Returns the item at once, but adds it to the adapter later on the list's message queue. Then
     * it scrolls to position 0, the bottom of the reversed list.
     */
    private MessageAdapter.Message addMessageItem(String message, boolean outgoing) {
        MessageAdapter.Message item = new MessageAdapter.Message(message, outgoing);
        binding.recyclerView.post(() -> {
            chatAdapter.addMessage(item);
            binding.recyclerView.smoothScrollToPosition(0);
        });
        return item;
    }


    private void hideLoadingView() {
        TransitionManager.beginDelayedTransition(binding.getRoot());
        binding.card.setVisibility(View.GONE);
    }

    private void loadChatHistory() {
        chatSession.startChat(chatListener);
    }

    /**
     * Without a view the activity starts with no animation. With a view, context must be an
     * AppCompatActivity (it is cast), and the view becomes the hero image shared element.
     */
    public static void launch(Context context, TravelDestinationAdapter.Destination destination, View v) {
        Intent intent = new Intent(context, TravelDestinationAskAnythingAIChatActivity.class);
        intent.putExtra("travelDestination", destination);
        // Start the activity with the shared element transition
        if (v == null) {
            context.startActivity(intent);
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) context;
        String transitionName = activity.getResources().getString(R.string.transition_name_hero_image);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, v, transitionName);
        activity.startActivity(intent, options.toBundle());
    }

    /**
     * The two texts reach the chat as a finished exchange that is appended to the history without
     * calling the model.
     */
    public static void launchWithMessages(Context context, TravelDestinationAdapter.Destination destination, String userMessage, String aiMessage, View v) {
        Intent intent = new Intent(context, TravelDestinationAskAnythingAIChatActivity.class);
        intent.putExtra("travelDestination", destination);
        intent.putExtra("userMessage", userMessage);
        intent.putExtra("aiMessage", aiMessage);
        // Start the activity with the shared element transition
        if (v == null) {
            context.startActivity(intent);
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) context;
        String transitionName = activity.getResources().getString(R.string.transition_name_hero_image);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, v, transitionName);
        activity.startActivity(intent, options.toBundle());
    }

    /**
     * The description becomes the seeded user message. With send true it is sent once the chat is
     * ready; with false it only prefills the input box.
     */
    public static void launchAndSend(Context context, TravelDestinationAdapter.Destination destination, String description, boolean send, View v) {
        Intent intent = new Intent(context, TravelDestinationAskAnythingAIChatActivity.class);
        intent.putExtra("travelDestination", destination);
        intent.putExtra("userMessage", description);
        intent.putExtra("sendInstantly", send);
        // Start the activity with the shared element transition
        if (v == null) {
            context.startActivity(intent);
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) context;
        String transitionName = activity.getResources().getString(R.string.transition_name_hero_image);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, v, transitionName);
        activity.startActivity(intent, options.toBundle());

    }

    /**
     * Sends a message to the AI chat session and retrieves the AI's response.
     * Updates the chat UI with a placeholder message while waiting for the response.
     * Also handles partial responses and final responses from the AI.
     *
     * @param message The user's message to be sent to the AI.
     */
    private void sendMessage(String message) {
        // Subscribers skip the credit check. For others, the send stops when
        // showUpgradeIfExhausted returns true.
        if (!PrefsUtils.Subscription.isPurchaseValid() && AiRecommender.AiCredits.showUpgradeIfExhausted(this)) return;

        binding.recyclerView.smoothScrollToPosition(chatAdapter.getItemCount());
        // The input is cleared, then the user bubble and the placeholder are queued on the same
        // view, so the placeholder always appears after the user's message.
        binding.editText.setText("");
        addMessageItem(message, true);
        setLoading(true);
        binding.recyclerView.post(chatAdapter::addPlaceholder);

        pendingAiMessage = null; // Reset pending AI message for new chat
        chatSession.sendMessage(message, new AiChatSession.ChatCallback() {
            @Override
            public void onComplete(String response) {
                // One credit is used per completed reply; a failed reply uses none.
                AiRecommender.AiCredits.consumeCredit();
                showFooter();
                setLoading(false);

                // Show rating dialog once the chat has more than five items
                if (chatAdapter.getItemCount() > 5) {
                    AlertDialogFragment.showRateDialogIfDue(TravelDestinationAskAnythingAIChatActivity.this, 5000);
                }

                Bundle bundle = new Bundle();
                bundle.putString("country", destination.country);
                bundle.putString("destination", destination.cityName);

                AppUtils.AnalyticsHelper.logAnalyticsEvent(TravelDestinationAskAnythingAIChatActivity.this, "chat_response_generated", bundle);
            }

            @Override
            public void onPartialResponse(String response) {
                // The first chunk turns into a real bubble, and the waiting placeholder is removed
                // on the same queue.
                if (pendingAiMessage == null) {
                    pendingAiMessage = addMessageItem(response, false);
                    binding.recyclerView.post(chatAdapter::removePlaceholder);
                    return;
                }

                setMessageText(pendingAiMessage, response);
            }

            @Override
            public void onError() {
                // Handle error in chat generation, revert input text if necessary
                runOnUiThread(() -> {
                    // Puts the sent text back into the input box so the user can resend it. If no
                    // chunk arrived, the placeholder is still showing and is removed first.
                    binding.editText.setText(message);
                    if (pendingAiMessage == null) {
                        chatAdapter.removePlaceholder();
                    }
                    chatAdapter.removeMessage(pendingAiMessage);
                    SnackbarUtils.showSnackbarOnView(binding.getRoot(), "Message send failed or response failed");
                    setLoading(false);
                });
            }
        });
    }

    /**
     * Updates the loading state of the activity.
     * Changes the UI based on whether the content is still loading or has finished loading.
     *
     * @param loading The loading state, true if still loading, false if loading is complete.
     */
    private void setLoading(boolean loading) {
        // Posted so it can be called from callback threads. Spinner and input always change
        // together.
        binding.refreshLayout.post(() -> {
            binding.refreshLayout.setRefreshing(loading);
            binding.actionButton.setEnabled(!loading);
            binding.editText.setEnabled(!loading);
        });
    }


    /**
     * Waits 1.5 s, then shows the tip only while the "showAIChatInfo" preference is still true.
     * The inflate listener reveals the card with a transition. Tapping its icon hides it and
     * stores false, so the tip never appears again.
     */
    private void showInfoTip() {
        binding.getRoot().postDelayed(() -> {
            if (PrefsUtils.getBoolean("showAIChatInfo", true)) {
                binding.stub.setOnInflateListener((stub, inflated) -> {
                    StatCardBinding infoBinding = StatCardBinding.bind(inflated);
                    infoBinding.getRoot().setVisibility(View.GONE);
                    infoBinding.iconOne.setOnClickListener(v -> {
                        TransitionManager.beginDelayedTransition(binding.getRoot());
                        infoBinding.getRoot().setVisibility(View.GONE);
                        PrefsUtils.saveBoolean("showAIChatInfo", false);
                    });

                    TransitionManager.beginDelayedTransition(binding.getRoot());
                    infoBinding.getRoot().setVisibility(View.VISIBLE);
                });
                binding.stub.inflate();

            }
        }, 1500);
    }

    private void showLoadingView() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.detailText.setText("Loading Messages...");
        TransitionManager.beginDelayedTransition(binding.getRoot());
        binding.card.setVisibility(View.VISIBLE);
    }

    /**
     * The text is changed in place on the shared Message object, and then the adapter refreshes
     * that item on the UI thread.
     */
    private void setMessageText(MessageAdapter.Message pendingAiMessage, String response) {
        final MessageAdapter.Message message = pendingAiMessage;
        message.setText(response);
        runOnUiThread(() -> {
            chatAdapter.updateMessage(message);
        });
    }

    /**
     * The footer text comes from the credits usage message, rendered as HTML and posted so callers
     * on any thread can use it.
     */
    private void showFooter() {
        binding.subtitleText.post(() -> binding.subtitleText.setText(Html.fromHtml(
                AiRecommender.AiCredits.getUsageMessage(), Html.FROM_HTML_MODE_COMPACT)));
    }


}
