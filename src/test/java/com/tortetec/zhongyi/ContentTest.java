package com.tortetec.zhongyi;

import static com.tortetec.zhongyi.Phone.rows;
import static com.tortetec.zhongyi.Phone.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tortetec.zhongyi.activity.AdInfoActivity;
import com.tortetec.zhongyi.activity.AddArticleActivity;
import com.tortetec.zhongyi.activity.AddCommentActivity;
import com.tortetec.zhongyi.activity.ArticleInfoActivity;
import com.tortetec.zhongyi.activity.ProductInfoActivity;
import com.tortetec.zhongyi.activity.UserArticleActivity;
import com.tortetec.zhongyi.activity.UserMessageActivity;
import com.tortetec.zhongyi.activity.UserOrderActivity;
import com.tortetec.zhongyi.api.AddAdApi;
import com.tortetec.zhongyi.api.AddArticleRequest;
import com.tortetec.zhongyi.api.AddCommentRequest;
import com.tortetec.zhongyi.api.BuyProductRequest;
import com.tortetec.zhongyi.api.CancelOrderRequest;
import com.tortetec.zhongyi.api.ConsumptionOrderRequest;
import com.tortetec.zhongyi.api.DeleteArticleTask;
import com.tortetec.zhongyi.api.GetAdInfoRequest;
import com.tortetec.zhongyi.api.GetArticleInfoRequest;
import com.tortetec.zhongyi.api.GetProductInfoApi;
import com.tortetec.zhongyi.api.ProductShelvesApi;
import com.tortetec.zhongyi.api.SignInRequest;
import com.tortetec.zhongyi.dialog.BaseDialog;
import com.tortetec.zhongyi.dialog.ImageBrowseDialog;
import com.tortetec.zhongyi.dialog.InputDialog;
import com.tortetec.zhongyi.dialog.QrCodeDialog;
import com.tortetec.zhongyi.dialog.RewardDialog;
import com.tortetec.zhongyi.entity.AddAdReqEntity;
import com.tortetec.zhongyi.entity.AddArticleReqEntity;
import com.tortetec.zhongyi.entity.AddCommentReqEntity;
import com.tortetec.zhongyi.entity.ArticleInfo;
import com.tortetec.zhongyi.entity.UserMessageEntity;
import com.tortetec.zhongyi.model.AdInfo;
import com.tortetec.zhongyi.model.ProductInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

/** Areas E, G and H: articles, comments, rewards, messages, bulletins and the buyer's orders. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	/**
	 * dialog() reads the latest dialog, so each test starts without windows left over from the one
	 * before.
	 */
	@After
	public void closeWindows() {
		Phone.closeWindows();
	}

	static final String PW = "secret12";

	@Test
	public void e1_userArticles() throws Exception {
		Phone.register(PW);
		String me = ZhongYiApplication.getInstance().getUserProfile().user_id;
		// The drawer's "my articles" row.
		Activity main = Phone.start();
		Phone.click(main, R.id.iv_topbar_left);
		Phone.click(main, R.id.tv_my_article);
		Activity list = Phone.follow();
		assertTrue(list instanceof UserArticleActivity);
		ListView rows = (ListView) list.findViewById(R.id.pulv_articles);
		Phone.await(() -> list.findViewById(R.id.tv_empty_msg).getVisibility() == View.VISIBLE);

		// An anonymous article with a picture from the gallery; an empty text is refused.
		Phone.click(list, R.id.fab_add);
		Activity add = Phone.follow();
		assertTrue(add instanceof AddArticleActivity);
		dialog().dismiss(); // the level rule
		Phone.click(add, R.id.btn_topbar_right);
		// The refusal names the accepted length range, 1 to 200, passed as strings.
		assertEquals(string(R.string.add_article_content_short_msg, "1", "200"), Phone.toast());
		Phone.type(add, R.id.et_comment_content, "第一篇");
		Phone.click(add, R.id.ll_anonymous);
		((GridView) add.findViewById(R.id.gv_comment_content_pic)).performItemClick(null, 0, 0);
		Phone.pickPicture(add, "article.png");
		Phone.click(add, R.id.btn_topbar_right);
		Phone.await(add::isFinishing);
		assertEquals(string(R.string.add_article_success), Phone.toast());
		Phone.click(list, R.id.fab_add);
		Activity add2 = Phone.follow();
		// 200 characters, the most the field takes, are accepted.
		Phone.type(add2, R.id.et_comment_content, "第二篇" + "长".repeat(197));
		Phone.click(add2, R.id.btn_topbar_right);
		Phone.await(add2::isFinishing);
		assertEquals(2, rows(rows));
		// The store is changed by the server's thread, so it is read under its lock, as elsewhere
		// in this class.
		synchronized (Phone.server.store()) {
			List<Store.Article> mine = articlesOf(me);
			assertEquals(2, mine.size());
			// The store keeps articles oldest first: index 0 is the anonymous one with the
			// picture.
			assertTrue(mine.get(0).is_anonymous);
			assertEquals(1, mine.get(0).pics.size());
			assertFalse(mine.get(1).is_anonymous);
		}

		// Deleting asks for the password: a wrong one keeps the article. The newest row is first.
		InputDialog password = (InputDialog) ShopOwnerTest.longPress(rows, 0);
		password.getInput().setText("wrong");
		Phone.click(password.getRightButton());
		awaitToast(R.string.user_validation_password_error);
		((InputDialog) ShopOwnerTest.longPress(rows, 0)).getInput().setText(PW);
		Phone.click(dialog().getRightButton());
		awaitToast(R.string.user_article_delete_success);
		assertEquals(1, rows(rows));
		synchronized (Phone.server.store()) {
			assertEquals("第一篇", articlesOf(me).get(0).article_content);
		}
	}

	@Test
	public void e2_articleDetail() throws Exception {
		Phone.register(PW);
		String authorId = ZhongYiApplication.getInstance().getUserProfile().user_id;
		postArticle("今天天气很好", false);
		// Registering again signs in a new reader; the author's id was kept before.
		Phone.register(PW);

		// The new reader finds it, the newest, in the drawer's list of all articles.
		Activity main = Phone.start();
		Phone.click(main, R.id.iv_topbar_left);
		Phone.click(main, R.id.tv_article);
		Activity list = Phone.follow();
		ListView rows = (ListView) list.findViewById(R.id.pulv_articles);
		// Other tests' articles share the store, so this also waits until row 0 is this article.
		Phone.await(() -> rows(rows) > 0
				&& "今天天气很好".equals(((ArticleInfo) rows.getAdapter().getItem(0)).article_content));
		rows.performItemClick(null, 0, 0);
		Activity detail = Phone.follow();
		assertTrue(detail instanceof ArticleInfoActivity);
		Phone.idle();
		assertFalse(Phone.shown(detail).contains(string(R.string.anonymous))); // a signed article

		// Praise once; a second praise is refused.
		Phone.click(detail, R.id.tv_praise);
		awaitToast(R.string.praise_success);
		Phone.click(detail, R.id.tv_praise);
		awaitToast(R.string.praise_error);

		// Comment: an empty reply is refused, then the comment shows under the article.
		Phone.click(detail, R.id.tv_comment);
		Phone.click(dialog().getRightButton());
		assertEquals(string(R.string.add_comment_content_short_msg, "1", "200"), Phone.toast());
		reply("说得好");
		assertEquals(1, rows((ListView) detail.findViewById(R.id.pulv_article_comments)));

		// Forward through the share sheet.
		Phone.click(detail, R.id.tv_forward);
		Phone.click(dialog().findViewById(R.id.ll_share_wechat_btn));
		assertEquals(string(R.string.share_result_right_tip), Phone.toast());

		// Follow the author, then unfollow after the confirmation.
		TextView follow = (TextView) detail.findViewById(R.id.btn_topbar_right);
		assertEquals(string(R.string.attention), follow.getText().toString());
		Phone.click(follow);
		Phone.await(() -> string(R.string.cancel_attention).equals(follow.getText().toString()));
		// Following updates the signed-in profile too.
		assertTrue(ZhongYiApplication.getInstance().getUserProfile().isAttentionUser(authorId));
		Phone.click(follow);
		Phone.click(dialog().getRightButton());
		Phone.await(() -> string(R.string.attention).equals(follow.getText().toString()));

		synchronized (Phone.server.store()) {
			Store.Article article = articlesOf(authorId).get(0);
			assertEquals(1, article.article_praise);
			assertEquals(1, article.comment_count);
			// Unfollowing removes the follow record from the store.
			for (Store.Follow f : Phone.server.store().follows) {
				assertFalse(f.attention_object_id.equals(authorId));
			}
		}
	}

	@Test
	public void e3_readComments() throws Exception {
		shop();
		Phone.register(PW);
		String articleId = postArticle("新店推荐", false);
		Phone.register(PW);
		// Two comments each on the article, the ad and the product; only the first article comment
		// carries a picture.
		for (int i = 0; i < 2; i++) {
			comment(0, articleId, "文章评论" + i, i == 0);
			comment(1, adId, "广告评论" + i, false);
			comment(2, productId, "商品评论" + i, false);
		}
		ListView comments = articleComments(articleId);
		assertEquals(2, rows(comments));
		// A comment's picture opens the picture browser.
		Phone.click(row(comments, 0).findViewById(R.id.iv_pic1));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ImageBrowseDialog);

		// The ad is shared, so its list holds every comment on it in the store.
		adComments(); // with those of the other tests
		ListView productComments = comments(openProduct(), productId);
		// The newest product comment is the last row.
		assertEquals("商品评论1", text(row(productComments, rows(productComments) - 1), R.id.tv_content));
	}

	@Test
	public void e4_commentWithPictures() throws Exception {
		shop();
		String reader = Phone.register(PW);
		ListView comments = adComments();
		int before = rows(comments);
		Phone.click((Activity) comments.getContext(), R.id.fab_add);
		Activity add = Phone.follow();
		assertTrue(add instanceof AddCommentActivity);
		// The tip names the shop that owns the ad.
		assertEquals("@面包店", text(add.getWindow().getDecorView(), R.id.tv_comment_tip));
		Phone.click(add, R.id.btn_topbar_right);
		assertEquals(string(R.string.add_comment_content_short_msg, "1", "200"), Phone.toast());
		// 4 + 196 = 200 characters, the upper bound.
		Phone.type(add, R.id.et_comment_content, "环境不错" + "好".repeat(196));
		((GridView) add.findViewById(R.id.gv_comment_content_pic)).performItemClick(null, 0, 0);
		Phone.pickPicture(add, "comment.png");
		Phone.click(add, R.id.btn_topbar_right);
		Phone.await(add::isFinishing);
		assertEquals(string(R.string.add_comment_success), Phone.toast());
		Phone.idle();
		// The list reloads once the add screen closes, showing the new comment.
		assertEquals(before + 1, rows(comments));
		synchronized (Phone.server.store()) {
			Store.Comment c = last(Phone.server.store().comments);
			assertEquals(adId, c.object_id);
			assertEquals(Phone.user(reader).user_id, c.user_id);
			assertEquals(1, c.pics.size());
			// The shop owner gets a message of type 4 about the new comment.
			assertMessage(ownerPhone, 4, c.comment_id);
		}
	}

	@Test
	public void e5_replyToComment() throws Exception {
		String[] ids = commented("周末去哪儿", "去公园");
		String author = ids[0], reader = ids[1], articleId = ids[2], commentId = ids[3];
		Phone.login(author, PW);
		ListView comments = articleComments(articleId);
		// The author may answer and reward other people's comments.
		assertButtons(row(comments, 0), View.VISIBLE, View.VISIBLE);
		Phone.click(row(comments, 0).findViewById(R.id.tv_comment));
		reply("好主意");
		assertEquals(2, rows(comments));
		assertButtons(row(comments, 1), View.GONE, View.GONE); // the author's own reply
		synchronized (Phone.server.store()) {
			Store.Comment answer = last(Phone.server.store().comments);
			assertEquals(commentId, answer.parent_id);
			// The reader gets a message of type 5 about the answer.
			assertMessage(reader, 5, answer.comment_id);
		}

		// A reader answers and rewards only the replies to their own comments.
		Phone.login(reader, PW);
		ListView seen = articleComments(articleId);
		assertButtons(row(seen, 0), View.GONE, View.GONE);
		// Row 1 is the author's answer to the reader; tv_parent quotes the comment it answers.
		assertButtons(row(seen, 1), View.VISIBLE, View.VISIBLE);
		assertEquals("去公园", text(row(seen, 1), R.id.tv_parent));
	}

	@Test
	public void e6_rewardComment() throws Exception {
		String[] ids = commented("求推荐好书", "三体");
		String author = ids[0], reader = ids[1], articleId = ids[2], commentId = ids[3];
		// The author earns 0.1 gold by the daily sign-in, and signs in again to see it.
		Phone.login(author, PW);
		Phone.send(new SignInRequest(null));
		Phone.login(author, PW);
		ListView comments = articleComments(articleId);
		Phone.click(row(comments, 0).findViewById(R.id.tv_reward));
		BaseDialog reward = dialog();
		assertTrue(reward instanceof RewardDialog);
		Phone.click(reward.getRightButton());
		// An empty amount is refused with the minimum, 0.01.
		assertEquals(string(R.string.reward_gold_hit, "0.01"), Phone.toast());
		((TextView) reward.findViewById(R.id.et_reward_gold)).setText("5");
		Phone.click(reward.getRightButton());
		// 5 is more than the author's 0.1 gold.
		assertEquals(string(R.string.reward_gold_insufficient_tip), Phone.toast());
		((TextView) reward.findViewById(R.id.et_reward_gold)).setText("0.05");
		Phone.click(reward.getRightButton());
		awaitToast(R.string.reward_success);
		assertFalse(reward.isShowing());
		assertTrue(text(row(comments, 0), R.id.tv_reward_count).contains("0.05"));
		// Author: 0.1 - 0.05 = 0.05. The reader never signed in, so 0 + 0.05 = 0.05.
		assertEquals(0.05, ZhongYiApplication.getInstance().getUserProfile().gold, 0.001);
		assertEquals(0.05, Phone.user(reader).gold, 0.001);
		// The reader gets a message of type 1 about the rewarded comment.
		assertMessage(reader, 1, commentId);
	}

	@Test
	public void anonymousArticleHidesItsAuthor() throws Exception {
		String author = Phone.register(PW);
		String authorId = ZhongYiApplication.getInstance().getUserProfile().user_id;
		String hidden = postArticle("匿名吐槽", true);
		postArticle("署名文章", false);
		// Its author sees their name marked anonymous.
		assertTrue(text(articleComments(hidden).getRootView(), R.id.tv_name).endsWith("(" + string(R.string.anonymous) + ")"));

		// Others: the author's list leaves it out; opened from a message it shows no name, no level
		// and no follow button.
		Phone.register(PW);
		// The extra key must match what UserArticleActivity reads.
		Activity list = Phone.launch(UserArticleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				UserArticleActivity.class).putExtra("article_string_extra_name_user_id", authorId));
		ListView rows = (ListView) list.findViewById(R.id.pulv_articles);
		// Only the signed article is listed.
		Phone.await(() -> rows(rows) == 1);
		assertEquals("署名文章", ((ArticleInfo) rows.getAdapter().getItem(0)).article_content);
		View detail = articleComments(hidden).getRootView();
		assertEquals(string(R.string.anonymous), text(detail, R.id.tv_name));
		assertEquals(View.GONE, detail.findViewById(R.id.tv_level).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.btn_topbar_right).getVisibility());
		// The author's phone appears nowhere on the screen.
		assertFalse(Phone.texts(detail).toString().contains(author));
	}

	@Test
	public void dailyLimitAndGoneArticle() throws Exception {
		// A level-1 author may post three articles a day: one more is refused.
		String author = Phone.register(PW);
		String articleId = postArticle("马上删除", false);
		postArticle("第二篇", false);
		postArticle("第三篇", false);
		Activity add = Phone.launch(AddArticleActivity.class);
		Phone.type(add, R.id.et_comment_content, "第四篇");
		Phone.click(add, R.id.btn_topbar_right);
		awaitToast(R.string.add_article_count_error);
		assertFalse(add.isFinishing());

		// A reader still has an article open when its author deletes it.
		String reader = Phone.register(PW);
		// The article is opened while it still exists; its view is kept for later.
		View detail = articleComments(articleId).getRootView();
		Phone.login(author, PW);
		// Deletes through the request as the author, then switches back to the reader.
		DeleteArticleTask delete = new DeleteArticleTask(null);
		delete.setParams(articleId, PW);
		Phone.send(delete);
		Phone.login(reader, PW);
		Phone.click(detail.findViewById(R.id.tv_praise));
		awaitToast(R.string.article_not_exits);
		Phone.click(detail.findViewById(R.id.tv_comment));
		BaseDialog reply = dialog();
		((TextView) reply.findViewById(R.id.et_reply_content)).setText("还在吗");
		// Clears the praise toast, which has the same text, so the wait below needs a new toast.
		ShadowToast.reset();
		Phone.click(reply.getRightButton());
		awaitToast(R.string.article_not_exits);
		// On this failure the reply dialog stays open with its text.
		assertTrue(reply.isShowing());
	}

	@Test
	public void g1_messages() throws Exception {
		shop();
		// The owner writes the article, so all three comments send messages to the owner.
		Phone.login(ownerPhone, PW);
		String articleId = postArticle("店主日记", false);
		Phone.register(PW);
		String adComment = comment(1, adId, "消息一", false);
		comment(2, productId, "消息二", false);
		comment(0, articleId, "消息三", false);
		Phone.login(ownerPhone, PW);
		Activity inbox = Phone.launch(UserMessageActivity.class);
		ListView list = (ListView) inbox.findViewById(R.id.pulv_messages);
		// At least 3: the shared shop's inbox may hold messages from other tests.
		Phone.await(() -> rows(list) >= 3);

		// See the source of each: the article, the ad and the product open on their screens.
		Object[][] sources = { { "消息三", ArticleInfoActivity.class }, { "消息一", AdInfoActivity.class },
				{ "消息二", ProductInfoActivity.class } };
		for (Object[] source : sources) {
			Phone.click(row(list, message(list, (String) source[0])).findViewById(R.id.tv_see_sourse));
			// nextStarted consumes the started intent, so each pass waits for its own.
			Phone.await(() -> shadowOf(inbox).peekNextStartedActivity() != null);
			assertEquals(((Class<?>) source[1]).getName(), Phone.nextStarted().getComponent().getClassName());
		}

		// Reply to the ad's comment from its message.
		int ad = message(list, "消息一");
		Phone.click(row(list, ad).findViewById(R.id.tv_reply));
		reply("欢迎光临");
		assertEquals(string(R.string.user_message_reply_success), Phone.toast());
		// The reply button's text changes to mark the message as handled.
		assertEquals(string(R.string.user_message_dispose_reply_btn), text(row(list, ad), R.id.tv_reply));
		synchronized (Phone.server.store()) {
			Store.Comment answer = last(Phone.server.store().comments);
			assertEquals(adId, answer.object_id);
			assertEquals(adComment, answer.parent_id);
		}

		// Delete the product's message after the confirmation.
		int before = rows(list);
		Phone.click(row(list, message(list, "消息二")).findViewById(R.id.tv_delete));
		Phone.click(dialog().getRightButton());
		// before was taken prior to the click, so this waits for exactly one row fewer.
		Phone.await(() -> rows(list) == before - 1);
		assertEquals(-1, message(list, "消息二"));
		synchronized (Phone.server.store()) {
			for (Store.Message m : Phone.server.store().messages) {
				assertFalse("消息二".equals(m.message_content));
			}
		}
	}

	@Test
	public void refreshedInboxStillPages() throws Exception {
		// A page of 10 messages: ten comments on the author's article.
		String[] c = commented("十条评论", "评论1");
		for (int i = 2; i <= 10; i++) {
			comment(0, c[2], "评论" + i, false);
		}
		Phone.login(c[0], PW);
		Activity inbox = Phone.launch(UserMessageActivity.class);
		ListView list = (ListView) inbox.findViewById(R.id.pulv_messages);
		// Exactly one page.
		Phone.await(() -> rows(list) == 10);
		// An eleventh comes; pulled down the inbox shows the newest 10, pulled up the oldest too.
		Phone.login(c[1], PW);
		comment(0, c[2], "评论11", false);
		Phone.login(c[0], PW);
		pullDown((PullRefreshLayout) inbox.findViewById(R.id.prl_messages));
		// The refresh reloads the first page: "评论11" is at row 0 and 10 rows remain.
		Phone.await(() -> message(list, "评论11") == 0 && rows(list) == 10);
		Phone.pullUp(list);
		// The next page still follows the refresh: the oldest, "评论1", becomes row 10 of 11.
		Phone.await(() -> message(list, "评论1") == 10);
	}

	@Test
	public void g2_bulletins() {
		// Pages of 10: the oldest comes when the list is pulled up twice.
		Phone.server.publishBulletin("停机维护", "周六凌晨两点停机维护一小时");
		for (int i = 1; i <= 20; i++) {
			Phone.server.publishBulletin("新功能" + i, "商家可以发布问卷了");
		}
		Activity main = Phone.start();
		Phone.click(main, R.id.tv_notice);
		Activity bulletins = Phone.follow();
		ListView list = (ListView) bulletins.findViewById(R.id.pullv_message);
		Phone.await(() -> rows(list) == 10);
		assertEquals("新功能20", text(row(list, 0), R.id.tv_message_title));
		// A pull-up without network only says so; the next one loads.
		Phone.offline(() -> {
			Phone.pullUp(list);
			awaitToast(R.string.network_close_msg);
		});
		assertFalse(bulletins.findViewById(R.id.ll_progress_parent).isShown());
		Phone.pullUp(list);
		Phone.await(() -> rows(list) == 20);
		Phone.pullUp(list);
		Phone.await(() -> rows(list) == 21);
		// The click position counts header views; row 20 is the oldest bulletin.
		list.performItemClick(row(list, 20), list.getHeaderViewsCount() + 20, 20);
		assertEquals("周六凌晨两点停机维护一小时", text(Phone.follow().getWindow().getDecorView(), R.id.tv_content));
	}

	@Test
	public void h1_orders() throws Exception {
		// 3 purchases: 0.1 - 3 × 0.03 = 0.01 gold left.
		String buyer = buyer(3);
		List<Store.Order> orders = orders(buyer);
		// Oldest first: order 0 is redeemed, 1 cancelled and 2 left unused; the list shows them
		// newest first.
		redeem(buyer, orders.get(0));
		CancelOrderRequest cancel = new CancelOrderRequest(null);
		cancel.setOrderIdAndPassword(orders.get(1).order_id, PW);
		Phone.send(cancel);

		// From the drawer of the home screen.
		Activity main = Phone.start();
		Phone.click(main, R.id.tv_my_order);
		Activity mine = Phone.follow();
		assertTrue(mine instanceof UserOrderActivity);
		ListView list = (ListView) mine.findViewById(R.id.pulv_orders);
		Phone.await(() -> rows(list) == 3);
		// Newest first: unused (code, cancel), cancelled (delete), used (comment, delete).
		int[][] states = { { R.string.order_status_no_delivered, R.id.rl_get_order_code, R.id.rl_cancel_btn },
				{ R.string.order_status_cancel_msg, R.id.rl_delete_btn },
				{ R.string.order_status_delivered, R.id.rl_comment_btn, R.id.rl_delete_btn } };
		int[] buttons = { R.id.rl_get_order_code, R.id.rl_cancel_btn, R.id.rl_delete_btn, R.id.rl_comment_btn };
		for (int i = 0; i < 3; i++) {
			View row = row(list, i);
			assertEquals(string(states[i][0]), text(row, R.id.tv_product_status));
			for (int id : buttons) {
				boolean shown = false;
				// Index 0 of each state is the status text; the rest are the buttons that must
				// show.
				for (int j = 1; j < states[i].length; j++) {
					shown |= states[i][j] == id;
				}
				assertEquals(shown, row.findViewById(id).getVisibility() == View.VISIBLE);
			}
		}
		// A row opens its product.
		list.performItemClick(row(list, 0), 0, 0);
		Activity product = Phone.follow();
		assertTrue(product instanceof ProductInfoActivity);
		assertEquals("蛋糕", text(product.getWindow().getDecorView(), R.id.tv_product_name));
	}

	@Test
	public void h2_orderCode() throws Exception {
		String code = orders(buyer(1)).get(0).order_code;
		ListView list = myOrders();
		Phone.click(row(list, 0).findViewById(R.id.rl_get_order_code));
		InputDialog password = (InputDialog) dialog();
		// No password: the dialog stays with an error; a wrong one is refused by the server.
		Phone.click(password.getRightButton());
		assertTrue(password.isShowing());
		assertEquals(string(R.string.user_validation_password_null_tip), password.getInput().getError().toString());
		password.getInput().setText("wrong");
		Phone.click(password.getRightButton());
		awaitToast(R.string.user_validation_password_error);
		// The refused dialog is taken to be closed, so a new one is opened.
		Phone.click(row(list, 0).findViewById(R.id.rl_get_order_code));
		((InputDialog) dialog()).getInput().setText(PW);
		Phone.click(dialog().getRightButton());
		Phone.await(() -> ShadowDialog.getLatestDialog() instanceof QrCodeDialog);
		QrCodeDialog qr = (QrCodeDialog) dialog();
		assertEquals(code, text(qr.getWindow().getDecorView(), R.id.tv_dialog_title));
		// The picture is the code's QR code (its light modules are transparent).
		ImageView image = (ImageView) ((ViewGroup) qr.findViewById(R.id.fl_dialog_content)).getChildAt(0);
		Phone.await(() -> image.getDrawable() instanceof BitmapDrawable);
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < pixels.length; i++) {
			// Pixel 0 is transparent black, and RGBLuminanceSource ignores alpha, so it is made
			// opaque white for the light modules to read as light.
			pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i];
		}
		BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
		assertEquals(code, new QRCodeReader().decode(scanned).getText());
	}

	@Test
	public void h3_cancelAndDeleteOrder() throws Exception {
		String buyer = buyer(2);
		// Oldest first, so index 1 is the newest order, row 0 on screen.
		Store.Order newest = orders(buyer).get(1);
		ListView list = myOrders();
		Phone.click(row(list, 0).findViewById(R.id.rl_cancel_btn));
		InputDialog cancel = (InputDialog) dialog();
		assertEquals(string(R.string.order_cancel_order_msg), cancel.getMessageView().getText().toString());
		cancel.getInput().setText(PW);
		Phone.click(cancel.getRightButton());
		awaitToast(R.string.order_cancel_order_success);
		assertEquals(string(R.string.order_status_cancel_msg), text(row(list, 0), R.id.tv_product_status));
		// The price comes back: 0.1 - 2 x 0.03 + 0.03.
		assertEquals(0.07, ZhongYiApplication.getInstance().getUserProfile().gold, 0.001);
		assertEquals(0.07, Phone.user(buyer).gold, 0.001);
		// Cancelling stamps cancel_time on the store's order object.
		assertTrue(newest.cancel_time > 0);

		Phone.click(row(list, 0).findViewById(R.id.rl_delete_btn));
		InputDialog delete = (InputDialog) dialog();
		assertEquals(string(R.string.order_delete_order_msg), delete.getMessageView().getText().toString());
		delete.getInput().setText(PW);
		Phone.click(delete.getRightButton());
		Phone.await(() -> rows(list) == 1);
		assertTrue(newest.deleted);
		// Only the cancelled order was deleted; the older one was never cancelled.
		assertEquals(0, orders(buyer).get(0).cancel_time);
	}

	@Test
	public void h4_commentUsedOrder() throws Exception {
		String buyer = buyer(1);
		Store.Order order = orders(buyer).get(0);
		redeem(buyer, order);
		Phone.click(row(myOrders(), 0).findViewById(R.id.rl_comment_btn));
		Activity add = Phone.follow();
		assertEquals("@面包店", text(add.getWindow().getDecorView(), R.id.tv_comment_tip));
		Phone.type(add, R.id.et_comment_content, "蛋糕很新鲜");
		Phone.click(add, R.id.btn_topbar_right);
		Phone.await(add::isFinishing);
		synchronized (Phone.server.store()) {
			Store.Comment c = last(Phone.server.store().comments);
			assertEquals(productId, c.object_id);
			// 2 is the product object type, as in comment().
			assertEquals(2, c.object_type);
			assertEquals("蛋糕很新鲜", c.comment_content);
			assertTrue(order.is_comments);
		}
	}

	@Test
	public void orderOfProductOffTheShelf() throws Exception {
		String buyer = buyer(1);
		// The owner takes the product off the shelf as the shelve menu does (status 0: on it).
		Phone.login(ownerPhone, PW);
		// A second product for 0.02; the buyer's 0.07 left covers it.
		String other = Phone.addProduct(shopId, false, "面包", "1", "0.02", PW);
		Phone.login(buyer, PW);
		BuyProductRequest buy = new BuyProductRequest(null);
		buy.setProductId(other);
		buy.setPassword(PW);
		Phone.send(buy);
		Phone.login(ownerPhone, PW);
		ProductShelvesApi shelve = new ProductShelvesApi(null);
		// false takes the product off the shelf.
		shelve.setShelfParams(PW, other, false);
		Phone.send(shelve);
		Phone.login(buyer, PW);
		ListView list = myOrders();
		// Its order only tells so; the product on the shelf opens.
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals(string(R.string.product_not_shelf), Phone.toast());
		assertNull(Phone.nextStarted());
		list.performItemClick(row(list, 1), 1, 1);
		assertTrue(Phone.follow() instanceof ProductInfoActivity);
	}

	/** The shop of the other tests: an owner, an open shop, a product for 0.03 gold and an ad. */
	static String ownerPhone, shopId, productId, adId;

	static void shop() throws Exception {
		// adId is assigned last, so a shop build that failed part-way is started over; once it is
		// set, later calls reuse the shop.
		if (adId != null) {
			return;
		}
		shopId = Phone.openShop(PW, "面包店", 601, 30.6575, 104.066, "", 100);
		ownerPhone = ZhongYiApplication.getInstance().getUserProfile().phone_number;
		productId = Phone.addProduct(shopId, false, "蛋糕", "1", "0.03", PW);
		AddAdReqEntity.Data ad = new AddAdReqEntity.Data();
		ad.shop_id = shopId;
		ad.ad_content = "新品上市";
		ad.ad_task_total = 2;
		ad.ad_task_gold = 1;
		// Starts a minute in the past so the ad is already running; it runs for seven days.
		ad.ad_start_time = System.currentTimeMillis() - 60000;
		ad.ad_end_time = System.currentTimeMillis() + 7 * 86400000L;
		AddAdApi api = new AddAdApi(null);
		api.setDataAndPassword(ad, PW);
		adId = Phone.send(api).ad_id;
	}

	/**
	 * A new buyer who earns 0.1 gold by the daily sign-in and buys the shop's product (0.03 gold)
	 * that many times; the app stays signed in as the buyer. Returns the buyer's phone.
	 */
	private static String buyer(int count) throws Exception {
		shop();
		String phone = Phone.register(PW);
		// The sign-in earns 0.1 gold, enough for up to 3 purchases at 0.03.
		Phone.send(new SignInRequest(null));
		for (int i = 0; i < count; i++) {
			BuyProductRequest buy = new BuyProductRequest(null);
			buy.setProductId(productId);
			buy.setPassword(PW);
			// Every purchase must succeed, or later gold and order counts are off.
			assertEquals("ok", Phone.send(buy).status);
		}
		return phone;
	}

	/** The buyer's orders, oldest first. */
	private static List<Store.Order> orders(String phone) {
		List<Store.Order> list = new ArrayList<Store.Order>();
		synchronized (Phone.server.store()) {
			for (Store.Order o : Phone.server.store().orders) {
				if (o.user_id.equals(Phone.user(phone).user_id)) {
					list.add(o);
				}
			}
		}
		return list;
	}

	/** The shop owner redeems the order's code; then the buyer signs in again. */
	private static void redeem(String buyer, Store.Order order) {
		// Only the owner redeems codes; the buyer is signed in again afterwards.
		Phone.login(ownerPhone, PW);
		ConsumptionOrderRequest use = new ConsumptionOrderRequest(null);
		use.setOrderCode(order.order_code);
		assertEquals("ok", Phone.send(use).status);
		Phone.login(buyer, PW);
	}

	/** The signed-in user's orders, as the drawer's entry opens them. */
	private static ListView myOrders() {
		Activity mine = Phone.launch(UserOrderActivity.class);
		ListView list = (ListView) mine.findViewById(R.id.pulv_orders);
		// At least one row; callers always have orders.
		Phone.await(() -> rows(list) > 0);
		return list;
	}

	/** Posts an article of the signed-in user through the app's add_article request; returns its id. */
	private static String postArticle(String text, boolean anonymous) {
		AddArticleReqEntity article = new AddArticleReqEntity();
		article.article_content = text;
		article.is_anonymous = anonymous;
		article.article_type = 1;
		AddArticleRequest request = new AddArticleRequest(null);
		request.setArticle(article);
		return Phone.send(request).article_id;
	}

	/** A new author's article and a new reader's comment on it: {author, reader, article, comment}. */
	private static String[] commented(String article, String comment) throws Exception {
		String author = Phone.register(PW);
		String articleId = postArticle(article, false);
		String reader = Phone.register(PW);
		// The reader is left signed in.
		return new String[] { author, reader, articleId, comment(0, articleId, comment, false) };
	}

	/** Comments on an object (0 article, 1 ad, 2 product) through the app's comment request. */
	private static String comment(int type, String id, String text, boolean picture) throws Exception {
		AddCommentReqEntity comment = new AddCommentReqEntity();
		comment.comment_object_type = type;
		comment.comment_object_id = id;
		comment.comment_content = text;
		AddCommentRequest request = new AddCommentRequest(null);
		request.setComment(comment);
		if (picture) {
			request.addFile("comment_pic0", Phone.png("c.png"));
		}
		return Phone.send(request).comment_id;
	}

	/** Opens an article as a message's source does, and waits for its comments. */
	private static ListView articleComments(String articleId) {
		GetArticleInfoRequest request = new GetArticleInfoRequest(null);
		request.setArticleId(articleId);
		// The screen gets the article as fetched from the server, as when opened from a message.
		return comments(Phone.launch(ArticleInfoActivity.class,
				new Intent().putExtra("serializable_extra_article_info", Phone.send(request).article)), articleId);
	}

	/** Opens the shop's ad as a message's source does, turns to its comments tab and waits for them. */
	private static ListView adComments() {
		GetAdInfoRequest request = new GetAdInfoRequest(null);
		request.setAdId(adId);
		Activity ad = Phone.launch(AdInfoActivity.class,
				new Intent().putExtra("serializable_extra_adinfo", new AdInfo(Phone.send(request).ad)));
		ViewPager pager = (ViewPager) ad.findViewById(R.id.view_pager);
		Phone.await(() -> pager.getAdapter() != null);
		// Tab 2 holds the comments.
		pager.setCurrentItem(2);
		return comments(ad, adId);
	}

	/** The comment list of a screen, once it shows every comment of the object. */
	private static ListView comments(Activity screen, String objectId) {
		// Waits until the list shows as many rows as the store has comments on the object, other
		// tests' included.
		Phone.idle();
		ListView comments = (ListView) screen.findViewById(R.id.pulv_article_comments);
		Phone.await(() -> rows(comments) == commentsOn(objectId));
		return comments;
	}

	/** Opens the shop's product as a message's source does. */
	private static Activity openProduct() {
		GetProductInfoApi request = new GetProductInfoApi(null);
		request.setProductId(productId);
		return Phone.launch(ProductInfoActivity.class,
				new Intent().putExtra("product_info_serializable", new ProductInfo(Phone.send(request).product)));
	}

	private static int commentsOn(String objectId) {
		int count = 0;
		synchronized (Phone.server.store()) {
			for (Store.Comment c : Phone.server.store().comments) {
				count += c.object_id.equals(objectId) ? 1 : 0;
			}
		}
		return count;
	}

	private static List<Store.Article> articlesOf(String userId) {
		List<Store.Article> list = new ArrayList<Store.Article>();
		// No lock here: callers must hold the store's lock.
		for (Store.Article a : Phone.server.store().articles) {
			if (a.user_id.equals(userId)) {
				list.add(a);
			}
		}
		return list;
	}

	/** The last message in the store went to that user, of that type, about that action. */
	private static void assertMessage(String phone, int type, String actionId) {
		synchronized (Phone.server.store()) {
			// Throws if the store has no messages.
			Store.Message m = last(Phone.server.store().messages);
			assertEquals(Phone.user(phone).user_id, m.user_id);
			assertEquals(type, m.message_type);
			assertEquals(actionId, m.action_id);
		}
	}

	/** The row of the message with that text, or -1. */
	private static int message(ListView list, String text) {
		// Returns a position without header views, as row() expects.
		for (int i = 0; i < rows(list); i++) {
			if (text.equals(((UserMessageEntity) list.getAdapter().getItem(i)).message_content)) {
				return i;
			}
		}
		return -1;
	}

	/** A row of a list as it is drawn now (its listeners are the row's). */
	private static View row(ListView list, int position) {
		// The adapter counts header views, so they are added; the view is built fresh on each
		// call.
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	/** The reply and reward buttons of a comment row. */
	private static void assertButtons(View row, int reply, int reward) {
		assertEquals(reply, row.findViewById(R.id.tv_comment).getVisibility());
		assertEquals(reward, row.findViewById(R.id.tv_reward).getVisibility());
	}

	/** The user drags a list down (back to its top first, if need be) until it refreshes. */
	private static void pullDown(PullRefreshLayout layout) {
		// Up to two drags, stopping once a() holds.
		for (int i = 0; i < 2 && !layout.a(); i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
			// 40 moves of 100 px, from 110 to 4010, a drag long enough to trigger a refresh.
			for (int y = 110; y <= 4010; y += 100) {
				layout.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
			}
			layout.dispatchTouchEvent(MotionEvent.obtain(0, 5000, MotionEvent.ACTION_UP, 100, 4010, 0));
			Phone.idle();
		}
	}

	/** Types into the reply dialog on screen, sends, and waits until it closes. */
	private static void reply(String text) {
		BaseDialog reply = dialog();
		((TextView) reply.findViewById(R.id.et_reply_content)).setText(text);
		Phone.click(reply.getRightButton());
		// Waits while the reply goes to the server; the dialog closes only on success.
		Phone.await(() -> !reply.isShowing());
	}

	private static BaseDialog dialog() {
		return (BaseDialog) ShadowDialog.getLatestDialog();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void awaitToast(int id) {
		// An older toast with the same text satisfies this at once; reset toasts first when it may
		// already be there.
		Phone.await(() -> string(id).equals(Phone.toast()));
	}

	private static <T> T last(List<T> list) {
		// Throws on an empty list.
		return list.get(list.size() - 1);
	}
}
