/*
 * Static helpers that build and show modal dialogs with a shared look. Every method passes the
 * message through Html.fromHtml, and every MaterialDialog-based one also sets FontUtils' bold
 * title and regular body typefaces and wires button presses to caller callbacks. showConfirmation
 * uses the Material Components AlertDialog builder instead. Most methods show the dialog at once,
 * while buildYesNoDialog, buildOkDialog and showConfirmation return a builder for the caller to
 * finish and show. FontUtils.initTypefaces has to run first, because its getters return null until
 * then and those nulls would reach the builder.
 */
package app.util;

import androidx.core.content.res.ResourcesCompat;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Context;
import android.text.Html;
import android.text.InputType;

import com.dramevio.travelace.R;

/**
 * Declared abstract and holding only static members, it cannot be instantiated directly; the two
 * callback interfaces let callers pass lambdas that ignore the dialog and button arguments.
 */
public abstract class AlertHelper {

    /**
     * Picks the button labels in showDialogOfType: YES_NO gives Yes/No, OK_CANCEL gives OK/Cancel
     * and PROCEED_CANCEL gives Proceed/Cancel.
     */
    public enum DialogType {
        YES_NO, OK_CANCEL, PROCEED_CANCEL
    }

    /**
     * The message is parsed as legacy-mode HTML, so tags such as <b> or <br> render and a literal
     * '<' or '&' must be escaped; cancelable(false) leaves the OK button as the only way to close
     * the dialog.
     */
    public static void showMessage(Context context, String title, String message) {
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .title(title)
                .positiveText("OK")
                .show();
    }

    /** As showMessage, running onOk once the user presses OK (the dialog cannot be cancelled). */
    public static void showMessage(Context context, String title, String message, Runnable onOk) {
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .title(title)
                .positiveText("OK")
                .onPositive((dialog, which) -> onOk.run())
                .show();
    }

    /**
     * Only Yes runs callback.onConfirmed; Cancel has no handler, so declining runs nothing and the
     * caller is never told.
     */
    public static void showConfirmDialog(Context context, String title, String message, ConfirmCallback callback) {
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .icon(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_info, null))
                .title(title)
                .positiveText("Yes")
                .onPositive((dialog, which) -> callback.onConfirmed())
                .negativeText("Cancel")
                .show();
    }

    /**
     * Returned unshown, like buildYesNoDialog, so the caller can add an icon and show it.
     */
    public static com.google.android.material.dialog.MaterialAlertDialogBuilder showConfirmation(Context context, String title, String message, String positive, android.content.DialogInterface.OnClickListener positiveCallback) {
        // Unlike the MaterialDialog helpers, no FontUtils typeface is applied here and the
        // positive listener is the platform DialogInterface kind; the Cancel button's null
        // listener only dismisses the dialog.
        return new com.google.android.material.dialog.MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .setCancelable(false)
                .setPositiveButton(positive, positiveCallback)
                .setNegativeButton("Cancel", null);
    }

    /**
     * Single-method callback that several helpers run only when the positive button is pressed; no
     * method here reports a negative press through it.
     */
    public interface ConfirmCallback {
        void onConfirmed();
    }

    /**
     * iconId must be a drawable resource id, because ResourcesCompat.getDrawable throws
     * Resources.NotFoundException for an unknown id before the dialog is shown.
     */
    public static void showIconMessage(Context context, String title, String message, int iconId) {
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .title(title)
                .positiveText("OK")
                .icon(ResourcesCompat.getDrawable(context.getResources(), iconId, null))
                .show();
    }

    /**
     * Shortcut for showDialogOfType with YES_NO, so the buttons read Yes and No; negativeCallback
     * may be null.
     */
    public static void showYesNoDialog(Context context, String title, String message, MaterialDialog.SingleButtonCallback positiveCallback, MaterialDialog.SingleButtonCallback negativeCallback) {
        showDialogOfType(context, title, message, positiveCallback, negativeCallback, DialogType.YES_NO);
    }

    /**
     * The labels come from the switch on type and the rest is the shared builder setup; a null
     * type fails in the switch with a NullPointerException before any dialog is built.
     */
    public static void showDialogOfType(Context context, String title, String message, MaterialDialog.SingleButtonCallback positiveCallback, MaterialDialog.SingleButtonCallback negativeCallback, DialogType type) {
        String positive = null;
        String negative = null;

        // Example: PROCEED_CANCEL sets positive to "Proceed" and negative to "Cancel", and break
        // keeps a later case from overwriting them.
        switch (type) {
            case YES_NO:
                positive = "Yes";
                negative = "No";
                break;
            case OK_CANCEL:
                positive = "OK";
                negative = "Cancel";
                break;
            case PROCEED_CANCEL:
                positive = "Proceed";
                negative = "Cancel";
                break;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .title(title)
                .positiveText(positive)
                .onPositive(positiveCallback)
                .negativeText(negative);

        // onNegative is attached only for a non-null callback; without one, the negative button
        // only closes the dialog.
        if (negativeCallback != null) {
            builder.onNegative(negativeCallback);
        }

        builder.show();
    }

    /**
     * The buttons are neutral and positive, with no negative button; cancelable(true) lets back or
     * an outside tap close the dialog, which runs neither callback.
     */
    public static void showYesNoWithNeutral(Context context, String title, String message, String positive, MaterialDialog.SingleButtonCallback positiveCallback, String neutral, MaterialDialog.SingleButtonCallback neutralCallback) {
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(true)
                .title(title)
                .neutralText(neutral).onNeutral(neutralCallback)
                .positiveText(positive)
                .onPositive(positiveCallback)
                .show();
    }

    /**
     * The keyboard is set to numbers with a decimal point, and callback receives the raw string,
     * for example "12.5", which the caller must parse. Passing false for empty input keeps the
     * positive button disabled while the field is blank, and Cancel runs nothing.
     */
    public static void showTextInput(Context context, String title, String message, String hint, String defaultValue, String positive, TextInputCallback callback) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .input(hint, defaultValue, false, (dialog,input) -> callback.onTextEntered(input.toString()))
                .positiveText(positive)
                .negativeText("Cancel")
                .show();
    }

    /**
     * Multi-line, sentence-capitalised text prompt whose default value starts out selected, so
     * typing replaces it.
     */
    public static void showTextInputWithSelection(Context context, String title, String message, String hint, String defaultValue, int maxLength, String positive, TextInputCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                .input(hint, defaultValue, false, (dialog,input) -> callback.onTextEntered(input.toString()))
                .positiveText(positive)
                .negativeText("Cancel");

        // A maxLength of -1 means no limit; any other value requires 2 to maxLength characters.
        // For example, maxLength 30 accepts 2 to 30 characters.
        if (maxLength != -1) {
            builder.inputRange(2, maxLength, R.color.green_500);
        }
        // build() creates the dialog and its input EditText, which getInputEditText reads;
        // selectAll runs after show() so the default value is highlighted in the field the user
        // sees.
        MaterialDialog config = builder.build();
        config.show();
        config.getInputEditText().selectAll();
    }

    /**
     * The same single-OK, non-cancelable dialog as the Runnable overload of showMessage, so
     * callback runs whenever the user closes it with OK.
     */
    public static void showOkDialog(Context context, String title, String message, ConfirmCallback callback) {
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .title(title)
                .positiveText("OK")
                .onPositive((dialog,which) -> callback.onConfirmed())
                .show();
    }

    /**
     * selected is the index checked at the start, and callback gets the chosen index and text;
     * cancelable(true) allows dismissal without a choice, and no action buttons are set.
     */
    public static void showListDialog(Context context, String title, String message, String[] items, int selected, MaterialDialog.ListCallbackSingleChoice callback) {
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(true)
                .title(title)
                .items(items)
                .itemsCallbackSingleChoice(selected, callback)
                .show();
    }

    /**
     * Behaves like showYesNoDialog with a null negative callback but is built directly; No only
     * closes the dialog.
     */
    public static void showYesNoSimple(Context context, String title, String message, MaterialDialog.SingleButtonCallback positiveCallback) {
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .title(title)
                .positiveText("Yes")
                .onPositive(positiveCallback)
                .negativeText("No")
                .show();
    }

    /**
     * Returned unshown with Cancel and the given positive label, so the caller can add options and
     * must call show() itself.
     */
    public static MaterialDialog.Builder buildYesNoDialog(Context context, String title, String message, String positive, MaterialDialog.SingleButtonCallback positiveCallback) {
        return new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .title(title)
                .negativeText("Cancel")
                .positiveText(positive)
                .onPositive(positiveCallback);
    }

    /**
     * OK-only builder left unshown; OK only closes it unless the caller adds onPositive before
     * show().
     */
    public static MaterialDialog.Builder buildOkDialog(Context context, String title, String message) {
        return new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .title(title)
                .positiveText("OK");
    }

    /**
     * The same dialog as showMessage with the ic_warning_yellow icon added.
     */
    public static void showWarningMessage(Context context, String title, String message) {
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .icon(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_warning_yellow, null))
                .title(title)
                .positiveText("OK")
                .show();
    }

    /**
     * The only button is buttonText and the dialog is not cancelable, so callback runs whenever
     * the user leaves through that button.
     */
    public static void showWarningConfirm(Context context, String title, String message, String buttonText, ConfirmCallback callback) {
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .icon(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_warning_yellow, null))
                .title(title)
                .positiveText(buttonText)
                .onPositive((dialog,which) -> callback.onConfirmed())
                .show();
    }

    /**
     * The second button is a negative one labelled buttonNegative; callbackNegative is optional,
     * and when it is null that button only closes the dialog.
     */
    public static void showWarningConfirmWithNeutral(Context context, String title, String message, String buttonText, ConfirmCallback callback, String buttonNegative, MaterialDialog.SingleButtonCallback callbackNegative) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .icon(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_warning_yellow, null))
                .title(title)
                .positiveText(buttonText)
                .onPositive((dialog,which) -> callback.onConfirmed())
                .negativeText(buttonNegative);

        if (callbackNegative != null) {
            builder.onNegative(callbackNegative);
        }

        builder.show();
    }

    /**
     * Yes/No confirmation with the ic_question icon; only Yes runs the callback.
     */
    public static void showYesNoConfirm(Context context, String title, String message, ConfirmCallback callback) {
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .icon(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_question, null))
                .title(title)
                .positiveText("Yes")
                .onPositive((dialog,which) -> callback.onConfirmed())
                .negativeText("No")
                .show();
    }

    /**
     * The same as showYesNoConfirm, with the Yes label replaced by yesLabel.
     */
    public static void showYesNoConfirmWithLabel(Context context, String title, String message, String yesLabel, ConfirmCallback callback) {
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .icon(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_question, null))
                .title(title)
                .positiveText(yesLabel)
                .onPositive((dialog,which) -> callback.onConfirmed())
                .negativeText("No")
                .show();
    }

    /**
     * Receives the field's text as a String when the positive button is pressed in either
     * text-input helper.
     */
    public interface TextInputCallback {
        void onTextEntered(String text);
    }

    /**
     * Shows the ic_info icon rather than the ic_warning_yellow one used by showWarningMessage, and
     * otherwise matches showIconMessage given that icon.
     */
    public static void showWarningOk(Context context, String title, String message) {
        new MaterialDialog.Builder(context)
                .content(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .typeface(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .cancelable(false)
                .icon(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_info, null))
                .title(title)
                .positiveText("OK")
                .show();
    }
}
