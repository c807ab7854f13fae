/*
 * Factory methods that build click listeners for common UI actions: toggling selection, exclusive
 * radio-style selection, finishing an activity, showing or closing a dialog, starting activities,
 * and opening date and time pickers. Each listener captures its arguments when it is created and
 * acts only when clicked. The picker listeners read their starting values from the given Calendar
 * on every click and report the chosen value through CallBack. SimpleCallBack lets callers
 * override only the overload they need.
 */
package kr.co.valnevik.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;

public class GListener {

	/**
	 * Flips the clicked view's own selected state on each click.
	 */
	public static View.OnClickListener check() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setSelected(!v.isSelected());
			}
		};
	}

	/**
	 * Selects the clicked view and clears every other view in vs. Each view in vs needs this
	 * listener set on it. A click on a view outside vs clears all of them.
	 */
	public static View.OnClickListener radio(final View... vs) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < vs.length; i++)
					vs[i].setSelected(v.equals(vs[i]));
			}
		};
	}


	public static View.OnClickListener finish(final Activity act) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.finish();
			}
		};
	}


	public static View.OnClickListener show(final Dialog dialog) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		};
	}

	public static View.OnClickListener dismiss(final Dialog dialog) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
	}

	public static View.OnClickListener cancel(final Dialog dialog) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		};
	}

	public static View.OnClickListener move(final Activity activity, final Class<?> clazz) {
		return move(activity, clazz, true);
	}

	/**
	 * When close is true, the current activity is finished right after the new one is started, so
	 * Back does not return to it. The two-argument overload always passes true.
	 */
	public static View.OnClickListener move(final Activity activity, final Class<?> clazz, final boolean close) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, clazz));
				if (close) {
					activity.finish();
				}
			}
		};
	}

	/**
	 * Never finishes act; the result is delivered to act's onActivityResult with requestCode.
	 */
	public static View.OnClickListener move(final Activity act, final Class<?> to, final int requestCode) {
		return new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				act.startActivityForResult(new Intent(act, to), requestCode);
			}
		};
	}



	/**
	 * calendar is read on each click, not copied, so later changes to it become the dialog's
	 * starting date. callBack may be null, in which case the picked date is dropped.
	 */
	public static View.OnClickListener datePicker(final Context context, final Calendar calendar, final CallBack callBack) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(
						context, new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
								// Starts from the current time and replaces only the year, month
								// and day, so the time fields keep the moment of picking. The
								// month is zero-based, as in Calendar.
								final Calendar c = Calendar.getInstance();
								c.set(year, month, dayOfMonth);
								if (callBack != null) {
									callBack.result(c);
								}
							}
						},
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
				dialog.show();
			}
		};
	}

	/**
	 * is24 selects the 24-hour clock display. calendar is read again on every click.
	 */
	public static View.OnClickListener timePicker(final Context context, final Calendar calendar, final boolean is24, final CallBack callBack) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimePickerDialog dialog = new TimePickerDialog(
						context,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
								// Only hour and minute are set, so the date, seconds and
								// milliseconds come from the moment the time is picked.
								final Calendar c = Calendar.getInstance();
								c.set(Calendar.HOUR_OF_DAY, hourOfDay);
								c.set(Calendar.MINUTE, minute);
								if (callBack != null) {
									callBack.result(c);
								}
							}
						},
						calendar.get(Calendar.HOUR_OF_DAY),
						calendar.get(Calendar.MINUTE),
						is24);
				dialog.show();
			}
		};
	}

	/**
	 * The pickers in this class call only the Calendar overload.
	 */
	public static interface CallBack {
		public void result(Calendar c);
		public void result(String s);
		public void result(int i);
	}
	/**
	 * Every overload does nothing.
	 */
	public static class SimpleCallBack implements CallBack {
		@Override public void result(Calendar c) {}
		@Override public void result(String s) {}
		@Override public void result(int i) {}
	}
}
