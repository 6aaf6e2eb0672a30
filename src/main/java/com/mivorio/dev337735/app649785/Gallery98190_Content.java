/*
 * Shows the bundled gallery photos in a swipeable pager, one PhotoViewerFragment per entry of the
 * Gallery98190_photo_files array, with titles and captions taken from parallel arrays at the same
 * index. Caption visibility is a single activity-wide flag: it is saved in the instance state, and
 * it is pushed to live fragments through the adapter's weak-reference map when pages change or the
 * menu toggles it. The options and context menus offer share, caption toggle and set-as-wallpaper.
 * Wallpaper first needs write-storage permission, then copies the asset into a public
 * Pictures/Heart folder, finds or adds its MediaStore row and opens an attach-data chooser. When
 * no activity handles that chooser, it falls back to a wallpaper picker or to WallpaperManager. A
 * receiver for wallpaper-changed broadcasts shows a success toast only while wallpaperPending is
 * set.
 */
package com.mivorio.dev337735.app649785;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery98190_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so both
	 * places must use the same value.
	 */
	private static final int REQUEST_EXTERNAL_STORAGE = 2;

	/**
	 * Static, so every instance of this activity shares one checker; checkLicense delegates to it.
	 */
	private static StartupChecker startupChecker = new StartupChecker();

	PhotoViewPager pager;
	PhotoPagerAdapter pagerAdapter;
	int selectedIndex = -1;

	/**
	 * Set to REQUEST_EXTERNAL_STORAGE before the rationale dialog so that the dialog's OK button
	 * requests the permission with the code onRequestPermissionsResult handles.
	 */
	private int requestCode;

	private boolean useIntentIndex = true;

	/**
	 * False whenever DeviceCheck.isTV() returns true; it hides both wallpaper menu items and gates
	 * every path in setAsWallpaper.
	 */
	private boolean wallpaperEnabled = !DeviceCheck.isTV();
	private boolean shareEnabled = true;
	/**
	 * Besides setting the initial caption state, this decides whether the captions item stays in
	 * the options menu.
	 */
	private boolean captionsByDefault = true;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	private PendingAction pendingAction = null;
	/**
	 * Set just before a direct WallpaperManager.setStream call and cleared on IOException, or by
	 * the receiver after it shows the success toast.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Fields initialise in declaration order, so this reads captionsByDefault after it is set;
	 * onCreate assigns the flag again from saved state or the default.
	 */
	private boolean captionsVisible = captionsByDefault;

	private ImageCache imageCache = null;

	@Override
	public final void onPageScrollStateChanged(int position) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// While dragging, the page to the right is partly on screen, so both pages get the current
		// caption state; at the last page position + 1 is dropped by the range check in
		// applyCaptionState.
		applyCaptionState(position, captionsVisible, false);
		applyCaptionState(position + 1, captionsVisible, false);
	}

	@Override
	protected final boolean shouldShowAds() {
		return true;
	}

	@Override
	public final void onPageSelected(int position) {
		pager.currentPageView = null;
		applyCaptionState(position, captionsVisible, false);
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * instantiateItem returns the fragment the adapter already holds for that position, or creates
	 * one, and it also refreshes that position's weak reference in fragmentRefs. The range check
	 * keeps -1 and getCount() from ever reaching the adapter.
	 */
	private void applyCaptionState(int pageIndex, boolean value, boolean animate) {
		if (pageIndex >= 0 && pageIndex < pagerAdapter.getCount()) {
			PhotoViewerFragment photoFrag = (PhotoViewerFragment) pagerAdapter.instantiateItem(
					pager, pageIndex);
			if (photoFrag != null) {
				photoFrag.setCaptionsVisible(value, animate);
			}
		}

	}

	@Override
	protected final boolean checkLicense() {
		return startupChecker.check(this, "none");
	}

	private Uri copyImageToPictures(int index, boolean prepPictureToAttach) {
		Uri imageUri = null;

		String imagePath = getPhotoPath(index);

		if (imagePath != "") {
			Uri assetUri = Uri.parse(imagePath);

			if (assetUri != null) {
				File destFile = null;

				String fileName = assetUri.getLastPathSegment();
				String fileExt = fileName.substring(fileName.lastIndexOf("."));
				String shortFileName = "image";
				String shortFileExt = ".jpg";

				if (prepPictureToAttach) {
					if (fileName != null && !"".equals(fileName)) {
						shortFileExt = fileName.substring(fileName.lastIndexOf("."));
					}

					shortFileName = "wallpaper";

				}

				else {
					if (fileName != null && !"".equals(fileName)) {
						shortFileName = fileName;
						shortFileExt = fileName.substring(fileName.lastIndexOf("."));
					}
				}

				File destDir;
				// FROYO and later ask the platform for the public Pictures directory; older builds
				// build the same folder from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					destDir = new File(Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Heart");
				} else {
					destDir = new File(Environment.getExternalStorageDirectory() + File.separator
							+ "Pictures" + File.separator + "Heart");
				}
				if (!destDir.exists()) {
					// The mkdirs result is not checked; if the folder cannot be made, opening the
					// output stream throws an IOException and the catch below handles it.
					destDir.mkdirs();
				}

				String destPath = destDir.getAbsolutePath();

				if (destPath != null) {
					destPath = uniqueFilePath(destPath, shortFileName, shortFileExt);
				}

				if (destPath != null) {
					imageUri = Uri.parse(destPath);

					if (imageUri != null) {

						destFile = new File(imageUri.getPath());
					}
				}

				if (destFile != null) {
					try {
						// If the copy fails, the partial file is deleted and the user is told;
						// imageUri is still returned, and setAsWallpaper checks destFile.exists()
						// before inserting a MediaStore row.
						copyAssetToFile(getResources().getAssets().openFd(imagePath), destFile);
						// Asks the media scanner to index the new file so that gallery apps and
						// MediaStore can see it.
						this.sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
					} catch (IOException ex) {
						ex.printStackTrace();
						destFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return imageUri;
	}

	/**
	 * Builds a chooser around an ACTION_SEND image/jpeg intent whose stream is a content URI for
	 * the asset. It returns null when sharing is off or the index has no file, and callers must
	 * allow for that.
	 */
	private Intent createShareIntent(int index) {
		Intent shareIntent = null;

		if (shareEnabled) {
			if (shareEnabled) {
				shareIntent = new Intent(Intent.ACTION_SEND);

				shareIntent.setType("image/jpeg");
				String imagePath = getPhotoPath(index);

				if (imagePath != "") {

					// The content URI is the provider authority followed by the asset path from
					// getPhotoPath, so the receiving app reads the image through that content
					// provider.
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri
							.parse("content://com.mivorio.dev337735.app649785.provider.FileAssetProvider/"
									+ imagePath));
				} else {
					shareIntent = null;
				}
			}

			if (shareIntent != null) {
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}

		return shareIntent;
	}

	/**
	 * Builds the asset path for an index, for example entry "a.jpg" gives
	 * "Gallery98190/gallery_649785_337735_98190/a.jpg". An out-of-range index or an empty entry
	 * gives "". The same prefix is repeated in PhotoPagerAdapter.getItem, so the two must stay in
	 * step.
	 */
	private String getPhotoPath(int index) {
		String result = "";

		String[] fileNames = getResources().getStringArray(R.array.Gallery98190_photo_files);
		if (index >= 0 && index < fileNames.length) {
			String fileName = fileNames[index];
			if (!"".equals(fileName)) {
				result = "Gallery98190" + File.separator + "gallery_649785_337735_98190"
						+ File.separator + fileName;
			}
		}

		return result;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		if (savedInstanceState != null) {
			// Captions default to visible when the key is missing; the key matches the one written
			// in onSaveInstanceState.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			// Read back under the same key in both onCreate and onRestoreInstanceState.
			savedInstanceState.putBoolean("CaptionState", captionsVisible);
		}
	}

	/**
	 * On GINGERBREAD and later, or when WallpaperHelper.supportsAttachData() is true, this copies
	 * the image out, resolves a MediaStore content URI and lets the user choose a "set as" target.
	 * Otherwise it streams the asset straight into WallpaperManager. Both direct paths share the
	 * stream variable, which is closed at the end.
	 */
	private void setAsWallpaper(int index) {
		InputStream is = null;
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
					|| WallpaperHelper.supportsAttachData()) {
				if (wallpaperEnabled) {
					String imagePath = getPhotoPath(index);
					if (imagePath != "") {
						Uri assetUri = copyImageToPictures(index, wallpaperEnabled);
						File destFile = new File(assetUri.getPath());
						String destPath = destFile.getAbsolutePath();

						Uri imageUri = null;

						// must search MediaStore for the image path
						Cursor cursor = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
									MediaStore.Images.ImageColumns._ID
								},
								MediaStore.Images.ImageColumns.DATA + "=? ", new String[] {
									destPath
								},
								null);
						// A row whose DATA column equals the copied path is reused by id.
						// Otherwise a new row is inserted, but only if the copy actually produced
						// the file, so a failed copy leaves imageUri null and nothing is launched.
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor
									.getColumnIndex(MediaStore.MediaColumns._ID));
							imageUri = Uri.withAppendedPath(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									String.valueOf(id));
						} else if (destFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, destPath);
							imageUri = getContentResolver().insert(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						// Closed after the id has been read, on both the found and not-found
						// branches.
						if (cursor != null) {
							cursor.close();
						}

						if (imageUri != null) {

							Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							setAsIntent.setDataAndType(imageUri, "image/*");
							setAsIntent.putExtra("mimeType", "image/*");

							Intent chooserIntent = Intent.createChooser(setAsIntent,
									getString(R.string.set_as_chooser_title));

							// Added to the chooser intent before it is launched with
							// startActivity.
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

							try {
								startActivity(chooserIntent);
							} catch (ActivityNotFoundException ex) {
								if (WallpaperHelper.hasWallpaperPicker()) {
									WallpaperHelper.openWallpaperPicker(this);
								} else {
									// No native method found; set the image
									// directly.
									try {
										if (imagePath != "") {
											try {
												// Set before setStream so that the
												// ACTION_WALLPAPER_CHANGED broadcast that follows
												// produces the success toast.
												wallpaperPending = true;
												is = getResources()
														.getAssets().open(imagePath);
												WallpaperManager.getInstance(this).setStream(is);
											} catch (IOException ioe) {
												wallpaperPending = false;
												Toast.makeText(
														this,
														R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException npe) {
										// ignored
									}
								}
							}
						}
					}
				}
			} else {

				String imagePath = getPhotoPath(index);

				if (imagePath != "") {
					try {
						wallpaperPending = true;
						is = getResources().getAssets().open(imagePath);
						WallpaperManager.getInstance(this).setStream(is);
					} catch (IOException ex) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		// Closes the asset stream opened by either direct setStream path; it stays null when the
		// chooser route was taken.
		if (is != null) {
			try { is.close(); } catch (IOException ignored) { }
		}
	}

	/**
	 * With permission already granted, this sets the wallpaper for the current page at once.
	 * Otherwise it shows a rationale dialog or requests the permission directly, and
	 * onRequestPermissionsResult then sets the wallpaper for whichever page is current when the
	 * answer arrives.
	 */
	private void requestStorageAndSetWallpaper() {
		requestCode = REQUEST_EXTERNAL_STORAGE;

		int permissionCheck = ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Show an explanation to the user; after the user
				// confirms it, request the permission.

				String description = this.getString(R.string.file_save_permission_request);

				DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						// Only OK triggers the request; Cancel just dismisses the dialog, so no
						// permission is requested and no wallpaper is set.
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE: {
							ActivityCompat.requestPermissions(
									Gallery98190_Content.this,
									new String[] {
											Manifest.permission.WRITE_EXTERNAL_STORAGE
									}, requestCode);

							break;
						}
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(description)
						.setPositiveButton(android.R.string.ok, clickListener)
						.setNegativeButton(android.R.string.cancel, clickListener);

				AlertDialog dialog = builder.create();
				dialog.show();

			} else {
				ActivityCompat.requestPermissions(this, new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE
				}, REQUEST_EXTERNAL_STORAGE);

			}
		} else {
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		boolean result;

		int index = pager.getCurrentItem();
		if (index != -1) {
			// Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share.
			// Group 2 is consumed without any action.
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						requestStorageAndSetWallpaper();
					}
					result = true;
					break;
				case 2:
					result = true;
					break;
				case 3:
					if (shareEnabled) {
						Intent shareIntent = createShareIntent(index);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					result = true;
					break;
				default:
					result = super.onContextItemSelected(item);
					break;

			}

		} else {
			result = super.onContextItemSelected(item);

		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initActivity();

		// Uses the same key and default as onRestoreInstanceState, so a recreated activity keeps
		// the user's caption choice.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsVisible = captionsByDefault;
		}

		imageCache = ImageCache.getInstance(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		this.registerReceiver(wallpaperReceiver, filter);

		// Set up ImagePager and Adapter
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// Converts 20 dp to pixels for the gap between pages, for example 40 px at density 2.0.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		// An "index_position" extra selects the starting page; if it is missing or -1, the pager
		// stays on page 0.
		if (useIntentIndex) {
			Bundle extras = this.getIntent().getExtras();
			int index;
			if (extras != null) {
				index = extras.getInt("index_position", -1);
			} else {
				index = -1;
			}

			// if there is a valid starting position indicated, use it

			if (index != -1) {
				pager.setCurrentItem(index, false);
			}
		}

		AdBanner.show(this, findViewById(R.id.contentAdLayout), AdConfig.AdSize.SMART_BANNER);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled) {
			// Group ids 1 and 3 are what onContextItemSelected switches on, so they must change
			// together.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {
			// The captions toggle is offered only when captions are shown by default.
			if (!captionsByDefault) {
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			// Share is added in code instead of the menu resource and is always shown in the
			// action bar with its icon.
			MenuItem item = menu.add(Menu.NONE,
					R.id.share,
					Menu.NONE,
					R.string.options_menu_share);

			if (item != null) {
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean result = true;

		switch (menuItem.getItemId()) {
			case R.id.share:
				startActivity(createShareIntent(pager.getCurrentItem()));
				break;
			case R.id.captions:
				// The current page animates the change; other live fragments reached through
				// fragmentRefs switch instantly. Pages not yet created pick up the flag in
				// getItem.
				captionsVisible = !captionsVisible;
				int index = pager.getCurrentItem();
				applyCaptionState(index, captionsVisible, true);

				// for other fragments
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					WeakReference<Fragment> weakref = pagerAdapter.fragmentRefs.get(i);
					PhotoViewerFragment photoFrag = (PhotoViewerFragment) (weakref != null ? weakref
							.get() : null);
					if (i != index && photoFrag != null) {
						photoFrag.setCaptionsVisible(captionsVisible, false);
					}
				}
				break;
			case R.id.set_as_wallpaper:
				requestStorageAndSetWallpaper();
				break;
			default:
				result = super.onOptionsItemSelected(menuItem);
		}

		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Results are empty when the request is cancelled; on a grant the wallpaper is set for
			// the page current now, not when the request started.
			case REQUEST_EXTERNAL_STORAGE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission was granted; set the current image as wallpaper

					setAsWallpaper(pager.getCurrentItem());

				}

				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	/**
	 * Copies the asset in 8 KB chunks into destFile and closes both streams. Any IOException is
	 * printed and then rethrown, so copyImageToPictures can delete the partial file.
	 */
	private static void copyAssetToFile(AssetFileDescriptor descriptor, File destFile)
			throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(descriptor.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	private static String uniqueFilePath(String dirPath, String baseName, String ext) {

		String fileName = baseName + ext;
		File tempFile = new File(dirPath, fileName);
		int count = 0;

		while (tempFile.exists()) {
			fileName = baseName + ++count + ext;
			tempFile = new File(dirPath, fileName);
		}

		return "file://" + dirPath + File.separator + fileName;
	}

	/**
	 * Fires on any wallpaper change, but shows the toast only while wallpaperPending is set by the
	 * direct setStream paths.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
						.show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * A FragmentStatePagerAdapter that also remembers, per position, a weak reference to the last
	 * fragment it returned. This lets the activity reach live fragments without keeping destroyed
	 * ones in memory.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

			// null reference for fragment at this position if it exists
			WeakReference<Fragment> weakref = fragmentRefs.get(position);
			if (weakref != null) {
				// The reference is cleared but the map entry stays, so the caption loop sees null
				// for destroyed pages and skips them.
				weakref.clear();
			}

		}

		@Override
		public final int getCount() {
			// Re-read from resources on every call; the titles and captions arrays must have at
			// least this many entries, because getItem indexes them by the same position.
			return getResources().getStringArray(R.array.Gallery98190_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			PhotoViewerFragment result = null;

			Resources res = getResources();
			if (res != null) {
				String[] fileNames = res.getStringArray(R.array.Gallery98190_photo_files);
				String[] titles = res.getStringArray(R.array.Gallery98190_photo_titles);
				String[] captions = res
						.getStringArray(R.array.Gallery98190_photo_captions);

				if (fileNames != null && titles != null && captions != null) {
					// captionsVisible is read at creation time, so newly built pages match the
					// current toggle; the path prefix mirrors getPhotoPath.
					result = PhotoViewerFragment.newInstance("Gallery98190" + File.separator + "gallery_649785_337735_98190"
							+ File.separator + fileNames[position], titles[position],
									captions[position], captionsVisible, imageCache);
				}
			}

			return result;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object result = super.instantiateItem(container, position);
			if (result != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) result;
				// Any older reference for this position is cleared and replaced, so the map holds
				// only the fragment most recently returned.
				WeakReference<Fragment> weakref = fragmentRefs.get(position);
				if (weakref != null) {
					weakref.clear();
				}

				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return result;
		}
	}

}
