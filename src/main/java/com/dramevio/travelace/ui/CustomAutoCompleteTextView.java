/*
 * Auto-complete field that replaces only the token between the last delimiter before the cursor
 * and the cursor with the picked suggestion, instead of the whole text. The delimiter is set with
 * setTokenDelimiter. The delimiter is dropped, and the picked text takes its place, followed by
 * whatever came after the cursor.
 */
package com.dramevio.travelace.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private char tokenDelimiter;

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void replaceText(final CharSequence text) {
        int textCursorPos = getSelectionStart();
        int delimiterCursorPos = getSelectionStart() - 1;

        String textStr = getText().toString();

        //find last location of the delimiter
        while((delimiterCursorPos >= 0) && (textStr.charAt(delimiterCursorPos) != tokenDelimiter)){
                delimiterCursorPos--;
            }

        //if a delimiter was found put the string in its place (the picked text starts with it)
        if (delimiterCursorPos >= 0) {
            String firstHalf = textStr.substring(0, delimiterCursorPos);
            String secondHalf;

            if (textCursorPos < getText().length()) {
                secondHalf = textStr.substring(textCursorPos);
            } else secondHalf = "";

            // Example: text "a,bc", cursor 4, delimiter ',' and picked ",xyz" give "a,xyz", with
            // the cursor placed at 1 + 4 = 5.
            setText(firstHalf + text + secondHalf);
            int newPos = delimiterCursorPos + text.length();

            setSelection(newPos);
        }
    }

    public void setTokenDelimiter(char delim){
        tokenDelimiter = delim;
    }
}
