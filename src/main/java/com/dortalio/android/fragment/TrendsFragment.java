/*
 * Shows one of three chart images, centered in a wrapping LinearLayout, choosing the image from
 * the position stored in the fragment's arguments.
 */
package com.dortalio.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dortalio.android.R;

public class TrendsFragment extends Fragment {
    static int position;

    /**
     * Puts the position in the arguments Bundle so it survives fragment recreation; it also writes
     * the static position, which every instance shares and which onCreateView does not read.
     */
    public static TrendsFragment newInstance(int pos) {
        TrendsFragment frag = new TrendsFragment();
        position = pos;
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        bundle.putString("TAG", "trendsfrag");
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int[] chartImages = new int[]{R.drawable.chart1, R.drawable.chart2, R.drawable.chart3};
        int chartPosition = getArguments().getInt("position");
        ImageView chartImage = new ImageView(getActivity());
        // Only positions 0 to 2 match an image; any other value throws
        // ArrayIndexOutOfBoundsException here.
        chartImage.setImageResource(chartImages[chartPosition]);
        LinearLayout chartLayout = new LinearLayout(getActivity());
        chartLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        chartLayout.setGravity(Gravity.CENTER);
        chartLayout.addView(chartImage);
        return chartLayout;
    }
}
