/*
 * A wizard step for choosing transport: four mode cards plus an "auto" checkbox. Each card keeps
 * its selected state as a Boolean view tag, and the tick drawables on the cards only mirror those
 * tags. At most one card is selected at a time. Selecting a card unchecks auto, and checking auto
 * deselects every card. The tags and the checkbox are saved to and restored from the
 * instance-state Bundle. isValid and isModeSelected read the same tags, so they depend on
 * onCreateView having set every tag first.
 */
package trip.planner.ui;

import app.util.SnackbarUtils;
import util.ImageLoaderHolder;
import app.util.FontUtils;

import app.ui.binding.StepSelectorBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.dramevio.travelace.R;

public class TransportModeFragment extends WizardStepFragment {

    /**
     * AUTO is backed by the checkbox, not by a card.
     */
    public enum TransportMode {
        WALKING, CYCLING, DRIVING, TRANSIT, AUTO
    }

    private StepSelectorBinding binding;

    private void clearAllDrawables() {
        clearDrawable(binding.walkingCard);
        clearDrawable(binding.cyclingCard);
        clearDrawable(binding.drivingCard);
        clearDrawable(binding.transitCard);
    }

    private void clearDrawable(CardView cardView) {
        // Relies on the card layout: the card's first child is a LinearLayout whose second child
        // is the TextView carrying the tick. A change to that layout breaks these casts.
        TextView icon = (TextView) (((LinearLayout) (cardView.getChildAt(0))).getChildAt(1));
        icon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void deselectAllCards() {
        binding.walkingCard.setTag(false);
        binding.cyclingCard.setTag(false);
        binding.drivingCard.setTag(false);
        binding.transitCard.setTag(false);
    }

    private void redrawSelectedDrawables() {
        clearAllDrawables();
        // Used after a restore: each card whose tag is true gets the tick on both the left and the
        // right of its label.
        for (CardView cardView : new CardView[] {binding.walkingCard, binding.cyclingCard, binding.drivingCard, binding.transitCard}) {
            if (isCardSelected(cardView)) {
                TextView icon = (TextView) (((LinearLayout) (cardView.getChildAt(0))).getChildAt(1));
                icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ripple_selection_tick, 0, R.drawable.ripple_selection_tick, 0);
            }
        }
    }

    private boolean isCardSelected(CardView cardView) {
        // Unboxes the tag, so a card whose tag was never set would throw a NullPointerException.
        // Both branches in onCreateView set all four tags.
        return (boolean) cardView.getTag();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StepSelectorBinding.inflate(inflater, container, false);
        FontUtils.applyTypeface(binding.getRoot());

        ImageLoaderHolder.loadTransformedNoCache(R.drawable.planning, binding.headerImage);

        View.OnClickListener cardViewClickListener = v -> {
            // The trip takes one mode, so ticks and flags are cleared on all cards first, then the
            // clicked card's flag is flipped and its tick redrawn.
            clearAllDrawables();

            // The old state is read before deselectAllCards resets it. For example, if walking is
            // selected and walking is tapped, the value is true, every tag goes false, walking is
            // set to false, and its tick is removed, leaving no card selected. Tapping cycling
            // instead sets cycling to true, draws its tick and unchecks auto.
            boolean cardViewChecked = (boolean) v.getTag();
            deselectAllCards();
            v.setTag(!cardViewChecked);

            TextView icon = (TextView) (((LinearLayout) (((ViewGroup) v).getChildAt(0))).getChildAt(1));
            if (!cardViewChecked) {
                icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ripple_selection_tick, 0, R.drawable.ripple_selection_tick, 0);

                // Unchecking fires the checkbox listener with checked false, which returns early,
                // so the new card selection survives.
                binding.autoCheckBox.setChecked(false);
            } else {
                icon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        };

        binding.stepIndicator.setCurrentStepPosition(3);

        // The tags are restored before redrawing because the ticks are derived from them. Auto is
        // restored before its listener is attached below, so restoring it as checked does not
        // clear the restored cards.
        if (savedInstanceState != null) {
            binding.walkingCard.setTag(savedInstanceState.getBoolean("isWalking"));
            binding.cyclingCard.setTag(savedInstanceState.getBoolean("isCycling"));
            binding.drivingCard.setTag(savedInstanceState.getBoolean("isDriving"));
            binding.transitCard.setTag(savedInstanceState.getBoolean("isTransit"));
            redrawSelectedDrawables();

            binding.autoCheckBox.setChecked(savedInstanceState.getBoolean("isAuto"));
        } else {
            // On a fresh start every tag is set to false, so the later unboxing reads never meet a
            // null tag.
            deselectAllCards();
        }

        binding.walkingCard.setOnClickListener(cardViewClickListener);
        binding.cyclingCard.setOnClickListener(cardViewClickListener);
        binding.drivingCard.setOnClickListener(cardViewClickListener);
        binding.transitCard.setOnClickListener(cardViewClickListener);

        binding.autoCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> {
            // Unchecking auto changes nothing. Checking it deselects the cards and removes the
            // tick icons.
            if (!checked) return;

            deselectAllCards();
            clearAllDrawables();
        });

        // Keeps this fragment instance across configuration changes.
        setRetainInstance(true);

        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in onCreateView.
        outState.putBoolean("isWalking", (boolean) binding.walkingCard.getTag());
        outState.putBoolean("isCycling", (boolean) binding.cyclingCard.getTag());
        outState.putBoolean("isDriving", (boolean) binding.drivingCard.getTag());
        outState.putBoolean("isTransit", (boolean) binding.transitCard.getTag());

        outState.putBoolean("isAuto", binding.autoCheckBox.isChecked());
    }

    @Override
    public boolean isValid() {
        // Valid when any card tag is true or auto is checked. When nothing is chosen, a snackbar
        // is shown as a side effect.
        boolean isValid = isCardSelected(binding.walkingCard)
                || isCardSelected(binding.cyclingCard)
                || isCardSelected(binding.drivingCard)
                || isCardSelected(binding.transitCard)
                || binding.autoCheckBox.isChecked();

        if (!isValid) {
            SnackbarUtils.showShortSnackbar(getActivity(), "Please select at least one mode of transport");
        }

        return isValid;
    }

    public boolean isModeSelected(TransportMode transportMode) {
        switch (transportMode) {
            case WALKING:
                return isCardSelected(binding.walkingCard);
            case CYCLING:
                return isCardSelected(binding.cyclingCard);
            case DRIVING:
                return isCardSelected(binding.drivingCard);
            case TRANSIT:
                return isCardSelected(binding.transitCard);
            case AUTO:
                return binding.autoCheckBox.isChecked();
        }

        // Reached by no enum constant, since each case returns, but Java still requires a return
        // after the switch.
        return false;
    }

}
