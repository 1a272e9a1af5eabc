/*
 * Precomputes the strings an ad row shows: the start and end dates, a status label, and colored
 * HTML summaries of the task and share rewards. Everything is computed once in the constructor
 * from the ad and the fragment's resources. The status therefore reflects the clock at
 * construction time. A row whose end time passes later keeps its old label until a new display is
 * built for that ad.
 */
package com.tortetec.zhongyi.shop;

import android.text.Html;
import android.text.Spanned;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.entity.ListUserShopAdResEntity.AD;
import com.tortetec.zhongyi.utils.DateUtils;
import com.tortetec.zhongyi.utils.StringUtils;

class ShopAdDisplay {
    final ShopAdFragment fragment;
    public String startDate;
    public String endDate;
    public Spanned taskInfo, shareInfo;
    public String statusText;

    public ShopAdDisplay(ShopAdFragment fragment, AD ad) {
        this.fragment = fragment;
        startDate = DateUtils.formatDate(ad.start_time, "yyyy-MM-dd");
        // An end_time of zero or below means the ad has no deadline, and the end date is shown as
        // "?".
        if (ad.end_time > 0) {
            endDate = DateUtils.formatDate(ad.end_time, "yyyy-MM-dd");
        } else {
            endDate = "?";
        }
        // ad_type 0 selects the activity strings. Any other type uses the questionnaire strings
        // under the same status rules.
        if (ad.ad_type == 0) {
            if (ad.status == 0) {
                // Status 0 is labelled ended in two cases. The first is when the end time has
                // passed. The second is when a share or task total is nonzero but both
                // ad_share_count and ad_task_count are zero; for example, a share total of 5, a
                // task total of 0 and both counts 0 gives ended.
                if (ad.end_time > 0 && System.currentTimeMillis() >= ad.end_time) {
                    statusText = fragment.getString(R.string.ad_status_activity_end);
                } else if ((ad.ad_share_total > 0 || ad.ad_task_total > 0) && ad.ad_share_count == 0 && ad.ad_task_count == 0) {
                    statusText = fragment.getString(R.string.ad_status_activity_end);
                }

                // statusText is still unset when neither ended rule matched, so the normal label
                // applies.
                if (StringUtils.isEmpty(statusText)) {
                    statusText = fragment.getString(R.string.ad_status_activity_normal);
                }

            } else if (ad.status == 1) {
                statusText = fragment.getString(R.string.ad_status_activity_ban);
            } else if (ad.status == 2) {
                // Status values other than 0, 1 and 2 leave statusText null.
                statusText = fragment.getString(R.string.ad_status_activity_end);
            }
        } else {

            if (ad.status == 0) {
                if (ad.end_time > 0 && System.currentTimeMillis() >= ad.end_time) {
                    statusText = fragment.getString(R.string.ad_status_questionnaire_end);
                } else if ((ad.ad_share_total > 0 || ad.ad_task_total > 0) && ad.ad_share_count == 0 && ad.ad_task_count == 0) {
                    statusText = fragment.getString(R.string.ad_status_questionnaire_end);
                }
                if (StringUtils.isEmpty(statusText)) {
                    statusText = fragment.getString(R.string.ad_status_questionnaire_normal);
                }
            } else if (ad.status == 1) {
                statusText = fragment.getString(R.string.ad_status_questionnaire_ban);
            } else if (ad.status == 2) {
                statusText = fragment.getString(R.string.ad_status_questionnaire_end);
            }

        }
        // Rewards are drawn in one color and remaining counts in another.
        int plusColor = fragment.getResources().getColor(R.color.shop_ad_gload_color);
        int countColor = fragment.getResources().getColor(R.color.shop_ad_count_color);
        // The task template receives the reward and the remaining count as colored HTML, plus the
        // plain total. The remaining count is total minus count, so a total of 10 with a count of
        // 3 passes 7 and 10.
        taskInfo = Html.fromHtml(fragment.getString(R.string.ad_task_info,
                StringUtils.toColoredHtml(String.valueOf(ad.ad_task_reward), plusColor),
                StringUtils.toColoredHtml(String.valueOf(ad.ad_task_total - ad.ad_task_count),
                        countColor), String.valueOf(ad.ad_task_total)));

        // Same layout for sharing, using the share reward, ad_share_total minus ad_share_count,
        // and ad_share_total.
        shareInfo = Html.fromHtml(fragment.getString(R.string.ad_share_info,
                StringUtils.toColoredHtml(String.valueOf(ad.ad_share_reward), plusColor),
                StringUtils.toColoredHtml(String.valueOf((ad.ad_share_total - ad.ad_share_count)),
                        countColor), String.valueOf(ad.ad_share_total)));
    }

}
