/*
 * Static helpers for the app: version and device id lookups, dp conversion, EXIF reading, bitmap
 * rotation and saving, date parsing, zero padding and RadioGroup lookups. The photo helpers can
 * chain: getPhotoOrientationDegree reads the EXIF angle that degree applies, and saveBitmapToFile
 * writes to a fresh name from getOutputMediaFile. Many helpers swallow failures and return a
 * neutral value such as 0, an empty string, null or -1 instead of throwing, so callers must check
 * for those values.
 */
package com.cyvavia.stylepanda.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Utils {
	/**
	 * Returns 0 when the package lookup fails, so 0 means unknown rather than a real version.
	 */
	public static int versionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}
	/**
	 * Returns an empty string when the package lookup fails.
	 */
	public static String versionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}
	/**
	 * Null and empty input both give an empty string, and a whitespace-only string trims down to
	 * one too.
	 */
	public static String getTrimmedString(String str) {
		String result = "";
		if(str != null && !str.equals(""))
			result = str.trim();
		return result;
	}

	/**
	 * The secure settings value can be null, so it is mapped to an empty string to spare callers a
	 * null check.
	 */
	public static String androidId(Context context) {
		String _androidId = Settings.Secure.getString(
				context.getContentResolver(),
				Settings.Secure.ANDROID_ID
		);
		if(_androidId == null) {
			_androidId = "";
		}
		return _androidId;
	}

	public static void moveMarket(Context context, @NonNull String applicationId) {
		Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s%s", "market://details?id=", applicationId)));
		context.startActivity(in);
	}

	/**
	 * Scales by the display density; for example, 16 dp on a density-2.0 screen gives 32 px.
	 */
	public static float dipToPixel(final Context context, final float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, context.getResources().getDisplayMetrics());
	}

	/**
	 * Maps the EXIF orientation tag to a clockwise angle; a missing tag, normal orientation,
	 * mirrored values or an unreadable file all yield 0.
	 */
	public static int getPhotoOrientationDegree(String filePath) {

		if(filePath == null) {
			return 0;
		}

		int degree = 0;
		ExifInterface exif = null;

		try {
			exif = new ExifInterface(filePath);
		} catch (IOException ex) {
			System.out.println("Error: " + ex.getMessage());
		}

		if (exif != null) {
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (orientation != -1) {
				switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						degree = 90;
						break;

					case ExifInterface.ORIENTATION_ROTATE_180:
						degree = 180;
						break;

					case ExifInterface.ORIENTATION_ROTATE_270:
						degree = 270;
						break;
				}
			}
		}

		return degree;
	}

	/**
	 * Reads the EXIF image width; 0 means null path or unreadable file, while -1 means the file
	 * was read but carries no width tag.
	 */
	public static int getPhotoWidth(String filePath) {

		if(filePath == null) {
			return 0;
		}

		int result = 0;
		ExifInterface exif = null;

		try {
			exif = new ExifInterface(filePath);
		} catch (IOException ex) {

		}

		if (exif != null) {
			result = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, -1);
		}

		return result;
	}

	/**
	 * Returns a new rotated bitmap with filtering on; at 90 or 270 degrees the width and height
	 * swap, and src is left unchanged.
	 */
	public static final Bitmap degree(Bitmap src, int angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);

		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	}

	/**
	 * A null File from saveBitmapToFile makes getAbsolutePath throw, and the catch turns that into
	 * a null result.
	 */
	public static String saveBitmapToFileName(Context context, Bitmap bitmap) {
		try {
			return saveBitmapToFile(context, bitmap).getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}

	public static File saveBitmapToFile(Context context, Bitmap bitmap) {
		try {

			File file = getOutputMediaFile(context);
			if (file == null) {
				return null;
			}
			FileOutputStream fileOutputStream = new FileOutputStream(file);

			// JPEG at quality 100 keeps as much detail as JPEG allows, at the cost of file size.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

			fileOutputStream.close();

			return file;
		} catch (FileNotFoundException e) {
			Log.e("FileNotFoundException", e.getMessage());
		} catch (IOException e) {
			Log.e("IOException", e.getMessage());
		}
		return null;
	}

	/**
	 * Only builds the path; the file itself is not created here. Null when external storage is
	 * unavailable.
	 */
	public static File getOutputMediaFile(Context context) {
        String uniqueFilename = UUID.randomUUID().toString().replaceAll("-", "");
        String baseFilename = uniqueFilename + ".jpg";
        File file = context.getExternalFilesDir(null);
	    if(file == null) {
	    	return null;
		}
	    if(!file.isDirectory()) {
	    	file.mkdirs();
		}
	    return new File(file, baseFilename);
	}

	/**
	 * Expects the pattern yyyy-MM-dd HH:mm:ss, for example 2000-01-02 03:04:05.
	 */
	public static Date parseDate(@NonNull String createdAt) {
		return parseDate(createdAt, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * A new formatter is built on each call with the default locale; text that fails to parse
	 * gives null.
	 */
	public static Date parseDate(@NonNull String createdAt, @NonNull String format) {
		SimpleDateFormat simpleDateParser = new SimpleDateFormat(format);
		Date result = null;
		try {
			result = simpleDateParser.parse(createdAt);
		} catch (ParseException e) {

		}
		return result;
	}

	/**
	 * Treats a null list like an empty one, so callers can count without a null check.
	 */
	public static int getItemCount(List<?> items) {
		if(items == null || items.isEmpty()) {
			return 0;
		}
		return items.size();
	}

	public static String getRadioGroupSelectedButtonString(@NonNull RadioGroup radioGroup) {
		int idx = getRadioGroupSelectedIdx(radioGroup);
		// getRadioGroupSelectedIdx returns 0 when nothing is checked, so -1 only arises when the
		// checked view is not a direct child of the group.
		if (idx == -1) {
			return "";
		}
		RadioButton rb = (RadioButton) radioGroup.getChildAt(idx);
		return rb.getText().toString();
	}


	public static String getRadioGroupSelectedButtonString(@NonNull RadioGroup radioGroup, int idx) {
		RadioButton rb = (RadioButton) radioGroup.getChildAt(idx);
		return rb.getText().toString();
	}

	/**
	 * With no button checked this reports index 0, the first child, rather than -1.
	 */
	public static int getRadioGroupSelectedIdx(@NonNull RadioGroup radioGroup) {
		int id = radioGroup.getCheckedRadioButtonId();
		if (id == -1) {
			return 0;
		}
		View radioButton = radioGroup.findViewById(id);
		return radioGroup.indexOfChild(radioButton);
	}
	/**
	 * Both sides are compared with newlines removed and trimmed, so a label "Small\n" matches "
	 * Small"; empty text gives -1 without a scan.
	 */
	public static int getRadioButtonIdxByText(@NonNull RadioGroup radioGroup, @NonNull String str) {
		if (TextUtils.isEmpty(str)) {
			return -1;
		}
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
			if (rb.getText().toString().replace("\n", "").trim().equals(str.replace("\n", "").trim())) {
				return radioGroup.indexOfChild(rb);
			}
		}
		return -1;
	}

	/**
	 * When no label matches, the index is -1 and getChildAt returns null.
	 */
	public static RadioButton getRadioButtonByText(@NonNull RadioGroup radioGroup, @NonNull String text) {
		return (RadioButton) radioGroup.getChildAt(getRadioButtonIdxByText(radioGroup, text));
	}

	public static RadioButton getRadioButtonByTag(@NonNull RadioGroup radioGroup, @NonNull String text) {
		return (RadioButton) radioGroup.getChildAt(getRadioButtonIdxByTag(radioGroup, text));
	}

	/**
	 * Compares each child's tag via toString, so every child must be a RadioButton with a tag set.
	 */
	public static int getRadioButtonIdxByTag(@NonNull RadioGroup radioGroup, @NonNull String tag) {
		if (TextUtils.isEmpty(tag)) {
			return -1;
		}
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
			if (rb.getTag().toString().equals(tag)) {
				return radioGroup.indexOfChild(rb);
			}
		}
		return -1;
	}

	/**
	 * Below API 23 permissions are granted at install time, so nothing is requested; otherwise all
	 * five are requested under the fixed request code 123.
	 */
	public static void checkPermission(Activity oActivity) {
	    String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS,
        };
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
	        return;
        }
        ActivityCompat.requestPermissions(oActivity, permissions, 123);
    }

    public static RadioButton getRadioButtonByIdx(@NonNull RadioGroup radioGroup,  int idx) {
        return (RadioButton) radioGroup.getChildAt(idx);
    }

	public static String fill(long val, int digit) {
		return fill(String.valueOf(val), digit);
	}

	/**
	 * Left-pads with zeros up to digit characters; for example fill(7, 3) gives "007", and a value
	 * already at or over the width is returned unchanged.
	 */
	public static String fill(String val, int digit) {
        int cnt = digit - val.length();
        if (cnt > 0) {
            for (int i = cnt; i != 0; i--) {
                val = "0" + val;
            }
        }
        return val;
    }

	/**
	 * Only the enabled state is toggled; a disabled EditText takes no input.
	 */
	public static void toggleEditable(@NonNull Context context, @NonNull EditText editText, boolean mIsEditable) {
		editText.setEnabled(mIsEditable);
	}
}
