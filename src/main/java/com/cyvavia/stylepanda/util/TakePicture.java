/*
 * Launches the camera, video recorder or gallery picker from a Fragment or an Activity, after a
 * storage permission check on API 23 and later. When read or write external storage is not
 * granted, a method requests permission under the caller's request code and returns without
 * starting anything, so the caller has to call it again once the grant arrives. Otherwise it
 * starts the capture or pick intent for a result under the given request code. Only the Activity
 * camera variant chooses an output file, and it reports that path through OnOutputFileListener
 * before the camera opens.
 */
package com.cyvavia.stylepanda.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.UUID;

public class TakePicture {
	public static void takeCamera(Fragment fragment, int cameraPictureCode, int writeRuntimePermissionCode) {
		if (Build.VERSION.SDK_INT >= 23) {
			// Both storage permissions are checked, but only WRITE_EXTERNAL_STORAGE is requested;
			// the request code lets onRequestPermissionsResult tell this request apart from
			// others.
			if (ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
				fragment.requestPermissions(new String[]{
						"android.permission.WRITE_EXTERNAL_STORAGE"
				}, writeRuntimePermissionCode);
				return;
			}
		}
			// No EXTRA_OUTPUT is set, so the photo comes back only as whatever the camera app puts
			// in the result Intent.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			fragment.startActivityForResult(intent, cameraPictureCode);
	}


	public static void takeCamera(Activity activity, int cameraPictureCode, int writeRuntimePermissionCode, OnOutputFileListener onOutputFileListener) {
		if (Build.VERSION.SDK_INT >= 23) {
			if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
				// Unlike the Fragment variants, this asks for both storage permissions in a single
				// request.
				ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, writeRuntimePermissionCode);
				return;
			}
		}
		// Photos go into the app-specific external files directory, which is created if it is not
		// yet a directory.
		File file = activity.getExternalFilesDir(null);
		if(!file.isDirectory()) {
			file.mkdirs();
		}
		// A random UUID with its four dashes removed gives a 32-character hex name, which keeps
		// separate captures from sharing a file.
		String uniqueFilename = UUID.randomUUID().toString().replaceAll("-", "");
        String baseFilename = file.toString() + "/" + uniqueFilename + ".jpg";
		File oLocalTempFilesPicture = new File(baseFilename);
		Uri previewImage = Uri.fromFile(oLocalTempFilesPicture);
		Intent oIntentCameraImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera app write the full image to this file rather than return
		// it in the Intent.
		oIntentCameraImage.putExtra(MediaStore.EXTRA_OUTPUT, previewImage);
        // The path is handed over before the camera starts, so the caller can keep it and read the
        // photo when the result for cameraPictureCode arrives.
        if(onOutputFileListener != null) {
			onOutputFileListener.makeFile(baseFilename);
		}
		activity.startActivityForResult(oIntentCameraImage, cameraPictureCode);
	}

	public static void takeGallery(Fragment fragment, int takeGalleryPictureCode, int readRuntimePermissionCode) {
		if(Build.VERSION.SDK_INT >= 23) {
			if(ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
				fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, readRuntimePermissionCode);
				return;
			}
		}
			Intent intent = new Intent(Intent.ACTION_PICK);
			// The image directory MIME type limits ACTION_PICK to images; the chosen item's Uri
			// comes back in the result Intent.
			intent.setType("vnd.android.cursor.dir/image");
			fragment.startActivityForResult(intent, takeGalleryPictureCode);
	}


	/**
	 * Same flow as the Fragment gallery variant, requesting only WRITE_EXTERNAL_STORAGE when
	 * either storage permission is missing.
	 */
	public static void takeGallery(Activity activity, int takeGalleryPictureCode, int writeRuntimePermissionCode) {
		if (Build.VERSION.SDK_INT >= 23) {
			if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, writeRuntimePermissionCode);
				return;
			}
		}
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/image");
		activity.startActivityForResult(intent, takeGalleryPictureCode);
	}

	public static void takeVideo(Fragment fragment, int videoPictureCode, int writeRuntimePermissionCode) {
		if (Build.VERSION.SDK_INT >= 23) {
			if (ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ) {
				fragment.requestPermissions(new String[]{
						"android.permission.WRITE_EXTERNAL_STORAGE"
				}, writeRuntimePermissionCode);
				return;
			}
		}
		// As with the Fragment camera, no output location is given, so the recorder app decides
		// where the video is stored and reports it in the result.
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		fragment.startActivityForResult(intent, videoPictureCode);
	}

	public static void takeVideoGallery(Fragment fragment, int takeGalleryPictureCode, int readRuntimePermissionCode) {
		if(Build.VERSION.SDK_INT >= 23) {
			if(ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
				fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, readRuntimePermissionCode);
				return;
			}
		}
		Intent intent = new Intent(Intent.ACTION_PICK);
		// Same pick flow as takeGallery, but the video directory MIME type limits the choice to
		// videos.
		intent.setType("vnd.android.cursor.dir/video");
		fragment.startActivityForResult(intent, takeGalleryPictureCode);
	}

	/**
	 * Callback used only by the Activity overload of takeCamera to pass on the path of the file
	 * the camera will write.
	 */
	public interface OnOutputFileListener {
		void makeFile(String path);
	}
}
