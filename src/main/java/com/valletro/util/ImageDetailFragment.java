/*
 * Fragment that shows one entry of the application's shared image list in a WebView: it loads a
 * bundled showImg.html page and, once that page finishes loading, calls its showImg JavaScript
 * function with the escaped entry. newInstance stores the index in the arguments, onCreate reads
 * it, and onCreateView inflates the layout and looks up the views and the application.
 * onActivityCreated sets up the WebView according to the host, ImageDetailActivity or
 * HDXCImageActivity, the latter also enabling pinch zoom; in both cases it takes the host's
 * ImageWorker and hides the progress bar.
 */
package com.valletro.util;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.homefragment.HDXCImageActivity;
import com.valletro.homefragment.ImageDetailActivity;

/**
 * Shows a single image of the application's image list inside a WebView.
 */
public class ImageDetailFragment extends Fragment {

	/**
	 * Argument key for the image index written by newInstance and read in onCreate.
	 */
	private static final String IMAGE_DATA_EXTRA = "resId";
	private int mImageNum;
	MyApplication application;
	private WebView mImageView;
	private ProgressBar mProgressBar;
	private ImageWorker mImageWorker;

	/**
	 * Factory method to generate a new instance of the fragment given an image
	 * number.
	 *
	 * @param imageNum
	 *            The index of the image within the application's image list.
	 * @return A newly created ImageDetailFragment with imageNum extra defined
	 */
	public static ImageDetailFragment newInstance(int imageNum) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putInt(IMAGE_DATA_EXTRA, imageNum);
		f.setArguments(args);

		return f;
	}

	/**
	 * Empty constructor as per the Fragment documentation
	 */
	public ImageDetailFragment() {
	}

	/**
	 * Populate image number from extra, use the convenience factory method
	 * {@link ImageDetailFragment#newInstance(int)} to create this fragment.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to -1 when the fragment was created without arguments, that is, not through
		// newInstance.
		mImageNum = getArguments() != null ? getArguments().getInt(IMAGE_DATA_EXTRA)
				: -1;

	}

	/**
	 * Inflate layout containing a {@link WebView} and a {@link ProgressBar}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		mImageView = (WebView) v.findViewById(R.id.imageView);
		mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		// The application context is cast to MyApplication to reach its list field.
		application = (MyApplication) getActivity().getApplicationContext();
		return v;
	}


	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// With any other host activity the WebView is left unloaded and the progress bar stays
		// visible.
		if (ImageDetailActivity.class.isInstance(getActivity())) {
			mImageWorker = ((ImageDetailActivity) getActivity()).getImageWorker();
			mImageView.getSettings().setJavaScriptEnabled(true);
			// showImg is defined by this page, so the JavaScript call must wait until
			// onPageFinished.
			mImageView.loadUrl("file:///android_asset/showImg.html");
			mImageView.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageFinished(WebView view, String url) {
					// The entry is escaped so a quote or backslash in it cannot end the
					// single-quoted literal; a null entry turns into the text null through string
					// concatenation.
					mImageView.loadUrl("javascript:showImg('"+escapeJs(application.list.get(mImageNum))+"')");
					super.onPageFinished(view, url);
				}
			});
			// Hidden right after the load starts, not when the page finishes.
			mProgressBar.setVisibility(View.GONE);
		}
		if (HDXCImageActivity.class.isInstance(getActivity())) {
			mImageWorker = ((HDXCImageActivity) getActivity())
					.getImageWorker();
			WebSettings settings = mImageView.getSettings();
			settings.setJavaScriptEnabled(true);
			// Pinch zoom is on, and setDisplayZoomControls(false) hides the on-screen zoom
			// buttons.
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			settings.setDisplayZoomControls(false);
			mImageView.loadUrl("file:///android_asset/showImg.html");
			mImageView.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageFinished(WebView view, String url) {
					mImageView.loadUrl("javascript:showImg('"+escapeJs(application.list.get(mImageNum))+"')");
					super.onPageFinished(view, url);
				}
			});
			mProgressBar.setVisibility(View.GONE);
		}

	}

	/**
	 * Escapes a value for use inside a single-quoted JavaScript string.
	 */
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added for quotes are not doubled again:
		// a'b becomes a\'b, not a\\'b, which would end the string.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	public void cancelWork() {
	}
}
