/*
 * Shows the images bundled as app assets in a grid or a list, and lets the user open one, share
 * it, or set it as wallpaper from a long-press context menu. onCreate sizes the thumbnails from
 * the display, picks the layout manager and attaches a ThumbnailAdapter. It also registers a
 * receiver for wallpaper-changed broadcasts, which onDestroy unregisters. A wallpaper request
 * first passes a storage permission check, after which setAsWallpaper either streams the asset
 * straight to WallpaperManager or exports it, looks it up or inserts it in MediaStore, and offers
 * an attach-data chooser. The wallpaperPending flag links setAsWallpaper to the receiver so a
 * success toast follows only a direct set.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery98190 extends MivorioActivity {
    /**
     * Static, so one checker is shared by every instance of this activity; only checkLicense uses
     * it.
     */
    private static StartupChecker startupChecker = new StartupChecker();

    // Layout Manager Properties
    protected RecyclerView recyclerView;
    /**
     * Set in onCreate to a LinearLayoutManager or a GridLayoutManager, depending on layoutMode.
     */
    protected RecyclerView.LayoutManager layoutManager;
    ThumbnailAdapter adapter;

    /**
     * -1 means not yet resolved; onCreate replaces it with AppInfo.getId before calling
     * initActivity.
     */
    int galleryId = -1;
    /**
     * Request code reused by the rationale dialog's listener, which runs later; it is set to 2 to
     * match the only case handled in onRequestPermissionsResult.
     */
    int permissionRequest;
    /**
     * Remembers which image the user picked, because the permission result arrives asynchronously
     * in onRequestPermissionsResult, which then sets this position as wallpaper.
     */
    private int selectedPosition;

    private int pendingIndex = -1;
    /**
     * Evaluated once per instance; when false, the wallpaper menu entry is never added and
     * setAsWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !DeviceCheck.isWallpaperBlocked();
    private boolean shareEnabled = true;
    /**
     * True only while a direct WallpaperManager.setStream call is under way, so the receiver shows
     * its success toast for wallpapers this activity set itself; failure paths and the receiver
     * reset it.
     */
    private boolean wallpaperPending = false;

    /**
     * An inner receiver, so it reads and clears this activity's wallpaperPending; its lifetime
     * runs from onCreate to onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    // Grid view properties
    private int thumbnailSize = 0;
    /**
     * Both values are computed in onCreate; each ThumbnailHolder reads thumbnailSize for its
     * square layout params, so holders must be created after onCreate has set it.
     */
    private int columnCount = 0;

    // Layout Properties
    private int layoutMode = 1; // index_layout_mode [0=Linear List, 1=Grid View]

    /**
     * Write an asset to an external file on the SD card for use with set as wallpaper.
     */
    private Uri exportImage(int position, boolean setAsWallpaper) {
        Uri uri = null;
        String asset = getAssetPath(position) ;
        if("" != asset) {
            uri = Uri.parse(asset);
            File destinationFile = null;

            if(null != uri) {


                String assetName = uri.getLastPathSegment();
                // Extension including its dot, e.g. "sunset.png" gives ".png"; it is used only for
                // non-wallpaper exports.
                String assetExtension = assetName.substring(assetName.lastIndexOf("."));

                String fileName = null;
                String fileExtension = null;

                // Wallpaper exports always get the base name "wallpaper" plus the asset's
                // extension, so repeated sets produce wallpaper.png, wallpaper1.png and so on;
                // other exports keep the asset's own name.
                if(setAsWallpaper) {
                    if(null != assetName && !"".equals(assetName)) {
                        fileExtension = assetName.substring(assetName.lastIndexOf("."));
                        fileName = "wallpaper";

                    } else {
                        fileExtension = ".jpg";
                        fileName = "wallpaper";
                    }
                } else {
                    if(null != assetName && !"".equals(assetName)) {
                        fileName = assetName;
                        fileExtension = assetExtension;
                    } else {
                        fileName = "image";
                        fileExtension = ".jpg";
                    }
                }
                File dstDir = null;

                // FROYO is API 8, where the public Pictures directory API exists; older devices
                // build the same Pictures path under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
                    dstDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Heart");
                }else{
                    dstDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Heart");
                }

                if (!dstDir.exists())
                {
                    dstDir.mkdirs();
                }


               String path = dstDir.getAbsolutePath();
                if(null != path) {
                    path = uniqueFileUri(path, fileName, fileExtension);
                }

                if(path != null) {
                    uri = Uri.parse(path);
                    if(null != uri) {
                        destinationFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }

                if(null != destinationFile)
                {

                    // Copy the file
                    try {
                        // openFd works only on assets stored uncompressed in the package; a
                        // compressed asset makes it throw, which lands in the catch below.
                        AssetFileDescriptor assetDescriptor = getResources().getAssets().openFd(asset);
                        copyAsset(assetDescriptor, destinationFile);

                        // Request MediaScanner to update
                        Intent scanMedia = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                uri);
                        // Asks the media scanner to index the new file; the scan runs
                        // asynchronously, so setAsWallpaper may not find the row yet and inserts
                        // one itself.
                        sendBroadcast(scanMedia);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes the partial copy so no half-written image is left in the
                        // Pictures folder.
                        destinationFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }

                }
            }
        }
        return uri;
    }

    /**
     * Obtain the asset path for an image.
     */
    private String getAssetPath(int position) {
        // An empty entry yields an empty path, which every caller treats as no image; a position
        // outside the array throws ArrayIndexOutOfBoundsException.
        String[] fileNames = getResources().getStringArray(R.array.Gallery98190_photo_files);
        String asset = "";

        if(!"".equals(fileNames[position])) {
            asset =  "Gallery98190/gallery_649785_337735_98190/"+fileNames[position];
        }
        return asset;
    }

    /**
     * Obtain a unique file path at a given location
     */
    private static String uniqueFileUri(String dir, String fileName, String extension)
    {
        // Tries the bare name first, then puts a counter before the extension: with "wallpaper"
        // and ".jpg", if wallpaper.jpg and wallpaper1.jpg exist, the loop stops at wallpaper2.jpg.
        String name = fileName + extension;
        int i = 0;
        File f = new File(dir, name);
        while(f.exists())
        {
            i++;
            name = fileName + i + extension;
            f = new File(dir, name);
        }

        return "file://" + dir + File.separator + name;
    }

    /**
     * Copy an image asset to a new file.
     */
    private static void copyAsset(AssetFileDescriptor assetDescriptor, File newFile) throws IOException
    {
        // Declared outside the try so the finally block can close whichever streams were actually
        // opened.
        InputStream in = null;
        OutputStream out = null;
        try
        {
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(newFile));
            int len;
            while((len = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, len);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Rethrown so exportImage deletes the destination file and shows its failure toast.
            throw e;
        }
        finally
        {
            // Closing out flushes what BufferedOutputStream still holds, so an error here can mean
            // an incomplete copy; it is rethrown like a copy error.
            try
            {
                if(in != null)
                    in.close();
                if(out != null)
                    out.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Sets the asset at position as wallpaper. Below API 9 without attach-data support, it streams
     * the asset straight to WallpaperManager. Otherwise it exports the file, resolves a MediaStore
     * content Uri and launches an ACTION_ATTACH_DATA chooser. If no activity can handle that
     * chooser, it opens the wallpaper picker or falls back to the direct stream. The export path
     * writes to external storage, which is why onContextItemSelected secures the storage
     * permission first.
     */
    private void setAsWallpaper(int position)
    {
        // Shared by both direct-set branches, so the single close at the end covers either one.
        InputStream stream = null;
        String asset = "";

        if (wallpaperEnabled)
        {
            // Older devices: set the wallpaper stream directly
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.supportsAttachData())
            {
                asset = getAssetPath(position);
                if("" != asset) {
                    try {
                        // Set before setStream because the wallpaper-changed broadcast can arrive
                        // once the wallpaper is applied; it is cleared on failure so a later
                        // unrelated change shows no success toast.
                        wallpaperPending = true;
                        stream = getResources().getAssets().open(asset);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(Gallery98190.this);
                        wallpaperManager.setStream(stream);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

            }
            else
            {
                if (wallpaperEnabled) {
                    asset = getAssetPath(position);
                    if("" != asset) {
                        // wallpaperEnabled is true inside this branch, so the export is always
                        // named "wallpaper"; a non-empty asset makes exportImage return a non-null
                        // Uri.
                        Uri exportedUri = exportImage(position, wallpaperEnabled);
                        Uri uri = null;

                        File destinationFile = new File(exportedUri.getPath());

                        // Looks up an existing MediaStore row whose DATA column equals the
                        // exported file's absolute path, to reuse its id instead of adding a
                        // duplicate row.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                               new String[]{MediaStore.Images.ImageColumns._ID},
                               MediaStore.Images.ImageColumns.DATA + "=? ",
                               new String[]{destinationFile.getAbsolutePath()}, null);
                         if (cursor != null && cursor.moveToFirst()) {
                             int idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                             int id = cursor.getInt(idColumn);

                            // Builds the row's content Uri, e.g. id 42 gives EXTERNAL_CONTENT_URI
                            // with "/42" appended.
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                         } else if (destinationFile.exists()) {
                             ContentValues values = new ContentValues();
                             values.put(MediaStore.Images.Media.DATA, destinationFile.getAbsolutePath());

                             // The scanner may not have indexed the file yet, so a row holding
                             // just its path is inserted and the returned content Uri is used.
                             uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                         }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // If neither the query nor the insert produced a Uri, nothing is offered
                        // and the method simply ends.
                        if(null != uri) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri,"image/*");
                            intent.putExtra("mimeType", "image/*");

                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // Needed when the chooser might be started outside an existing task;
                            // here it keeps the chooser's launch independent of this activity's
                            // task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooser);
                            } catch(ActivityNotFoundException anfe) {

                                // Fallback order when no app handles the chooser: open the
                                // wallpaper picker if available, otherwise set the asset
                                // directly as the wallpaper.
                                if (WallpaperHelper.hasWallpaperPicker()) {
                                    WallpaperHelper.openWallpaperPicker(this);
                                } else {



                                    try{

                                        // No chooser available: set the wallpaper stream directly
                                        if (asset != "") {
                                            try {
                                                wallpaperPending = true;
                                                stream = getResources().getAssets().open(asset);
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(Gallery98190.this);
                                                wallpaperManager.setStream(stream);
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }

                                    }catch(NullPointerException npe){
                                        // ignored
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // setStream has consumed the data by the time it returns, so the stream can be closed here
        // for either direct-set path.
        if (stream != null) {
            try { stream.close(); } catch (IOException ignored) { }
        }
    }





    /**
     * Only toasts when wallpaperPending is true, so wallpapers applied by apps picked from the
     * chooser, or by anything else, leave the flag false and show nothing.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    ///////////////////////////////////////////////////////////////
    // Recycler View Adapter
    ///////////////////////////////////////////////////////////////

    public final class ThumbnailAdapter extends RecyclerView.Adapter {




        /**
         * Shared cache from ImageCache.getInstance; onBindViewHolder asks it for each thumbnail
         * drawable.
         */
        private ImageCache imageCache = null;
        int fileArrayId = R.array.Gallery98190_photo_index_files;
        Resources resources = getResources();
        /**
         * These initializers run when the adapter is built; the index array defines both the item
         * count and the thumbnail asset paths.
         */
        String[] fileNames = resources.getStringArray(fileArrayId);

        private final LayoutInflater inflater;
        private Context context;

        public ThumbnailAdapter(Context context)
        {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Create wrapper, with onclick handler...
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // Uses the parent's context for inflation; the holder's constructor then applies the
            // square thumbnail size.
            return new ThumbnailHolder(v);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            ThumbnailHolder viewHolder = (ThumbnailHolder) holder;
            if(viewHolder != null && viewHolder.thumbnail != null) {
                // The view's tag is set to the asset it should show, then cleared when the cache
                // returns a drawable at once; it stays set only when the cache had none and was
                // handed thumbnailTask.
                String assetPath = "Gallery98190/gallery_649785_337735_98190/"+fileNames[position];

                ThumbnailTask thumbnailTask = new ThumbnailTask(viewHolder.thumbnail, assetPath);
                viewHolder.thumbnail.setTag(assetPath);

                BitmapDrawable bitmapDrawable = imageCache.getDrawable(assetPath, thumbnailTask);
                if (null != bitmapDrawable) {
                    viewHolder.thumbnail.setImageDrawable(bitmapDrawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }

        }

        @Override
        public final int getItemCount()
        {
            // The count comes from the index array, so positions passed to getAssetPath and to the
            // content activity are indexes into that list.
            return fileNames.length;
        }



        /**
         * Holds references to views and handles clicks and context menus on them.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            /**
             * Stays null if the inflated layout has no R.id.thumbnail; onBindViewHolder checks for
             * that before binding.
             */
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView)
            {
                super(itemView);

                itemView.setOnClickListener(this);

                // The context menu listener is attached only when at least one action is enabled,
                // so a long-press never opens a menu that has nothing but a title.
                if (wallpaperEnabled || shareEnabled)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if(null != thumbnail) {
                    // A square of thumbnailSize pixels, so each grid column is filled exactly by
                    // one thumbnail.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }

            }

            @Override
            public final void onClick(View v)
            {

               // The tapped adapter position is sent as "index_position" so the content activity
               // can open the matching image.
               int position = getAdapterPosition();
                try {
                    // The target is loaded by name; if it is missing, the exception is swallowed
                    // and the tap has no effect.
                    Class cls = Class.forName("com.mivorio.dev337735.app649785.Gallery98190_Content");
                    Intent intent = new Intent(Gallery98190.this, cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    IntentLauncher.launch(Gallery98190.this, intent);
                } catch (ClassNotFoundException cnfe) {

                }
            }



            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The item id carries the adapter position and the group id selects the action (1
                // wallpaper, 3 share); onContextItemSelected decodes both. NO_POSITION is -1 and
                // goes to super there.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled)
                {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled)
                {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////
    // Activity Management
    ///////////////////////////////////////////////////////////////

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean shouldShowAds() {
        return false;
    }

    @Override
    protected final boolean checkLicense() {
        // Delegates to the shared startupChecker with the argument "none".
        return startupChecker.check(this, "none");
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean handled = true;

        // The position travels as the menu item's id, as set in onCreateContextMenu.
        int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION)
        {
            switch (item.getGroupId())
            {
                case 1: // Wallpaper

                    if (wallpaperEnabled)
                    {
                        // The request code and position are stored before asking, because the
                        // grant arrives later through onRequestPermissionsResult.
                        this.permissionRequest = 2;
                        this.selectedPosition = position;
                        // Check For Permission
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED)
                        {
                            // Request permission to perform its function.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {
                                // Show an explanation to the user asynchronously.
                                String message = getString(R.string.file_save_permission_request);

                                // Only the positive button requests the permission; cancel just
                                // dismisses the dialog, and no wallpaper is set.
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which)
                                    {
                                        switch (which)
                                        {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery98190.this,
                                                        new String[]
                                                                {
                                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                                },
                                                        Gallery98190.this.permissionRequest);
                                                break;
                                        }
                                    }
                                };
                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create().show();
                            }
                            else
                            {
                                // Request the permission. The result will be received in the onRequestPermissionsResult callback
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        }
                        else
                        {
                            // The permission is already held, so the wallpaper is set at once with
                            // no callback round trip.
                            setAsWallpaper(position);
                        }
                    }
                    break;

                // Group 2 has no action; it returns handled without doing anything.
                case 2:
                    break;


                case 3: // Share

                    if (shareEnabled)
                    {
                        // The MIME type is always image/jpeg, whatever the asset's actual
                        // extension.
                        String type = "image/jpeg";
                        Intent shareIntent = null;
                        if (shareEnabled)
                        {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType(type);
                            String file = getAssetPath(position);
                            if("" != file) {
                                // The stream points at the app's FileAssetProvider authority with
                                // the asset path appended, so the receiving app reads the image
                                // through that provider rather than from a file.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev337735.app649785.provider.FileAssetProvider/"+file));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }

                        if (shareIntent != null)
                        {
                            startActivity(shareIntent);
                        }
                    }
                    break;

                default:
                    // Unknown groups go to the superclass, which decides whether they are handled.
                    handled = super.onContextItemSelected(item);
                    break;
            }
        }
        else
        {
            handled = super.onContextItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy; the pair must stay matched or
        // unregisterReceiver throws.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if(galleryId == -1) {
            galleryId = AppInfo.getId(this);
        }
        initActivity();

        recyclerView = findViewById(R.id.recycler);
        if( null != recyclerView ) {
            // Calculate the necessary grid parameter details based on screen width
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Example: a 1000x1920 display gives min(333, 640) = 333; 1000/333 = 3 but 3 < 3.003,
            // so there are 4 columns; then 1000/4 = 250 px each. At 1080x1920 the result is 3
            // columns of 360.
            thumbnailSize = Math.min( display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth() / thumbnailSize;
            if(columnCount < (double)display.getWidth()/thumbnailSize) {
                columnCount++;
            }

            // Recomputed from the final column count so the columns fill the full width, with any
            // remainder lost to integer division.
            thumbnailSize = display.getWidth()/columnCount;


            // Item sizes never change the RecyclerView's own size, so layout passes can skip
            // remeasuring it.
            recyclerView.setHasFixedSize(true);

            // choose the layout manager for the layout mode
            switch(layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);


            // specify an adapter
            adapter = new ThumbnailAdapter(this);
            // The spacing decoration is added only in grid mode, matching the GridLayoutManager
            // chosen above.
            if(layoutMode == 1) {
                RecyclerView.ItemDecoration itemDecoration =
                        new GridItemDecoration(this);
                recyclerView.addItemDecoration(itemDecoration);
            }
            recyclerView.setAdapter(adapter);
        }

        AdBanner.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            // Request code 2 comes from the wallpaper menu; a denied or cancelled request does
            // nothing, and a grant uses the selectedPosition saved before asking.
            case 2:
                {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {

                        // permission was granted.
                        setAsWallpaper(selectedPosition);
                    }
                }
                break;

            default:
                // Other request codes are left to the superclass.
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

    @Override
    protected final void setContentLayout() {
        // onCreate looks up R.id.recycler and R.id.contentAdLayout in this layout; if the recycler
        // is missing, the grid setup is skipped.
        setContentView(R.layout.photo_index_main);
    }
}
