/*
 * Searches for a place in the background and offers matches in a drop-down under the city field.
 * The first three parameters drive a forward geocode. Its coordinate is then reverse-geocoded, and
 * each returned point of interest becomes a candidate; a single fallback candidate is built from
 * the query when none qualify. A null result reopens the city dialog and shows an error toast
 * naming the screen's location name and address. The progress dialog is created on first execution
 * and reused after that.
 */
package com.tortetec.zhongyi.activity;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.ZhongYiApplication;
import com.tortetec.zhongyi.dialog.DropDownPopup;
import com.tortetec.zhongyi.dialog.LineProgressDialog;
import com.tortetec.zhongyi.holder.LocationHelper;
import com.tortetec.zhongyi.model.BaiduAddr2LocationInfo;
import com.tortetec.zhongyi.model.BaiduLocation2AddrInfo;
import com.tortetec.zhongyi.model.BaiduLocation2AddrInfoPOI;
import com.tortetec.zhongyi.utils.BackgroundTask;
import com.tortetec.zhongyi.utils.CancelSignal;
import com.tortetec.zhongyi.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

class LocationSearchTask extends BackgroundTask<String, Void, List<LocationCandidate>> {

    final SetLocationActivity activity;

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so the task must go through
     * onPreExecute before a result arrives.
     */
    private LineProgressDialog progressDialog;

    LocationSearchTask(SetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        if (progressDialog == null) {
            progressDialog = new LineProgressDialog(activity);
        }
        progressDialog.show();
    }

    @Override
    protected List<LocationCandidate> doInBackground(CancelSignal cancelSignal, String... params) {
        List<LocationCandidate> candidates = null;
        // params needs at least three strings. The first two are joined into one address string
        // and the third is passed as a separate argument.
        BaiduAddr2LocationInfo geoInfo = LocationHelper.addressToLocation(activity.apiKey, params[0] + params[1], params[2], 10000);
        // Cancellation is checked only after the forward lookup returns. A cancelled, failed or
        // unsuccessful lookup leaves candidates null, which onPostExecute treats as the error
        // case.
        if (!cancelSignal.isCancelled() && geoInfo != null && geoInfo.isSuccess()) {
            double latitude = geoInfo.result.location.lat;
            double longitude = geoInfo.result.location.lng;
            candidates = new ArrayList<LocationCandidate>();
            BaiduLocation2AddrInfo resInfo = LocationHelper.locationToAddress(activity.apiKey, latitude, longitude, 10000);
            if (resInfo != null && resInfo.result != null && resInfo.result.pois != null) {
                for (BaiduLocation2AddrInfoPOI poi : resInfo.result.pois) {
                    LocationCandidate candidate = new LocationCandidate(activity);
                    // Each point name is appended to the shared formatted address, so all
                    // candidates start with the same text. A candidate is dropped only when that
                    // joined text is empty.
                    candidate.address = resInfo.result.formatted_address + poi.name;
                    if (!StringUtils.isEmpty(candidate.address)) {
                        // The point's y goes to latitude and its x to longitude.
                        candidate.latitude = poi.point.y;
                        candidate.longitude = poi.point.x;
                        candidates.add(candidate);
                    }
                }
            }
            // After a successful forward geocode this guarantees at least one entry. If the
            // reverse lookup failed or gave nothing usable, the raw query text is offered with the
            // forward-geocoded coordinate.
            if (candidates.isEmpty()) {
                LocationCandidate empty = new LocationCandidate(activity);
                empty.address = params[0] + params[1] + params[2];
                empty.latitude = latitude;
                empty.longitude = longitude;
                candidates.add(empty);
            }
        }
        return candidates;
    }

    @Override
    protected void onPostExecute(List<LocationCandidate> result) {
        progressDialog.dismiss();
        // Null can only come from the forward-geocode branch being skipped; a list that reaches
        // here always holds at least one candidate.
        if (result == null) {
            activity.cityDialog.show();
            ZhongYiApplication.getInstance().showToast(activity.getString(R.string.setlocation_search_error, activity.locationName + "," + activity.locationAddress));
        } else {
            // Each search builds its own popup, so its click listener picks from this result list.
            activity.tipDialog = new DropDownPopup(activity.cityInput, new LocationItemClickListener(this, result));
            // Names are listed in result order, and the click listener finds the candidate again
            // by this address text.
            List<String> candidateNames = new ArrayList<String>();
            for (LocationCandidate candidate : result) {
                candidateNames.add(candidate.address);
            }
            activity.tipDialog.setItemList(candidateNames);
            activity.tipDialog.show();
        }
    }
}
