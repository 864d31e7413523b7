package com.dalderix.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.dalderix.R;

import java.util.ArrayList;

/**
 * Only inflates the evaluations layout and enables the options menu. Of its fields it sets only
 * context, and it starts no request.
 */
public class healthEvaluationsFragment extends Fragment {

    public static WebView wv1;
    Context context;
    Button btn_email;

    ArrayList<String> nameList;
    ArrayList<String> phoneList;
    ArrayList<String> emailList;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_health_evaluations,
                container, false);
        context = getActivity();
        setHasOptionsMenu(true);

        return rootView;


    }

}
