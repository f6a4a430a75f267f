/*
 * Shows a general alert-style dialog with an HTML title and message, an optional icon that loads
 * after a short delay, and either one or two buttons. Callers use showTADialog, which builds the
 * fragment through newInstance, with texts and icon in the arguments bundle and click listeners in
 * fields, then shows it on the activity's support fragment manager. onCreateView uses the
 * one-button layout when neither a left text nor a left listener was given, and the two-button
 * layout otherwise. Every button dismisses the dialog first and then runs its listener if one is
 * set. onCreateDialog supplies a transparent window with no title bar, slightly narrower than the
 * screen.
 */
package com.dramevio.travelace.dialogs;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramevio.travelace.R;

import app.util.AppUtils;
import utils.ListAnimator;
import app.util.FontUtils;
import app.util.GroupUtils;

public class TADialog  extends DialogFragment {


    /**
     * Only one of the two button containers is visible at a time; onCreateView sets one VISIBLE
     * and the other GONE.
     */
    @BindView(R.id.ll_oneButtonLayout)
    LinearLayout ll_oneButtonLayout;


    @BindView(R.id.ll_twoButtonLayout)
    LinearLayout ll_twoButtonLayout;


    @BindView(R.id.tvTitle)
    TextView tvTitle;


    @BindView(R.id.tvMessage)
    TextView tvMessage;


    @BindView(R.id.ivDialogInnerIcon)
    ImageView ivDialogInnerIcon;

    /**
     * Brought to the front in onCreateView so it draws above the sibling views it overlaps.
     */
    @BindView(R.id.ll_dialogIcon)
    LinearLayout ll_dialogIcon;



    //Button listeners
    private View.OnClickListener rightClickListener;
    /**
     * Listeners live only in fields, not in the bundle; a null listener means its button just
     * dismisses the dialog.
     */
    private View.OnClickListener leftClickListener;

    /**
     * The public no-argument constructor lets the framework re-create the fragment; newInstance is
     * the path that sets arguments and listeners.
     */
    public TADialog() { }





    /**
     * Glide loads the resource into a custom target, so the drawable is set and ListAnimator runs
     * only once the resource is ready; onLoadCleared is left empty.
     */
    private void loadInnerIcon(int iconRes)
    {
        Glide.with(ivDialogInnerIcon)
                .load(iconRes)
                .withDefaults()
                .into(new CustomTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ivDialogInnerIcon.setImageDrawable(resource);
                        ListAnimator.animate(ivDialogInnerIcon);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * Dismisses before running the left listener, and passes the clicked view through to it.
     */
    private void onLeftButtonClick(View v)
    {
        dismiss();
        if (leftClickListener != null)
            leftClickListener.onClick(v);
    }

    /**
     * Same order as the left button: dismiss first, then the right listener if present.
     */
    private void onRightButtonClick(View v)
    {
        dismiss();
        if (rightClickListener != null)
            rightClickListener.onClick(v);
    }

    /**
     * One-button mode dismisses, then calls rightClickListener if one was given.
     */
    private void onOneButtonClick(View v)
    {
        dismiss();
        if (rightClickListener != null)
            rightClickListener.onClick(v);
    }

    /**
     * Factory method. Doesn't actually show the dialog
     * @param okListener default (null) will only dismiss the dialog
     */
    private static TADialog newInstance(String title, String message, int icon, String okText, View.OnClickListener okListener, String cancelText, View.OnClickListener cancelListener)
    {
        // These keys must match the ones onCreateView reads back.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putInt("innerIconRes", icon);
        args.putString("rightBtnText", okText);
        args.putString("leftBtnText", cancelText);
        TADialog f = new TADialog();
        f.setArguments(args);
        f.rightClickListener = okListener;
        f.leftClickListener = cancelListener;
        return f;
    }

    //Methods for clients
    public static void showTADialog(Activity a, String title, String message, int icon,
                                    String rightBtnText, View.OnClickListener rightBtnClickListener,
                                    String leftBtnText, View.OnClickListener leftBtnClickListener)
    {
        // The activity is cast to AppCompatActivity to reach its support fragment manager, so only
        // such activities can be passed.
        TADialog dialog = newInstance(title, message, icon, rightBtnText, rightBtnClickListener, leftBtnText, leftBtnClickListener);
        dialog.show(((AppCompatActivity)a).getSupportFragmentManager(), "TA Dialog");
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        ViewGroup view = (ViewGroup)inflater.inflate(R.layout.fragment_ta_dialog, container, false);

        ButterKnife.bind(this, view);
        FontUtils.applyTypeface(view);

        ll_dialogIcon.bringToFront();
        // Back press or a touch outside closes the dialog without calling either listener.
        setCancelable(true);

        //Pull out arguments
        Bundle args = getArguments();

        //Pull out fields
        tvTitle.setText(Html.fromHtml(args.getString("title", "")));
        tvMessage.setText(Html.fromHtml(args.getString("message", "")));



        // A null right text falls back to "OK". A null left text stays null and, together with a
        // null left listener, selects the one-button layout.
        String rightBtnText = args.getString("rightBtnText", "OK");
        //Button text
        String leftBtnText = args.getString("leftBtnText", null);





        //Inner icon - animate it a dashing by
        final int iconRes =  args.getInt("innerIconRes", -1);

        // -1 means no icon. Otherwise loading is posted 600 ms later through a new Handler, so it
        // starts after onCreateView has returned.
        if(iconRes!=-1) new Handler().postDelayed(() -> loadInnerIcon(iconRes), 600);


        //Display buttons dynamically - depending on the dialog type (2 or 1 buttons)
        if(leftBtnText == null && leftClickListener == null)
        {
            ///---------------ONE BUTTON TYPE
            //Get the button
            Button btnPos = view.findViewById(R.id.btnPos);
            // In one-button mode the text is set as plain text, while the two-button mode parses
            // HTML.
            btnPos.setText(rightBtnText);
            btnPos.setOnClickListener(ta_v -> onOneButtonClick(ta_v));
            ll_oneButtonLayout.setVisibility(View.VISIBLE);
            ll_twoButtonLayout.setVisibility(View.GONE);

        }
        else
        {
            ///---------------TWO BUTTON TYPE
            //Left
            Button btnLeft = view.findViewById(R.id.btnLeft);
            btnLeft.setOnClickListener(ta_v -> onLeftButtonClick(ta_v));
            // Reads the bundle again with a "" default, so a left listener with no left text gives
            // an empty left button.
            btnLeft.setText(Html.fromHtml(args.getString("leftBtnText", "")));

            //Right
            Button btnRight = view.findViewById(R.id.btnRight);
            btnRight.setOnClickListener(ta_v -> onRightButtonClick(ta_v));
            btnRight.setText(Html.fromHtml(rightBtnText));

            ll_oneButtonLayout.setVisibility(View.GONE);
            ll_twoButtonLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Placeholder content for the title-less Dialog; the layout from onCreateView takes its
        // place.
        ViewGroup view = new RelativeLayout(getActivity());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FontUtils.applyTypeface(view);



        // Window width is the screen width minus AppUtils.dpToPx(24); for example, if that returns
        // 72 px, a 1080 px screen gives a 1008 px window.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        int horizontalPaddingPx = AppUtils.dpToPx(24);


        Dialog result = new Dialog(getActivity());
        //Remove the title bar
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Inject our layout
        result.setContentView(view);


        //Change size
        if (result.getWindow() != null){
            result.getWindow().setLayout(width - horizontalPaddingPx, ViewGroup.LayoutParams.WRAP_CONTENT);}



        // A transparent window background leaves only the inflated layout's own drawing visible.
        result.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));






        return result;
    }
}
