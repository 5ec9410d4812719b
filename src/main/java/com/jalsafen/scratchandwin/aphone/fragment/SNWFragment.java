package com.jalsafen.scratchandwin.aphone.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the older home pages.
 */
public class SNWFragment extends Fragment {
}
