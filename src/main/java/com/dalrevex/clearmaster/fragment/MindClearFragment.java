package com.dalrevex.clearmaster.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalrevex.clearmaster.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The clean tab's page.
 */
public class MindClearFragment extends Fragment {
    /** Paths the user picked on the clean page for the quick clean, besides the app caches. */
    public static List<String> quickCleanSelection = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mind_clear, container, false);
    }
}
