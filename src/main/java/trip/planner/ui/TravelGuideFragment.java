/*
 * Builds a destination travel-guide screen of five collapsible sections: tips, when to visit, what
 * to wear, where to stay and transport. Each section shows a cached answer with its retrieval
 * time, plus buttons to generate, share and discuss it in chat. onCreateView inflates the binding
 * and restores the destination before wiring every section. A generate button checks the
 * subscription or spends a credit, builds a prompt from the destination and hands over a
 * per-section callback, which writes streamed text back through getBinding and
 * updateRecommendationText. onDestroyView nulls the binding and container, and the callbacks test
 * for this before touching views.
 */
package trip.planner.ui;

import app.adapters.TravelDestinationAdapter.Destination;
import app.ai.AiRecommender.AiCredits;
import app.ai.GeneralTravelGuide;
import app.ai.TransportGuide;
import app.ai.WhatToWearPrompt;
import app.ai.WhenToVisitPrompt;
import app.ai.WhereToStayPrompt;
import app.travel.PrefsUtils;
import app.travel.PrefsUtils.Subscription;
import app.ui.binding.TravelGuideBinding;
import app.util.AdLoader;
import app.util.AppUtils;
import app.util.TimeFormatter;
import util.ImageLoaderHolder;
import app.util.SnackbarUtils;
import app.util.FontUtils;
import app.util.GroupUtils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Html;
import android.transition.TransitionManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.AIItineraryGeneratorActivity;
import com.dramevio.travelace.activities.PremiumSubscriptionActivity;
import com.dramevio.travelace.activities.TravelDestinationActivity;
import com.dramevio.travelace.activities.TravelDestinationAskAnythingAIChatActivity;

public class TravelGuideFragment extends BaseDestinationFragment {
    /**
     * Non-null only between onCreateView and onDestroyView; delayed work must check it before use.
     */
    private TravelGuideBinding binding;

    /**
     * Package-level accessor so the section callbacks in their own classes can reach the private
     * binding; it returns null after onDestroyView.
     */
    static TravelGuideBinding getBinding(TravelGuideFragment fragment) {
        return fragment.binding;
    }

    /**
     * Gives callbacks access to the private timestamp formatting, using the current time as the
     * retrieval time.
     */
    static void updateRecommendationText(TravelGuideFragment fragment, TextView textView, String text) {
        fragment.setTextWithCurrentTime(textView, text);
    }

    /**
     * Stores the destination under "travelDestination", the same key that onCreateView reads and
     * onSaveInstanceState writes.
     */
    public static TravelGuideFragment newInstance(Destination travelDestination) {
        TravelGuideFragment fragment = new TravelGuideFragment();
        Bundle args = new Bundle();
        args.putParcelable("travelDestination", travelDestination);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Renders "Retrieved on <date>" in small white text, two line breaks, then the HTML answer.
     * The tag gets the raw text without the prefix; the section's chat button forwards it as the
     * prior answer and then clears it.
     */
    private void setRetrievedText(TextView textView, long timestamp, String text) {
        String prefix = "Retrieved on " + TimeFormatter.formatShortDateTime(timestamp);
        textView.setText(Html.fromHtml("<font color='#FFFFFF'><small>" + prefix + "</small></font><br><br>" + text, Html.FROM_HTML_MODE_LEGACY));
        textView.setVisibility(View.VISIBLE);
        textView.setTag(text);
    }

    private void setTextWithCurrentTime(TextView textView, String text) {
        long now = System.currentTimeMillis();
        setRetrievedText(textView, now, text);
    }

    private void setupHeader() {
        AdLoader.loadInflatedAd(binding.adContainer);
    }

    /**
     * Shows the cached guide if there is one, otherwise hides the loading image, text and share
     * button until a generation starts; then wires month sync, generate, share and chat.
     */
    private void setupTravelTipsSection() {
        // first is the retrieval timestamp passed to setRetrievedText, second the answer text;
        // null means nothing is cached.
        Pair<Long, String> travelGuide = GeneralTravelGuide.loadGuide(getContext(), travelDestination);
        if (travelGuide == null) {
            binding.tipsLoadingImage.setVisibility(View.GONE);
            binding.tipsText.setVisibility(View.GONE);
            binding.tipsShareButton.setVisibility(View.GONE);
        } else {
            setRetrievedText(binding.tipsText, travelGuide.first, travelGuide.second);
            binding.tipsShareButton.setVisibility(View.VISIBLE);
        }

        // Picking a month here copies it into the clothes and stay dropdowns, so the three
        // month-based sections share one choice.
        binding.tipsMonthDropdown.setOnItemClickListener((adapterView, view, i, l) -> {
            binding.clothesMonthDropdown.setText(binding.tipsMonthDropdown.getText(), false);
            binding.stayMonthDropdown.setText(binding.tipsMonthDropdown.getText(), false);
        });

        binding.tipsGenerateButton.setOnClickListener(v -> {
            String month = binding.tipsMonthDropdown.getText().toString();
            // An empty month stops here with a snackbar and a red tint flash on the dropdown,
            // before any credit is spent.
            if (month.isEmpty()) {
                SnackbarUtils.showShortSnackbarAnchored(getActivity(), "Please select a month first", getTravelActivity().getSpeedDial());
                GroupUtils.animateBackgroundTintFromCurrent(binding.tipsMonthDropdown, 300, 0xFFE57373, 4);
                return;
            }

            // The transition starts before the visibility changes below, so those changes animate.
            TransitionManager.beginDelayedTransition(container);
            // Subscribers skip credits. For others, showUpgradeIfExhausted returning true ends the
            // click; otherwise one credit is consumed and the usage line refreshed before the
            // request is sent.
            if (!Subscription.isPurchaseValid()) {
                if (AiCredits.showUpgradeIfExhausted(getActivity())) {
                    return;
                }
                AiCredits.consumeCredit();
                showAiDisclaimer();
            }

            // Shows the white-tinted robot animation and empties the text, so streamed partials
            // start from a blank view; the share button is shown at once.
            binding.tipsLoadingImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            ImageLoaderHolder.loadImage(R.drawable.anim_robot, binding.tipsLoadingImage);
            binding.tipsLoadingImage.setVisibility(View.VISIBLE);
            binding.tipsText.setText("");
            binding.tipsText.setVisibility(View.VISIBLE);
            binding.tipsShareButton.setVisibility(View.VISIBLE);

            GeneralTravelGuide generalTravelGuide = new GeneralTravelGuide.GeneralTravelGuideBuilder().setCountry(travelDestination.cityName).setCity(travelDestination.country).setMonth(month).build();
            // The callback keeps a reference to this fragment and writes results back through
            // getBinding.
            generalTravelGuide.requestGuide(getContext(), new TravelTipsCallback(this));
        });
        binding.tipsShareButton.setOnClickListener(v -> AppUtils.shareText(getActivity(), binding.tipsText.getText().toString()));
        binding.tipsChatButton.setOnClickListener(v -> {
            // A null tag means no full answer is held (none cached or completed, or already sent
            // to chat), so a plain chat opens.
            if (binding.tipsText.getTag() == null) {
                TravelDestinationAskAnythingAIChatActivity.launch(getActivity(), travelDestination, ((TravelDestinationActivity) getActivity()).getFabIcon());
                return;
            }

            String month = binding.tipsMonthDropdown.getText().toString();
            // Passes a question naming the selected month along with the held answer, then clears
            // the tag so the next tap opens a plain chat.
            TravelDestinationAskAnythingAIChatActivity.launchWithMessages(getActivity(), travelDestination, "Can you give me some general travel advice tips for the month of " + month + "?", binding.tipsText.getTag().toString(), ((TravelDestinationActivity) getActivity()).getFabIcon());
            binding.tipsText.setTag(null);
        });
    }

    /**
     * Same cache, generate, share and chat flow as the tips section, but with no month input, so
     * the generate button has no input check.
     */
    private void setupTransportSection() {
        Pair<Long, String> travelGuide = TransportGuide.loadGuide(getContext(), travelDestination);
        if (travelGuide == null) {
            binding.transportLoadingImage.setVisibility(View.GONE);
            binding.transportText.setVisibility(View.GONE);
            binding.transportShareButton.setVisibility(View.GONE);
        } else {
            setRetrievedText(binding.transportText, travelGuide.first, travelGuide.second);
            binding.transportShareButton.setVisibility(View.VISIBLE);
        }

        binding.transportGenerateButton.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(container);
            if (!Subscription.isPurchaseValid()) {
                if (AiCredits.showUpgradeIfExhausted(getActivity())) {
                    return;
                }
                AiCredits.consumeCredit();
                showAiDisclaimer();
            }

            binding.transportLoadingImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            ImageLoaderHolder.loadImage(R.drawable.anim_robot, binding.transportLoadingImage);
            binding.transportLoadingImage.setVisibility(View.VISIBLE);
            binding.transportText.setText("");
            binding.transportText.setVisibility(View.VISIBLE);
            binding.transportShareButton.setVisibility(View.VISIBLE);

            TransportGuide transportGuide = new TransportGuide.TransportGuideBuilder()
                    .setCountry(travelDestination.cityName)
                    .setCity(travelDestination.country)
                    .build();

            transportGuide.requestGuide(getContext(), new TransportCallback(this));
        });
        binding.transportShareButton.setOnClickListener(v -> AppUtils.shareText(requireActivity(), binding.transportText.getText().toString()));
        binding.transportChatButton.setOnClickListener(v -> {
            if (binding.transportText.getTag() == null) {
                TravelDestinationAskAnythingAIChatActivity.launch(getActivity(), travelDestination, ((TravelDestinationActivity) getActivity()).getFabIcon());
                return;
            }

            // The chat question names only the city, not a month.
            TravelDestinationAskAnythingAIChatActivity.launchWithMessages(getActivity(), travelDestination, "How can I get around in " + travelDestination.cityName + " using public transport?", binding.transportText.getTag().toString(), ((TravelDestinationActivity) getActivity()).getFabIcon());
            binding.transportText.setTag(null);
        });
    }

    /**
     * A header tap rotates its arrow between 0 and 90 degrees and toggles its group. Before that,
     * it collapses the first open group among when-to-visit, clothes and stay that is not the
     * target; the tips and transport groups are collapsed only by their own headers. Example:
     * clothes open, stay header tapped, so clothes is hidden with its arrow reset and stay is
     * shown.
     */
    private void setupExpandableSection(ViewGroup layout, final Group targetLayout, ImageView rotation) {
        layout.setOnClickListener(v -> {
            // The new angle comes from the arrow's current rotation, not from the group's
            // visibility; any angle other than 0 goes to 0.
            float rot = rotation.getRotation() == 0F ? 90 : 0;
            rotation.animate().rotation(rot).start();

            TransitionManager.beginDelayedTransition(binding.getRoot());
            if (binding.whenToVisitGroup != targetLayout && binding.whenToVisitGroup.isShown()) {
                binding.whenToVisitGroup.setVisibility(View.GONE);
                binding.whenToVisitArrow.animate().rotation(0).start();
            } else if (binding.clothesGroup != targetLayout && binding.clothesGroup.isShown()) {
                binding.clothesGroup.setVisibility(View.GONE);
                binding.clothesArrow.animate().rotation(0).start();
            } else if (binding.stayGroup != targetLayout && binding.stayGroup.isShown()) {
                binding.stayGroup.setVisibility(View.GONE);
                binding.stayArrow.animate().rotation(0).start();
            }
            // The target is toggled last, inside the same transition as the collapse above.
            targetLayout.setVisibility(targetLayout.isShown() ? View.GONE : View.VISIBLE);
        });
    }

    /**
     * Same flow as the tips section: cache, month sync, month check, credit check, streamed
     * prompt, share and chat.
     */
    private void setupClothesSection() {
        Pair<Long, String> cachedClothes = WhatToWearPrompt.loadCached(getContext(), travelDestination);
        if (cachedClothes == null) {
            binding.clothesLoadingImage.setVisibility(View.GONE);
            binding.clothesText.setVisibility(View.GONE);
            binding.clothesShareButton.setVisibility(View.GONE);
        } else {
            setRetrievedText(binding.clothesText, cachedClothes.first, cachedClothes.second);
            binding.clothesShareButton.setVisibility(View.VISIBLE);
        }


        // A month picked here is copied into the tips and stay dropdowns.
        binding.clothesMonthDropdown.setOnItemClickListener((adapterView, view, i, l) -> {
            binding.tipsMonthDropdown.setText(binding.clothesMonthDropdown.getText(), false);
            binding.stayMonthDropdown.setText(binding.clothesMonthDropdown.getText(), false);
        });
        binding.clothesGenerateButton.setOnClickListener(v -> {
            String month = binding.clothesMonthDropdown.getText().toString();
            if (month.isEmpty()) {
                SnackbarUtils.showShortSnackbarAnchored(getActivity(), "Please select a month first", getTravelActivity().getSpeedDial());
                GroupUtils.animateBackgroundTintFromCurrent(binding.clothesMonthDropdown, 300, 0xFFE57373, 4);
                return;
            }

            TransitionManager.beginDelayedTransition(container);
            if (!Subscription.isPurchaseValid()) {
                if (AiCredits.showUpgradeIfExhausted(getActivity())) {
                    return;
                }
                AiCredits.consumeCredit();
                showAiDisclaimer();
            }

            binding.clothesLoadingImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            ImageLoaderHolder.loadImage(R.drawable.anim_robot, binding.clothesLoadingImage);
            binding.clothesLoadingImage.setVisibility(View.VISIBLE);
            binding.clothesText.setText("");
            binding.clothesText.setVisibility(View.VISIBLE);
            binding.clothesShareButton.setVisibility(View.VISIBLE);

            WhatToWearPrompt prompt = new WhatToWearPrompt.WhatToWearBuilder()
                    .setCountry(travelDestination.cityName)
                    .setCity(travelDestination.country)
                    .setMonth(month)
                    .build();
            prompt.generate(getContext(), new ClothesCallback(this));
        });
        binding.clothesShareButton.setOnClickListener(v -> AppUtils.shareText(getActivity(), binding.clothesText.getText().toString()));
        binding.clothesChatButton.setOnClickListener(v -> {
            if (binding.clothesText.getTag() == null) {
                TravelDestinationAskAnythingAIChatActivity.launch(getActivity(), travelDestination, ((TravelDestinationActivity) getActivity()).getFabIcon());
                return;
            }

            // The question names the city and the selected month, alongside the held answer.
            String month = binding.clothesMonthDropdown.getText().toString();
            TravelDestinationAskAnythingAIChatActivity.launchWithMessages(getActivity(), travelDestination, "What clothes should I bring with me in " + travelDestination.cityName + " for the month of " + month + "?", binding.clothesText.getTag().toString(), ((TravelDestinationActivity) getActivity()).getFabIcon());
            binding.clothesText.setTag(null);
        });
    }

    /**
     * The when-to-visit prompt takes no month or other input, so the generate button goes straight
     * to the credit check.
     */
    private void setupBestTimeSection() {
        Pair<Long, String> cachedTime = WhenToVisitPrompt.loadCached(getContext(), travelDestination);

        if (cachedTime == null) {
            binding.whenToVisitLoadingImage.setVisibility(View.GONE);
            binding.whenToVisitText.setVisibility(View.GONE);
            binding.whenToVisitShareButton.setVisibility(View.GONE);
        } else {
            setRetrievedText(binding.whenToVisitText, cachedTime.first, cachedTime.second);
            binding.whenToVisitShareButton.setVisibility(View.VISIBLE);
        }

        binding.whenToVisitGenerateButton.setOnClickListener(v -> {
            TransitionManager.beginDelayedTransition(container);
            if (!Subscription.isPurchaseValid()) {
                if (AiCredits.showUpgradeIfExhausted(getActivity())) {
                    return;
                }
                AiCredits.consumeCredit();
                showAiDisclaimer();
            }

            binding.whenToVisitLoadingImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            ImageLoaderHolder.loadImage(R.drawable.anim_robot, binding.whenToVisitLoadingImage);
            binding.whenToVisitLoadingImage.setVisibility(View.VISIBLE);
            binding.whenToVisitText.setText("");
            binding.whenToVisitText.setVisibility(View.VISIBLE);
            binding.whenToVisitShareButton.setVisibility(View.VISIBLE);

            WhenToVisitPrompt whenToVisitPrompt = new WhenToVisitPrompt.WhenToVisitBuilder().setCountry(travelDestination.cityName).setCity(travelDestination.country).build();
            whenToVisitPrompt.generate(getContext(), new BestTimeCallback(this));
        });
        binding.whenToVisitShareButton.setOnClickListener(v -> AppUtils.shareText(getActivity(), binding.whenToVisitText.getText().toString()));
        binding.whenToVisitChatButton.setOnClickListener(v -> {
            if (binding.whenToVisitText.getTag() == null) {
                TravelDestinationAskAnythingAIChatActivity.launch(getActivity(), travelDestination, ((TravelDestinationActivity) getActivity()).getFabIcon());
                return;
            }

            TravelDestinationAskAnythingAIChatActivity.launchWithMessages(getActivity(), travelDestination, "When is it best to visit " + travelDestination.cityName + "?", binding.whenToVisitText.getTag().toString(), ((TravelDestinationActivity) getActivity()).getFabIcon());
            binding.whenToVisitText.setTag(null);
        });
    }

    /**
     * Like the other sections, but generation requires a purpose and a month, checked in that
     * order.
     */
    private void setupStaySection() {
        Pair<Long, String> cachedStay = WhereToStayPrompt.loadCached(getContext(), travelDestination);

        if (cachedStay == null) {
            binding.stayLoadingImage.setVisibility(View.GONE);
            binding.stayText.setVisibility(View.GONE);
            binding.stayShareButton.setVisibility(View.GONE);
        } else {
            setRetrievedText(binding.stayText, cachedStay.first, cachedStay.second);
            binding.stayShareButton.setVisibility(View.VISIBLE);
        }

        // The purpose selector is made visible every time the view is built.
        binding.stayPurposeLayout.setVisibility(View.VISIBLE);
        // A month picked here is copied into the tips and clothes dropdowns.
        binding.stayMonthDropdown.setOnItemClickListener((adapterView, view, i, l) -> {
            binding.tipsMonthDropdown.setText(binding.stayMonthDropdown.getText(), false);
            binding.clothesMonthDropdown.setText(binding.stayMonthDropdown.getText(), false);
        });
        binding.stayGenerateButton.setOnClickListener(v -> {
            String purpose = binding.stayPurposeDropdown.getText().toString();
            // A missing purpose is reported before the month, so only one field is flagged per
            // tap.
            if (purpose.isEmpty()) {
                SnackbarUtils.showShortSnackbarAnchored(getActivity(), "Please select purpose of visit first", getTravelActivity().getSpeedDial());
                GroupUtils.animateBackgroundTintFromCurrent(binding.stayPurposeDropdown, 300, 0xFFE57373, 4);
                return;
            }

            String month = binding.stayMonthDropdown.getText().toString();
            if (month.isEmpty()) {
                SnackbarUtils.showShortSnackbarAnchored(getActivity(), "Please select a month first", getTravelActivity().getSpeedDial());
                GroupUtils.animateBackgroundTintFromCurrent(binding.stayMonthDropdown, 300, 0xFFE57373, 4);
                return;
            }

            TransitionManager.beginDelayedTransition(container);
            if (!Subscription.isPurchaseValid()) {
                if (AiCredits.showUpgradeIfExhausted(getActivity())) {
                    return;
                }
                AiCredits.consumeCredit();
                showAiDisclaimer();
            }

            binding.stayLoadingImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            ImageLoaderHolder.loadImage(R.drawable.anim_robot, binding.stayLoadingImage);
            binding.stayLoadingImage.setVisibility(View.VISIBLE);
            binding.stayText.setText("");
            binding.stayText.setVisibility(View.VISIBLE);
            binding.stayShareButton.setVisibility(View.VISIBLE);

            WhereToStayPrompt whereToStayPrompt = new WhereToStayPrompt.WhereToStayBuilder()
                    .setCountry(travelDestination.cityName)
                    .setCity(travelDestination.country)
                    .setMonth(month)
                    .setPurpose(purpose)
                    .build();
            whereToStayPrompt.generate(getContext(), new StayCallback(this));
        });
        binding.stayShareButton.setOnClickListener(v -> AppUtils.shareText(getActivity(), binding.stayText.getText().toString()));
        binding.stayChatButton.setOnClickListener(v -> {
            if (binding.stayText.getTag() == null) {
                TravelDestinationAskAnythingAIChatActivity.launch(getActivity(), travelDestination, ((TravelDestinationActivity) getActivity()).getFabIcon());
                return;
            }

            String month = binding.stayMonthDropdown.getText().toString();
            TravelDestinationAskAnythingAIChatActivity.launchWithMessages(getActivity(), travelDestination, "Where is it best to stay in " + travelDestination.cityName + " for the month of " + month + "?", binding.stayText.getTag().toString(), ((TravelDestinationActivity) getActivity()).getFabIcon());
            binding.stayText.setTag(null);
        });
    }

    /**
     * Refreshes the usage text from AiCredits; it is called right after a credit is consumed, so
     * the message includes that use.
     */
    private void showAiDisclaimer() {
        binding.aiUsageText.setText(Html.fromHtml(AiCredits.getUsageMessage(), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToParent is false because the view is returned to the fragment framework, which
        // attaches it.
        binding = TravelGuideBinding.inflate(inflater, parent, false);
        // container doubles as the transition root and as the flag callbacks test; onDestroyView
        // resets it to null.
        this.container = binding.getRoot();
        FontUtils.applyTypeface(binding.getRoot());
        setupHeader();

        // Saved state wins, so a recreated fragment uses the value onSaveInstanceState wrote;
        // otherwise the newInstance arguments are used. This must run before the section setups,
        // which read travelDestination.
        if (savedInstanceState != null) {
            travelDestination = savedInstanceState.getParcelable("travelDestination");
        } else if (getArguments() != null) {
            travelDestination = getArguments().getParcelable("travelDestination");
        }

        // Every section starts collapsed; setupExpandableSection's header taps open them.
        binding.tipsGroup.setVisibility(View.GONE);
        binding.whenToVisitGroup.setVisibility(View.GONE);
        binding.clothesGroup.setVisibility(View.GONE);
        binding.stayGroup.setVisibility(View.GONE);
        binding.transportGroup.setVisibility(View.GONE);

        binding.whenToVisitTitle.setText(Html.fromHtml("<b>When</b> to Visit", Html.FROM_HTML_MODE_LEGACY));
        binding.clothesTitle.setText(Html.fromHtml("<b>What</b> to Wear", Html.FROM_HTML_MODE_LEGACY));
        binding.stayTitle.setText(Html.fromHtml("<b>Where</b> to Stay", Html.FROM_HTML_MODE_LEGACY));
        binding.transportTitle.setText(Html.fromHtml("<b>How</b> to Get Around", Html.FROM_HTML_MODE_LEGACY));

        // The how-to-use panel shows until it is closed once. Closing saves false under this key,
        // and the default of true applies when nothing is stored.
        if (PrefsUtils.getBoolean("show_ai_travel_guide_how_to_use", true)) {
            binding.howToUseCloseButton.setOnClickListener(v -> {
                TransitionManager.beginDelayedTransition(container);
                binding.howToUseLayout.setVisibility(View.GONE);
                PrefsUtils.saveBoolean("show_ai_travel_guide_how_to_use", false);
            });

            TransitionManager.beginDelayedTransition(container);
            binding.howToUseLayout.setVisibility(View.VISIBLE);
        }

        // Each setup reads travelDestination and the binding, both set above.
        setupTravelTipsSection();
        setupBestTimeSection();
        setupClothesSection();
        setupStaySection();
        setupTransportSection();
        binding.askAnythingButton.setOnClickListener(
                v -> TravelDestinationAskAnythingAIChatActivity.launch(
                        getActivity(),
                        travelDestination,
                        ((TravelDestinationActivity) getActivity()).getFabIcon()
                )
        );

        setupExpandableSection(binding.tipsHeader, binding.tipsGroup, binding.tipsArrow);
        setupExpandableSection(binding.whenToVisitHeader, binding.whenToVisitGroup, binding.whenToVisitArrow);
        setupExpandableSection(binding.clothesHeader, binding.clothesGroup, binding.clothesArrow);
        setupExpandableSection(binding.stayHeader, binding.stayGroup, binding.stayArrow);
        setupExpandableSection(binding.transportHeader, binding.transportGroup, binding.transportArrow);

        binding.itineraryTitle.setText(Html.fromHtml("Create an Itinerary to<br><big><b>" + travelDestination.cityName + ", " + travelDestination.country + "</b></big>", Html.FROM_HTML_MODE_LEGACY));
        binding.itineraryButton.setOnClickListener(v -> AIItineraryGeneratorActivity.startWithDestination(getActivity(), travelDestination, getTravelActivity().getFabIcon()));
        // The banner is hidden first. Non-subscribers get a click-through to the premium screen
        // and see the banner fade in after 1500 ms; subscribers never see it.
        binding.premiumBanner.setVisibility(View.GONE);
        if (!Subscription.isPurchaseValid()) {
            binding.premiumBanner.setOnClickListener(v -> PremiumSubscriptionActivity.startWithHighlight(getContext(), 9));
            showAiDisclaimer();
            binding.premiumBanner.postDelayed(() -> {
                // The delayed reveal is skipped when the context is no longer alive.
                if (!AppUtils.isContextAlive(getContext())) {
                    return;
                }

                TransitionManager.beginDelayedTransition(container);
                binding.premiumBanner.setVisibility(View.VISIBLE);
            }, 1500);
        }

        return container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the destination when the fragment itself is destroyed, after the view-level
        // cleanup.
        travelDestination = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending callbacks test these nulls to skip updates that arrive after the view is gone.
        binding = null;
        container = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key onCreateView reads first when savedInstanceState is present.
        outState.putParcelable("travelDestination", travelDestination);
    }
}
