/*
 * Collects static helpers that activities and fragments call for common jobs. They launch system
 * intents for the dialer, mail, browsers, the store page, settings and share sheets. They also
 * pick random values, decode, rotate and save bitmaps, control the soft keyboard, check
 * notification state, build share links, prompt for reviews and start permission-gated gallery or
 * camera captures. Loading the class reads the package version and seeds a shared Random from the
 * clock, so MainApplication's context must already exist when any member is first touched. The
 * camera helpers return the content Uri the camera writes into. saveCompressedImage takes a source
 * Uri to read EXIF orientation from and writes a downsized JPEG.
 */
package app.util;

import app.logging.Logger;
import app.travel.PrefsUtils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dramevio.travelace.MainApplication;
import com.dramevio.travelace.R;
import com.dramevio.travelace.activities.WebViewActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * Abstract and holding only static members, so it acts as a namespace and is never instantiated.
 */
public abstract class AppUtils {
    /**
     * Filled by the static block below; if the package lookup fails, versionCode stays 0 and
     * versionName stays null.
     */
    public static int versionCode = 0;
    public static String versionName;

    /**
     * Resolved once at class load as the shared Pictures folder plus an images subfolder;
     * prepareJournalPhoto creates the folder on demand.
     */
    public static final String imageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/images";
    /**
     * Seeded from the clock at class load and shared by randomInt, randomElement, randomString and
     * PromoStrings; the range helpers use ThreadLocalRandom instead.
     */
    private static final Random random = new Random(DateTime.now().getMillis());

    static {
        // Runs on first use of AppUtils and needs MainApplication's context to be set by then;
        // flag 0 asks only for the basic package record, whose versionCode is the legacy int
        // field.
        try {
            PackageInfo pInfo = MainApplication.getAppContext()
                    .getPackageManager()
                    .getPackageInfo(MainApplication.getAppContext().getPackageName(), 0);
            versionCode = pInfo.versionCode;
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Ignored
        }
    }

    /**
     * Every label is read from string resources when this nested class is first touched, so it
     * follows the locale active at that moment and does not change afterwards.
     */
    public abstract static class PromoStrings {
        public static final String defaultLabel = MainApplication.getAppContext().getResources().getString(R.string.how_heyTravelBuff);
        public static final String secondaryLabel = MainApplication.getAppContext().getResources().getString(R.string.how_heyFutureTravelers);

        private static final String[] labels = {
                MainApplication.getAppContext().getResources().getString(R.string.how_heyTravelers),
                MainApplication.getAppContext().getResources().getString(R.string.how_heyBuddy),
                MainApplication.getAppContext().getResources().getString(R.string.how_heyTravelBuff),
        };

        /**
         * Chosen once per process: randomInt(3) yields 0, 1 or 2, and that pick stays fixed until
         * restart; the third entry is the same resource as defaultLabel, so the two match one time
         * in three.
         */
        public static final String randomLabel = labels[randomInt(labels.length)];
    }

    /** The web services' API keys: one settings place, {@link app.imagery.ServiceSettings.ApiKeys}. */
    public static class ApiKeys extends app.imagery.ServiceSettings.ApiKeys {
    }

    public static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqu70NL9bAmbLNTkP4DZb41BFVvpzEjVvLIZRU+X4tzx9/SyBJXTfq93NdcYIxC5PDXhVcD3KvaLLLWQfjSovDqMS9S4BB6itgcYYMPAY5d/4/DGk0onWjPo4Di18gjH2UFj1EB3GwKG0qLp7OgWAYtRPujKtrH1/fNC1tET0/wDiqyFU0vs6Z0pRPi1tcGQ98JMCG5hpG3L+BqWIh+xk0iQYURnkla0w8TMXsBiCzmKQ81YoLHeVuOyH8127JttbsiAwMlsIrd7MaLH0z0EGc/9WhX0dJEaC8vWtYLIjS9tT1RQdiQzs8wim9f1v1EeHV39Ize4Zs73pLzy2WQLhuQIDAQAB";

    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is needed
     * and the user still has to press call.
     */
    public static void dialPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MainApplication.getAppContext().startActivity(intent);
    }

    /**
     * The mailto SENDTO data limits matches to mail apps, and the address is also put in
     * EXTRA_EMAIL for apps that read the extra instead of the Uri; if nothing can take the intent,
     * a short toast replaces the crash.
     */
    public static void sendEmail(Activity context, String address, String emailChooserTitle, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, android.net.Uri.fromParts("mailto", address, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            context.startActivity(Intent.createChooser(intent, emailChooserTitle));
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as sendEmail, with the body added as EXTRA_TEXT.
     */
    @SuppressWarnings("SameParameterValue")
    public static void sendEmailWithBody(Activity context, String address, String emailChooserTitle, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, android.net.Uri.fromParts("mailto", address, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(Intent.createChooser(intent, emailChooserTitle));
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * resolveActivity is checked first so an external browser is used when one exists; otherwise a
     * long toast appears and the page opens in the in-app WebViewActivity through openWebView.
     */
    public static void openInBrowser(Context context, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        if (i.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(i);
        } else {
            Toast.makeText(context, "Failed to open external browser. Launching local browser instead", Toast.LENGTH_LONG).show();
            openWebView(context, url);
        }
    }

    /**
     * Probes for the Facebook app by package name. A missing app makes getPackageInfo throw
     * NameNotFoundException, and a deep link with no handler makes startActivity throw
     * ActivityNotFoundException. Either case opens the web page through openInBrowser.
     */
    public static void openFacebookPage(Activity context) {
        String url = "https://www.facebook.com/exampleapp/";
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);

            Intent srvInfo = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
            context.startActivity(srvInfo);
        } catch (android.content.ActivityNotFoundException | PackageManager.NameNotFoundException e) {
            openInBrowser(context, url);
        }
    }

    /**
     * Below Android 11 the read permission must already be granted. If it is not, a yes/no dialog
     * offers to run requestPermissionLauncher and no picker opens, so the caller has to call again
     * after the grant. From Android 11 on, this check is skipped.
     */
    @SuppressWarnings("deprecation")
    public static void pickImage(Activity activity, ActivityResultLauncher<Intent> activityLauncher, ActivityResultLauncher<String> requestPermissionLauncher) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertHelper.showYesNoSimple(activity, "Permission Denied", "Permission to read data is denied. Please grant app permission to read data. Would you like to do that now?", (dialog, which) -> requestPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE));
        } else {
            // A chooser built on GET_CONTENT, with a PICK intent added as an initial option, lets
            // the user choose between document providers and gallery apps; the chosen image Uri
            // comes back through activityLauncher's callback.
            final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            galleryIntent.setType("image/*");

            final Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

            Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Image");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

            activityLauncher.launch(chooserIntent);
        }
    }

    /**
     * setPackage limits the intent to the Instagram app; when that app is not installed,
     * startActivity throws ActivityNotFoundException and the profile opens through any app that
     * views http links.
     */
    public static void openInstagram(Context context) {
        Uri uri = Uri.parse("http://instagram.com/_u/example.app/");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.instagram.android");

        try {
            context.startActivity(likeIng);
        } catch (android.content.ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/example.app/")));
        }
    }

    /**
     * The target page travels in the extra named url; searchGoogle uses the same key.
     */
    public static void openWebView(Context context, String url) {
        Intent webViewIntent = new Intent(context, WebViewActivity.class);
        webViewIntent.putExtra("url", url);
        context.startActivity(webViewIntent);
    }

    public static void searchGoogle(Context context, String term) {
        Intent webViewIntent = new Intent(context, WebViewActivity.class);
        // Uri.encode escapes the term so spaces and reserved characters stay inside the q value,
        // for example rome & paris becomes rome%20%26%20paris.
        webViewIntent.putExtra("url", "https://www.google.com/search?q=" + Uri.encode(term));
        context.startActivity(webViewIntent);
    }

    /**
     * The market scheme is handled by the store app, and the flags keep the store page out of this
     * app's back stack by opening it as a separate document task; without a store app, the
     * fallback opens the web listing.
     */
    public static void rateApp(Context context) {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        Uri playStore = Uri.parse("market://details?id=" + appPackageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, playStore);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Sends the fixed promo text with ACTION_SEND and no chooser, leaving target selection to the
     * system.
     */
    public static void shareApp(Activity activity) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Generate trips in seconds. Plan less, travel more! Check out ExampleApp (FREE): https://play.google.com/store/apps/details?id=com.example.app");
        shareIntent.setType("text/plain");
        activity.startActivity(shareIntent);
    }

    /**
     * Unlike shareApp, this wraps the intent in a chooser and adds a subject; NEW_DOCUMENT lets
     * the receiving app open in its own task.
     */
    @SuppressWarnings("SameParameterValue")
    public static void shareLink(Activity activity, String subject, String shareLink) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, shareLink);

        activity.startActivity(Intent.createChooser(intent, "Share link!"));
    }

    /**
     * The package Uri points the settings screen at this app's details page, where permissions can
     * be changed after the user has denied them for good.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    /**
     * Opens this app's notification settings; the package is passed as EXTRA_APP_PACKAGE rather
     * than in a Uri.
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Returns a value from 0 to upper - 1 from the shared seeded Random; upper must be positive or
     * nextInt throws IllegalArgumentException.
     */
    public static int randomInt(int upper) {
        return random.nextInt(upper);
    }

    /**
     * min is inclusive and max is exclusive, so (1, 4) yields 1, 2 or 3; min must be below max or
     * an IllegalArgumentException is thrown.
     */
    public static int randomIntInRange(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max);
    }

    /**
     * Same bounds rule as randomIntInRange, for long values.
     */
    public static long randomLongInRange(long min, long max) {
        return ThreadLocalRandom.current().nextLong(min, max);
    }

    /**
     * An empty list leads to randomInt(0), which throws.
     */
    public static String randomElement(List<String> stringList) {
        return stringList.get(randomInt(stringList.size()));
    }

    /**
     * Varargs form of randomElement; a call with no arguments throws in the same way.
     */
    public static String randomString(String... strings) {
        return strings[randomInt(strings.length)];
    }

    /**
     * Decodes in two passes: the first reads only the header to learn the raw size, and the second
     * decodes with a subsample factor so the result stays near, but not below, the target. For
     * example, a 4032x3024 file with target 2016x1512 gives min(2, 2) = 2 and decodes to
     * 2016x1512.
     */
    public static Bitmap decodeSampledBitmap(String filepath, int width, int height) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);

        // Calculate inSampleSize
        final int rawWidth = options.outWidth;
        final int rawHeight = options.outHeight;
        // Integer division and the smaller of the two ratios keep either side from dropping under
        // its target. When both targets are zero or less, no subsampling is done. The decoder
        // treats factors of 1 or below as 1 and rounds other values down to a power of two.
        final int inSampleSize = width <= 0 && height <= 0 ? 1 : Math.min(rawWidth / width, rawHeight / height);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        options.inPurgeable = true;

        return BitmapFactory.decodeFile(filepath, options);
    }

    /**
     * Makes a filtered copy at the same size, then draws it through a rotation matrix.
     * createBitmap shifts the rotated content back into positive coordinates. For 90 or 270
     * degrees the width and height swap, so 4032x3024 becomes 3024x4032.
     */
    public static Bitmap rotateBitmap(Bitmap source, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        source = Bitmap.createScaledBitmap(source, source.getWidth(), source.getHeight(), true);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * The orientation tag is read from the source Uri because a decoded Bitmap carries no EXIF;
     * ExifInterface parses the stream in its constructor, so try-with-resources can close it right
     * after. Only the three pure rotations are handled, and normal, missing or mirrored
     * orientations return the bitmap unchanged.
     */
    private static Bitmap applyExifRotation(Context context, Bitmap bitmap, Uri photoUri) throws IOException {
        ExifInterface exif;
        try (InputStream input = context.getContentResolver().openInputStream(photoUri)) {
            exif = new ExifInterface(input);
        }

        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                bitmap = rotateBitmap(bitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                bitmap = rotateBitmap(bitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                bitmap = rotateBitmap(bitmap, 270);
                break;
        }
        return bitmap;
    }

    /**
     * Going through Double.toString keeps the decimal digits as printed, so 2.675 rounded to 2
     * places with HALF_UP gives 2.68. Building the BigDecimal straight from the double would see
     * 2.67499… and give 2.67.
     */
    public static double roundDouble(double value, int places) {
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Saves compressed image to destination
     *
     * @param context     context for bitmap creation
     * @param uri         source image uri (for exif available in another database)
     * @param fCraw       original bitmap
     * @param destination full path to destination file
     * @return true if success
     */
    public static boolean saveCompressedImage(Context context, Uri uri, Bitmap fCraw, String destination) throws FileNotFoundException {
        // Round-trips the bitmap through a temporary JPEG in internal storage so it can be decoded
        // again at a smaller sample size; the temp file is overwritten on each call. Besides the
        // declared FileNotFoundException, any other IOException from writing or from reading EXIF
        // also escapes through sneakyThrow.
        try {
            File f = new File(context.getFilesDir() + "/tmp.jpg");
            FileOutputStream fOut = new FileOutputStream(f);
            fCraw.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.close();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap fC = null;
            // On OutOfMemoryError the decode is retried at half and then quarter resolution; an
            // error on the third try is not caught and propagates.
            try {
                fC = BitmapFactory.decodeFile(f.getPath(), options);
            } catch (OutOfMemoryError oome) {
                options.inSampleSize = 2;
                try {
                    fC = BitmapFactory.decodeFile(f.getPath(), options);
                } catch (OutOfMemoryError oome2) {
                    options.inSampleSize = 4;
                    fC = BitmapFactory.decodeFile(f.getPath(), options);
                }
            }

            // A null decode reports failure before anything is written to the destination.
            if (fC == null) {
                return false;
            }

            int actualWidth = fC.getWidth();
            int actualHeight = fC.getHeight();
            // Caps the longer side at about 2016 px. An image whose longer side is 2016 or less
            // skips both branches, and so does a square image of any size, because both tests use
            // strict greater-than.
            float minResolution = 2016;
            // Example: 4032x3024 gives newHeight = 3024 * (2016 / 4032) = 1512, and
            // decodeSampledBitmap(path, 2016, 1512) then decodes at factor 2.
            if (actualWidth > actualHeight && actualWidth > minResolution) {
                int newHeight = (int) (actualHeight * (minResolution / actualWidth));
                fC = decodeSampledBitmap(f.getPath(), (int) minResolution, newHeight);
            } else if (actualHeight > actualWidth && actualHeight > minResolution) {
                int newWidth = (int) (actualWidth * (minResolution / actualHeight));
                fC = decodeSampledBitmap(f.getPath(), newWidth, (int) minResolution);
            }

            // EXIF comes from the caller's Uri, since the temp JPEG written from a Bitmap has
            // none; rotating after resizing means only the smaller bitmap is rotated.
            fC = applyExifRotation(context, fC, uri);

            f = new File(destination);
            f.getParentFile().mkdirs(); // a gallery pick may come before any camera shot made the folder
            // An existing file at the destination is overwritten.
            fOut = new FileOutputStream(f);
            fC.compress(Bitmap.CompressFormat.JPEG, 100, fOut); //100 is best quality (ignored for PNG)
            fOut.close();

            return true;
        } catch (IOException e) {
            // Stream and EXIF failures reach the caller unchanged
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast is unchecked and erased, so the original checked exception is thrown as it is. At
     * the call site T is inferred as RuntimeException, which lets saveCompressedImage rethrow an
     * IOException without declaring it. The method never returns; the return type only lets
     * callers write throw sneakyThrow(e) to satisfy flow analysis.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Passing the child as both the child and the focused view makes the scroll view scroll until
     * that child is visible.
     */
    public static void focusChild(NestedScrollView rootView, View childView) {
        rootView.requestChildFocus(childView, childView);
    }

    public static void shareText(Context context, String text) {
        shareTextAs(context, text, false);
    }

    /**
     * The MIME type decides which apps the chooser lists; with text/html the content is still
     * passed as a plain EXTRA_TEXT string.
     */
    public static void shareTextAs(Context context, String text, boolean isHtml) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

        if (isHtml) {
            shareIntent.setType("text/html");
        } else {
            shareIntent.setType("text/plain");
        }

        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);

        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Toggling with SHOW_FORCED shows the keyboard when it is hidden and hides it when it is
     * shown; the null check covers a missing input service.
     */
    public static void toggleKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Focus is requested first because the input method shows the keyboard only for the view that
     * holds focus.
     */
    public static void showKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Uses the display's scaled density, which includes the user's font scale, and truncates: 14
     * sp at a scale of 2.625 is 36.75, returned as 36.
     */
    public static int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, MainApplication.getAppContext().getResources().getDisplayMetrics());
    }

    /**
     * From Android 13 the runtime POST_NOTIFICATIONS grant is checked first, because without it
     * nothing is shown, whatever the channel settings say.
     */
    public static boolean areChannelNotificationsOn(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        // An importance of NONE means the user blocked this one channel even if the app as a whole
        // may post; a channel not created yet returns null, and then the app-wide switch decides.
        NotificationChannel channel = notificationManager.getNotificationChannel("ta_channel_8");
        if (channel != null) {
            return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        } else {
            return notificationManager.areNotificationsEnabled();
        }
    }

    /**
     * Checks only the app-wide switch, through the compat class, which also covers older API
     * levels.
     */
    public static boolean notificationsEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * Joins the non-null params with semicolons under one d query key; each param is appended
     * through String.valueOf and is not URL-encoded.
     */
    public static String buildShareUrl(String prefix, Object... deeplinkParams) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://share.example/").append(prefix);

        // Example: prefix trip with (12, null, "rome") gives …/trip?d=12;rome. Passing only null
        // leaves the builder ending in =, so the three characters of ?d= are cut. With no params
        // at all, no query is added.
        if (deeplinkParams != null && deeplinkParams.length > 0) {
            urlBuilder.append("?d=");

            for (Object param : deeplinkParams) {
                if (param != null) {
                    urlBuilder.append(param).append(";");
                }
            }

            // Delete last ;, or the "?d=" marker when every param was null
            if (urlBuilder.charAt(urlBuilder.length() - 1) == ';') {
                urlBuilder.deleteCharAt(urlBuilder.length() - 1);
            } else {
                urlBuilder.setLength(urlBuilder.length() - 3);
            }
        }

        return urlBuilder.toString();
    }

    /**
     * Scales by the screen's measured horizontal dpi over the 160 dpi baseline and rounds: with
     * xdpi 320, 10 dp gives 10 * 2.0 = 20 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * (MainApplication.getAppContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Works from whatever view holds focus, so the caller need not know which field opened the
     * keyboard.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Uses the given view's window token, so the view must be attached to a window for the
     * keyboard to close.
     */
    public static void hideKeyboardFor(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Closes the keyboard for the view's window, then makes the view focusable, in touch mode as
     * well, so it can take focus from an edit field; it does not request focus itself.
     */
    public static void hideKeyboardAndFocus(View relatedView) {
        Context context = relatedView.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(relatedView.getWindowToken(), 0);

        relatedView.setFocusable(true);
        relatedView.setFocusableInTouchMode(true);
    }

    /**
     * A fragment without a context does nothing. A null view falls back to the root of the
     * fragment's view, and if the fragment has no view either, nothing is hidden.
     */
    public static void hideKeyboardFragment(Fragment fragment, View view) {
        if (fragment.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) fragment.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (view == null && fragment.getView() != null) {
                view = fragment.getView().getRootView();
            }
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * An activity that is finishing counts as dead here, while isContextAlive checks only for
     * destroyed.
     */
    public static boolean isActivityAlive(@Nullable Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Application contexts always count as alive. An Activity, including a FragmentActivity,
     * counts as dead only once destroyed. Any other context, such as a service or a wrapper, is
     * reported alive.
     */
    public static boolean isContextAlive(@Nullable Context context) {
        if (context == null) {
            return false;
        } else {
            if (context instanceof Application) {
                return true;
            } else if (context instanceof FragmentActivity && ((FragmentActivity) context).isDestroyed()) {
                return false;
            } else if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Looks up the analytics singleton on each call instead of caching it.
     */
    public abstract static class AnalyticsHelper {
        public static void logAnalyticsEvent(Context context, String eventName, Bundle eventParams) {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            firebaseAnalytics.logEvent(eventName, eventParams);
        }
    }

    /**
     * With DEFAULT flags, encoding inserts a line break every 76 output characters and ends with a
     * newline, and decoding accepts those breaks. Text goes through UTF-8 both ways, so non-ASCII
     * text round-trips. Malformed input makes decode throw IllegalArgumentException.
     */
    public static abstract class Base64Helper {
        public static String decodeBase64(String source) {
            byte[] decodedBytes = Base64.decode(source, Base64.DEFAULT);
            return new String(decodedBytes, StandardCharsets.UTF_8);
        }

        public static String encodeBase64(String source) {
            return Base64.encodeToString(source.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        }
    }

    /**
     * delay is in milliseconds and the callback runs on the main thread; the boolean result of
     * requestReview is discarded.
     */
    public static void requestReviewDelayed(final Activity activity, int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> requestReview(activity), delay);
    }

    public static boolean requestReview(final Activity activity) {
        // Allows at most one attempt every four days. If the last saved attempt was three days
        // ago, 3 < 4 and the method returns false without asking for a review. With nothing saved,
        // the default 0 makes the gap huge and the request goes ahead.
        if ((System.currentTimeMillis() - PrefsUtils.getLong("lastReviewFlowLaunchAttempt", 0)) < TimeUnit.DAYS.toMillis(4)) {
            return false;
        }

        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                // The timestamp is saved once the launched flow completes, whatever the user did,
                // so the four-day wait starts there; a failed requestReviewFlow saves nothing, and
                // the next call tries again.
                flow.addOnCompleteListener(task1 -> PrefsUtils.saveLong("lastReviewFlowLaunchAttempt", System.currentTimeMillis()));
            } else {
                // There was some problem, log or handle the error code.
                Exception exception = task.getException();
                if (exception != null) {
                    Logger.d("Android Review Manager failed to launch; error code: %s", exception.toString());
                }
            }
        });

        // true only means the request was started, not that a review dialog appeared.
        return true;
    }

    /**
     * Below Android 11 the storage write permission is required first, then the camera permission
     * is checked on every version. A missing grant shows a rationale dialog if the system advises
     * one, or otherwise a yes/no dialog. Both lead to requestPermissionLauncher, and the method
     * returns null without launching the camera.
     */
    public static Uri prepareCameraCapture(Activity activity, ActivityResultLauncher<Intent> cameraResultLauncher, ActivityResultLauncher<String> requestPermissionLauncher) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertHelper.showWarningConfirm(activity, "Storage Permission", "To use this feature, please grant the external storage permission.", "Sure", () -> {
                    requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                });
            } else {
                AlertHelper.showYesNoSimple(activity, "Storage Permission Denied", "Permission to save data is denied. Please grant app permission to save data. Would you like to do that now?", (dialog, which) -> requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    AlertHelper.showWarningConfirm(activity, "Camera Permission", "To use this feature, please grant the camera permission.", "Sure", () -> requestPermissionLauncher.launch(Manifest.permission.CAMERA));
                } else {
                    AlertHelper.showYesNoSimple(activity, "Camera Permission Denied", "Permission to take photos is denied. Please grant app permission to take photos. Would you like to do that now?", (dialog, which) -> requestPermissionLauncher.launch(Manifest.permission.CAMERA));
                }
                return null;
            } else {
                // An empty MediaStore row supplies a content Uri for the camera to write into; the
                // caller must keep the returned Uri to find the photo when the result arrives.
                ContentValues values = new ContentValues();
                Uri imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraResultLauncher.launch(cameraIntent);
                return imageUri;
            }
        }

        // Reached only when the storage permission is missing below Android 11, after a dialog has
        // been shown.
        return null;
    }

    /**
     * Uses the same permission gate as prepareCameraCapture and logs each denial; the MediaStore
     * row it creates carries a title and a description.
     */
    @SuppressWarnings("deprecation")
    public static Uri prepareJournalPhoto(Activity activity, ActivityResultLauncher<Intent> cameraResultLauncher, ActivityResultLauncher<String> requestPermissionLauncher) {
        Uri imageUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertHelper.showWarningConfirm(activity, "Storage Permission", "To use this feature, please grant the external storage permission.", "Sure", () -> requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            } else {
                AlertHelper.showYesNoSimple(activity, "Storage Permission Denied", "Permission to save data is denied. Please grant app permission to save data. Would you like to do that now?", (dialog, which) -> requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }

            Logger.d("Camera: Permission denied (Write External Storage)");
            return null;
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    AlertHelper.showWarningConfirm(activity, "Camera Permission", "To use this feature, please grant the camera permission.", "Sure", () -> requestPermissionLauncher.launch(Manifest.permission.CAMERA));
                } else {
                    AlertHelper.showYesNoSimple(activity, "Camera Permission Denied", "Permission to take photos is denied. Please grant app permission to take photos. Would you like to do that now?", (dialog, which) -> requestPermissionLauncher.launch(Manifest.permission.CAMERA));
                }

                Logger.d("Camera: Permission denied");
                return null;
            }
        }

        // Deletes and recreates an empty tmp.jpg under imageDirectory on each call; an IOException
        // here is logged, shows a snackbar and returns null without launching the camera.
        File outputDir = new File(imageDirectory);
        String imgPath = "/tmp.jpg";
        File file = new File(outputDir, imgPath);

        try {
            outputDir.mkdirs();
            file.delete(); //remove old tmp file
            file.createNewFile();

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Journal Photo");
            values.put(MediaStore.Images.Media.DESCRIPTION, "Journal photo taken while on trip");
            imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraResultLauncher.launch(cameraIntent);
            return imageUri;
        } catch (IOException e) {
            Logger.e(e);
            SnackbarUtils.showShortSnackbar(activity, "Unable to create image data file");
            return null;
        }
    }
}
