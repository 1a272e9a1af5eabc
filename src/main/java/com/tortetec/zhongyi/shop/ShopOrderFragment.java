/*
 * Lets the shop consume an order code, either typed into a field or read by the QR code screen.
 * Both paths call submitOrder. submitOrder checks that a user is signed in, shows the progress
 * dialog and queues a single reused ConsumptionOrderRequest whose reply goes to
 * OrderResponseListener. The dialog's showing state doubles as an in-flight guard, and the request
 * manager is destroyed along with the fragment.
 */
package com.tortetec.zhongyi.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.activity.QRCodeActivity;
import com.tortetec.zhongyi.activity.SignActivity;
import com.tortetec.zhongyi.api.ConsumptionOrderRequest;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.entity.ConsumptionOrderResEntity;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.StringUtils;

public class ShopOrderFragment extends BaseFragment
{
	/**
	 *  订单码消费请求
	 */
	private ConsumptionOrderRequest orderRequest;
	private final String requestTag = "shop_order";
	private RequestManager requestManager;
	/**
	 * Request code used to start the scanner and to recognise its result.
	 */
	private final int requestCode=1;
	EditText orderInput;
	LineProgressDialog progressDialog;//进度条
    /**
     * One listener serves every submission from this fragment.
     */
    private ResponseListener<ConsumptionOrderResEntity> callback =new OrderResponseListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The request manager is keyed by requestTag and destroyed in onDestroy, which ends its
		// requests with the fragment.
		requestManager = new RequestManager(requestTag);
	}

    @Override
    protected void loadArguments()
    {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
	      // this.requestCode is the code the scanner is launched with.
	      if(requestCode==this.requestCode&&resultCode==Activity.RESULT_OK)
	      {
              // The scanner's data string is used directly as the order code.
              String orderCode=data.getDataString();
              submitOrder(orderCode);
	      }
    }

    @Override
	protected View createContentView(LayoutInflater inflater)
	{
		View contentView = inflater.inflate(R.layout.shop_order_layout, null);
		orderInput = (EditText) contentView.findViewById(R.id.et_order);
		findClickableView(contentView, R.id.btn_order);
		findClickableView(contentView,R.id.ll_qrcode);
		return contentView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Destroys the manager created in onCreate, if there is one.
		if (null != requestManager) requestManager.destroy();
	}

	@Override
	protected void initViews(View contentView, Bundle savedInstanceState)
	{

	}

	private synchronized void submitOrder(String ordercode)
	{
		// While the dialog is showing, a request is still pending and further submissions are
		// ignored.
		if (progressDialog == null || (!progressDialog.isShowing()))
		{
			// Without a stored profile, nothing is sent and the user goes to sign-in.
			if(ZhongYiApplication.getInstance().getUserProfile()==null){
				//未登录
				ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
				startActivity(new Intent(getActivity(), SignActivity.class));
			}else{
					if (null == progressDialog)
					{
						progressDialog = new LineProgressDialog(getActivity());
					}
					progressDialog.show();
					// Created once and reused; each submission only replaces its order code.
					if (null == orderRequest)
					{
						orderRequest = new ConsumptionOrderRequest(callback);
					}
					orderRequest.setOrderCode(ordercode);
					requestManager.add(orderRequest);
			}
		}
	}

	@Override
	protected void onViewClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_order:
				String orderCode = orderInput.getText().toString();
				// An empty field shows the hint as an error and nothing is sent.
				if (StringUtils.isEmpty(orderCode))
				{
					orderInput.setError(getString(R.string.order_hint));
				}
				else
				{
					submitOrder(orderCode);
				}
				break;
            case R.id.ll_qrcode:
	            // The result returns through onActivityResult with this requestCode.
	            startActivityForResult(new Intent(getActivity(),QRCodeActivity.class),requestCode);
	            // Uses no_move_animation for both the entering and the exiting screen.
	            getActivity().overridePendingTransition(R.anim.no_move_animation,R.anim.no_move_animation);
	            break;
		}

	}

}
