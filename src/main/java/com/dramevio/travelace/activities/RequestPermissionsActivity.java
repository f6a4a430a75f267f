/*
 * Walks the user through three runtime permissions in a fixed order: device location, storage and
 * notifications. Each step either shows an explanation page or moves straight on. permissionIndex
 * drives the parallel arrays. advance moves to the next step, skipping storage from Android 11 and
 * notifications before Android 13. For each step, PermissionUtil decides whether to show the page
 * or move on. A denial from the system dialog opens a confirm dialog that can ask again. After the
 * last step, the activity finishes with RESULT_OK and "requestType" set to "permissions".
 */
package com.dramevio.travelace.activities;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import app.ui.binding.ButtonsTextBinding;
import app.util.AppUtils;
import app.util.AlertHelper;
import util.ImageLoaderHolder;
import app.util.PermissionUtil;
import app.util.GroupUtils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.animation.OvershootInterpolator;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Activity that shows additional information related to asking for permissions and shows a neat animation<br>
 * The permissions requested include:<br>
 * 1. <strong>Device location<br></strong>
 * 2. <strong>External storage<br></strong>
 * 3. <strong>Post Notification<br></strong>
 */
public class RequestPermissionsActivity extends AppCompatActivity {
    /**
     * Every array below is indexed by permissionIndex in the order of permissions, so they must
     * keep the same length and order.
     */
    private static final String[] pageTitles = {
            "Allow TravelAce to access your<br><b>Device Location</b>",
            "Allow TravelAce to use your<br><b>External Storage</b>",
            "Allow TravelAce to send you<br><b>Notifications</b>"
    };

    private static final String[] pageQuestions = {
            "Why does TravelAce require your device's location?",
            "Why does TravelAce need storage permission?",
            "Why does TravelAce need notification permission?"
    };

    private static final String[] pageDescriptions = {
            "TravelAce may sometimes use your location to detect places in the vicinity that match any places in your saved trips and notifies you about them.\n\nAlso, TravelAce needs to know your location when you search for places of interest around you, such as restaurants, museums or other places.",
            "TravelAce needs storage permissions to save and export your trips. Without " +
                    "storage permissions you won't be able to store trips in TravelAce.",
            "Get notified with important notifications such as upcoming trips, flights, any upcoming activities from your itineraries or even breakfast alarms!"
    };

    private static final String[] permissionLabels = {
            "Device Location",
            "External Storage",
            "Notifications"
    };

    private static final int[] pageIcons = {
            2131231673, 2131232178, 2131231879
    };

    private static final String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.POST_NOTIFICATIONS
    };

    /**
     * advance recognises the skippable steps by the values 2001 and 2003, so changing a code means
     * changing advance as well.
     */
    private static final int[] requestCodes = {
            2000,
            2001,
            2003
    };

    /**
     * Only advance increments it, and onRequestPermissionsResult reads it to pick the permission
     * to name and retry.
     */
    private int permissionIndex = 0;

    private ButtonsTextBinding binding;

    /** Request the permission at the current index */
    private void requestPermissions() {
        requestPermissionAt(permissionIndex);
    }

    /**
     * Steps past any permission that the running Android version doesn't need, recursing until it
     * finds one to request or runs out. For example, on Android 11 the step after location has
     * code 2001 and is skipped, then code 2003 is skipped because the version is below 13, and the
     * index reaches 3, so the activity finishes.
     */
    private void advance() {
        permissionIndex++;

        if(permissionIndex >= permissions.length) {
            //No further permissions to ask for
            Intent intent = new Intent();
            intent.putExtra("requestType", "permissions");
            setResult(RESULT_OK, intent);
            finish();
        }
        else {
            int nextRequestCode = requestCodes[permissionIndex];

            // Storage is skipped from Android 11 on, notifications before Android 13
            if(nextRequestCode == 2001 &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                advance();
            }
            else if(nextRequestCode == 2003 &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                advance();
            }
            else requestPermissions();
        }
    }

    /**
     * One permission is requested at a time, with its own code, so the result holds a single
     * entry.
     */
    private void requestSystemPermission(int index) {
        ActivityCompat.requestPermissions(this, new String[]{permissions[index]}, requestCodes[index]);
    }

    /** Request permission at index */
    private void requestPermissionAt(int index) {
        // The explanation page appears only when PermissionUtil asks for a request or a rationale.
        // Granted and permanently denied permissions move on without showing anything.
        PermissionUtil.requestPermission(this, permissions[index], new PermissionUtil.PermissionCallback() {
            @Override
            public void onRequestPermission() {
                bindPage(index);
            }

            @Override
            public void onShowRationale() {
                bindPage(index);
            }

            @Override
            public void onGranted() {
                advance();
            }

            @Override
            public void onPermanentlyDenied() {
                advance();
            }
        });
    }

    /**
     * Fills the page for one permission. The icon is cleared and shrunk to half size, then the
     * loaded drawable overshoots back to full size over 700 ms. The buttons are rebound on each
     * call so they act on this index: the second skips the permission and the first opens the
     * system dialog.
     */
    private void bindPage(int index) {
        binding.detailText.setText(Html.fromHtml(pageTitles[index], Html.FROM_HTML_MODE_LEGACY));
        binding.subtitleText.setText(pageQuestions[index]);

        binding.image.setScaleX(.5f);
        binding.image.setScaleY(.5f);
        binding.image.setImageDrawable(null);

        ImageLoaderHolder.loadWithDrawableCallback(this, pageIcons[index],
                (loadedImage) -> {
                    binding.image.setImageDrawable(loadedImage);

                    binding.image.animate().scaleY(1).scaleX(1)
                            .setInterpolator(new OvershootInterpolator()).setDuration(700).start();
                });

        binding.titleText.setText(pageDescriptions[index]);

        binding.secondButton.setOnClickListener(v -> advance());
        binding.firstButton.setOnClickListener(v -> requestSystemPermission(index));
    }
    
    // --- Lifecycle ---
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        binding = ButtonsTextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        GroupUtils.showSystemBars(this);

        // The title's top padding becomes the status bar inset plus 16 dp, while the root is
        // padded on the sides and bottom. Returning CONSUMED stops the insets from reaching the
        // child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            androidx.core.graphics.Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            binding.detailText.setPadding(insets.left, insets.top +
                            AppUtils.dpToPx(16),
                    insets.right, binding.detailText.getPaddingBottom());

            v.setPadding(insets.left, 0, insets.right, insets.bottom);

            return WindowInsetsCompat.CONSUMED;
        });

        //Request permissions
        requestPermissions();
    }

    /**
     * Offers to ask again when the permission was denied, otherwise moves on to the next permission
     *
     * @param requestCode  The request code passed in requestPermissions(android.app.Activity, String[], int)
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            AlertHelper.showYesNoWithNeutral(this,
                    "Permission Denied :-(",
                    "You denied permission for <b>" + permissionLabels[permissionIndex] + "</b>." +
                            " Normal functionality of TravelAce which deals with this permission cannot be " +
                        "guaranteed." +
                            "<br><br>" +
                            "Are you sure you don't want to grant this permission?", "No, Grant!",
                    (dialog, which) -> requestSystemPermission(permissionIndex), "Yes, I'm Sure!",
                    (dialog, which) -> advance());
        }
        else advance();
    }
}
