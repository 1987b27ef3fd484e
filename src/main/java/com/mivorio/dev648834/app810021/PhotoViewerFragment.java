package com.mivorio.dev648834.app810021;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/** One page of the photo viewer: the photo, with its title and caption over it. */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captions_shown";

    private AdManager adManager;
    private View captionsPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsShown, AdManager adManager) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        fragment.adManager = adManager;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ImageView photo = view.findViewById(R.id.photo);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        this.captionsPanel = view.findViewById(R.id.captions_panel);
        // The panel takes the stored state with no fade. For example, after the captions item hid
        // it and the activity was recreated, it starts hidden.
        updateCaptions(args.getBoolean(ARG_CAPTIONS_SHOWN), false);
        // Glide is handed the activity: this support library's Fragment has no child fragment manager.
        DrawableRequestBuilder<String> request = Glide.with(getActivity()).load("file:///android_asset/" + args.getString(ARG_PATH));
        // Both limits stay 0 until recorded, so override is applied only when both are known and
        // Glide never gets a zero size.
        if (TextureLimits.maxWidth > 0 && TextureLimits.maxHeight > 0)
            request = request.override(TextureLimits.maxWidth, TextureLimits.maxHeight);
        request.into(photo);
        registerForContextMenu(photo);
        return view;
    }

    /** Shows or hides the title and caption; the state is kept in the arguments for recreation. */
    public void updateCaptions(boolean show, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, show);
        // Before onCreateView, only the arguments change; onCreateView applies them later.
        if (this.captionsPanel == null)
            return;
        int visibility = show ? View.VISIBLE : View.GONE;
        // The fade runs only on a real change. For example, show=true with the panel GONE fades
        // alpha from 0 to 1 over 200 ms, while a repeated call just sets the same visibility.
        if (animate && this.captionsPanel.getVisibility() != visibility) {
            AlphaAnimation fade = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
            fade.setDuration(200);
            this.captionsPanel.startAnimation(fade);
        }
        this.captionsPanel.setVisibility(visibility);
    }
}
