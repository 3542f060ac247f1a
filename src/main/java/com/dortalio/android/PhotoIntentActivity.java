/*
 * Runs one camera capture and returns where the photo was saved. onCreate picks a storage resolver
 * by API level, binds the capture button, and, unless it is restoring saved state, checks write
 * permission from Marshmallow on before starting the capture. takePicture creates a timestamped
 * JPEG file in the album directory, records its path in photoPath and asks the camera app to write
 * there with request code 2. onActivityResult shrinks the saved image, rewrites it in place and
 * hands the path back to the caller under "photopath". photoPath is the state shared by these
 * steps and is kept across recreation.
 */
package com.dortalio.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortalio.storage.ApiLevel8StorageDirResolver;
import com.dortalio.storage.LegacyStorageDirResolver;
import com.dortalio.storage.StorageDirResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PhotoIntentActivity extends Activity {

    Activity activity;

    /**
     * Assigned in onCreate before any takePicture call there, because createStorageDir
     * dereferences it.
     */
    private StorageDirResolver storageDirResolver = null;

    private String getAppName() {
        return getString(R.string.app_name);
    }

    /**
     * The output file is created before the camera starts, so its path is already in photoPath and
     * shown in pathView when the result comes back. If creating the file throws, the activity ends
     * without launching the camera. The id becomes the request code that onActivityResult checks,
     * and callers here pass 2.
     */
    void takePicture(int id) {
        String photoFile;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File photo;
            photo = this.createAndRecordPhotoFile();
            photoPath = photo.getAbsolutePath();
            try {
                pathView.setText(photoPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // EXTRA_OUTPUT makes the camera app save the full image at this file URI instead of
            // returning only a thumbnail in the result intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        } catch (IOException e) {
            e.printStackTrace();
            photoFile = null;
            photoPath = photoFile;
            finish();
            return;
        }
        startActivityForResult(takePictureIntent, id);
    }

    /**
     * The path goes back by adding it under "photopath" to the intent that started this activity
     * and returning that intent with RESULT_OK.
     */
    private void finishWithResult(Intent data) {
        Intent intent = getIntent();
        intent.putExtra("photopath", photoPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    private TextView pathView;
    private String photoPath;
    private Bitmap bitmap;
    View.OnClickListener clickListener = new PhotoIntentClickListener(PhotoIntentActivity.this);

    /**
     * Returns true when at least one activity can handle a plain intent with this action.
     * MATCH_DEFAULT_ONLY limits the query to activities that accept implicit intents.
     */
    public static boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        int size = resolveInfo.size();
        return size > 0;
    }

    /**
     * When no app can handle the action, the button does not get the listener: its label is
     * prefixed with the "cannot" string and it is made unclickable.
     */
    private void bindIntentButton(Button button, View.OnClickListener listener, String action) {
        if (isIntentAvailable(this, action)) {
            button.setOnClickListener(listener);
        } else {
            button.setText(getText(R.string.cannot).toString() + " " + button.getText());
            button.setClickable(false);
        }
    }

    /**
     * Returns the album directory for the app name only while external storage is mounted, and
     * otherwise returns null. mkdirs returns false for a directory that already exists, so
     * exists() is checked before treating the directory as unusable and returning null.
     */
    private File createStorageDir() {
        String state = Environment.getExternalStorageState();
        File baseDir = null;
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            baseDir = storageDirResolver.getAlbumStorageDir(this.getAppName());
            if ((baseDir != null) && (!baseDir.mkdirs() && !baseDir.exists())) {
                return null;
            }
            dir = baseDir;
        }
        return dir;
    }

    /**
     * The timestamp prefix plus the random digits that createTempFile adds gives names such as
     * IMG_<date>_<time>_<digits>.jpg. If dir is null, createTempFile falls back to the system
     * temporary directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File dir = this.createStorageDir();
        File file = File.createTempFile(imageFileName, ".jpg", dir);
        return file;
    }

    private File createAndRecordPhotoFile() throws IOException {
        File file = this.createImageFile();
        photoPath = file.getAbsolutePath();
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 2 is processed. Any other result, including a
        // cancelled capture, ends the activity without setting a result. Errors while shrinking
        // are only logged, and the path is returned either way.
        if (resultCode == RESULT_OK && requestCode == 2) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only outWidth and outHeight and allocates no pixels. A new
                // stream is opened for the second pass because decoding consumes the first one.
                options.inJustDecodeBounds = true;

                FileInputStream boundsStream = new FileInputStream(new File(photoPath));
                try {
                    BitmapFactory.decodeStream(boundsStream, null, options);
                } finally {
                    boundsStream.close();
                }

                // Example for a 4000x3000 photo: at scale 1 the halves are 2000x1500, so scale
                // becomes 2; then 1000x750, so it becomes 4; then 500x375 fails on height. The
                // result is 4, for a decoded size of about 1000x750. An image whose halved sides
                // are already under 500 stays at scale 1.
                int scale = 1;

                // Largest power-of-two sample size that keeps both sides at 500px or more
                while ((options.outWidth / scale / 2) >= 500 && (options.outHeight / scale / 2) >= 500) {
                    scale *= 2;
                }

                // A fresh Options object drops inJustDecodeBounds, so this pass decodes the
                // pixels, subsampled by inSampleSize.
                options = new BitmapFactory.Options();
                options.inSampleSize = scale;

                FileInputStream pixelStream = new FileInputStream(new File(photoPath));
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(pixelStream, null, options);
                } finally {
                    pixelStream.close();
                }
                FileOutputStream fileOutputStream;
                // The downsampled bitmap replaces the captured file at the same path and is
                // re-encoded as JPEG at quality 100.
                fileOutputStream = new FileOutputStream(photoPath);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.finishWithResult(data);
        } else {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.photo_main);
        activity = this;
        pathView = (TextView) findViewById(R.id.extDirPath);
        bitmap = null;
        Button photoS = (Button) this.findViewById(R.id.btnIntendS);

        this.bindIntentButton(photoS, clickListener, MediaStore.ACTION_IMAGE_CAPTURE);
        // The resolver has to be set before the takePicture calls further down, because
        // createStorageDir uses it.
        if (android.os.Build.VERSION.SDK_INT >= 8) {
            storageDirResolver = new ApiLevel8StorageDirResolver();
        } else {
            storageDirResolver = new LegacyStorageDirResolver();
        }

        // On recreation only the saved path is restored and no new capture or permission request
        // starts, so a pending camera result can still arrive and find photoPath set.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photopath");
            return;
        }

        // From Marshmallow on, a missing write permission is requested with code 200 and the
        // capture waits for onRequestPermissionsResult. Otherwise it starts at once with request
        // code 2.
        if (AppUtils.isMarshmallowOrAbove()) {
            if (ContextCompat.checkSelfPermission(PhotoIntentActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(PhotoIntentActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    ActivityCompat.requestPermissions(PhotoIntentActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            200);

                } else {

                    // No explanation needed, we can request the permission.

                    ActivityCompat.requestPermissions(PhotoIntentActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            200);

                }
            } else {
                takePicture(2);
            }
        } else {
            takePicture(2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Capture starts only when the first grant result is PERMISSION_GRANTED. A denial, or the
        // empty arrays from a cancelled request, ends the activity without a result.
        switch (requestCode) {
            case 200: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture(2);
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelable("viewbitmap", this.bitmap);
        bundle.putBoolean("imageviewvisibility", this.bitmap != null);
        // photoPath is saved so that, if the activity is recreated while the camera app is in
        // front, onCreate can restore it before onActivityResult reads the file.
        bundle.putString("photopath", photoPath);
        super.onSaveInstanceState(bundle);
    }

}
