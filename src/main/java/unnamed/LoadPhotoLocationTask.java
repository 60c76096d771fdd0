/*
 * Loads a photo from the first request and copies it to a temp file. It reads GPS position,
 * timestamp and altitude from the photo metadata, plus a bitmap, then hands them to the owning
 * PhotoController. onPreExecute shows a progress view. doInBackground returns null on success or
 * the Throwable that stopped it. onPostExecute either shows an error dialog chosen by exception
 * type or applies the results and moves the map camera. The progress view is removed after the
 * result or on cancellation. The fields photoName, location and photo carry results from the
 * background work to onPostExecute.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLngBounds;

import mitador.hikingtrailhk.R;

public final class LoadPhotoLocationTask extends BackgroundTask2 {
    public final PhotoController owner;
    /**
     * Created in onPreExecute and removed in onPostExecute or onCancelled.
     */
    public ActivityNavigator progressNotifier;

    public LoadPhotoLocationTask(PhotoController activity) {
        super((byte) 3);
        this.owner = activity;
    }

    /**
     * Written in doInBackground and read in onPostExecute only when no error was returned.
     */
    public String photoName;
    public GeodesicLatLng location;
    public Bitmap photo;

    @Override
    public final Object doInBackground(Object[] photoUris) {
        // Only the first request is used.
        final PhotoRequest[] requests = (PhotoRequest[]) photoUris;
        final AppContext activity = (AppContext)this.owner.app;

        final InputStream in;
        try {
            final PhotoRequest uri = requests[0];
            String name = PhotoRequest.getPhotoUri(uri.intent).getLastPathSegment();
            this.photoName = name;
            if (name != null) {
                // Keeps the text after the last "/", e.g. "DCIM/IMG_1.jpg" gives "IMG_1.jpg";
                // without a "/", lastIndexOf is -1 and the whole name is kept.
                name = name.substring(name.lastIndexOf("/") + 1);
                this.photoName = name;
            }
            in = uri.stream;
        } catch (Throwable e) {
            // A failure here returns before the stream is assigned, so there is nothing to close.
            return e;
        }

        try {
            final File tempFile;
            try {
                final File tempDir = new File(activity.storage.getStorageDir(), "temp");
                tempDir.mkdirs();
                // The photo name becomes the temp file suffix; Java uses ".tmp" when the suffix is
                // null.
                tempFile = File.createTempFile("photo", this.photoName, tempDir);
            } catch (Throwable e) {
                return e;
            }

            try {
                try (OutputStream out = new FileOutputStream(tempFile)) {
                    // Copies in 1 MB chunks until read returns 0 or -1.
                    final int bufferSize = 1024 * 1024; // 1 MB
                    byte[] buf = new byte[bufferSize];

                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }

                // Metadata is read from the local copy, not from the request stream.
                final PhotoMetadata meta = new PhotoMetadata(tempFile);
                final double[] latLng = meta.getLatLng();
                if (latLng == null) {
                    // Maps to the location-not-found dialog in onPostExecute.
                    throw new NoLocationException();
                }
                final GeodesicLatLng coords = new GeodesicLatLng(latLng[0], latLng[1]);
                // Photos whose coordinates fall outside this fixed box are rejected with
                // OutsideAreaException.
                final LatLngBounds offsetMapSize = LatLngBounds.from(22.5833, 114.5167, 22.1333, 113.8167);
                if (!offsetMapSize.contains(coords)) {
                    throw new OutsideAreaException();
                }
                final Long dateTaken = meta.getTimestamp();
                // -1 marks a missing or unparsable altitude, as does -1 for the reference below.
                double alt = -1.0;
                final ExifTag altTag = meta.getTag("GPSAltitude");
                if (altTag != null) {
                    try {
                        alt = altTag.asDouble();
                    } catch (NumberFormatException e) {
                        // ignored
                    }
                }
                int altRefInt = -1;
                final ExifTag altRefParsed = meta.getTag("GPSAltitudeRef");
                if (altRefParsed != null) {
                    try {
                        altRefInt = altRefParsed.asInt();
                    } catch (NumberFormatException e) {
                        // ignored
                    }
                }
                // a reference of 1 means below sea level
                double altitude = Double.NaN;
                // Altitude is kept only when both tags parsed, e.g. 120.0 with reference 1 gives
                // -120.0 and with reference 0 gives 120.0; otherwise it stays NaN.
                if (alt >= 0 && altRefInt >= 0) {
                    altitude = alt * (altRefInt == 1 ? -1 : 1);
                }
                // A missing timestamp becomes 0, and a NaN altitude is stored as 0.0 with its
                // presence flag false.
                this.location = new GeodesicLatLng(
                        latLng[0], latLng[1],
                        dateTaken == null ? 0L : dateTaken, !Double.isNaN(altitude), Double.isNaN(altitude)? 0.0 : altitude
                );
                // A bitmap from the metadata is used when present; the file is decoded only if it
                // is null.
                this.photo = meta.getBitmap();
                if (this.photo == null) {
                    final String tempFilePath = tempFile.getPath();

                    // decode with a growing sample size while memory runs out
                    Bitmap bitmap = null; int sampleSize = -1;
                    final BitmapFactory.Options opts = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel instead of four, reducing the memory each
                    // decode attempt needs.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    opts.inDither = true;
                    // The first attempt uses the default sample size; each OutOfMemoryError then
                    // moves to 2, 4, 8 and so on up to 128. Reaching 256 stops the loop. A decode
                    // that returns without error ends the loop even if it yields null.
                    while (bitmap == null) {
                        try {
                            bitmap = BitmapFactory.decodeFile(tempFilePath, opts);
                            break;
                        } catch (OutOfMemoryError e) {
                            if (opts.inSampleSize <= 1) {
                                opts.inSampleSize = 2;
                            } else {
                                opts.inSampleSize = opts.inSampleSize << 1;
                            }
                        }
                        sampleSize = opts.inSampleSize;

                        if (sampleSize > 128) {
                            break;
                        }
                    }
                    this.photo = bitmap;

                    if (this.photo == null) {
                        // Maps to the cannot-load-photo dialog in onPostExecute.
                        throw new DecodeException();
                    }
                }
                // Null signals success to onPostExecute.
                return null;
            } finally {
                try {
                    // The temp copy is deleted whether parsing succeeded or failed.
                    tempFile.delete();
                } catch (Throwable e) {
                    return e;
                }
            }
        } catch (Throwable e) {
            return e;
        } finally {
            try {
                // Closes the request stream on every path once it was obtained.
                in.close();
            } catch (Throwable e) {
                return e;
            }
        }
    }

    @Override
    public final void onPreExecute() {
        final AppContext activity = (AppContext)this.owner.app;
        this.progressNotifier = new ActivityNavigator(activity.context.getString(R.string.loading_a_photo));
        activity.progressManager.addInfoView(this.progressNotifier);
    }

    @Override
    public final void onPostExecute(Object result) {
        // The result is either null or the Throwable returned by doInBackground.
        final Throwable error = (Throwable) result;
        final AppContext activity = (AppContext)this.owner.app;
        if (error != null) {
            Logger2.e("Exception caught", error);

            // Each specific exception gets its own message; any other Throwable gets the generic
            // error dialog.
            if (error instanceof NoLocationException) {
                GeoUtils.showAlertDialog(null, R.string.error, R.string.show_photo_location_error_location_not_found, false);
            } else if (error instanceof OutsideAreaException) {
                GeoUtils.showAlertDialog(null, R.string.error, R.string.show_photo_location_error_outside_map_area, false);
            } else if (error instanceof DecodeException) {
                GeoUtils.showAlertDialog(null, R.string.error, R.string.show_photo_location_error_cannot_load_photo, false);
            } else {
                GeoUtils.showAlertDialog(null, R.string.error, R.string.show_photo_location_error, false);
            }
        } else {
            final String photoName_ = this.photoName;
            final GeodesicLatLng startLocation = this.location;
            final Bitmap photoBitmap = this.photo;
            // Results are copied to the owner before refresh, so the refresh sees the new photo
            // and location.
            this.owner.photoName = photoName_;
            this.owner.location = startLocation;
            this.owner.photo = photoBitmap;
            this.owner.refresh(true, true);

            final MapHelper map = (MapHelper)this.owner.mapHelper;
            // Moving the camera is skipped when the map helper or its map is null; the rest of the
            // success path still runs.
            if (map != null) {
                final CameraPosition position = new CameraPosition(startLocation, -1.0, -1.0, -1.0, null);
                final org.maplibre.android.maps.MapLibreMap mapInstance = map.getMap();
                if (mapInstance != null) {
                    final CameraUpdate update = CameraUpdateFactory.newCameraPosition(position);
                    mapInstance.moveCamera(update);
                }
            }
            this.owner.photoView.setImageBitmap(photoBitmap);
            // The owner's camera listener and settings observer are registered only after a
            // successful load.
            activity.mapHost.changes.addObserver((ObservableValue.Observer) this.owner.cameraListener);

            activity.settings.changeListeners.addListener((SettingObserver) this.owner.lifecycleObserver);
        }

        // The progress view is removed after both success and error.
        activity.progressManager.removeInfoView(this.progressNotifier);
    }

    @Override
    public final void onCancelled() {
        final AppContext activity = (AppContext)this.owner.app;
        activity.progressManager.removeInfoView(this.progressNotifier);
    }
}
