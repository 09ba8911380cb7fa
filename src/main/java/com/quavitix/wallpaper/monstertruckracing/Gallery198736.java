/*
 * Shows the image assets bundled with the app as a thumbnail grid and lets the user open one, set
 * it as wallpaper, or share it. onCreate sizes square thumbnails from the display and installs
 * GalleryAdapter, whose PhotoViewHolder sends taps to openItem and builds a context menu. That
 * menu's group id picks the action and its item id carries the adapter position back to
 * onContextItemSelected. The wallpaper action first secures WRITE_EXTERNAL_STORAGE, parking the
 * position in pendingItemId so that onRequestPermissionsResult can resume applyWallpaper. The
 * wallpaperSetPending flag is shared with WallpaperSetReceiver so that only a wallpaper change
 * this activity started produces a success toast.
 */
package com.quavitix.wallpaper.monstertruckracing;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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

public class Gallery198736 extends AndromoActivity implements ItemClickListener
{

    /**
     * Pixel edge of each square thumbnail. It stays 0 until onCreate computes it and is then
     * handed to GalleryAdapter.
     */
    private int thumbnailSize = 0;
    /**
     * Grid column count chosen in onCreate so that columns times thumbnailSize fills the display
     * width.
     */
    private int columnCount = 0;
    GalleryAdapter adapter;

    /**
     * -1 marks the colour as unresolved, so onCreate resolves it only once per instance.
     */
    int themeColor = -1;
    /**
     * Set to 2 before each storage permission request; onRequestPermissionsResult recognises the
     * answer by that same literal 2.
     */
    int permissionRequestCode;
    private int lastSelectedIndex = -1;
    /**
     * Adapter position waiting for the permission answer, which arrives in a separate callback.
     */
    private int pendingItemId;

    /**
     * True only between starting a direct WallpaperManager.setStream and its WALLPAPER_CHANGED
     * broadcast. The chooser path in setPhotoAs never sets it, so changes made through another app
     * produce no toast here.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();

    /**
     * Static because the static nested PhotoViewHolder must read it. It is evaluated once when the
     * class loads.
     */
    private static boolean wallpaperEnabled = !DeviceFeatures.isWallpaperDisabled();
    private static boolean shareEnabled = true;

    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    /**
     * Inner (non-static) class so it can read and clear the outer activity's wallpaperSetPending
     * flag.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // The broadcast is not tied to this activity, so the flag limits the toast to a change
            // started here. Clearing it keeps that toast to once per request.
            if (wallpaperSetPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * 1 selects a grid with spacing; 0 or any other value falls back to a single-column list.
     */
    private int layoutStyle = 1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    private Uri exportPhoto(int index, boolean wallpaper)
    {
        Uri outputUri = null;
        File destFile = null;

        String assetPath = getPhotoPath(index);
        if (assetPath != "")
        {

            Uri srcUri = Uri.parse(assetPath);
            if (srcUri != null)
            {
                String srcFilename = srcUri.getLastPathSegment();

                String destName;
                String destExtension = srcFilename.substring(srcFilename.lastIndexOf("."));

                // setPhotoAs always passes true here, so its exports are named wallpaper.jpg,
                // wallpaper1.jpg and so on (keeping the source extension) rather than after the
                // source file.
                if (wallpaper)
                {
                    if (srcFilename == null || "".equals(srcFilename))
                    {
                        destName = "wallpaper";
                        destExtension = ".jpg";
                    } else
                    {
                        destName = "wallpaper";
                        destExtension = srcFilename.substring(srcFilename.lastIndexOf("."));
                    }
                } else
                {
                    if (srcFilename == null || "".equals(srcFilename))
                    {
                        destName = "image";
                        destExtension = ".jpg";
                    } else
                    {
                        destName = srcFilename;
                        destExtension = srcFilename.substring(srcFilename.lastIndexOf("."));
                    }
                }

                File destDir;

                // Both branches name the same "Pictures/Monster Truck Racing Wallpaper" folder.
                // Before API 8 it is built by hand from the storage root because
                // getExternalStoragePublicDirectory does not exist there.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO)
                {
                    destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), java.io.File.separator + "Monster Truck Racing Wallpaper");
                } else
                {
                    destDir = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "Pictures" + java.io.File.separator + "Monster Truck Racing Wallpaper");
                }

                // Creates the whole folder chain on the first export.
                if (!destDir.exists())
                {
                    destDir.mkdirs();
                }

                String dirPath = destDir.getAbsolutePath();
                String destPath = null;

                if (dirPath != null)
                {
                    destPath = uniqueFileName(dirPath, destName, destExtension);
                }

                if (destPath != null)
                {
                    outputUri = Uri.parse(destPath);

                    if (outputUri != null)
                    {
                        destFile = new File(outputUri.getPath());
                    }
                }

                if (destFile != null)
                {
                    // AssetManager.openFd only works for assets stored uncompressed in the
                    // package; otherwise it throws, and the catch below deletes the empty target.
                    AssetManager assetManager = getResources().getAssets();

                    try
                    {
                        AssetFileDescriptor fd = assetManager.openFd(assetPath);
                        copyAsset(fd, destFile);
                        // Asks the media scanner to index the copy. It is skipped when opening or
                        // copying throws, so a failed copy is never announced; a partial copy is
                        // deleted, so it is never offered either.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", outputUri));
                    }
                    catch (IOException e)
                    {
                        // Removes the partly written file so a later export can reuse this name.
                        destFile.delete();
                        e.printStackTrace();
                    }
                }
            }
        }
        return outputUri;
    }

    /**
     * Turns a file path into a MediaStore content Uri by matching the _data column exactly. For
     * example, a row with _ID 42 yields EXTERNAL_CONTENT_URI/42. The scan that exportPhoto
     * requests runs asynchronously, so the row may not exist yet; an existing file then gets a new
     * row holding only its path. The result is null when no row is found and the file is missing.
     */
    private static Uri findMediaStoreUri(Context context, File path)
    {
        Uri mediaUri = null;

        String absolutePath = path.getAbsolutePath();

        Cursor mediaCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, "_data=? ", new String[] {absolutePath}, null);
        if (mediaCursor != null && mediaCursor.moveToFirst())
        {
            int imageId = mediaCursor.getInt(mediaCursor.getColumnIndex(MediaStore.Images.Media._ID));
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
        } else
        {
            if (path.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, absolutePath);
                mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }

        // Closes the cursor in both branches, including when moveToFirst found no rows.
        if (mediaCursor != null)
        {
            mediaCursor.close();
        }

        return mediaUri;
    }

    private static String uniqueFileName(String path, String name, String ext)
    {
        int count = 0;

        File file = new File(path, "" + name + ext);

        while (file.exists())
        {
            count += 1;
            file = new File(path, "" + name + count + ext);
        }

        return ("file://" + path + java.io.File.separator + "" + name + (count > 0 ? count : "") + ext);
    }

    /**
     * Copies the asset stream to destFile in 8 KB chunks. Errors are printed and rethrown so that
     * exportPhoto can delete the target and skip the scan request.
     */
    private static void copyAsset(AssetFileDescriptor srcFd, File destFile) throws IOException
    {

        final int BUFFER_SIZE = 8192;

        InputStream in = null;
        OutputStream out = null;

        try
        {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            in = new BufferedInputStream(srcFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        } finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (out != null)
                {
                    out.close();
                }
            }
            catch (IOException e2)
            {
                e2.printStackTrace();
                throw e2;
            }
        }
    }

    /**
     * Maps a grid position to an asset path inside "Gallery198736/gallery_0/", or returns "" for
     * an empty entry. Thumbnails come from a different array (photo_index_files), so both arrays
     * must list the same images in the same order for a position to mean the same picture.
     */
    private String getPhotoPath(int index)
    {
        String photoPath = "";

        String[] nameArray = getResources().getStringArray(R.array.Gallery198736_photo_files);

        if (!"".equals(nameArray[index]))
        {
            photoPath = "Gallery198736/gallery_0/" + nameArray[index];
        }

        return photoPath;
    }

    /**
     * Delegates to setPhotoAs (export plus "set as" chooser) on API 9+ or when
     * WallpaperCompat.supportsSetAs() is true. Otherwise it streams the asset straight into
     * WallpaperManager. Nothing happens when wallpaper is disabled or the entry is empty.
     */
    private void applyWallpaper(int index)
    {
        if (wallpaperEnabled)
        {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.supportsSetAs())
            {
                setPhotoAs(index);

            } else
            {

                String assetPath = getPhotoPath(index);

                if (assetPath != "")
                {
                    try
                    {
                        // Raised before setStream so the WALLPAPER_CHANGED broadcast finds it set.
                        // It is lowered in the catch so a later, unrelated change shows no toast.
                        wallpaperSetPending = true;
                        
                        InputStream wallpaperInputStream = getResources().getAssets().open(assetPath);                                                
        				
                        try
                        {
        				WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        				wallpaperManager.setStream(wallpaperInputStream);
                        } finally
                        {
                            // Closes the asset stream whether setStream succeeds or throws. An
                            // IOException from either call reaches the outer catch.
                            wallpaperInputStream.close();
                        }
                        
                        // Logged only after setStream returned without an exception.
                        Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
                        
                    }
                    catch (IOException e)
                    {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

            }
        }
    }

    /**
     * Exports a copy to shared storage (the reason the storage permission is requested first),
     * resolves its MediaStore Uri and offers an ATTACH_DATA chooser so another app applies the
     * image. When that fails, it falls back to WallpaperCompat or to the direct stream path.
     */
    private void setPhotoAs(int index)
    {
        if (wallpaperEnabled)
        {

            String assetPath = getPhotoPath(index);

            if (assetPath != "")
            {
                Uri destUri = exportPhoto(index, wallpaperEnabled);
                Uri mediaUri = findMediaStoreUri(this, new File(destUri.getPath()));

                // When no media Uri can be found or created, the method ends without feedback to
                // the user.
                if (mediaUri != null)
                {
                    Intent mediaIntent = new Intent("android.intent.action.ATTACH_DATA");

                    mediaIntent.setDataAndType(mediaUri, "image/*");
                    mediaIntent.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app the user picks read the media Uri.
                    mediaIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(mediaIntent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Analytics.logEvent("Photo", "Set picture as", assetPath);

                    try
                    {
                        startActivity(chooserIntent);
                    }
                    catch (android.content.ActivityNotFoundException e)
                    {
                        if (WallpaperCompat.hasAlternativeHandler())
                        {
                            WallpaperCompat.openAlternativeHandler(this);
                        } else
                        {
                        	// Nothing handles ATTACH_DATA: set the wallpaper directly
                        	try
            	            {		            	
            	                if (assetPath != "")
            	                {
            	                    try
            	                    {
            	                        wallpaperSetPending = true;
            	                        
            	                        InputStream wallpaperInputStream = getResources().getAssets().open(assetPath);                                                
            	        				
            	                        try
            	                        {
            	        				WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            	        				wallpaperManager.setStream(wallpaperInputStream);
            	                        } finally
            	                        {
            	                            wallpaperInputStream.close();
            	                        }
            	                        
            	                        Analytics.logEvent("Photo", "Set as wallpaper", assetPath);
            	                        
            	                    }
            	                    catch (IOException e2)
            	                    {
            	                        wallpaperSetPending = false;
            	                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            	                    }
            	                }
            	            }
            	            catch (NullPointerException npe)
            	            {
            	            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail activity, looked up by name, with the tapped position in "index_position".
     * CLEAR_TOP reuses an existing instance of it in the task. A missing class is swallowed, so
     * the tap then does nothing.
     */
    @Override
    public final void openItem(int index)
    {
        try
        {
            Class targetClass = Class.forName("com.quavitix.wallpaper.monstertruckracing.Gallery198736_Content");
            
                Intent detailIntent = new Intent(this, targetClass);
                detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                detailIntent.putExtra("index_position", index);

                ActivityStarter.start(this, detailIntent);
            
        }
		catch (ClassNotFoundException e){}
        
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery198736_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }
    
    /**
     * Dispatches context-menu picks by group: 1 is wallpaper and 3 is share. PhotoViewHolder adds
     * only groups 1 and 3, and group 2 is consumed without action. Each handled group returns true
     * even when its feature flag is off.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        int groupId = item.getGroupId();

        // The menu item id is the adapter position. getAdapterPosition() returns NO_POSITION for an
        // unbound holder, and such items go to super.
        if (itemId != RecyclerView.NO_POSITION)
        {
            switch (groupId)
            {
                case 1:// WALLPAPER SET
                    if (wallpaperEnabled)
                    {
                    	// Both values are stored before any request so the asynchronous permission
                    	// answer can resume the same item.
                    	permissionRequestCode = 2;
                    	pendingItemId = itemId;

                    	if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    		!= PackageManager.PERMISSION_GRANTED)
                    	{

                    		// When the user has denied the permission before, a dialog explains it
                    		// first. Only OK proceeds to the request; Cancel leaves the wallpaper
                    		// unset.
                    		if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    		{
                    			String message = getString(R.string.file_save_permission_request);

                    			DialogInterface.OnClickListener rationaleListener = new DialogInterface.OnClickListener()
                    			{
                    				public void onClick(DialogInterface dialog, int which)
                    				{
                    					switch (which)
                    					{
                    						case DialogInterface.BUTTON_POSITIVE:
                    							ActivityCompat.requestPermissions(Gallery198736.this,
                    									new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    									permissionRequestCode);
                    							break;
                    						case DialogInterface.BUTTON_NEGATIVE:
                    							break;
                    					}
                    				}
                    			};

                    			new android.support.v7.app.AlertDialog.Builder(this)
                    				.setMessage(message)
                    				.setPositiveButton(android.R.string.ok, rationaleListener)
                    				.setNegativeButton(android.R.string.cancel, rationaleListener)
                    				.create()
                    				.show();

                    		} else
                    		{

                                ActivityCompat.requestPermissions(this, 
                                    new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 
                                    permissionRequestCode);

                    		}

                    	} else {
                    		// Permission is already held, so the wallpaper is applied immediately.
                    		applyWallpaper(pendingItemId);
                    	}

					}
                    return true;

                case 2:// IMAGE SET

                    return true;

                case 3:// IMAGE SHARE
                    if (shareEnabled)
                    {
                        Intent shareIntent = null;

                        if (shareEnabled)
                        {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is fixed at image/jpeg whatever the asset's extension.
                            sendIntent.setType("image/jpeg");

                            String imagePath = getPhotoPath(itemId);

                            if (imagePath != "")
                            {
                                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.quavitix.wallpaper.monstertruckracing.provider.FileAssetProvider/" + imagePath));

                                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                            }
                        }

                        if (shareIntent != null)
                        {
                            startActivity(shareIntent);
                        }

                    }
                    return true;
            }
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
     super.onBackPressed();
    }

    /**
     * Registers the wallpaper receiver, which onDestroy unregisters. It then sizes the grid and
     * attaches the adapter, and finally loads content ads.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperChangedReceiver, filter);

        if (themeColor == -1)
        {
            themeColor = ThemeColors.resolve(this);
        }

        setToolbarTitle(R.string.Gallery198736_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null)
        {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Starts from a third of the shorter display edge. Columns are then rounded up and the
            // size recomputed to fill the width. On 1000x1800: min(333,600)=333, 1000/333=3, 3 <
            // 3.003 gives 4 columns, and the thumbnail becomes 1000/4=250. On 1080x1920 the
            // division is exact, so there are 3 columns of 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;

            if (columnCount < (double) display.getWidth() / (double) thumbnailSize)
            {
                columnCount += 1;
            }

            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutStyle)
            {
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

            adapter = new GalleryAdapter(this, thumbnailSize, this);
            
            if (layoutStyle == 1)
            {
                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        ContentAds.load(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();

        // Repeats the onCreate ad load for ads that are loaded late.
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        ContentAds.load(this, contentAdLayout);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Paired with the registerReceiver call in onCreate; leaving it out would leak the
        // receiver.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Request code 2 is the storage request made for the wallpaper action. A denial or an empty
     * result array (an interrupted request) does nothing. All other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case (2):
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    applyWallpaper(pendingItemId);
                }

                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    protected void setContentView()
    {
   	 // Supplies the layout inflated for this activity, which holds the recycler and
   	 // contentAdLayout views.
   	 setContentView(R.layout.photo_index_main);
   }

    @Override
    public String[] getParentClassNamesArray()
    {
        // Parent activity class names come from a string resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

  @Override
  protected boolean isParentReachable() {
    return navigationHelper.isParentReachable(this, "material");
  }
  
  @Override
  protected boolean isDetailActivity() { return false; }

  @Override
  protected boolean getHandleCustomWindowColor() { return false; }

    /**
     * Static nested adapter, so it reads only static state and the context passed in. The item
     * count is the length of the photo_index_files array.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter
    {
        private final LayoutInflater inflater;
        ImageCache imageLoader = null;
        Resources resources;
        int photoArrayResId = R.array.Gallery198736_photo_index_files;
        String[] photoFiles;
        private int thumbnailSize;
        private ItemClickListener clickListener;

        public GalleryAdapter(Context context, int tSize, ItemClickListener listener)
        {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageCache.getInstance(context);

            resources = context.getResources();

            photoFiles = resources.getStringArray(photoArrayResId);

            thumbnailSize = tSize;

            clickListener = listener;
        }

        @Override
        public final int getItemCount()
        {
            return photoFiles.length;
        }

        /**
         * Tags the view with the asset path before loading. When loadBitmap returns a drawable at
         * once, it is shown and the tag cleared. A null result leaves the tag in place, matching
         * the path held by ThumbnailCallback.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            PhotoViewHolder pHolder = (PhotoViewHolder)holder;

            if (pHolder != null)
            {
                if (pHolder.thumbnail != null)
                {
                    String filePath = "Gallery198736/gallery_0/" + photoFiles[position];

                    ThumbnailCallback listener = new ThumbnailCallback(pHolder.thumbnail, filePath);

                    pHolder.thumbnail.setTag(filePath);

                    BitmapDrawable image = imageLoader.loadBitmap(filePath, listener);

                    if (image != null)
                    {
                        pHolder.thumbnail.setImageDrawable(image);
                        pHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);

            return new PhotoViewHolder(itemView, thumbnailSize, clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            private ItemClickListener itemListener;

            ImageView thumbnail = null;

            public PhotoViewHolder(View itemView, int tSize, ItemClickListener listener)
            {
                super(itemView);

                itemListener = listener;

                itemView.setOnClickListener(this);

                // The static flags are read when each holder is built, so a holder gets no context
                // menu when both actions are off.
                if (wallpaperEnabled || shareEnabled)
                {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null)
                {
                    // Forces the thumbnail to a tSize square so cells match the computed column
                    // width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(tSize, tSize));
                }
            }

            @Override
            public final void onClick(View view)
            {
                if (itemListener != null)
                {
                    // getAdapterPosition can be NO_POSITION (-1) for a holder being rebound, and
                    // it is passed on unchanged.
                    int position = getAdapterPosition();
                    itemListener.openItem(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
            {
                // The position becomes the menu item id. onContextItemSelected reads it back
                // through getItemId, and groups 1 and 3 match its switch cases.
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
}
