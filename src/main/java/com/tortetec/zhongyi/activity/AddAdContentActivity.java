/*
 * Edits the ad text in the request held by AddAdCache, the same object the add-ad form reads. The
 * screen opens only while the cache holds data and prefills the field. On save it trims the text,
 * checks the length, writes it back and closes, and the form's onStart then recolors its content
 * label.
 */
package com.tortetec.zhongyi.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.entity.AddAdReqEntity;
import com.tortetec.zhongyi.holder.AddAdCache;

public class AddAdContentActivity extends BaseActivity {
    private EditText contentInput;
    private AddAdReqEntity.Data adData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutWithTopBar(R.layout.ad_content_layout);
        setTitle(R.string.add_ad_content_title);

        // This is null when no form has created a request or the form has already cleared it; the
        // screen then closes at once.
        adData = AddAdCache.getData();
        if (adData == null) {
            finish();
            return;
        } else {
            topRightButton.setText(R.string.save_btn);
            topRightButton.setVisibility(View.VISIBLE);
            topRightButton.setBackgroundResource(R.drawable.write_btn_selector);

            contentInput = (EditText) findViewById(R.id.et_ad_content);

            // input takes half of the screen height
            ViewGroup.LayoutParams layoutParams = contentInput.getLayoutParams();
            layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
            contentInput.setLayoutParams(layoutParams);

            // Typing stops at 1000 characters, the same upper bound checked on save and in the
            // form's validateContent.
            contentInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                    1000) });

            contentInput.setText(adData.ad_content);
            if (adData.ad_content != null) {
                // Puts the cursor at the end; skipped when there is no content yet.
                contentInput.setSelection(adData.ad_content.length());
            }

            TextView tips = (TextView) findViewById(R.id.tv_ad_content_input_tip);
            tips.setText(getString(R.string.add_ad_content_input_hint,
                    String.valueOf(1),
                    String.valueOf(1000)));
        }
    }

    @Override
    protected void onTopRightClick() {
        // Whitespace-only text trims to empty and is rejected, and the trimmed text is what gets
        // stored. Example: "  hi " is saved as "hi".
        String content = contentInput.getText().toString().trim();
        if (content.length() < 1
                || content.length() > 1000) {
            content = getString(R.string.add_ad_content_short_msg,
                    String.valueOf(1),
                    String.valueOf(1000));
            ZhongYiApplication.getInstance().showToast(content);
        } else {
            adData.ad_content = content;
            finish();
        }
    }
}
