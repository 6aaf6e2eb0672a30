/*
 * Builds one viewer page from its arguments bundle. newInstance stores the asset path, title,
 * caption and caption state; onCreateView loads the photo and texts, and onViewCreated applies the
 * stored caption state. setCaptionsVisible writes back into the same bundle, so the state outlives
 * the view and is applied again when the page is rebuilt.
 */
package com.mivorio.dev337735.app649785;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the viewer: the photo, loaded from its asset with Glide, with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
  private static final String ASSET_PATH = "assetPath";
  private static final String TITLE = "title";
  private static final String CAPTION = "caption";
  private static final String CAPTIONS_VISIBLE = "captionsVisible";

  /** The photo is loaded with Glide, which keeps its own cache, so imageCache is not used. */
  public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
      boolean captionsVisible, ImageCache imageCache) {
    // Values go in the arguments and not in fields, because the system recreates fragments through
    // the no-argument constructor and hands back only this bundle.
    Bundle args = new Bundle();
    args.putString(ASSET_PATH, assetPath);
    args.putString(TITLE, title);
    args.putString(CAPTION, caption);
    args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
    PhotoViewerFragment fragment = new PhotoViewerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View page = inflater.inflate(R.layout.photo_page, container, false);
    Bundle args = getArguments();
    ImageView photo = page.findViewById(R.id.photo);
    Glide.with(this).load("file:///android_asset/" + args.getString(ASSET_PATH)).into(photo);
    // A long-press on the photo opens the screen's context menu.
    registerForContextMenu(photo);
    ((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
    ((TextView) page.findViewById(R.id.caption)).setText(args.getString(CAPTION));
    return page;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // No animation on first show, so a page comes up already in its stored state.
    setCaptionsVisible(getArguments().getBoolean(CAPTIONS_VISIBLE), false);
  }

  public void setCaptionsVisible(boolean visible, boolean animate) {
    // Kept in the arguments, so a page restored later shows the same state.
    getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
    View page = getView();
    // Before the view exists the flag is still stored, and onViewCreated applies it later.
    if (page == null) {
      return;
    }
    for (int id : new int[] {R.id.title, R.id.caption}) {
      View view = page.findViewById(id);
      if (animate) {
        AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        fade.setDuration(300);
        view.startAnimation(fade);
      }
      view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }
}
