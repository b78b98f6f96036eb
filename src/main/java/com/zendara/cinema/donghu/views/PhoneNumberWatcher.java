/*
 * Watches AuthDialog's phone input, in one of two modes chosen by dialog.sendEnabled. While it is
 * true, each edit rebuilds the text with a space after the third and seventh digits, writes it
 * back and moves the cursor. Once it is false, every change is passed unformatted to
 * showCodeDigits instead.
 */
package com.zendara.cinema.donghu.views;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneNumberWatcher implements TextWatcher{

    final AuthDialog dialog;

    PhoneNumberWatcher(AuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (this.dialog.sendEnabled) {
            // An empty field needs no formatting, so the method returns before building anything.
            if (charSequence == null || charSequence.length() == 0) {
                return;
            }

            StringBuilder formattedString = new StringBuilder();
            for (int i = 0; i < charSequence.length(); i++) {
                // Characters at indexes 3 and 8 are kept even when they are spaces, because those
                // are the separator slots; any other space is dropped.
                if (i == 3 || i == 8 || charSequence.charAt(i) != ' ') {
                    formattedString.append(charSequence.charAt(i));
                    // When a non-space lands at index 3 or 8, a space is inserted before it;
                    // typing 13812345678 yields 138 1234 5678.
                    if ((formattedString.length() == 4 || formattedString.length() == 9)
                            && formattedString.charAt(formattedString.length() - 1) != ' ') {
                        formattedString.insert(formattedString.length() - 1, ' ');
                    }
                }
            }

            // The field is rewritten only when formatting changed the text. setText fires this
            // watcher again, and on that pass the text is already formatted, so this check ends
            // the loop.
            if (!formattedString.toString().equals(charSequence.toString())) {
                // The cursor goes after the edited character. It moves one further when a
                // separator was pushed in front of the insert, and back one on deletions. Typing a
                // fourth digit into 138 (start 3, before 0) gives 138 1 and cursor index 5.
                int index = start + 1;
                if (formattedString.charAt(start) == ' ') {
                    //如果插入了空格
                    if (before == 0) {
                        //如果是增加
                        index++;
                    } else {
                        //如果是删除
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }

                this.dialog.phoneInput.setText(formattedString.toString());
                this.dialog.phoneInput.setSelection(index);
            }
        } else {
            // In code mode the raw text goes to the dialog on every change, with no formatting.
            this.dialog.showCodeDigits(charSequence.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
