/*
 * Dialog with a tip message and a single text field, exposing the field and its trimmed text.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import com.tortetec.zhongyi.R;

public class InputDialog extends BaseDialog {
  private EditText input;

  public InputDialog(Context context) {
    super(context);
    
    setContentView(R.layout.input_dialog_layout);
    // messageView is rebound to this layout's tip view.
    messageView = ((TextView) findViewById(R.id.tv_input_dialog_tip));
    input = ((EditText) findViewById(R.id.et_input_dialog));
    setCancelable(true);
  }

  /**
   * Restricts typing to the characters in digits.
   */
  public void setDigits(String digits) {
    input.setKeyListener(DigitsKeyListener.getInstance(digits));
  }

  public EditText getInput() {
    return input;
  }

  public String getText() {
    // Leading and trailing whitespace is removed; an empty field gives an empty string.
    return input.getText().toString().trim();
  }

  public void setText(String text) {
    input.setText(text);
    // Moves the cursor to the end of the new text; a null text skips this step.
    if (text != null)
      input.setSelection(text.length());
  }
}
