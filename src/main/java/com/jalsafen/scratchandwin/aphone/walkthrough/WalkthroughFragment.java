/*
 * Builds one walkthrough page. newInstance stores the page position in the fragment arguments, and
 * onCreateView copies it into an observable that the layout binds to through getSelectedPosition.
 * Because the position lives in the arguments, the framework restores it when it recreates the
 * fragment.
 */
package com.jalsafen.scratchandwin.aphone.walkthrough;

import android.databinding.ObservableInt;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsafen.scratchandwin.aphone.databinding.FragmentWalkthroughBinding;

/**
 * One page of the walkthrough; the layout picks its image and texts from the page position.
 */
public class WalkthroughFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    /**
     * The value starts at 0, so a fragment built without arguments shows the first page.
     */
    private final ObservableInt mSelectedPosition = new ObservableInt(0);

    public static WalkthroughFragment newInstance(int position) {
        WalkthroughFragment fragment = new WalkthroughFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The position is set before the binding is inflated, so the layout sees the page's
            // position on its first pass.
            mSelectedPosition.set(getArguments().getInt(ARG_POSITION));
        }
        FragmentWalkthroughBinding binding = FragmentWalkthroughBinding.inflate(inflater, container, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }

    public ObservableInt getSelectedPosition() {
        return mSelectedPosition;
    }
}
