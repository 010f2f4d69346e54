package com.dalrevex.clearmaster.fragment;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The clean tab's page.
 */
public class MindClearFragment extends Fragment {
    /** Paths the user picked on the clean page for the quick clean, besides the app caches. */
    public static List<String> quickCleanSelection = new ArrayList<>();
}
