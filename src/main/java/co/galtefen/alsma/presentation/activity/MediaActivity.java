/*
 * Shows a swipeable full-screen gallery of media items, each as an image, a GIF, a cached video
 * stream or a web page. Callers pass the items through the static start methods, which fill the
 * static list and index before launching, and onCreate reads them back. MediaPagerAdapter builds
 * one holder per media type, tags each page view with its holder and remembers the live view for
 * each position. Page changes call onHide on the old holder and onShow on the new one, and fade
 * the download button in for images only. The download button resolves a URL, asks for storage
 * permission, then passes the URL to the files interactor.
 */
package co.galtefen.alsma.presentation.activity;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import co.galtefen.R;
import co.galtefen.alsma.core.App;
import co.galtefen.alsma.data.FileUrProvider;
import co.galtefen.alsma.data.model.IMediaContainer;
import co.galtefen.alsma.data.model.MediaType;
import co.galtefen.alsma.presentation.activity.base.BaseActivity;
import co.galtefen.alsma.presentation.adapter.holder.base.IBindableHolder;
import co.galtefen.alsma.presentation.media.ImageData;
import co.galtefen.alsma.utils.AndroidVersionHelper;
import co.galtefen.alsma.utils.Clearable;
import co.galtefen.alsma.utils.DeviceUtils;
import co.galtefen.alsma.utils.SimpleAnimatorListener;
import co.galtefen.alsma.utils.pager.RecyclingPagerAdapter;
import co.galtefen.databinding.ActivityMediaBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.danikula.videocache.HttpProxyCacheServer;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import timber.log.Timber;

public class MediaActivity extends BaseActivity {
	MediaPagerAdapter mAdapter;
	ActivityMediaBinding mBinding;

	/**
	 * Shared between the static start methods and onCreate, so it must be set before the activity
	 * is created.
	 */
	private static List<IMediaContainer> sIMediaContainer;
	/**
	 * Index of the page being shown. The page listener keeps it updated so it can tell which
	 * holder to hide when the page changes.
	 */
	static int sCurrentIndex;

	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// On the first call posted from onCreate, position equals the stored index, so no
			// holder gets onHide and only the current page is shown.
			if (sCurrentIndex != position) {
				IMediaViewHolder previousViewHolder = mAdapter.getViewHolder(sCurrentIndex);
				if (previousViewHolder != null) {
					previousViewHolder.onHide();
				}
			}
			sCurrentIndex = position;
			IMediaViewHolder currentViewHolder = mAdapter.getViewHolder(position);
			if (currentViewHolder != null) {
				currentViewHolder.onShow();
			}
			// The download button is for images only; every other media type fades it out.
			IMediaContainer container = sIMediaContainer.get(position);
			if (container.getMediaType() == MediaType.IMAGE) {
				animateMenuItemFadeVisible(mBinding.downloadButton);
			} else {
				animateMenuItemFadeGone(mBinding.downloadButton);
			}
		}
	};

	public static void start(Context context, IMediaContainer iMediaContainer) {
		sIMediaContainer = Collections.singletonList(iMediaContainer);
		Intent i = new Intent(context, MediaActivity.class);
		context.startActivity(i);
	}

	/**
	 * indexOf goes by equals. If startFrom is missing, for example a 3-item list that does not
	 * hold it, indexOf gives -1 and the gallery opens at index 0.
	 */
	public static void start(Context context, List<IMediaContainer> iMediaContainers, IMediaContainer startFrom) {
		sIMediaContainer = iMediaContainers;
		int currentIndex = sIMediaContainer.indexOf(startFrom);
		currentIndex = currentIndex < 0 ? 0 : currentIndex;
		sCurrentIndex = currentIndex;
		Intent i = new Intent(context, MediaActivity.class);
		context.startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated after process death, the static list is gone and there is nothing to show.
		if (sIMediaContainer == null) {
			finish();
			return;
		}
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_media);
		if (AndroidVersionHelper.hasKitKat()) {
			// On KitKat and later, the layout is pushed down by the status bar height.
			mBinding.setTopPadding(DeviceUtils.getSystemStatusBarHeight(this));
		}

		mBinding.setBackClickListener(v -> onBackPressed());
		mBinding.setDownloadClickListener(v -> {
			int currentItem = mBinding.viewPager.getCurrentItem();
			// A pager with no items can report a negative current item, and this guard skips
			// download in that case.
			if (currentItem < 0) return;
			IMediaContainer imediacontainer = sIMediaContainer.get(currentItem);
			if (imediacontainer.getMediaType() != MediaType.IMAGE) return;
			FileUrProvider fileUrProvider = App.getApplication(MediaActivity.this).getFileUrlProvider();
			String fileUri = imediacontainer.getFileUri(fileUrProvider);
			ImageData imageData = ImageData.ofImaginable(imediacontainer.getPreview());
			// Falls back to the preview's full URL when the item has no file URI. The -1, -1
			// arguments are passed as they are.
			if (TextUtils.isEmpty(fileUri) && imageData != null) fileUri = imageData.getFullUrl(fileUrProvider, -1, -1);
			if (TextUtils.isEmpty(fileUri)) return;
			// Copied into a final local so the anonymous permission callback can capture it.
			final String finalUri = fileUri;
			// The download starts only once write access is granted. A refusal does nothing.
			Nammu.askForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
				@Override
				public void permissionGranted() {
					getScreenComponent().getFilesInteractor().startFileLoadByUrl(finalUri);
				}

				@Override
				public void permissionRefused() {

				}
			});
		});
		mAdapter = new MediaPagerAdapter(sIMediaContainer);
		mBinding.setAdapter(mAdapter);
		// Binding is forced now so the pager has its adapter before setCurrentItem; ViewPager
		// ignores the index while it has no adapter.
		mBinding.executePendingBindings();
		mBinding.viewPager.setCurrentItem(sCurrentIndex);
		// The listener is added after the initial setCurrentItem, so the jump to the start page
		// does not fire it. The posted call below does that job instead.
		mBinding.viewPager.addOnPageChangeListener(mOnPageChangeListener);
		// Posting waits until the pager has laid out and created its pages, so getViewHolder can
		// find the current holder and call onShow. The button visibility is then set at once, with
		// no fade.
		mBinding.viewPager.post(() -> {
			mOnPageChangeListener.onPageSelected(mBinding.viewPager.getCurrentItem());
			IMediaContainer imediacontainer = sIMediaContainer.get(mBinding.viewPager.getCurrentItem());
			mBinding.downloadButton.setVisibility(imediacontainer.getMediaType() == MediaType.IMAGE ? View.VISIBLE : View.GONE);
		});
	}

	/**
	 * Fades the view out over 200 ms and stores the animator in the view's tag so a later fade can
	 * cancel it.
	 */
	private void animateMenuItemFadeGone(View item) {
		if (item.getVisibility() == View.GONE && item.getAlpha() <= 0) return;
		item.clearAnimation();
		Object animTag = item.getTag();
		//Note: in case if there were several animator associated with item, for ex: invisible -> visible -> invisible,
		// it's necessary to remove old animation when we start new:
		if (animTag != null && animTag instanceof Animator) ((Animator) animTag).cancel();
		ViewPropertyAnimator propertyAnimator = item.animate();
		item.setTag(propertyAnimator);
		propertyAnimator
				.alpha(0)
				.setDuration(200)
				.setListener(new SimpleAnimatorListener() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Restores full alpha once the view is hidden, so its alpha stays at 1
						// while it is gone.
						item.setVisibility(View.GONE);
						item.setAlpha(1);
					}
				})
				.start();
	}

	private void animateMenuItemFadeVisible(View item) {
		if (item.getVisibility() == View.VISIBLE && item.getAlpha() >= 1) return;
		item.clearAnimation();
		Object animTag = item.getTag();
		if (animTag != null && animTag instanceof Animator) ((Animator) animTag).cancel();
		// Starts from alpha 0 so the fade-in runs the full 0 to 1 range even if a fade-out had
		// been stopped halfway.
		item.setAlpha(0);
		item
				.animate()
				.alpha(1)
				.setDuration(200)
				.setListener(new SimpleAnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
						item.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						item.setAlpha(1);
					}
				})
				.start();
	}

	@Override
	public int getFragmentContainerId() {
		// Fragments attach to the window's root content view.
		return android.R.id.content;
	}

	/**
	 * Holds a web-hosted video page in a WebView with JavaScript enabled and a progress bar driven
	 * by the page load.
	 */
	private static class VideoStreamingViewHolder implements IBindableHolder<IMediaContainer>, IMediaViewHolder {
		View mRoot;
		WebView mWebView;
		ProgressBar mProgressView;

		public static VideoStreamingViewHolder newInstance(ViewGroup parent) {
			return new VideoStreamingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_details_web, parent, false));
		}

		private VideoStreamingViewHolder(View root) {
			mRoot = root;
			mWebView = (WebView) root.findViewById(R.id.web_view);
			mProgressView = (ProgressBar) root.findViewById(R.id.progressBar);
			mProgressView.setMax(100);
			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// Progress runs from 0 to 100. The bar is hidden at 100 and shown again when a
					// new load reports less, and visibility changes only when it differs.
					mProgressView.setProgress(newProgress);
					if (newProgress >= 100 && mProgressView.getVisibility() != View.GONE) {
						mProgressView.setVisibility(View.GONE);
					} else if (newProgress < 100 && mProgressView.getVisibility() != View.VISIBLE) {
						mProgressView.setVisibility(View.VISIBLE);
					}
				}
			});
			// A WebViewClient is set so that navigation stays inside this WebView.
			mWebView.setWebViewClient(new WebViewClient());
		}

		public View getRoot() {
			return mRoot;
		}

		@Override
		public void clear() {
			mWebView.clearView();
		}

		@Override
		public void bind(IMediaContainer item) {
			String url = item.getFileUri(App.getApplication(getRoot().getContext()).getFileUrlProvider());
			mWebView.loadUrl(url);
		}

		/**
		 * Resuming and pausing the WebView lets the page's media stop while it is off screen and
		 * go on when it is shown again.
		 */
		@Override
		public void onShow() {
			mWebView.onResume();
		}

		@Override
		public void onHide() {
			mWebView.onPause();
		}
	}

	/**
	 * Shows a still image in a zoomable view or an animated GIF in a GifImageView, whichever fits
	 * the item's URI.
	 */
	private static class ImageViewHolder implements IBindableHolder<IMediaContainer>, IMediaViewHolder {
		final View view;
		SubsamplingScaleImageView mZoomImageView;
		ContentLoadingProgressBar mProgressView;
		GifImageView mGifImage;

		public static ImageViewHolder newInstance(ViewGroup parent) {
			return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_details_image, parent, false));
		}

		public ImageViewHolder(View view) {
			mZoomImageView = (SubsamplingScaleImageView) view.findViewById(R.id.image);
			mProgressView = (ContentLoadingProgressBar) view.findViewById(android.R.id.progress);
			mGifImage = (GifImageView) view.findViewById(R.id.gif_image_view);
			this.view = view;
		}

		/**
		 * Glide downloads the raw GIF file, which is decoded into a GifDrawable. On a decode error
		 * the drawable stays null, and the spinner is hidden in every case.
		 */
		private Target<File> mGifTarget = new SimpleTarget<File>() {
			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				mProgressView.hide();
			}

			@Override
			public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
				GifDrawable gifDrawable = null;
				if (resource != null) {
					try {
						gifDrawable = new GifDrawable(resource);
					} catch (IOException e) {
						Timber.e(e, "Error loading gif drawable");
					}
				}
				mProgressView.hide();
				mGifImage.setImageDrawable(gifDrawable);
			}
		};

		/**
		 * The decoded bitmap goes into the zoomable view. The spinner is hidden on both success
		 * and failure.
		 */
		private Target<Bitmap> mImageTarget = new SimpleTarget<Bitmap>() {
			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				mProgressView.hide();
			}

			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				mProgressView.hide();
				mZoomImageView.setImage(ImageSource.cachedBitmap(resource));
			}
		};

		@Override
		public void bind(IMediaContainer item) {
			mProgressView.show();
			Object uri = item.getFileUri(App.getApplication(view.getContext()).getFileUrlProvider());
			// The choice rests on the URI ending in ".gif". For example, "a.gif" takes the GIF
			// path, while "a.jpg" or an empty URI takes the zoomable path. An empty URI loads the
			// preview's ImageData instead.
			if (!TextUtils.isEmpty((String) uri) && ((String) uri).endsWith(".gif")) {
				mGifImage.setVisibility(View.VISIBLE);
				mZoomImageView.setVisibility(View.GONE);
				Glide.with(view.getContext())
						.load(TextUtils.isEmpty((String) uri) ? ImageData.ofImaginable(item.getPreview()) : uri)
						.downloadOnly(mGifTarget);
			} else {
				mZoomImageView.setVisibility(View.VISIBLE);
				mGifImage.setVisibility(View.GONE);
				Glide.with(view.getContext())
						.load(TextUtils.isEmpty((String) uri) ? ImageData.ofImaginable(item.getPreview()) : uri)
						.asBitmap()
						.into(mImageTarget);
			}
		}

		@Override
		public void clear() {
			// Cancels the pending bitmap request and frees the zoom view's bitmap when the page is
			// destroyed.
			Glide.clear(mImageTarget);
			mZoomImageView.recycle();
		}

		@Override
		public void onShow() {

		}

		@Override
		public void onHide() {

		}
	}

	/**
	 * Plays a video through the proxy cache. It listens to both activity resume/pause and page
	 * show/hide, and plays only while the page is current and the activity is resumed.
	 */
	private static class VideoViewHolder implements IBindableHolder<IMediaContainer>,
			BaseActivity.ActivityStateCallback, IMediaViewHolder {

		private final MediaController mMediaController;
		private VideoView mVideoView;
		ContentLoadingProgressBar mProgressView;
		final View view;

		public static VideoViewHolder newInstance(ViewGroup parent) {
			return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_details_video, parent, false));
		}

		/**
		 * mNeedResume records whether the video was playing when it was last paused or hidden, and
		 * mSeekPosition is the playback position saved at that moment.
		 */
		private boolean mNeedResume = false;
		private boolean mResumed = false;
		private int mSeekPosition = 0;
		private boolean isCurrent = false;

		public VideoViewHolder(View view) {
			Context context = view.getContext();
			mVideoView = (VideoView) view.findViewById(R.id.videoView);
			mProgressView = (ContentLoadingProgressBar) view.findViewById(android.R.id.progress);
			this.view = view;
			mVideoView.setOnPreparedListener(MediaPlayer::start);
			mMediaController = new MediaController(context);
			mVideoView.setMediaController(mMediaController);
			// Returning true marks the error as handled, so VideoView shows no error dialog of its
			// own.
			mVideoView.setOnErrorListener((player, what, extra) -> {
				Timber.i("Error during playback what %d, extra %d", what, extra);
				return true;
			});
			// VideoView keeps a single prepared listener, so this one replaces the one set above.
			// A neighbouring page that finishes preparing while off screen stays stopped.
			mVideoView.setOnPreparedListener(player -> {
				mProgressView.hide();
				if (isCurrent && mResumed) player.start();
			});
			// Registers for activity state callbacks and takes the activity's current resumed
			// state, so a holder created while the activity is already resumed can still autoplay.
			if (context instanceof BaseActivity) {
				BaseActivity baseActivity = (BaseActivity) context;
				baseActivity.addActivityCallbackHolder(this);
				mResumed = baseActivity.isAppResumed();
			}
		}

		@Override
		public void bind(IMediaContainer item) {
			mProgressView.show();
			App application = App.getApplication(view.getContext());
			FileUrProvider fileUrlProvider = application.getFileUrlProvider();
			HttpProxyCacheServer proxy = application.getAppComponent().getHttpProxyCacheServer();
			String videoUrl = item.getFileUri(fileUrlProvider);
			// The URL is routed through the HttpProxyCacheServer so the stream is cached. A null
			// URL leaves the video unset, with the spinner still showing.
			if (videoUrl != null) {
				mVideoView.setVideoPath(proxy.getProxyUrl(videoUrl));
			}
		}

		@Override
		public void onResume() {
			mResumed = true;
			// Resumes only if the video had been playing before the pause and its page is still
			// the current one.
			if (mNeedResume && isCurrent) resume();
		}

		@Override
		public void onPause() {
			mResumed = false;
			// The playing state is read before pause() stops playback, otherwise it would always
			// be false.
			mNeedResume = mVideoView.isPlaying();
			pause();
		}

		private void pause() {
			if (mVideoView.isPlaying()) {
				mVideoView.pause();
				// The position is saved only if the video was playing, so pausing a stopped video
				// keeps the earlier position.
				mSeekPosition = mVideoView.getCurrentPosition();
			}
		}

		private void resume() {
			// A saved position of 0 means nothing was recorded, so there is no seek.
			if (mSeekPosition > 0) mVideoView.seekTo(mSeekPosition);
			mVideoView.resume();
		}

		@Override
		public void onShow() {
			isCurrent = true;
			// Becoming current resumes playback only if the video was playing when hidden and the
			// activity is in the foreground.
			if (mResumed && mNeedResume) resume();
		}

		@Override
		public void onHide() {
			isCurrent = false;
			mNeedResume = mVideoView.isPlaying();
			pause();
		}

		@Override
		public void clear() {
			// Stops playback when the pager destroys this page.
			mVideoView.stopPlayback();
		}
	}

	/**
	 * The page listener calls onShow and onHide, and clear from Clearable runs when the adapter
	 * destroys the page.
	 */
	private interface IMediaViewHolder extends Clearable {
		void onHide();
		void onShow();
	}

	/**
	 * Builds a page view per media type and maps each live position to its view, so the activity
	 * can reach holders by index.
	 */
	private static class MediaPagerAdapter extends RecyclingPagerAdapter {
		/**
		 * Holds only the pages that currently exist: getView adds an entry and onItemDestroyed
		 * removes it.
		 */
		private SparseArray<View> mViewsHolder = new SparseArray<>();
		private final List<IMediaContainer> mItems;

		public MediaPagerAdapter(List<IMediaContainer> items) {
			mItems = items;
		}

		@Override
		public int getCount() {
			return mItems == null ? 0 : mItems.size();
		}

		@Nullable
		public IMediaViewHolder getViewHolder(int position) {
			View view = mViewsHolder.get(position);
			// The holder is stored on its root view under a fixed tag key when created.
			return view == null ? null : (IMediaViewHolder) view.getTag(R.id.sectioning_adapter_tag_key_view_viewholder);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			IBindableHolder<IMediaContainer> holder;
			IMediaContainer item = mItems.get(position);
			// A new view is built to match the item's media type. A reused view gets its holder
			// back from the tag and is rebound to the new item.
			if (view == null) {
				switch (item.getMediaType()) {
					case VIDEO: {
						VideoViewHolder viewHolder = VideoViewHolder.newInstance(parent);
						viewHolder.view.setTag(R.id.sectioning_adapter_tag_key_view_viewholder, viewHolder);
						holder = viewHolder;
						view = viewHolder.view;
						break;
					}
					case VIDEO_SERVICE: {
						VideoStreamingViewHolder viewHolder = VideoStreamingViewHolder.newInstance(parent);
						viewHolder.getRoot().setTag(R.id.sectioning_adapter_tag_key_view_viewholder, viewHolder);
						holder = viewHolder;
						view = viewHolder.getRoot();
						break;
					}

					case IMAGE:
					// Any media type not listed here is shown as an image.
					default: {
						ImageViewHolder viewHolder = ImageViewHolder.newInstance(parent);
						viewHolder.view.setTag(R.id.sectioning_adapter_tag_key_view_viewholder, viewHolder);
						holder = viewHolder;
						view = viewHolder.view;
						break;
					}
				}
			} else {
				holder = (IBindableHolder<IMediaContainer>) view.getTag(R.id.sectioning_adapter_tag_key_view_viewholder);
			}
			holder.bind(item);
			mViewsHolder.put(position, view);
			return view;
		}

		@Override
		protected void onItemDestroyed(int position) {
			// Frees the page's resources before its entry is dropped, so it is no longer reachable
			// as a holder.
			IMediaViewHolder viewHolder = getViewHolder(position);
			if (viewHolder != null) {
				viewHolder.clear();
			}
			mViewsHolder.remove(position);
		}

		@Override
		public int getItemViewType(int position) {
			// The view type is the media type's ordinal, so with three types the ordinals 0 to 2
			// fall inside the count from getViewTypeCount.
			return mItems.get(position).getMediaType().ordinal();
		}

		@Override
		public int getViewTypeCount() {
			return MediaType.values().length;
		}
	}
}
