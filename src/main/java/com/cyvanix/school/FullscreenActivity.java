/*
 * Shows a list of event images full screen in a swipeable pager and lets the user share the
 * current one. onCreate reads the start position, an isFromMain flag and a serialized list of
 * EventDetail from the intent, then hands the list to ImagesAdapter. The share button's tag always
 * holds the full image URL for the current page, refreshed on every page change. A share tap
 * downloads that URL on a background task, writes it as a JPEG under external storage and then
 * opens the system share chooser for that file. Taps on the page toggle the shown flag through
 * hideAll and showAll, which share a 500 ms busy guard.
 */
package com.cyvanix.school;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyvanix.school.activities.Config;
import com.cyvanix.school.item.EventDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class FullscreenActivity extends AppCompatActivity implements View.OnClickListener{
    ImagesAdapter adapter;
    ExtendedViewPager mViewPager;

    /**
     * Start page from the intent; after onCreate the pager's getCurrentItem is the live position.
     */
    int mCurrentPosition;
    public ImageButton ibLeft, ibRight, ibShare, ibBack, ibDelete;
    RelativeLayout rlMain;
    /**
     * shown is the current visible state; isWorking blocks a second toggle while a 500 ms toggle
     * is pending.
     */
    boolean shown = true;
    boolean isWorking = false;

	List<EventDetail> items;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
	    mViewPager = findViewById(R.id.viewpager);
	    ibShare = findViewById(R.id.btn_share);
	    ibLeft = findViewById(R.id.ib_left);
	    ibRight= findViewById(R.id.ib_right);
        rlMain= findViewById(R.id.rl_main);
        
        ibShare.setOnClickListener(this);
        ibLeft.setOnClickListener(this);
        ibRight.setOnClickListener(this);

	    // getExtras() must be non-null, so the intent has to carry at least the position extra.
	    mCurrentPosition = getIntent().getExtras().getInt("position");
	    boolean isFromMain = getIntent().getExtras().getBoolean("isFromMain", false);

        // Returning true consumes the long press, so no ordinary click and no share follows it.
        ibShare.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        
        items = (List<EventDetail>)getIntent().getExtras().getSerializable("list");
        // Without a list the activity stays open with no adapter, and back and delete are never
        // wired.
        if(items == null) return;
        // When opened from the main screen the caller's list has one extra trailing entry, which
        // is dropped before paging; this needs a non-empty list and changes the deserialized list
        // in place.
        if(isFromMain) items.remove(items.size()-1);

        ibBack = findViewById(R.id.ib_back);
        ibDelete = findViewById(R.id.ib_delete);
        ibBack.setOnClickListener(this);
        ibDelete.setOnClickListener(this);
        
        adapter = new ImagesAdapter(this, items);
		adapter.setViewPager(mViewPager);
        mViewPager.setAdapter(adapter);  
        mViewPager.setCurrentItem(mCurrentPosition);
        // Keeps one page on each side of the current page built, so neighbouring images start
        // loading early.
        mViewPager.setOffscreenPageLimit(1);
        // Seeds the share URL for the first page; the size check avoids get(0) on an empty list.
        // The position must still be a valid index.
        if(items.size() > 0) SetShareTag(items.get(mCurrentPosition).Path);

        rlMain.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if(shown) hideAll();
				else showAll();
			}
		});

	    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		    @Override
		    public void onPageScrolled(int arg0, float arg1, int arg2) { }
		
		    @Override
		    public void onPageSelected(int arg0) {
		        setLeftRightButtons(arg0);
			    // Inside onPageSelected getCurrentItem already equals arg0, so the tag follows the
			    // newly selected page.
			    SetShareTag(items.get(mViewPager.getCurrentItem()).Path);
			    setInfo(arg0);
			}
		
		    @Override
		    public void onPageScrollStateChanged(int i) {
		        switch (i) {
		            case ViewPager.SCROLL_STATE_IDLE:
		                break;
		        }
		    }
		});
		
		setLeftRightButtons(mViewPager.getCurrentItem());
		setInfo(mViewPager.getCurrentItem());
    }

    /**
     * Builds the share URL by stripping every "~" from the stored path and prefixing one of two
     * hosts picked by the Config build check, e.g. "~/Uploads/a.jpg" becomes host +
     * "/Uploads/a.jpg".
     */
    public void SetShareTag(String Path){
        if(Config.isMothercareBuild()) {
            String path = "http://sw.beta-host.example" + Path.replace("~", "");
            ibShare.setTag(path);
        }
        else{
            String path = "http://sw.alpha-host.example" + Path.replace("~", "");
            ibShare.setTag(path);
        }
    }

    void setLeftRightButtons(int pos){
    	
    }
	void setInfo(int pos){

	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.btn_share:
                // The tag URL serves both as download address and as the source of the local file
                // name.
                new downloadImage(this, (String) v.getTag(), (String) v.getTag()).execute();
                break;
            case R.id.ib_delete:
                DeleteImage(v.getTag());
                break;
            case R.id.ib_left:
                // ViewPager clamps out-of-range indexes, so pressing left on the first page or
                // right on the last stays put.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                break;
            case R.id.ib_right:
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                break;
        }
    }

    /**
     * Runs the download off the main thread; the resulting Bitmap comes back to onPostExecute on
     * the main thread.
     */
    private class downloadImage extends AsyncTask<String,String,Bitmap> {
        private String TAG = "DownloadImage";
        String path, name;
        Context context;
        public downloadImage(Context context, String path, String name) {
            this.path = path;
            this.context = context;
            // Turns the URL into a flat file name: for host + "/Uploads/a.jpg" the ".jpg" and host
            // are removed and each "/" becomes "-", giving "-Uploads-a".
            this.name = name.replace(".jpg", "").replace("http://sw.alpha-host.example", "").replace("http://sw.beta-host.example", "").replace("/", "-");
        }

        @Override
        protected void onPreExecute() {
        }
        @Override
        protected Bitmap doInBackground(String... args) {
            return downloadImageBitmap(path);
        }
        protected void onPostExecute(Bitmap image) {
            // A null bitmap means the download or decode failed, so nothing is saved or shared.
            if(image != null){
                // The file is written to the root of external storage as name + ".jpg", the same
                // path ShareImage rebuilds from that file name.
                saveImage(context, image, Environment.getExternalStorageDirectory().toString() + "/" + name + ".jpg");
                ShareImage(name + ".jpg");
            }
        }

        private Bitmap downloadImageBitmap(String sUrl) {
            Bitmap bitmap = null;
            try {
                InputStream inputStream = new URL(sUrl).openStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
                Log.d(TAG, "Exception 1, Something went wrong!");
                e.printStackTrace();
            }
            return bitmap;
        }

        public void saveImage(Context context, Bitmap b, String filePath) {
            FileOutputStream foStream;
            try {
                foStream = new FileOutputStream(filePath);
                // Quality 100 re-encodes the downloaded image at maximum JPEG quality.
                b.compress(Bitmap.CompressFormat.JPEG, 100, foStream);
                    foStream.close();
            } catch (Exception e) {
                Log.d("saveImage", "Exception 2, Something went wrong!");
                e.printStackTrace();
            }
        }
    }

    public void ShareImage(Object tag) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_SUBJECT, "Share");
        share.putExtra(Intent.EXTRA_TEXT, "Shared using " + getString(R.string.app_name) + " " + tag);
        String path = tag == null ? "" : Environment.getExternalStorageDirectory().toString() + "/" + tag.toString();
        File sSave = new File(path);
        Uri photoUri = Uri.fromFile(sSave);
        share.putExtra(Intent.EXTRA_STREAM, photoUri);
        share.setType("image/jpg");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, "Choose app..."));
    }
    public void DeleteImage(Object tag) {
    	// No tag means nothing to delete, so no dialog is shown.
    	if(tag == null) return;
        new AlertDialog.Builder(FullscreenActivity.this)
	    .setTitle("Delete post ?")
	    .setMessage("message")
	    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        }})
	    .show();   
    }
    
    
    public void hideAll() {
		// A second tap within the 500 ms window is ignored; shown only flips when the delayed
		// runnable runs.
		if(isWorking) return;
		isWorking = true;
        new Handler().postDelayed(new Runnable() {
			@Override public void run() {
		        shown = false;
		        isWorking = false;
			}
		}, 500);
    }
    public void showAll() {
		if(isWorking) return;
		isWorking = true;
        new Handler().postDelayed(new Runnable() {
			@Override public void run() {
		        shown = true;
		        isWorking = false;
			}
		}, 500);
    }
}
