package app.util;

import G.h_2;

import P2.f_2;

import android.content.Context;
import android.text.Html;
import android.text.InputType;

import com.dramevio.travelace.R;

/**
 * Every dialog parses message with Html.fromHtml in legacy mode, so markup such as <b> renders and
 * a literal '<' must be escaped. Title and body typefaces come from FontUtils and are null until
 * its initTypefaces has run.
 */
public abstract class AlertHelper {

    /**
     * Selects the button labels used by showDialogOfType.
     */
    public enum DialogType {
        YES_NO, OK_CANCEL, PROCEED_CANCEL
    }

    public static void showMessage(Context context, String title, String message) {
        new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(false)
                .w(title)
                .u("OK")
                .v();
    }

    public static void showConfirmDialog(Context context, String title, String message, ConfirmCallback callback) {
        new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(false)
                .f(h_2.f(context.getResources(), R.drawable.ic_info, null))
                .w(title)
                .u("Yes")
                .t((dialog, which) -> callback.onConfirmed())
                .p("Cancel")
                .v();
    }

    /**
     * Takes no arguments; the dialog and button index from the click are dropped.
     */
    public interface ConfirmCallback {
        void onConfirmed();
    }

    public static void showIconMessage(Context context, String title, String message, int iconId) {
        new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(false)
                .w(title)
                .u("OK")
                .f(h_2.f(context.getResources(), iconId, null))
                .v();
    }

    public static void showYesNoDialog(Context context, String title, String message, f_2.i_2 positiveCallback, f_2.i_2 negativeCallback) {
        showDialogOfType(context, title, message, positiveCallback, negativeCallback, DialogType.YES_NO);
    }

    /**
     * type must not be null, since switching on a null enum throws NullPointerException. Every
     * constant sets both labels.
     */
    public static void showDialogOfType(Context context, String title, String message, f_2.i_2 positiveCallback, f_2.i_2 negativeCallback, DialogType type) {
        String positive = null;
        String negative = null;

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

        f_2.d_2 builder = new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(false)
                .w(title)
                .u(positive)
                .t(positiveCallback)
                .p(negative);

        // Without a negativeCallback the negative button is still labelled but gets no handler
        // here.
        if (negativeCallback != null) {
            builder.r(negativeCallback);
        }

        builder.v();
    }

    /**
     * Has no negative button; the caller supplies both button labels.
     */
    public static void showYesNoWithNeutral(Context context, String title, String message, String positive, f_2.i_2 positiveCallback, String neutral, f_2.i_2 neutralCallback) {
        new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(true)
                .w(title)
                .q(neutral).s(neutralCallback)
                .u(positive)
                .t(positiveCallback)
                .v();
    }

    /**
     * The input type allows digits and a decimal point but no minus sign. The callback receives
     * the input converted with toString().
     */
    public static void showTextInput(Context context, String title, String message, String hint, String defaultValue, String positive, TextInputCallback callback) {
        new f_2.d_2(context)
                .w(title)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .k(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .h(hint, defaultValue, false, (dialog,input) -> callback.onTextEntered(input.toString()))
                .u(positive)
                .p("Cancel")
                .v();
    }

    public static void showTextInputWithSelection(Context context, String title, String message, String hint, String defaultValue, int maxLength, String positive, TextInputCallback callback) {
        f_2.d_2 builder = new f_2.d_2(context)
                .w(title)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .k(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                .h(hint, defaultValue, false, (dialog,input) -> callback.onTextEntered(input.toString()))
                .u(positive)
                .p("Cancel");

        // A maxLength of -1 skips the length setting; any other value is passed along with 2 and
        // R.color.green_500.
        if (maxLength != -1) {
            builder.j(2, maxLength, R.color.green_500);
        }
        // The built dialog is kept so selectAll can run after show(); defaultValue then starts
        // fully selected and typing replaces it.
        f_2 config = builder.a();
        config.show();
        config.h().selectAll();
    }

    public static void showOkDialog(Context context, String title, String message, ConfirmCallback callback) {
        new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(false)
                .w(title)
                .u("OK")
                .t((dialog,which) -> callback.onConfirmed())
                .v();
    }

    public static void showListDialog(Context context, String title, String message, String[] items, int selected, f_2.g_2 callback) {
        new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(true)
                .w(title)
                .l(items)
                .m(selected, callback)
                .v();
    }

    public static void showYesNoSimple(Context context, String title, String message, f_2.i_2 positiveCallback) {
        new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(false)
                .w(title)
                .u("Yes")
                .t(positiveCallback)
                .p("No")
                .v();
    }

    /**
     * Returns the builder unfinished so the caller can add settings and complete it.
     */
    public static f_2.d_2 buildYesNoDialog(Context context, String title, String message, String positive, f_2.i_2 positiveCallback) {
        return new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(false)
                .w(title)
                .p("Cancel")
                .u(positive)
                .t(positiveCallback);
    }

    /**
     * Returned unfinished, like buildYesNoDialog, for the caller to complete.
     */
    public static f_2.d_2 buildOkDialog(Context context, String title, String message) {
        return new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(false)
                .w(title)
                .u("OK");
    }

    public static void showWarningMessage(Context context, String title, String message) {
        new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(false)
                .f(h_2.f(context.getResources(), R.drawable.ic_warning_yellow, null))
                .w(title)
                .u("OK")
                .v();
    }

    public static void showWarningConfirm(Context context, String title, String message, String buttonText, ConfirmCallback callback) {
        new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(false)
                .f(h_2.f(context.getResources(), R.drawable.ic_warning_yellow, null))
                .w(title)
                .u(buttonText)
                .t((dialog,which) -> callback.onConfirmed())
                .v();
    }

    /**
     * buttonNegative labels the second button; callbackNegative is attached only when non-null.
     */
    public static void showWarningConfirmWithNeutral(Context context, String title, String message, String buttonText, ConfirmCallback callback, String buttonNegative, f_2.i_2 callbackNegative) {
        f_2.d_2 builder = new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(false)
                .f(h_2.f(context.getResources(), R.drawable.ic_warning_yellow, null))
                .w(title)
                .u(buttonText)
                .t((dialog,which) -> callback.onConfirmed())
                .p(buttonNegative);

        if (callbackNegative != null) {
            builder.r(callbackNegative);
        }

        builder.v();
    }

    public static void showYesNoConfirm(Context context, String title, String message, ConfirmCallback callback) {
        new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(false)
                .f(h_2.f(context.getResources(), R.drawable.ic_question, null))
                .w(title)
                .u("Yes")
                .t((dialog,which) -> callback.onConfirmed())
                .p("No")
                .v();
    }

    public static void showYesNoConfirmWithLabel(Context context, String title, String message, String yesLabel, ConfirmCallback callback) {
        new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(false)
                .f(h_2.f(context.getResources(), R.drawable.ic_question, null))
                .w(title)
                .u(yesLabel)
                .t((dialog,which) -> callback.onConfirmed())
                .p("No")
                .v();
    }

    /**
     * Gets the entered text converted with toString().
     */
    public interface TextInputCallback {
        void onTextEntered(String text);
    }

    public static void showWarningOk(Context context, String title, String message) {
        new f_2.d_2(context)
                .d(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .x(FontUtils.getBoldTypeface(), FontUtils.getRegularTypeface())
                .b(false)
                .f(h_2.f(context.getResources(), R.drawable.ic_info, null))
                .w(title)
                .u("OK")
                .v();
    }
}
