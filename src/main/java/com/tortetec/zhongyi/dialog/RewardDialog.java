/*
 * Dialog for giving gold to another user, showing that user's avatar and nickname. It holds the
 * reward data, a RewardRequest wired to RewardCallback, and a loading dialog. The confirm button's
 * RewardClickListener validates and queues the request, and the callback reads the same fields to
 * report the outcome. bind must supply a listener before a reward is submitted. This class sets no
 * reward data field other than the amount.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.api.RewardRequest;
import com.tortetec.zhongyi.entity.RewardReqEntity.Data;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.AfterTextWatcher;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.utils.StringUtils;

public class RewardDialog extends BaseDialog{

    EditText goldInput;
    private ImageView avatarView;
    private TextView nameView;
    /**
     * One Data object serves every submission; each submit overwrites only reward_gold.
     */
    Data rewardData = new Data();
    RewardListener listener;
    ResponseListener callback = new RewardCallback(this);
    RewardRequest rewardRequest;
    LineProgressDialog loadingDialog;
    RequestManager submitter;

    public RewardDialog(Context context, RequestManager submitter) {
        
        super(context);
        this.submitter = submitter;
        rewardRequest = new RewardRequest(callback);
        loadingDialog = new LineProgressDialog(context);
        loadingDialog.setMessage(R.string.rewarding);
        setContentView(R.layout.reward_dialog_layout);
        Resources res = context.getResources();
        // The head frame is sized to this drawable's intrinsic pixel size, as resolved for the
        // device density.
        Drawable d = res.getDrawable(R.drawable.user_portrait_sel_image);
        int defaultWidth = d.getIntrinsicWidth();
        int defaultHeight = d.getIntrinsicHeight(); 
        View v = findViewById(R.id.fl_head);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = defaultWidth;
        params.height = defaultHeight;
        v.setLayoutParams(params);
        goldInput = (EditText)findViewById(R.id.et_reward_gold);
        nameView = (TextView)findViewById(R.id.tv_user_name);
        avatarView = (ImageView)findViewById(R.id.iv_user_pic);
        // The hint shows the same 0.01 minimum that RewardClickListener enforces.
        String goldHit = context.getString(R.string.reward_gold_hit, 
                String.valueOf(0.01f));
        goldInput.setHint(goldHit);
        goldInput.addTextChangedListener(new AfterTextWatcher(goldInput));
        setCancelable(true);
        setDismissOnClick(false);
        setLeftButton(context.getString(R.string.cancel_btn), null);
        // Confirm runs RewardClickListener. The dialog closes on a successful reply only, through
        // RewardCallback.
        setRightButton(context.getString(R.string.comment_reward), new RewardClickListener(this))
        .setTextColor(res.getColor(R.color.sgin_blue_color));
    }
    
    /**
     * The image loader is used only when user_pic is non-empty, so it may be null otherwise. An
     * empty nickname shows the fallback string. The listener is stored last.
     */
    public void bind(RewardListener listener, ImageLoader imgLoader, String user_pic, String nickname){
        
        if(!StringUtils.isEmpty(user_pic)){
            imgLoader.displayImage(avatarView, user_pic, R.drawable.user_portrait);
        }else{
            avatarView.setImageResource(R.drawable.user_portrait);
        }
        if(StringUtils.isEmpty(nickname)){
            
            nameView.setText(R.string.nav_login_no_nickname_name);
        }else{
            
            nameView.setText(nickname);
        }
        this.listener = listener;
    }
}
