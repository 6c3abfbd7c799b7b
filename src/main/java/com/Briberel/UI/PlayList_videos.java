/*
 * Shows a paged list of videos fetched from the server and opens youtube_player for the tapped
 * row. When PagingListView asks for more items, RequestVideo fetches page currentPage through
 * ApiClient, appends the items to the list that VideoAdapter renders, and advances currentPage and
 * limit. When offline or after a failed call, the list is hidden and an error panel with a refresh
 * button appears; refresh repeats the request. Taps alternate between opening a video directly and
 * showing an interstitial, whose close callback adClosed then opens the tapped video.
 */
package com.Briberel.UI;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Briberel.ApiClasses.playlistItemResponse;
import com.Briberel.ApiClasses.videoItem;
import com.Briberel.R;
import com.Briberel.helper.GoogleAds;
import com.Briberel.listener.InterstitialAdListener;
import com.google.android.gms.ads.AdView;
import com.paging.listview.PagingListView;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlayList_videos extends Activity implements InterstitialAdListener {
    ProgressDialog progressDialog;
    /**
     * VideoAdapter is built on this same list object, so items appended here are what it renders.
     */
    public ArrayList<videoItem> list;

    GoogleAds googleAds;
    PagingListView listView;
    VideoAdapter adapter;
    boolean hasmore;
    /**
     * Row index to scroll to when the next page arrives; it grows by 20 after each successful
     * page, giving 0, 20, 40, no matter how many items came.
     */
    int limit = 0;
    /**
     * Used only by RequestVideoNextPage to select the row just before the new page.
     */
    int selection_set_no = 0;
    /**
     * Position of the last tapped row, kept so adClosed can open that same video once the ad
     * closes.
     */
    int selectedIndex;
    /**
     * Page number sent as the Page query; RequestVideo advances it only after a non-empty page.
     */
    int currentPage = 1;
    /**
     * When true, the next tap shows an interstitial instead of opening a video.
     */
    boolean showads = false;
    TextView tvError;
    ImageView imgError;
    RelativeLayout layoutNetwork;
    ImageButton refresh;
    String noNetwork = "";
    String wentWrong = "";

    ApiClient apiClient;
    int total;
    int pages;

    boolean showMenu = false;
    boolean isLoading = true;
    int video_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_list_videos);

        hasmore = true;
        // The error texts are loaded once and reused by both request methods.
        noNetwork = getResources().getString(R.string.no_network);
        wentWrong = getResources().getString(R.string.went_wrong);
        tvError = (TextView) findViewById(R.id.tv_error);
        imgError = (ImageView) findViewById(R.id.img_error);
        refresh = (ImageButton) findViewById(R.id.refresh);
        // Refresh calls RequestVideo whatever currentPage is, so it can fetch a page beyond the
        // first.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestVideo();
            }
        });
        layoutNetwork = (RelativeLayout) findViewById(R.id.layout_network);
        listView = (PagingListView) findViewById(R.id.listView);

        AdView adView = (AdView) findViewById(R.id.adView);
        try {
            googleAds = new GoogleAds(getApplicationContext(), adView);
        } catch (Exception e) {
            Log.i("abc", e.toString());
        }
        googleAds.setInterstitialAdListener(this);
        // Requests the first interstitial; adClosed requests another each time one closes.
        googleAds.callInterstetialAds(getString(R.string.admob_interstitial_id), false);

        list = new ArrayList<>();
        // The adapter is given the row layout and the shared list.
        adapter = new VideoAdapter(getApplicationContext(), R.layout.video_cell, list);
        listView.setAdapter(adapter);
        // onCreate makes no request itself; the first page comes from onLoadMoreItems or from
        // refresh.
        listView.setHasMoreItems(true);


        // Only the first page is requested; later paging requests just stop the loader
        listView.setPagingableListener(new PagingListView.Pagingable()
        {
            @Override
            public void onLoadMoreItems()
            {
                // An empty first page leaves currentPage at 1, so the next load request asks for
                // page 1 again.
                if (currentPage == 1)
                {
                    RequestVideo();
                }
                else if (currentPage != 1)
                {
                    listView.onFinishLoading(false,null);
                }
                else
                {
                    listView.onFinishLoading(false,null);
                }
            }
        });

        // Every other click shows an interstitial ad before the video is opened
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, taps on rows 0, 3 and 5: row 0 opens and arms the ad, row 3 shows
                // the ad and adClosed opens row 3, and row 5 opens directly.
                selectedIndex = position;
                if (showads) {
                    showads = false;
                    googleAds.showInterstetialAds();
                } else {
                    // Positions beyond the loaded items open nothing and leave showads unchanged.
                    if (selectedIndex < list.size())
                    {
                        showads = true;
                        // The snippet's videoId is passed to the player under the "id" extra.
                        String s = list.get(selectedIndex).snippet.videoId;

                        Intent in = new Intent(getApplicationContext(), youtube_player.class);
                        in.putExtra("id", s);
                        startActivity(in);
                    }
                }
            }
        });

        // Uses the default BASE_URL endpoint.
        apiClient = new ApiClient();

    }

    @Override
    protected void onResume() {
        super.onResume();
        googleAds.startAdsCall();
    }

    @Override
    protected void onPause() {
        super.onPause();
        googleAds.stopAdsCall();
    }

    /**
     * Same flow as RequestVideo, except that every success advances the page, even an empty one,
     * and the list selects the row just before the new items.
     */
    public void RequestVideoNextPage(String next)
    {
        if (!Constants.isNetworkConnected(this)) {
            showMenu = true;
            isLoading = false;

            tvError.setText(noNetwork);
            imgError.setImageResource(R.drawable.ic_wifi);

            layoutNetwork.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            showMenu = false;
            isLoading = true;

            // The error panel is reset and hidden so a previous failure no longer covers the list.
            tvError.setText(noNetwork);
            imgError.setImageResource(R.drawable.ic_wifi);
            layoutNetwork.setVisibility(View.GONE);
            refresh.setVisibility(View.INVISIBLE);
            apiClient.m_ApiService.getYouTubePlayList(currentPage, new Callback<playlistItemResponse>()
            {
                @Override
                public void success(playlistItemResponse playlist, Response response)
                {
                    currentPage = currentPage + 1;
                    total = total + 1;
                    list.addAll(playlist.items);
                    // Setting the adapter again makes the list redraw with the appended items.
                    listView.setAdapter(adapter);
                    listView.setIsLoading(false);
                    // For example, with limit 20 selection_set_no becomes 20, the selection goes
                    // to row 19, and limit becomes 40.
                    selection_set_no = limit;
                    listView.setSelection(--selection_set_no);
                    limit = limit + 20;
                }

                @Override
                public void failure(RetrofitError error)
                {
                    Log.i("toast", error.getUrl());
                    showMenu = true;
                    isLoading = false;
                    tvError.setText(wentWrong);
                    layoutNetwork.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void RequestVideo()
    {
        // Offline: hide the list and show the wifi error panel with refresh, without calling the
        // server.
        if (!Constants.isNetworkConnected(this))
        {
            showMenu = true;
            isLoading = false;
            tvError.setText(noNetwork);
            imgError.setImageResource(R.drawable.ic_wifi);

            layoutNetwork.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            refresh.setVisibility(View.VISIBLE);
        }
        else
        {
            listView.setVisibility(View.VISIBLE);
            showMenu = false;
            isLoading = true;

            // The error panel is reset and hidden so a previous failure no longer covers the list.
            tvError.setText(noNetwork);
            imgError.setImageResource(R.drawable.ic_wifi);
            layoutNetwork.setVisibility(View.GONE);
            refresh.setVisibility(View.INVISIBLE);
            // The call is asynchronous; Retrofit delivers success or failure later on the main
            // thread, where the views are updated.
            apiClient.m_ApiService.getYouTubePlayList(currentPage, new Callback<playlistItemResponse>()
            {
                @Override
                public void success(playlistItemResponse playlist, Response response)
                {
                    // An empty page only ends the loading: currentPage and limit stay the same.
                    if (playlist.items.size()>0)
                    {
                        currentPage = currentPage + 1;
                        total = total + 1;
                        list.addAll(playlist.items);
                        listView.setAdapter(adapter);
                        listView.setIsLoading(false);
                        // Scrolls to the first new row: page 1 selects row 0 and sets limit to 20,
                        // so page 2 selects row 20, where its items begin.
                        listView.setSelection(limit);
                        limit = limit + 20;
                    }
                    else
                    {
                        listView.setIsLoading(false);
                    }
                }

                @Override
                public void failure(RetrofitError error)
                {
                    // Failure shows the error panel, leaving currentPage and the list unchanged,
                    // so refresh repeats the same page.
                    Log.i("toast", error.getUrl());
                    showMenu = true;
                    isLoading = false;
                    tvError.setText(wentWrong);
                    layoutNetwork.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    refresh.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Runs as the InterstitialAdListener registered in onCreate: it requests the next ad, then
     * opens the video tapped before the ad appeared.
     */
    @Override
    public void adClosed() {
        googleAds.callInterstetialAds(getString(R.string.admob_interstitial_id), false);

        // Same bounds check as the tap handler, using the position saved in selectedIndex.
        if (selectedIndex < list.size())
        {

            String s = list.get(selectedIndex).snippet.videoId;

            Intent in = new Intent(this, youtube_player.class);
            in.putExtra("id", s);
            startActivity(in);
        }

    }

    /**
     * Finishes this screen; the View parameter matches the form of a layout click handler.
     */
    public void goBack(View view) {
        finish();
    }
}
