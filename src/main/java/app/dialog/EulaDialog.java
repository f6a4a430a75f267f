/*
 * Shows the license agreement from a bundled HTML page in a full-screen dialog that closes only
 * through its button. When created with an AcceptListener, a checkbox drives whether the button is
 * enabled. Pressing the button then records acceptance in PrefsUtils if the box is ticked, calls
 * the listener, and dismisses. When created without a listener, the checkbox is hidden and the
 * button simply closes the dialog.
 */
package app.dialog;

import app.util.FontUtils;

import app.travel.PrefsUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dramevio.travelace.R;

public class EulaDialog extends DialogFragment {
    public interface AcceptListener {
        void onAccepted();
    }

    /**
     * Set only by newInstance and not kept in the arguments, so it is null after the fragment is
     * recreated. The null check on click covers that case.
     */
    private AcceptListener acceptListener;

    public static EulaDialog newInstance(AcceptListener acceptListener) {
        EulaDialog d = new EulaDialog();

        Bundle b = new Bundle();
        // The flag is stored only together with a listener. An absent key reads as false in
        // onCreateView, which selects the read-only mode.
        if(acceptListener!=null) {
            b.putBoolean("showAcceptLicense", true);
            d.acceptListener = acceptListener;
        }
        d.setArguments(b);

        return d;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        RelativeLayout rootView = new RelativeLayout(getActivity());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FontUtils.applyTypeface(rootView);

        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);

        if(dialog.getWindow()!=null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        dialog.setCancelable(false);
        // Returning true consumes the back key; any other key returns false and is handled as
        // usual.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            //prevent hardware back button to dismiss eula dialog
            return keyCode == KeyEvent.KEYCODE_BACK;
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater localInflater = getActivity().getLayoutInflater();
        View rootView = localInflater.inflate(R.layout.eula_dialog, container, false);
        FontUtils.applyTypeface(rootView);

        Button button = rootView.findViewById(R.id.button2);

        CheckBox acceptCheck = rootView.findViewById(R.id.acceptLicense);

        Bundle b = getArguments();
        // In accept mode the button's enabled state follows the checkbox, so it can only be
        // pressed while the box is ticked.
        if(b.getBoolean("showAcceptLicense")) {
            acceptCheck.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                button.setEnabled(isChecked);
            });
        } else {
            acceptCheck.setVisibility(View.GONE);
            button.setEnabled(true);
        }

        button.setOnClickListener(view -> {
            // Acceptance is saved only while the box is ticked. In read-only mode the box is
            // hidden and nothing is saved.
            if (acceptCheck.isChecked()) {
                PrefsUtils.setLicenseAgreementAccepted(true);
            }

            if (acceptListener != null) {
                acceptListener.onAccepted();
            }

            dismiss();
        });

        WebView eulaContent = rootView.findViewById(R.id.web_content);
        // The checkbox is enabled only once the page has finished loading, so the user can tick it
        // only after the text has loaded.
        eulaContent.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                acceptCheck.setEnabled(true);
            }
        });
        eulaContent.loadUrl("file:///android_asset/policies/eula.html");

        return rootView;
    }
}
