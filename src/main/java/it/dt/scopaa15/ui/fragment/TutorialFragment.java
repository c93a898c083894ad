/*
 * Shows the tutorial by rendering HTML from a string resource in a WebView, with a transparent
 * WebView background so the layout behind it shows through.
 */
package it.dt.scopaa15.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import it.dt.scopaa15.R;

import android.support.v4.app.Fragment;

public class TutorialFragment extends Fragment {

    public TutorialFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutorial, container, false);

        WebView tutorialWebView = v.findViewById(R.id.tutorial_webview);
        // The HTML is read from resources and loaded each time the view is created.
        tutorialWebView.loadData(this.getResources().getString(R.string.tutorial), "text/html", null);
        tutorialWebView.setBackgroundColor(Color.TRANSPARENT);

        return v;
    }

}
