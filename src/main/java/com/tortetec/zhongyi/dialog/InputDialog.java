package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.TextView;

import com.tortetec.zhongyi.R;

/**
 * Dialog with a tip line and one text field.
 */
public class InputDialog extends BaseDialog {
  private EditText input;

  public InputDialog(Context paramContext) {
    super(paramContext);
    
    setContentView(R.layout.input_dialog_layout);
    messageView = ((TextView) findViewById(R.id.tv_input_dialog_tip));
    input = ((EditText) findViewById(R.id.et_input_dialog));
    setCancelable(true);
  }

  /**
   * Restricts typing to the characters in paramString.
   */
  public void setDigits(String paramString) {
    input.setKeyListener(DigitsKeyListener.getInstance(paramString));
  }

  public EditText getInput() {
    return input;
  }

  /**
   * Leading and trailing whitespace is removed.
   */
  public String getText() {
    return input.getText().toString().trim();
  }

  public void setText(String paramString) {
    input.setText(paramString);
    // Cursor is moved to the end of the new text; a null text skips this.
    if (paramString != null)
      input.setSelection(paramString.length());
  }
}
