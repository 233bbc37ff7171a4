/*
 * Keeps both child fragments in one container and switches between them by hiding one and showing
 * the other, so each child keeps its state while hidden. initData adds both children only when the
 * video tag is not found yet, so it does not add a second copy when the child manager already
 * holds them. It then colours the titles to match whichever child is visible. onClick flips which
 * child is visible and swaps the title colours to match.
 */
package com.valvitor.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.mall.R;

/**
 * The business school page of the find tab: the video courses (BusiniessSchoolOneFragment) and
 * the audio lessons (BusiniessSchoolTwoFragment), each given its top category, one shown at a time
 * under two titles.
 */
public class BusinessSchoolFragment extends SPBaseFragment implements View.OnClickListener {

    /** The top categories of the college's data: video courses and audio lessons. */
    public static final int VIDEO_CATE_ID = 1;
    public static final int AUDIO_CATE_ID = 2;

    /**
     * The tags let later calls find the children again with findFragmentByTag instead of holding
     * references to them.
     */
    private static final String TAG_VIDEO = "video";
    private static final String TAG_AUDIO = "audio";

    private TextView tvVideo;
    private TextView tvAudio;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_school, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        tvVideo = view.findViewById(R.id.tv_business_school_video);
        tvAudio = view.findViewById(R.id.tv_business_school_audio);
    }

    @Override
    public void initData() {
        FragmentManager manager = getChildFragmentManager();
        // Checking only the video tag is enough, because both children are added in the same
        // transaction.
        if (manager.findFragmentByTag(TAG_VIDEO) == null) {
            // The audio child is kept in a variable so the same transaction can hide it; the video
            // child starts shown.
            Fragment audio = new BusiniessSchoolTwoFragment().setCateId(AUDIO_CATE_ID);
            manager.beginTransaction()
                    .add(R.id.fl_business_school_content, new BusiniessSchoolOneFragment().setCateId(VIDEO_CATE_ID), TAG_VIDEO)
                    .add(R.id.fl_business_school_content, audio, TAG_AUDIO)
                    .hide(audio)
                    .commit();
        }
        // The lookup is repeated because commit runs later. On a first run the child is not found
        // yet, and null is taken to mean video is shown.
        Fragment videoFragment = manager.findFragmentByTag(TAG_VIDEO);
        select(videoFragment == null || !videoFragment.isHidden());
    }

    @Override
    public void initEvent() {
        tvVideo.setOnClickListener(this);
        tvAudio.setOnClickListener(this);
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the video title counts as the audio title.
        boolean video = v.getId() == R.id.tv_business_school_video;
        FragmentManager manager = getChildFragmentManager();
        Fragment shown = manager.findFragmentByTag(video ? TAG_VIDEO : TAG_AUDIO);
        Fragment hidden = manager.findFragmentByTag(video ? TAG_AUDIO : TAG_VIDEO);
        // If either child is missing, the transaction is skipped but the title colours still
        // change.
        if (shown != null && hidden != null) {
            manager.beginTransaction().show(shown).hide(hidden).commit();
        }
        select(video);
    }

    /**
     * true gives the video title the highlight colour and the audio title the plain colour; false
     * does the reverse.
     */
    private void select(boolean video) {
        int on = ContextCompat.getColor(getActivity(), R.color.zi_8C75B3);
        int off = ContextCompat.getColor(getActivity(), R.color.black_333333);
        tvVideo.setTextColor(video ? on : off);
        tvAudio.setTextColor(video ? off : on);
    }
}
