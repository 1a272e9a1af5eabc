/*
 * Shows a gold ranking for the time range given to newInstance. Everything is set up in
 * onCreateView: arguments are read, the shared rankings list, adapter and image loader are built,
 * a request is queued and the overlay is shown. RankingCallback later fills the list.
 * onDestroyView releases the loader and destroys the request manager, so each new view issues a
 * fresh request.
 */
package com.tortetec.zhongyi.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tortetec.zhongyi.R;
import com.tortetec.zhongyi.api.RankingApi;
import com.tortetec.zhongyi.entity.RankingReqEntity;
import com.tortetec.zhongyi.entity.RankingResEntity;
import com.tortetec.zhongyi.holder.ProgressOverlay;
import com.tortetec.zhongyi.network.RequestManager;
import com.tortetec.zhongyi.utils.DeviceUtils;
import com.tortetec.zhongyi.utils.ImageLoader;

import java.util.ArrayList;

public class RankingFragment extends Fragment {

    private ListView listView;

    ProgressOverlay loadingView;
    RankingAdapter adapter;
    RequestManager requestManager;
    private long startTime;
    private long endTime;
    private RankingReqEntity request;
    private RankingApi rankingRequest;
    ImageLoader imageLoader;
    ArrayList<RankingResEntity.Data> rankings;

    public static RankingFragment newInstance(long startTime, long endTime) {
        Bundle bundle = new Bundle();
        bundle.putLong("start_time", startTime);
        bundle.putLong("end_time", endTime);
        RankingFragment fragment = new RankingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rank_fragment, null);
        listView = (ListView) view.findViewById(R.id.ll_ranking_board);
        loadingView = new ProgressOverlay(getActivity());
        requestManager = new RequestManager("tag_ranking");
        // Without arguments, startTime and endTime keep their current values, which are 0 on a new
        // fragment.
        if (getArguments() != null) {
            startTime = (Long) getArguments().get("start_time");
            endTime = (Long) getArguments().get("end_time");
        }
        // 1.init adapter
        rankings = new ArrayList<RankingResEntity.Data>();
        adapter = new RankingAdapter(this, rankings, getActivity());
        listView.setAdapter(adapter);

        // 2.init image loader
        int size = DeviceUtils.dipToPx(getActivity(), 100.0F);
        // The image loader is given a 100 dp square size, converted to pixels for this device.
        imageLoader = new ImageLoader(getActivity(), listView, size, size);

        // 3.init request
        request = new RankingReqEntity();
        request.start_time = startTime;
        request.end_time = endTime;
        // The callback holds this fragment and updates its loadingView, rankings and adapter,
        // which all exist by the time the request is queued.
        rankingRequest = new RankingApi(new RankingCallback(this), request);
        requestManager.add(rankingRequest);

        loadingView.show();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (imageLoader != null) {
            // The loader is released before the manager is destroyed; both are created again on
            // the next onCreateView.
            imageLoader.release();
        }
        requestManager.destroy();
    }

}
