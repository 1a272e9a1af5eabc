/*
 * Lists the signed-in user's orders, paged through one reused ListUserOrderApi request, and offers
 * order-code, delete and cancel actions, each behind a password prompt, plus writing a comment.
 * onCreate exits with a toast when no profile is present; otherwise it builds the list, image
 * loader and overlay, then loads from offset 0. The isLoading flag keeps list requests from
 * overlapping. Helper listener and callback objects receive the activity and share its orders
 * list, the selected and pending orders, the progress dialog and orderDialog. A registered "order
 * used" event marks the matching order as consumed and redraws the list.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.api.ListUserOrderApi;
import com.tortetec.zhongyi.api.ResponseListener;
import com.tortetec.zhongyi.constant.StatusCodes;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.dialog.QrCodeDialog;
import com.tortetec.zhongyi.entity.CancelOrderResEntity;
import com.tortetec.zhongyi.entity.DeleteOrderResEntity;
import com.tortetec.zhongyi.entity.GetOrderCodeResEntity;
import com.tortetec.zhongyi.entity.ListUserOrderResEntity;
import com.tortetec.zhongyi.entity.ListUserOrderResEntity.Order;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.DeviceUtils;
import com.tortetec.zhongyi.utils.ImageLoader;
import com.tortetec.zhongyi.view.PullUpLoadListView;

import java.util.ArrayList;
import java.util.List;

public class UserOrderActivity extends BaseActivity {

    private final String tag = "order";
    RequestManager requestQueue;

    /**
     * loadOrders refuses to queue a request while this is true and sets it before sending.
     */
    boolean isLoading = false;
    private ListUserOrderApi orderRequest;

    LayoutInflater inflater;
    ImageLoader productImageLoader;

    private PullUpLoadListView orderList;
    ProgressOverlay loadingHelper;
    private TextView emptyView;

    /**
     * Created only in onCreate's signed-in branch, so it stays null when the activity finishes at
     * once.
     */
    List<Order> orders;

    Order selectedOrder;
    LineProgressDialog progressDialog;
    Order pendingOrder;

    /**
     * Dismissed when the "order used" event arrives, so the code dialog closes once the order is
     * consumed.
     */
    QrCodeDialog orderDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ZhongYiApplication.getInstance().getUserProfile() == null) {
            ZhongYiApplication.getInstance().showToastResource(R.string.token_error);
            finish();
        } else {
            initLayoutWithTopBar(R.layout.user_order_layout);
            setTitle(R.string.nav_order);
            // Paired with unregisterEvent in onDestroy; onEventReceived handles this action.
            registerEvent("com.tortetec.zhongyi.event.event_product_order_used");
            requestQueue = new RequestManager(tag);

            orderRequest = new ListUserOrderApi(orderListCallback);
            orderRequest.setTag(tag);

            inflater = LayoutInflater.from(this);

            orders = new ArrayList<Order>();
            emptyView = (TextView) findViewById(R.id.tv_empty_msg);
            emptyView.setText(R.string.order_empty_message);
            emptyView.setVisibility(View.GONE);
            orderList = (PullUpLoadListView) findViewById(R.id.pulv_orders);
            orderList.setAdapter(adapter);
            orderList.setOnItemClickListener(itemClickListener);
            // Height is in pixels, not dp.
            orderList.setDividerHeight(20);

            // 100 dp converted to pixels is used for both width and height of product images.
            int portraitSize = DeviceUtils.dipToPx(this, 100.0F);
            productImageLoader = new ImageLoader(this, orderList, portraitSize, portraitSize);

            loadingHelper = new ProgressOverlay(this);
            loadOrders(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.destroy();
        }
        unregisterEvent("com.tortetec.zhongyi.event.event_product_order_used");
    }

    private synchronized void loadOrders(int begin) {
        // No request is queued once the activity is finishing or while one is already in flight.
        if (!isFinishing() && !isLoading) {
            isLoading = true;
            // Only the first page shows the full-screen overlay; later pages load without it.
            if (begin == 0) {
                loadingHelper.show();
            }
            // begin is the offset into the order list; 0 starts over.
            orderRequest.setBegin(begin);
            requestQueue.add(orderRequest);
        }
    }

    /**
     * Call after orders change so the adapter redraws and the empty message shows only when the
     * list is empty.
     */
    final void refreshList() {
        adapter.notifyDataSetChanged();
        if (orders.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    synchronized void showOrderCodeDialog(Order order) {
        InputDialog dialog = new InputDialog(this);
        // The input is masked because it takes the user's password.
        dialog.getInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
        dialog.getInput().setHint(R.string.user_validation_password_hint);
        // The dialog stays open on a button tap; the confirm listener is handed the dialog so it
        // can close it itself.
        dialog.setDismissOnClick(false);
        dialog.setMessage(R.string.order_order_code_msg);
        dialog.setLeftButton(getString(R.string.cancel_btn), null);
        dialog.setRightButton(getString(R.string.ok_btn), new OrderCodeConfirmListener(this, dialog, order));
        dialog.show();
    }

    /**
     * Without a profile the sign-in screen opens; otherwise the comment screen gets the shop name,
     * product id, the product-comment code and the order id.
     */
    synchronized void openComment(Order order) {
        if (ZhongYiApplication.getInstance().getUserProfile() == null) {
            Intent intent = new Intent(this, SignActivity.class);
            startActivity(intent);
        } else {
            AddCommentActivity.startWithExtra(this, order.product_info.shop_info.shop_name, order.product_info.product_id,
                    StatusCodes.commentProduct, order.order_id);
        }
    }

    synchronized void confirmDeleteOrder(Order order) {
        // Same masked-password pattern as the order-code dialog; only the message and the confirm
        // listener differ.
        InputDialog dialog = new InputDialog(this);
        dialog.getInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
        dialog.getInput().setHint(R.string.user_validation_password_hint);
        dialog.setDismissOnClick(false);
        dialog.setMessage(R.string.order_delete_order_msg);
        dialog.setLeftButton(getString(R.string.cancel_btn), null);
        dialog.setRightButton(getString(R.string.ok_btn), new DeleteOrderConfirmListener(this, dialog, order));
        dialog.show();
    }

    /**
     * 取消订单
     */
    final synchronized void confirmCancelOrder(Order order) {
        // Cancelling uses the same password prompt; CancelOrderConfirmListener gets the activity,
        // the dialog and the order.
        InputDialog dialog = new InputDialog(this);
        dialog.getInput().setTransformationMethod(PasswordTransformationMethod.getInstance());
        dialog.getInput().setHint(R.string.user_validation_password_hint);
        dialog.setDismissOnClick(false);
        dialog.setMessage(R.string.order_cancel_order_msg);
        dialog.setLeftButton(getString(R.string.cancel_btn), null);
        dialog.setRightButton(getString(R.string.ok_btn), new CancelOrderConfirmListener(this, dialog, order));
        dialog.show();
    }

    @Override
    protected void onEventReceived(Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.tortetec.zhongyi.event.event_product_order_used")) {
            if (orderDialog != null) {
                orderDialog.dismiss();
            }
            String orderId = intent.getStringExtra("com.tortetec.zhongyi.event.event_product_order_used");
            for (Order order : orders) {
                if (order.order_id.equals(orderId)) {
                    order.consumption_time = System.currentTimeMillis();
                    break;
                }
            }
            refreshList();
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new UserOrderItemClickListener(this);

    ResponseListener<ListUserOrderResEntity> orderListCallback = new UserOrderListCallback(this);

    private BaseAdapter adapter = new UserOrderAdapter(this);

    ResponseListener<GetOrderCodeResEntity> orderCodeCallback = new OrderCodeCallback(this);

    ResponseListener<DeleteOrderResEntity> deleteCallback = new DeleteOrderCallback(this);

    ResponseListener<CancelOrderResEntity> cancelCallback = new CancelOrderCallback(this);
}
