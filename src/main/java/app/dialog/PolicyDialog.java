/*
 * Shows one of three bundled policy pages (terms, privacy policy or disclaimer) with a title and a
 * close button. The policy type travels in the arguments as the enum ordinal. onCreateView maps it
 * back to a title and an asset URL, which it loads into a WebView.
 */
package app.dialog;

import app.util.FontUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dramevio.travelace.R;

public class PolicyDialog extends DialogFragment {
    public enum PolicyType {
        TOS,
        PRIVACY_POLICY,
        DISCLAIMER
    }

    public static PolicyDialog newInstance(PolicyType type) {
        PolicyDialog d = new PolicyDialog();

        Bundle b = new Bundle();
        // Stores the ordinal, so reordering the enum constants changes which page a saved argument
        // opens.
        b.putInt("policyType", type.ordinal());

        d.setArguments(b);

        return d;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A placeholder content view. The window is full width but only as tall as its content.
        RelativeLayout rootView = new RelativeLayout(getActivity());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FontUtils.applyTypeface(rootView);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);

        if(dialog.getWindow()!=null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater localInflater = getActivity().getLayoutInflater();
        View rootView = localInflater.inflate(R.layout.tos_dialog, container, false);
        FontUtils.applyTypeface(rootView);

        View button = rootView.findViewById(R.id.button2);
        // The only button just closes the dialog.
        button.setOnClickListener(view-> {
            dismiss();
        });

        Bundle b = getArguments();

        String url = null;
        String policyTitle = null;
        // values() indexed by the stored ordinal reverses ordinal(). An index outside the three
        // constants throws ArrayIndexOutOfBoundsException.
        PolicyType policyType = PolicyType.values()[b.getInt("policyType")];
        // Each of the three constants has a case, so a valid ordinal always sets both the title
        // and the URL.
        switch (policyType) {
            case TOS:
                policyTitle = "Terms and Conditions";
                url = "file:///android_asset/policies/tos.html";
                break;
            case PRIVACY_POLICY:
                policyTitle = "Privacy Policy";
                url = "file:///android_asset/policies/privacy_policy.html";
                break;
            case DISCLAIMER:
                policyTitle = "Disclaimer";
                url = "file:///android_asset/policies/disclaimer.html";
                break;
        }

        TextView titleText = rootView.findViewById(R.id.tos_text);
        titleText.setText(policyTitle);

        WebView webview = rootView.findViewById(R.id.web_content);
        webview.loadUrl(url);

        return rootView;
    }
}
